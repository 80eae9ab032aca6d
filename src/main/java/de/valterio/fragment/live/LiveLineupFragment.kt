/*
 * Shows the starting lineups of a live match in two forms: a list of player names per team, and
 * shirt icons placed on an image of a soccer field turned sideways. onCreate sizes a
 * SoccerFieldHelper from the screen width and precomputes pixel positions on a 21 by 14 grid for
 * each team. bind() then reads the match from ParsingObjectData and rebuilds the team headers,
 * list rows and field icons. onTeamSelected shows only the chosen team's list and icons, and the
 * choice kept in mIsHomeSelected is applied again after every rebuild.
 */
package de.valterio.fragment.live

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import de.valterio.R
import de.valterio.activity.LiveTickerActivity
import de.valterio.databinding.FragmentLiveLineupBinding
import de.valterio.model.live.LiveMatch
import de.valterio.model.live.LivePlayer
import de.valterio.provider.ParsingObjectData
import de.valterio.utils.SoccerFieldHelper

@Deprecated("delete")
class LiveLineupFragment : LiveBaseFragment() {

    /**
     * Null until onCreateView runs; every later access uses !!, so those methods must only run
     * while a view exists.
     */
    private var binding:FragmentLiveLineupBinding?=null
    private var fieldHelper: SoccerFieldHelper? = null
    /**
     * Starts as false, but onViewCreated selects home right away; bind() reapplies whatever choice
     * is stored here.
     */
    private var mIsHomeSelected:Boolean = false
    /**
     * Holds the field icons of each team so onTeamSelected can toggle them; both lists are cleared
     * in bindFieldPlayers together with players.removeAllViews().
     */
    private val mHomeFieldPlayerViews = ArrayList<View>()
    private val mAwayFieldPlayerViews = ArrayList<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The field height is derived from the screen width, e.g. width 1080 / 1.4878049 gives
        // 725.9, truncated to 725.
        val width = context!!.resources.displayMetrics.widthPixels
        val height = (width / 1.4878049f).toInt()
        fieldHelper = SoccerFieldHelper(context, height)
        // Must run after fieldHelper is assigned, because initAllFieldPlayerPos dereferences it
        // with !!.
        initAllFieldPlayerPos()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base view is built first and is the one returned; the lineup layout is inflated and
        // attached inside swipeRefreshLayout rather than returned itself.
        val v =  super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentLiveLineupBinding.inflate(inflater, swipeRefreshLayout, true)
        return v
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.noData.imageView.setImageResource(R.drawable.ic_ticker_aufstellung)
        binding!!.noData.textView.text = getString(R.string.ticker_no_data_lineup)
        binding!!.fieldContainer.visibility = View.VISIBLE
        binding!!.teamHomeContainer.setOnClickListener { onTeamSelected(true) }
        binding!!.teamAwayContainer.setOnClickListener { onTeamSelected(false) }
        // Draws the field before any player icons exist; onTeamSelected(true) then sets the
        // initial header alpha and list visibility.
        createField()
        onTeamSelected(true)
    }


    override fun bind()  {
        hideProgress()
        // Stops without any change to the views when there is no match id or the view is gone;
        // hideProgress has already run.
        if (matchId == null) return
        if (isViewDestroyed()) return
        val match: LiveMatch? = ParsingObjectData.getInstance().getLiveMatch(matchId)
        if (match != null) {
            // A match with no players shows the no-data panel instead of empty lists and an empty
            // field.
            val hasPlayerData = match.getAllPlayers().isNotEmpty()
            if (hasPlayerData) {
                bindTeams(match)
                bindListPlayers(match)
                bindFieldPlayers(match)
                // Field icons are created visible for both teams, so the stored selection has to
                // be applied again to hide the other team's icons.
                onTeamSelected(mIsHomeSelected)
            }
            showData(hasPlayerData)
        } else {
            showData(false)
        }
    }

    private fun showData(showData: Boolean) {
        // The two containers are toggled oppositely, so exactly one of content and no-data is
        // visible.
        binding!!.contentContainer.visibility = if (showData) View.VISIBLE else View.GONE
        binding!!.noDataContainer.visibility = if (showData) View.GONE else View.VISIBLE
    }

    private class PlayerPosition(var pX: Float, var pY: Float)

    private var mHomePlayerFiledPos: Array<Array<PlayerPosition?>>? = null
    private var mAwayPlayerFiledPos: Array<Array<PlayerPosition?>>? = null
    // Precomputes the pixel position of every grid cell (21 x 14) for both teams; the away grid is mirrored.
    private fun initAllFieldPlayerPos() {
        mHomePlayerFiledPos = Array(21) { arrayOfNulls<PlayerPosition>(14) }
        mAwayPlayerFiledPos = Array(21) { arrayOfNulls<PlayerPosition>(14) }
        val fpad = fieldHelper!!.fieldPadding
        val fy = fieldHelper!!.viewHeight - (fpad * 4).toFloat()
        val fx = fieldHelper!!.viewWidth - (fpad * 4).toFloat()
        val fw = activityContext!!.resources.getDimensionPixelSize(R.dimen.field_player_size)
        for (x in 0 until 21) {
            for (y in 0 until 14) {
                // Cells are an equal share of the padded width plus a 2×padding offset; e.g. fx =
                // 1000, fpad = 10, x = 10 gives 1000/21*10 + 20 ≈ 496.2.
                val pX = fx / 21 * x + fpad * 2
                val pY = fy / 14 * y + fpad * 2
                val pW = fw.toFloat()
                val padding = fpad.toFloat()
                mHomePlayerFiledPos!![x][y] = PlayerPosition(pX, pY)
                // The away position counts back from the far edge, shifted by the icon size and by
                // fixed multiples of the padding, so the away team faces the home team.
                mAwayPlayerFiledPos!![x][y] = PlayerPosition(
                        fx - pX - pW + (4.7f * padding),
                        fy - pY - pW + (4.3f * padding))
            }
        }
    }

    private fun bindTeams(match: LiveMatch) {
        val homeTeam = match.homeTeam
        val awayTeam = match.awayTeam
        if (homeTeam != null) {
            // The text and flag of a header are only set when that team is present, so a missing
            // team leaves its header unchanged.
            binding!!.teamHomeName.text = homeTeam.nickname
            (activityContext as LiveTickerActivity).loadFlag(binding!!.teamHomeIcon, true)
        }
        if (awayTeam != null) {
            binding!!.teamAwayName.text = awayTeam.nickname
            (activityContext as LiveTickerActivity).loadFlag(binding!!.teamAwayIcon, false)
        }
    }

    private fun bindListPlayers(match: LiveMatch) {
        val homeTeam = match.homeTeam
        val awayTeam = match.awayTeam
        if (homeTeam != null) {
            // Old rows are removed first, so a repeated bind() does not add the players twice.
            binding!!.playersContainerHome.removeAllViews()
            for (p in homeTeam.startPlayers) createListPlayer(p, true)
        }
        if (awayTeam != null) {
            binding!!.playersContainerAway.removeAllViews()
            for (p in awayTeam.startPlayers) createListPlayer(p, false)
        }
    }

    private fun createListPlayer(player: LivePlayer, isHome:Boolean) {
        val layout = if (isHome) R.layout.item_list_player_home
        else R.layout.item_list_player_away
        // The row is inflated without a parent and is only attached by the addView at the end.
        val view = LayoutInflater.from(activityContext).inflate(layout, null)
        val textViewName = view.findViewById<TextView>(R.id.name)!!
        val textViewNumber = view.findViewById<TextView>(R.id.number)!!
        textViewName.text = player.fullName
        val number = player.number
        if (number == null || number.isEmpty()) {
            // INVISIBLE rather than GONE keeps the space for the number, so names stay aligned in
            // rows that have no number.
            textViewNumber.visibility = View.INVISIBLE
        } else {
            textViewNumber.text = number
        }
        if (isHome) binding!!.playersContainerHome.addView(view)
        else binding!!.playersContainerAway.addView(view)
    }


    private fun bindFieldPlayers(match: LiveMatch) {
        binding!!.players.removeAllViews()

        val homeTeam = match.homeTeam
        if (homeTeam != null) {
            val players = homeTeam.startPlayers
            val name: String? = homeTeam.nickname
            // A team counts as the DFB team when its nickname contains "Deutschland" in any case;
            // a null nickname counts as not.
            val isDfbTeam = if(name != null) {
                name.contains("Deutschland", ignoreCase = true)
            }else{
                false
            }
            mHomeFieldPlayerViews.clear()
            for (i in players.indices) {
                val player = players[i]
                // Coordinates are 1-based and shifted to 0-based grid indexes; players with
                // coordinate 0 or below are skipped and get no icon.
                val x = player.xCoordinate - 1
                val y = player.yCoordinate - 1
                if (x < 0 || y < 0) continue
                val pos = mHomePlayerFiledPos?.get(x)?.get(y)
                // The first start player (index 0) is drawn as the goalkeeper.
                createFieldPlayer(player, pos, isDfbTeam, true, i == 0)
            }
        }
        val awayTeam = match.awayTeam
        if (awayTeam != null) {
            val players = awayTeam.startPlayers

            val name: String? = awayTeam.nickname
            val isDfbTeam = if(name != null) {
                name.contains("Deutschland", ignoreCase = true)
            }else{
                false
            }
            mAwayFieldPlayerViews.clear()
            for (i in players.indices) {
                val player = players[i]
                val x = player.xCoordinate - 1
                val y = player.yCoordinate - 1
                if (x < 0 || y < 0) continue
                val pos = mAwayPlayerFiledPos?.get(x)?.get(y)
                createFieldPlayer(player, pos, isDfbTeam, false, i == 0)
            }
        }
    }

    private fun createFieldPlayer(player: LivePlayer, position: PlayerPosition?,
                                  isDfbTeam:Boolean, isHome:Boolean, isGoalkeeper:Boolean) {
        val view = LayoutInflater.from(activityContext).inflate(R.layout.item_field_player, null)
        val textView = view.findViewById<TextView>(R.id.textView)!!
        val imageView = view.findViewById<ImageView>(R.id.imageView)!!
        // Four shirts are possible: goalkeeper or outfield, each as a DFB or default variant.
        val icon = when {
            isGoalkeeper -> {
                if (isDfbTeam) R.drawable.trikot_dfb_torwart
                else R.drawable.trikot_default_torwart
            }
            isDfbTeam -> R.drawable.trikot_dfb
            else -> R.drawable.trikot_default
        }
        imageView.setImageResource(icon)
        val number = player.number
        if (number == null || number.isEmpty()) {
            textView.visibility = View.INVISIBLE
        } else {
            textView.text = number
        }
        // The number is black only on a DFB outfield shirt and white in the other three cases.
        textView.setTextColor(if (isDfbTeam && !isGoalkeeper) Color.BLACK else Color.WHITE)
        view.setOnClickListener { Toast.makeText(activityContext, player.fullName, Toast.LENGTH_SHORT).show() }

        val w = activityContext!!.resources.getDimensionPixelSize(R.dimen.field_player_size)
        val params = RelativeLayout.LayoutParams(w, w)
        // The field is rotated, so the grid's y becomes the left margin and x the top margin
        val x = (position?.pY ?: 0f).toInt()
        // A null position puts the icon in the top-left corner at margin 0,0.
        val y = (position?.pX ?: 0f).toInt()
        params.setMargins(x, y, 0, 0)
        view.layoutParams = params
        binding!!.players.addView(view)

        if (isHome) {
            // The view is recorded per team so onTeamSelected can show or hide it later.
            mHomeFieldPlayerViews.add(view)
        } else {
            mAwayFieldPlayerViews.add(view)
        }
    }

    private fun onTeamSelected(home: Boolean) {
        mIsHomeSelected = home
        // The selected team's header is shown at full opacity and the other at half.
        binding!!.teamHomeContainer.alpha =  if (home) 1.0f
        else 0.5f
        binding!!.teamAwayContainer.alpha = if (home) 0.5f
        else 1.0f
        binding!!.playersContainerHome.visibility = if (home) View.VISIBLE else View.GONE
        binding!!.playersContainerAway.visibility  = if (home) View.GONE else View.VISIBLE
        binding!!.playersHeaderHome.visibility = if (home) View.VISIBLE else View.GONE
        binding!!.playersHeaderAway.visibility = if (home) View.GONE else View.VISIBLE

        // Only views from the latest bindFieldPlayers are in these lists, so icons from earlier
        // binds are not affected.
        for (view in mHomeFieldPlayerViews) {
            view.visibility = if (home) View.VISIBLE else View.GONE
        }

        for (view in mAwayFieldPlayerViews) {
            view.visibility = if (home) View.GONE else View.VISIBLE
        }
    }

    private fun createField() {
        var fieldBitmap = fieldHelper!!.fieldBitmap
        val matrix = Matrix()
        // A -90° rotation turns the field upright; the rotated bitmap swaps width and height, e.g.
        // 1080×725 becomes 725×1080.
        matrix.postRotate(-90f)
        fieldBitmap = Bitmap.createBitmap(fieldBitmap, 0, 0, fieldBitmap.width, fieldBitmap.height, matrix, true)
        // After the rotation the helper's width becomes the image's height, so it sets the view
        // height.
        val fh = fieldHelper!!.viewWidth.toInt()
        binding!!.field.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fh)
        binding!!.field.setImageBitmap(fieldBitmap)
    }
}
