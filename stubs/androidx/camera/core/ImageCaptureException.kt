// Stand-in for CameraX's ImageCaptureException (androidx.camera.core): why a picture was not saved.
package androidx.camera.core

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) :
    Exception(message, cause)
