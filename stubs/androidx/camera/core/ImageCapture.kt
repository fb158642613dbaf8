// Stand-in for CameraX's ImageCapture (androidx.camera.core). There is no camera here: taking a
// picture writes a plain grey placeholder JPEG to the file asked for, then reports it saved.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor

class ImageCapture private constructor(private val jpegQuality: Int) : UseCase() {

    class Builder {
        private var jpegQuality = 95

        fun setJpegQuality(jpegQuality: Int): Builder = apply { this.jpegQuality = jpegQuality }

        fun build(): ImageCapture = ImageCapture(jpegQuality)
    }

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build(): OutputFileOptions = OutputFileOptions(file)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)

        fun onError(exception: ImageCaptureException)
    }

    /** The callback runs on the executor; a use case not bound to a camera gets an error. */
    fun takePicture(outputFileOptions: OutputFileOptions, executor: Executor, imageSavedCallback: OnImageSavedCallback) {
        if (camera == null) {
            executor.execute {
                imageSavedCallback.onError(ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null))
            }
            return
        }
        val file = outputFileOptions.file
        val error = try {
            val bitmap = Bitmap.createBitmap(PLACEHOLDER_WIDTH, PLACEHOLDER_HEIGHT, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.GRAY)
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, it) }
            bitmap.recycle()
            null
        } catch (e: IOException) {
            ImageCaptureException(ERROR_FILE_IO, "Failed to write ${file.path}", e)
        }
        executor.execute {
            if (error == null) imageSavedCallback.onImageSaved(OutputFileResults(Uri.fromFile(file)))
            else imageSavedCallback.onError(error)
        }
    }

    companion object {
        const val ERROR_FILE_IO = 1
        const val ERROR_INVALID_CAMERA = 4
        private const val PLACEHOLDER_WIDTH = 480
        private const val PLACEHOLDER_HEIGHT = 640
    }
}
