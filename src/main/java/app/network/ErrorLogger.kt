package app.network

import s0.b_2

class ErrorLogger : b_2 {

	/**
	 * Only prints the stack trace; the error is neither rethrown nor reported elsewhere.
	 */
	override fun onError(e: Throwable) {
		e.printStackTrace()
	}
}
