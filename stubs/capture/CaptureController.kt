// Stand-in for the Compose Capturable library's CaptureController (dev.shreyaspatil.capturable,
// imported here as package capture): the app only creates one and passes it on.
package capture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class CaptureController

@Composable
fun rememberCaptureController(): CaptureController = remember { CaptureController() }
