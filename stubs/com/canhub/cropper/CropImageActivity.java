// Stand-in for the image cropper's CropImageActivity (com.canhub.cropper), a library this project
// does not ship: the fields its source picker uses. D picks an image of a MIME type, E takes a
// picture into a URI; each starts its request's intent for a result.
package com.canhub.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class CropImageActivity extends Activity {
    public static int F;

    /** The camera output URI of the picture being taken. */
    public Uri C;
    public final Launcher D = new Launcher(this, Intent.ACTION_GET_CONTENT, 1);
    public final Launcher E = new Launcher(this, MediaStore.ACTION_IMAGE_CAPTURE, 2);

    /** An activity-result launcher: a(input) launches it. */
    public static final class Launcher {
        private final Activity activity;
        private final String action;
        private final int requestCode;

        Launcher(Activity activity, String action, int requestCode) {
            this.activity = activity;
            this.action = action;
            this.requestCode = requestCode;
        }

        public void a(Object input) {
            Intent intent = new Intent(action);
            if (input instanceof Uri) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, (Uri) input);
            } else {
                intent.setType((String) input);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
