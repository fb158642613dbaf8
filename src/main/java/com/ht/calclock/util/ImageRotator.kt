package com.ht.calclock.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream

object ImageRotator {

    /**
     * Rotates the given Bitmap by the specified degrees clockwise.
     *
     * @param bitmap The original Bitmap.
     * @param degrees The number of degrees to rotate.
     * @return A new rotated Bitmap.
     */
    private fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix()
        // A positive angle turns the image clockwise on screen, and 90 swaps the dimensions, so
        // 400x300 becomes 300x400.
        matrix.postRotate(degrees.toFloat())

        return Bitmap.createBitmap(
            bitmap, 0, 0,
            bitmap.width, bitmap.height,
            matrix, true
        )
    }

    /**
     * Loads a Bitmap from the specified file path, rotates it and saves the rotated Bitmap
     * to the same file, which is then renamed by appending "1" to its name.
     *
     * @param path The absolute path to the image file.
     * @param degrees The number of degrees to rotate (default is 90 degrees).
     * @return The path of the renamed file, or [path] if the file does not exist or could not be renamed.
     */
    fun rotateImageFile(
        path: String,
        degrees: Int = 90
    ): String {
        val file = File(path)
        // A missing file is left untouched and its path is returned as given.
        if (!file.exists()) {
            return path
        }

        // This throws if the file exists but cannot be decoded as an image.
        val original = BitmapFactory.decodeFile(path)!!
        val rotated = rotate(original, degrees)

        val out = FileOutputStream(file)
        // The output is always JPEG at quality 100, whatever the file's extension says.
        out.use { rotated.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        rotated.recycle()


        // For example, "photo.jpg" becomes "photo1.jpg" in the same directory.
        val newName = "${file.nameWithoutExtension}1.${file.extension}"
        val newFile = File(file.parent, newName)
        var resultPath = path
        // If the rename fails, the rotated image stays at the original path and that path is
        // returned.
        if (file.renameTo(newFile)) {
            file.delete()
            resultPath = "${file.parent}${File.separator}${newName}"
        }
        return resultPath

    }
}
