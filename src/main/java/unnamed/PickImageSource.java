package unnamed;

/** Where the cropper takes the image to crop from. */
public enum PickImageSource {
    CAMERA, GALLERY
}
