/*
 * Encrypts strings with DES under a string key and writes the ciphertext as uppercase hex, and
 * turns such hex back into the original text. encrypt and decrypt each build a new key and Cipher
 * on every call through encryptBytes or decryptBytes, with bytesToHex and hexToBytes converting at
 * the edges. decrypt swallows every failure and hands back its input unchanged.
 */
package com.ht.calclock.util

import java.security.SecureRandom
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

/** The vault's file-name cipher as callers name it: DesCipher.encrypt(name) / DesCipher.decrypt(hex). */
typealias DesCipher = EntrycotDES

object EntrycotDES {
    const val DEFAULT_KEY = "YOUR_DES_KEY"
    const val ALGORITHM = "DES"

    // Des加密方法
    @Throws(Exception::class)
    fun encrypt(
        data: String,
        cryptKey: String = DEFAULT_KEY,
    ): String {
        // 加密体
        val bytes = data.toByteArray(Charsets.UTF_8)
        // The key's bytes go to DESKeySpec, which uses only the first eight bytes and throws for
        // fewer.
        return bytesToHex(encryptBytes(bytes, cryptKey.toByteArray()))
    }

    fun decrypt(
        data: String,
        cryptKey: String = DEFAULT_KEY,
    ): String =
        try {
            // 加密体
            val bytes = data.toByteArray(Charsets.UTF_8)
            String(decryptBytes(hexToBytes(bytes), cryptKey.toByteArray()), Charsets.UTF_8)
        } catch (_: Exception) {
            // Odd-length or non-hex input, a wrong key or any failed decryption all land here, so
            // text that was never encrypted is returned as it is.
            data
        }

    @Throws(Exception::class)
    private fun encryptBytes(
        bytes: ByteArray,
        cryptKey: ByteArray,
    ): ByteArray {
        // 生成一个可信任的随机数源
        val sr = SecureRandom()
        // 从原始密钥数据创建DESKeySpec对象
        val dks = DESKeySpec(cryptKey)
        // 创建一个密钥工厂,然后用它把DESKeySpec转换成
        // 一个SecretKey对象
        val keyFactory = SecretKeyFactory.getInstance(ALGORITHM)
        val secretKey: SecretKey = keyFactory.generateSecret(dks)
        // Cipher对象实际完成加密操作
        val cipher = Cipher.getInstance(ALGORITHM)
        // 用密钥初始化Cipher对象
        cipher.init(
            Cipher.ENCRYPT_MODE,
            secretKey,
            sr,
        )
        return cipher.doFinal(bytes)
    }

    @Throws(Exception::class)
    private fun decryptBytes(
        bytes: ByteArray,
        cryptKey: ByteArray,
    ): ByteArray {
        // 生成一个可信任的随机数源
        val sr = SecureRandom()
        // 从原始密钥数据创建DESKeySpec对象
        val dks = DESKeySpec(cryptKey)
        // 创建一个密钥工厂,然后用它把DESKeySpec转换成
        // 一个SecretKey对象
        val keyFactory = SecretKeyFactory.getInstance(ALGORITHM)
        val secretKey: SecretKey = keyFactory.generateSecret(dks)
        // Cipher对象实际完成解密操作
        val cipher = Cipher.getInstance(ALGORITHM)
        // 用密钥初始化Cipher对象
        cipher.init(
            Cipher.DECRYPT_MODE,
            secretKey,
            sr,
        )
        return cipher.doFinal(bytes)
    }

    /**
     * Each signed byte is shifted into 0..255 and padded to two hex digits: -1 becomes 255 and
     * then FF, and 10 becomes 0A.
     */
    private fun bytesToHex(bytes: ByteArray): String {
        var md5str = ""

        // 把数组每一字节换成16进制连成字符串
        var digital: Int
        for (i in bytes.indices) {
            digital = bytes[i].toInt()

            if (digital < 0) {
                digital += 256
            }
            if (digital < 16) {
                md5str += "0"
            }
            md5str += digital.toString(16)
        }
        return md5str.uppercase(Locale.getDefault())
    }

    private fun hexToBytes(data: ByteArray): ByteArray {
        // Each pair of characters is read as one base-16 byte, e.g. 0AFF gives 10 and 255, which
        // toByte stores as -1; an odd length fails here before any parsing.
        require(data.size % 2 == 0) { "长度不是偶数" }
        val result = ByteArray(data.size / 2)
        var i = 0
        while (i < data.size) {
            val str = String(data, i, 2, Charsets.UTF_8)
            result[i / 2] = str.toInt(16).toByte()
            i += 2
        }
        return result
    }
}
