package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import expo.modules.kotlin.activityresult.AppContextActivityResultContract

/** Asks the photo picker for up to limit photos. */
data class PhotoPickerRequest(val limit: Int)

/** The photos picked, each with the place (GPS, from its EXIF data) where it was taken, if known. */
data class PhotoPickerResult(val cancelled: Boolean, val photos: List<Map<String, Any?>>)

/** Opens the system photo picker and reads the picked photos' locations. */
class PhotoPickerContract : AppContextActivityResultContract<PhotoPickerRequest, PhotoPickerResult> {
  private var context: Context? = null

  override fun createIntent(context: Context, input: PhotoPickerRequest): Intent {
    this.context = context.applicationContext
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      return Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.limit > 1)
    }
    val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
    if (input.limit > 1) intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, input.limit)
    return intent
  }

  override fun parseResult(input: PhotoPickerRequest, resultCode: Int, intent: Intent?): PhotoPickerResult {
    if (resultCode != Activity.RESULT_OK || intent == null) return PhotoPickerResult(true, emptyList())
    val clip = intent.clipData
    val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(intent.data)
    return PhotoPickerResult(false, uris.take(input.limit).map { uri ->
      val location = readLocation(uri)
      mapOf("uri" to uri.toString(), "latitude" to location?.get(0), "longitude" to location?.get(1), "coordinateSystem" to "wgs84")
    })
  }

  // The original file keeps its location only when read with ACCESS_MEDIA_LOCATION.
  private fun readLocation(uri: Uri): DoubleArray? = try {
    val original = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri.scheme == "content") MediaStore.setRequireOriginal(uri) else uri
    context?.contentResolver?.openInputStream(original)?.use { input ->
      val latLong = FloatArray(2)
      if (ExifInterface(input).getLatLong(latLong)) doubleArrayOf(latLong[0].toDouble(), latLong[1].toDouble()) else null
    }
  } catch (error: Exception) {
    null
  }
}
