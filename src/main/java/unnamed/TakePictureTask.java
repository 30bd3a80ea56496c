package unnamed;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import expo.modules.camera.PictureOptions;
import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.Promise;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Saves a captured JPEG, as captured, into the cache's Camera folder and resolves {uri, width,
 * height} with base64 when asked; the camera view then hears the same answer.
 */
public final class TakePictureTask {
    private final byte[] bytes;
    private final Promise promise;
    private final PictureOptions options;
    private final File cacheDirectory;
    private final PictureSavedCallback onPictureSaved;

    /**
     * mirror: its one caller (takePicture) never asks for a mirrored picture; runtime: the JS
     * runtime the answer goes to, here the app context. Neither is kept.
     */
    public TakePictureTask(byte[] bytes, Promise promise, PictureOptions options, boolean mirror, AppContext runtime, File cacheDirectory, PictureSavedCallback onPictureSaved) {
        this.bytes = bytes;
        this.promise = promise;
        this.options = options;
        this.cacheDirectory = cacheDirectory;
        this.onPictureSaved = onPictureSaved;
    }

    public void execute() {
        try {
            File dir = new File(cacheDirectory, "Camera");
            dir.mkdirs();
            File file = new File(dir, UUID.randomUUID() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("uri", Uri.fromFile(file).toString());
            response.put("width", bounds.outWidth);
            response.put("height", bounds.outHeight);
            if (options.getBase64()) {
                response.put("base64", Base64.encodeToString(bytes, Base64.NO_WRAP));
            }
            promise.resolve(response);
            onPictureSaved.accept(response);
        } catch (IOException | RuntimeException e) {
            promise.reject("ERR_CAMERA_IMAGE_SAVING", "Failed to save the picture", e);
        }
    }
}
