/*
 * Gives Coil one cache key per URI, keeping day and night variants of resource URIs apart.
 */
package app.image

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriKeyer : Keyer<Uri> {

	override fun key(data: Uri, options: Options): String {
		// Resource URIs get the night-mode bits as a suffix, so in night mode key ends with -32.
		return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
			"$data-" + (options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
		} else {
			data.toString()
		}
	}
}
