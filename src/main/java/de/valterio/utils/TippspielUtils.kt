/*
 * Groups small helpers: a daily MD5 token built from a user id, hiding the soft keyboard, and
 * summing the measured heights of adapter item views. The token depends on the current date in a
 * fixed GMT+01:00 zone, so one user id gives the same token all day and a new one after that
 * zone's midnight. The helpers keep no state.
 */
package de.valterio.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Adapter
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TippspielUtils {
    companion object {
        /**
         * Gets the Tippspiel security token from a given [userId].
         *
         * @param userId the user id of a logged user
         * @return the security token or null if an error occurs
         */
        fun getTippspielSecurityToken(userId: String?): String? {
            // An empty id is not caught here; userId[length - 1] then throws
            // StringIndexOutOfBoundsException, which the catch below does not handle.
            if (userId == null)
                return null

            try {
                @SuppressLint("SimpleDateFormat")
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.UK)
                // A fixed offset ignores daylight saving, so the day always changes at 23:00 UTC.
                sdf.timeZone = TimeZone.getTimeZone("GMT+01:00")

                val currentDate = sdf.format(Date())
                val md5 = MessageDigest.getInstance("MD5")
                // For id "abc" the hashed text is "abc", then the formatted date, then "c".
                val digest = md5.digest((userId + currentDate + userId[userId.length - 1]).toByteArray())
                // Signum 1 reads the digest as positive, so the hex has no minus sign, but leading
                // zero bytes vanish, hence the padding below.
                val bigInt = BigInteger(1, digest)

                var hashText = bigInt.toString(16)

                // Now we need to zero pad it out to 32 total chars after hex conversion
                while (hashText.length < 32) {
                    hashText = "0$hashText"
                }
                return hashText
            } catch (e: NoSuchAlgorithmException) {
                return null
            }
        }

        fun closeKeyboard(context: Context, editText: EditText) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0)
        }

        fun getItemHeightofRecyclerView(recyclerView: RecyclerView, adapter: Adapter): Int {
            var totalItemsHeight = 0
            val numberOfItems = adapter.count
            for (listItemPosition in 0 until numberOfItems) {
                // A null convertView makes the adapter build a fresh view for every position.
                val listItemView = adapter.getView(listItemPosition, null, recyclerView)
                try {
                    // UNSPECIFIED lets each item report its natural height; if measuring throws,
                    // measuredHeight keeps its previous value, 0 for a view never measured.
                    listItemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                totalItemsHeight += listItemView.measuredHeight
            }
            // Padding is added once; item spacing and decorations are not counted.
            val totalListPadding = recyclerView.paddingTop + recyclerView.paddingBottom
            return totalItemsHeight + totalListPadding
        }
    }
}
