// Stand-in for CameraX's UseCase (androidx.camera.core): something bound to a camera by
// ProcessCameraProvider.bindToLifecycle.
package androidx.camera.core

abstract class UseCase {
    /** The camera this use case is bound to, or null while unbound. */
    var camera: CameraSelector? = null
        internal set
}
