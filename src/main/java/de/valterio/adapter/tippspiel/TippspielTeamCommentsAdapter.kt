/*
 * Fills a ListView-style widget with team comments, showing each comment's user, a relative
 * timestamp and the message. Each row is inflated once, and its three TextViews are cached in a
 * CommentHolder kept in the view tag, so recycled rows skip the lookups. setObjects swaps in a new
 * list and asks the widget to redraw.
 */
package de.valterio.adapter.tippspiel

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import at.laola1utils.misc.LaolaDateParser
import de.valterio.R
import de.valterio.model.tippspiel.TippspielTeamCommentItem
import java.util.Locale

class TippspielTeamCommentsAdapter(var context: Context) : BaseAdapter() {

    var comments: ArrayList<TippspielTeamCommentItem>? = null

    fun setObjects(comments: ArrayList<TippspielTeamCommentItem>) {
        this.comments = comments
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): TippspielTeamCommentItem {
        return comments!![position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0
    }

    override fun getCount(): Int {
        return if (comments == null) {
            0
        } else comments!!.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: CommentHolder
        val vi = LayoutInflater.from(context)

        // With no view to recycle, a new row is inflated and its holder is attached as the tag.
        // Otherwise the holder already cached on convertView is reused.
        if (convertView == null) {
            holder = CommentHolder()
            view = vi.inflate(R.layout.item_tippspiel_team_comment, null)
            holder.user = view.findViewById<View>(R.id.user) as TextView
            holder.date = view.findViewById<View>(R.id.date) as TextView
            holder.text = view.findViewById<View>(R.id.text) as TextView
            view.tag = holder
        } else {
            holder = convertView.tag as CommentHolder
            view = convertView
        }

        if (comments != null) {
            val item = getItem(position)
            val dateFormat = "dd-MM-yyyy HH:mm"
            // Date and time are joined with a space and parsed with the pattern dd-MM-yyyy HH:mm.
            // The item's date must therefore be day-month-year and its time hours:minutes.
            val date = LaolaDateParser.getInstance().createDate(item.date + " " + item.time, dateFormat, Locale.UK)
            holder.user?.text = item.username
            // The parsed instant is shown relative to the current time, such as "5 minutes ago",
            // rather than as an absolute timestamp.
            holder.date?.text = DateUtils.getRelativeTimeSpanString(date!!.time)
            holder.text?.text = item.message
        }
        return view
    }

    inner class CommentHolder {
        var user: TextView? = null
        var date: TextView? = null
        var text: TextView? = null
    }
}
