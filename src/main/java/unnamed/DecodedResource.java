package unnamed;

import android.graphics.Bitmap;

/** A decoded image. */
public record DecodedResource(Bitmap bitmap) {
}
