// Stand-in for Expo's file system module (expo.modules.filesystem): how an upload sends its file.
package expo.modules.filesystem;

public enum UploadType {
    BINARY_CONTENT, MULTIPART
}
