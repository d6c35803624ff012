/*
 * Turns strings into byte arrays and back with a repeating-key XOR over the companion's salt. XOR
 * undoes itself, so decrypt applied to encrypt's output gives back the same per-character bytes.
 */
package de.cyvonor.swr3.ccc.utils

import kotlin.experimental.xor

class Obfuscator {
  companion object {
    val salt: String = "SWR2020APP"

    // XORs each character byte with the repeating salt
    fun encrypt(string: String): ByteArray {
      val byteString = string.map { it.toByte() }
      val byteSalt = salt.map { it.toByte() }
      val keyLength = salt.length
      val encrypted: MutableList<Byte> = mutableListOf()
      for ((i, b) in byteString.withIndex()) {
        // The modulo wraps the key index: position 12 with a 10-character salt uses salt byte 2.
        encrypted.add((byteSalt[i % keyLength] xor b))
      }
      return encrypted.toByteArray()
    }

    fun decrypt(data: ByteArray): String {
      val byteSalt = salt.map { it.toByte() }
      val keyLength = salt.length
      val decrypted: MutableList<Byte> = mutableListOf()
      for ((i, b) in data.withIndex()) {
        decrypted.add((byteSalt[i % keyLength] xor b))
      }
      return String(decrypted.toByteArray())
    }
  }
}
