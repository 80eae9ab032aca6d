/*
 * Adds writes to the read interface; puts take nullable values and leave it to the implementation
 * how null is stored.
 */
package de.valterio.utils.pref

interface WriteableSharedPref : ReadableSharedPref {
    fun putString(stringKey: String, stringValue: String?)
    fun putLong(stringKey: String, value: Long?)
    fun putBoolean(stringKey: String, value: Boolean?)
    fun putInt(stringKey: String, value: Int?)
    fun removeItem(stringKey: String)
    fun saveList(stringKey: String, list: ArrayList<String>)
}
