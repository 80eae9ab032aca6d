/*
 * Read side of the key-value store; only string and boolean reads let the caller pick a default.
 */
package de.valterio.utils.pref

interface ReadableSharedPref {
    fun getString(stringKey: String, defValue: String = ""): String
    fun getLong(stringKey: String): Long
    fun getBoolean(stringKey: String, defValue: Boolean = false): Boolean
    fun getInt(stringKey: String): Int
    fun getList(stringKey: String): ArrayList<String>
}
