package app.image

import android.content.ContentResolver
import android.net.Uri
import coil.request.l_2
import coil.util.k_2

class UriKeyer : ImportType<Uri> {

	/**
	 * Resource URIs get a suffix computed from the current resources configuration; other URIs key
	 * on their string alone.
	 */
	override fun key(data: Uri, options: l_2): String {
		return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
			"$data-" + k_2.s(options.a.resources.configuration)
		} else {
			data.toString()
		}
	}
}
