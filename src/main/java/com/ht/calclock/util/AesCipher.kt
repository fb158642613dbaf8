/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, using the raw UTF-8
 * bytes of the key and IV strings and carrying the ciphertext as Base64. The two methods are
 * inverses only when given the same key and IV.
 */
package com.ht.calclock.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCipher {
    const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    const val ALGORITHM = "AES"



    /**
     * AES加密（CBC模式，密钥和IV取UTF-8字节），结果为Base64字符串
     */
    fun encrypt(text: String, key: String, iv: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // Key bytes must be 16, 24 or 32 long, counted in UTF-8 bytes rather than characters, or
        // init throws; a 16-character ASCII key gives 16 bytes and AES-128.
        val secretKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), ALGORITHM)
        // A CBC IV must be exactly 16 bytes, otherwise init throws.
        val ivSpec = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
        val cipherBytes = cipher.doFinal(text.toByteArray(Charsets.UTF_8))
        // Base64.DEFAULT inserts line breaks, which decode with DEFAULT in decrypt accepts.
        return android.util.Base64.encodeToString(cipherBytes, Base64.DEFAULT)
    }

    /**
     * AES解密（CBC模式），输入为Base64密文，空输入返回空字符串
     */
    fun decrypt(
        encryptedText: String,
        key: String,
        iv: String
    ): String {
        // Returns before any key or IV checks, so empty input never throws, even with an invalid
        // key.
        if(encryptedText.isEmpty()) return ""
        val cipher = Cipher.getInstance(TRANSFORMATION)
        val secretKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), ALGORITHM)
        val ivSpec = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))

        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
        val encryptedBytes = android.util.Base64.decode(encryptedText, Base64.DEFAULT)
        val decryptedBytes = cipher.doFinal(encryptedBytes)
        return if (cipher.doFinal(encryptedBytes)!=null)String(decryptedBytes, Charsets.UTF_8) else ""
    }

}
