package unnamed;

import expo.modules.camera.ExpoCameraView;

import java.util.Map;

/** Tells the camera view a picture was saved, with the same answer its promise got. */
public final class PictureSavedCallback {
    public final ExpoCameraView view;

    public PictureSavedCallback(ExpoCameraView view) {
        this.view = view;
    }

    public void accept(Map<String, Object> response) {
        view.onPictureSaved(response);
    }
}
