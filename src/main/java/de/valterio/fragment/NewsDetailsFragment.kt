package de.valterio.fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import de.valterio.R

class NewsDetailsFragment : BaseFragment() {
    private var extras: Bundle? = null
    private var title: TextView? = null
    private var date: TextView? = null
    private var copyright: TextView? = null
    private var teaser: ImageView? = null
    private var text2: TextView? = null
    private var shareText: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View? = super.onCreateView(inflater, container, savedInstanceState)
        val vg: ViewGroup = v as ViewGroup
        // With attachToRoot set to true, the layout is added to vg and vg is returned, so the
        // lookups below search inside vg.
        val root = inflater.inflate(R.layout.fragment_news_details, vg, true)
        extras = this.arguments
        title = root?.findViewById(R.id.title)
        teaser = root?.findViewById(R.id.teaser)
        date = root?.findViewById(R.id.date)
        copyright = root?.findViewById(R.id.copyright)
        text2 = root?.findViewById(R.id.text)
        return vg
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val extras = this.extras
        if (extras != null) {
            val title = extras.getString("newsTitle", "")
            val link = extras.getString("newsLink", "")
            shareText="$title\n\n$link"
            this.title?.text = title
            date?.text = extras.getString("newsDate")
            val htmlString = extras.getString("newsText", "")
            // On API 24 and above the flags overload is used; FROM_HTML_MODE_LEGACY matches the
            // output of the older single-argument call.
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text2?.text = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
            } else {
                text2?.text = Html.fromHtml(htmlString)
            }
            // Without LinkMovementMethod, links in the HTML are drawn but do not react to taps.
            text2?.movementMethod = LinkMovementMethod.getInstance()
            copyright?.text = extras.getString("copyright")
            val imageUrl = extras.getString("newsTeaser")
            val builder = Picasso.get().load(imageUrl).placeholder(R.drawable.media_image_fallback)
            // A height of 0 keeps the aspect ratio at width 2048, and onlyScaleDown leaves smaller
            // images unchanged, so a 1024-wide image stays 1024 wide.
            builder.resize(2048, 0).onlyScaleDown().into(teaser)
        }
    }
    override fun parsingFinished(url: String?, parsingOrder: Int) {

    }

}
