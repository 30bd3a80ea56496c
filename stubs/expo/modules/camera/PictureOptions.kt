// Stand-in for expo-camera's picture options (expo.modules.camera): whether the result carries the
// picture as Base64.
package expo.modules.camera

class PictureOptions(val base64: Boolean = false)
