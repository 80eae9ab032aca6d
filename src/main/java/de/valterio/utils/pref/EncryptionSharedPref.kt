/*
 * Stores strings, numbers, booleans and string lists in an encrypted preference file, with lists
 * kept as JSON text under a single string key. Every read and write goes through
 * getEncryptedSharedPreference, which builds the file on first use with the lazily created
 * AES-256-GCM master key and then reuses that instance. Writes use apply, so they reach memory at
 * once and disk later.
 */
package de.valterio.utils.pref

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Suppress("EXPERIMENTAL_API_USAGE")
class EncryptionSharedPref(private val applicationContext: Context) : WriteableSharedPref {
    /**
     * Null until the first call to getEncryptedSharedPreference; after that it holds the one
     * instance every method uses.
     */
    private var encryptedSharedPreferences: SharedPreferences? = null

    /**
     * Built only when the preference file is first created, since that is its only use.
     */
    private val masterKey by lazy {
        MasterKey.Builder(applicationContext)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
    }

    /**
     * Keys are encrypted with AES-256-SIV and values with AES-256-GCM, in a file named after the
     * package plus .encrypted_pref, so the name is fixed per app.
     */
    fun getEncryptedSharedPreference(): SharedPreferences {
        if (encryptedSharedPreferences == null) {
            encryptedSharedPreferences = EncryptedSharedPreferences.create(
                    applicationContext,
                    applicationContext.packageName + ".encrypted_pref",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
        return encryptedSharedPreferences!!
    }


    override fun putString(stringKey: String, stringValue: String?) {
        // A null value is stored as an empty string, not removed, so a later read returns ""
        // instead of the caller's default.
        getEncryptedSharedPreference().edit().putString(stringKey, stringValue ?: "").apply()
    }

    override fun getString(stringKey: String, defValue: String): String {
        return getEncryptedSharedPreference().getString(stringKey, defValue).toString()
    }

    override fun putLong(stringKey: String, value: Long?) {
        getEncryptedSharedPreference().edit().putLong(stringKey, value ?: 0L).apply()
    }

    /**
     * A missing key reads as 0, the same as a stored 0 or a null passed to putLong.
     */
    override fun getLong(stringKey: String): Long {
        return getEncryptedSharedPreference().getLong(stringKey, 0L)
    }

    override fun putBoolean(stringKey: String, value: Boolean?) {
        getEncryptedSharedPreference().edit().putBoolean(stringKey, value ?: false).apply()
    }

    override fun getBoolean(stringKey: String, defValue: Boolean): Boolean {
        return getEncryptedSharedPreference().getBoolean(stringKey, defValue)
    }

    override fun putInt(stringKey: String, value: Int?) {
        getEncryptedSharedPreference().edit().putInt(stringKey, value ?: 0).apply()
    }

    override fun getInt(stringKey: String): Int {
        return getEncryptedSharedPreference().getInt(stringKey, 0)
    }

    override fun removeItem(stringKey: String) {
        getEncryptedSharedPreference().edit().remove(stringKey).apply()
    }

    override fun saveList(stringKey: String, list: ArrayList<String>) {
        val listAsJson = Gson().toJson(list)
        putString(stringKey, listAsJson)
    }

    /**
     * An absent key reads as an empty string, which Gson turns into null, so the elvis returns an
     * empty list.
     */
    override fun getList(stringKey: String): ArrayList<String> {
        val jsonAsString = getString(stringKey)
        val listType = object : TypeToken<ArrayList<String>>() {}.type
        return Gson().fromJson(jsonAsString, listType) ?: ArrayList()
    }

}
