/*
 * Fills a list of team members with their rank in the team, user name and points, and colours the
 * signed-in user's name. Row views are cached in a MemberHolder on the view tag. The holder also
 * keeps the name view's original colours, so a recycled row can be reset after it was highlighted.
 * getView requires the adapter's context to be a TippspielActivity, because it reads userEmail
 * from it to decide which row to highlight.
 */
package de.valterio.adapter.tippspiel

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.valterio.R
import de.valterio.activity.TippspielActivity
import de.valterio.model.tippspiel.TippspielTeamMemberItem

class TippspielTeamMembersAdapter(private val context: Context) : BaseAdapter() {

    var members: ArrayList<TippspielTeamMemberItem>? = null

    fun setObjects(members: ArrayList<TippspielTeamMemberItem>) {
        this.members = members
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): TippspielTeamMemberItem {
        return members!![position]
    }

    /**
     * Every row reports id 0, so ids do not identify members.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return if (members == null) {
            0
        } else members!!.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: MemberHolder
        if (convertView == null) {
            val vi = LayoutInflater.from(context)
            // Inflating against parent with attachToRoot false applies the row layout's params
            // without adding the row to the list itself.
            view = vi.inflate(R.layout.item_tippspiel_team_member, parent, false)!!

            holder = MemberHolder()
            holder.rang = view.findViewById<View>(R.id.rang) as TextView?
            holder.name = view.findViewById<View>(R.id.user) as TextView?
            holder.nameColors = holder.name?.textColors
            holder.points = view.findViewById<View>(R.id.points) as TextView?

            view.tag = holder
        } else {
            view = convertView
            // A recycled row keeps whatever colour its last member left, which is why the colour
            // is set on both branches below.
            holder = view.tag as MemberHolder
        }

        if (members != null) {
            val item = getItem(position)
            holder.rang?.text = item.rankInTeam.toString()
            holder.name?.text = item.username
            // Precondition: the adapter must be constructed with a TippspielActivity, otherwise
            // this cast throws ClassCastException.
            val userEmail = (context as TippspielActivity).userEmail
            // Highlight the row of the signed-in user
            if (item.username.equals(userEmail)) {
                val textColor = ContextCompat.getColor(context, R.color.dfb_green_middle)
                holder.name?.setTextColor(textColor)
            } else {
                // A reused row may still carry the highlight of the signed-in user's row.
                holder.nameColors?.let { holder.name?.setTextColor(it) }
            }
            holder.points?.text = item.points.toString()
        }
        return view
    }

    inner class MemberHolder {
        var rang: TextView? = null
        var name: TextView? = null
        var nameColors: ColorStateList? = null
        var points: TextView? = null
    }
}
