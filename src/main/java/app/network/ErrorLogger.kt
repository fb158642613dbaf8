/*
 * Handles Net request errors by printing their stack traces.
 */
package app.network

import com.drake.net.interfaces.NetErrorHandler

class ErrorLogger : NetErrorHandler {

	override fun onError(e: Throwable) {
		e.printStackTrace()
	}
}
