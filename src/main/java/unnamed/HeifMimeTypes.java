package unnamed;

import android.webkit.MimeTypeMap;

import java.util.Map;

public abstract class HeifMimeTypes {

    public static final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

    static {
        MapUtil.mapOf("image/heif", "heif", "image/heic", "heic");
    }

    /**
     * Maps each extension to its MIME type, e.g. heic to image/heic.
     */
    public static final Map mimeByExtension = MapUtil.mapOf("heif", "image/heif", "heic", "image/heic");

}
