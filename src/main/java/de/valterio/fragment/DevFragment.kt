/*
 * Placeholder screen. newInstance stores a title in the arguments, onCreate reads it back, and
 * onCreateView builds a white frame with centered 30dp text naming that title.
 */
package de.valterio.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

class DevFragment : Fragment() {

    companion object {
        /**
         * Keeping the title in the arguments bundle rather than only in a field lets it survive
         * when the system recreates the fragment.
         */
        fun newInstance(title: String): DevFragment {
            val bundle = Bundle()
            bundle.putString("title", title)
            val devFragment = DevFragment()
            devFragment.arguments = bundle
            return devFragment
        }
    }

    var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("title")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup?
        val fl = FrameLayout(requireContext()).apply {
            setBackgroundColor(Color.WHITE)
        }
        val tv = TextView(context).apply {
            text = "CK: $title\nSeite in Arbeit!"
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
            gravity = Gravity.CENTER
        }
        // MATCH_PARENT in both directions together with CENTER gravity centers the text within the
        // whole frame.
        fl.addView(tv, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return fl
    }
}
