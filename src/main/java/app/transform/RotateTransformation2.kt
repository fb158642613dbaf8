/*
 * Coil transformation that rotates each bitmap by a fixed number of degrees. cacheKey, equals and
 * hashCode are all derived from degrees, so transformations with equal angles share cached
 * results.
 */
package app.transform

import coil.transform.Transformation
import android.graphics.Bitmap
import android.graphics.Matrix
import coil.size.Size

class RotateTransformation2(val degrees: Float) : Transformation {
    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        // The requested size is ignored, and passing true turns on filtering when the rotated
        // pixels are sampled.
        return Bitmap.createBitmap(input, 0, 0, input.width, input.height, matrix, true)
    }

    override val cacheKey: String
        get() = RotateTransformation2::class.java.name + "-" + degrees

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RotateTransformation2) return false
        return degrees == other.degrees
    }

    override fun hashCode() = degrees.hashCode()
}
