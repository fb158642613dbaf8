// Stand-in for the Compose Capturable library's CaptureController, in the library's own package:
// the app only creates one and passes it on.
package dev.shreyaspatil.capturable.controller

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class CaptureController

@Composable
fun rememberCaptureController(): CaptureController = remember { CaptureController() }
