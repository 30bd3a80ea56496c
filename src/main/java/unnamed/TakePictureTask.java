package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;

import expo.modules.camera.PictureOptions;
import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.Promise;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Saves a captured JPEG into the cache's Camera folder (mirrored and re-encoded at the options'
 * quality when mirror is set, else as captured) and resolves {uri, width, height} with base64 when
 * asked; the camera view then hears the same answer.
 */
public final class TakePictureTask {
    private final byte[] bytes;
    private final Promise promise;
    private final PictureOptions options;
    private final boolean mirror;
    private final File cacheDirectory;
    private final PictureSavedCallback onPictureSaved;

    /** runtime: the JS runtime the answer goes to; here the app context, nothing to keep. */
    public TakePictureTask(byte[] bytes, Promise promise, PictureOptions options, boolean mirror, AppContext runtime, File cacheDirectory, PictureSavedCallback onPictureSaved) {
        this.bytes = bytes;
        this.promise = promise;
        this.options = options;
        this.mirror = mirror;
        this.cacheDirectory = cacheDirectory;
        this.onPictureSaved = onPictureSaved;
    }

    public void execute() {
        try {
            byte[] data = bytes;
            if (mirror) {
                Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Matrix flip = new Matrix();
                flip.setScale(-1, 1);
                Bitmap mirrored = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), flip, false);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                mirrored.compress(Bitmap.CompressFormat.JPEG, (int) Math.round(options.getQuality() * 100), out);
                data = out.toByteArray();
            }
            File dir = new File(cacheDirectory, "Camera");
            dir.mkdirs();
            File file = new File(dir, UUID.randomUUID() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("uri", Uri.fromFile(file).toString());
            response.put("width", bounds.outWidth);
            response.put("height", bounds.outHeight);
            if (options.getBase64()) {
                response.put("base64", Base64.encodeToString(data, Base64.NO_WRAP));
            }
            promise.resolve(response);
            onPictureSaved.accept(response);
        } catch (IOException | RuntimeException e) {
            promise.reject("ERR_CAMERA_IMAGE_SAVING", "Failed to save the picture", e);
        }
    }
}
