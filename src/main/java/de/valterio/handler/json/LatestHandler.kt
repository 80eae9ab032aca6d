package de.valterio.handler.json

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.ILaolaJSONParseListener
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.LaolaJSONParserEventHandler

import de.valterio.model.media.GalleryImage
import de.valterio.model.media.GalleryItem
import de.valterio.model.media.MediaItem
import de.valterio.model.media.NewsItem
import de.valterio.model.media.VideoItem
import de.valterio.provider.ParsingObjectData

import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

class LatestHandler(ctx: Context?, listener: ILaolaJSONParseListener?, url: String?, extras: Bundle?) : LaolaJSONParserEventHandler(ctx, listener, url, extras) {
    /**
     * These values of an item's type field select the parser; entries with any other type are
     * skipped.
     */
    private val typeNews = "news_page"
    private val typeGallery = "gallery"
    private val typeVideo = "video"

    override fun readyToParse() {
        var mediaItems = ArrayList<MediaItem>()
        val items = rootObject.optJSONArray("items")
        val categoriesJson = rootObject.optJSONArray("categories")
        val categories = ArrayList<String>()

        if (categoriesJson != null) {
            // The catch-all label is put first, and only when the feed carries a categories array;
            // otherwise the stored category list is empty.
            categories.add("Alle anzeigen")

            var length = categoriesJson.length()
            for (i in 0 until length) {
                val string = categoriesJson.getString(i)
                categories.add(string)
            }
        }

        if (items != null) {
            val length = items.length()
            for (i in 0 until length) {
                // optJSONObject yields null for entries that are not objects, so those are
                // skipped; getString throws a JSONException for an object without a type.
                val jsonObject = items.optJSONObject(i)
                if (jsonObject != null) {
                    val type = jsonObject.getString("type")
                    if (type == typeNews) {
                        val newsItem = parseNewsItem(jsonObject)
                        mediaItems.add(newsItem)
                    } else if (type == typeGallery) {
                        val galleryItem = parseGalleryItem(jsonObject)
                        mediaItems.add(galleryItem)
                    } else if (type == typeVideo) {
                        val videoItem = parseVideoItem(jsonObject)
                        mediaItems.add(videoItem)
                    }
                }
            }
        }

        // The list is stored even when the items array is missing, in which case the media list is
        // empty.
        ParsingObjectData.getInstance().setLatestMediaItems(mediaItems, categories);

        finished();
    }

    private fun parseVideoItem(item: JSONObject): MediaItem {
        val videoItem = VideoItem();

        var category = item.optString("category")
        videoItem.category = removeCdataWrapper(category)

        val title = item.optString("ogtitle")
        val videoTitle = removeCdataWrapper(title)
        videoItem.title = videoTitle

        var ogImage = item.optJSONObject("ogimage");
        // A missing ogimage object gives the placeholder "-" as teaser, while an ogimage without
        // src gives an empty string.
        var teaser = ogImage?.optString("src") ?: "-"
        videoItem.teaserSmall = teaser

        var videoData = item.optJSONObject("videoData");
        // The embed id is URL-encoded and the title HTML-escaped so neither can break out of the
        // iframe attributes they are placed in.
        val embedId = Uri.encode(videoData?.optString(
                "video_embed_id"
        ).toString())
        videoItem.embedCode = ("<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + embedId + "\" title=\"" + TextUtils.htmlEncode(videoTitle) + "\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture; web-share\" referrerpolicy=\"strict-origin-when-cross-origin\" allowfullscreen></iframe>")

        return videoItem
    }

    private fun removeCdataWrapper(input: String): String {
        val startString = "<![CDATA["
        val endString = "]]>"

        // Example: "<![CDATA[ Tor! ]]>" gives "Tor!", since the text between the markers is
        // trimmed; input lacking either marker is returned unchanged.
        var startIndex = input.indexOf(startString)
        var endIndex = input.indexOf(endString)

        var output = input

        if (startIndex != -1 && endIndex != -1) {
            output = input.substring(startIndex + startString.length, endIndex).trim()
        }

        return output
    }

    private fun parseNewsItem(item: JSONObject): MediaItem {
        val newsItem = NewsItem();

        val category = item.optString("category") ?: ""
        newsItem.category = removeCdataWrapper(category)

        val title = item.optString("ogtitle")
        newsItem.title = title

        val fullText = item.optString("ogdescription")
        newsItem.fullText = removeCdataWrapper(fullText)

        var ogImage = item.optJSONObject("ogimage");
        var teaser = ogImage?.optString("src") ?: "-"
        newsItem.teaserSmall = teaser

        var copyright: String? = item.optJSONObject("ogimage")?.optString("copyright")
        if (copyright != null) {
            if (copyright.isBlank() || copyright == "null") {
                copyright = null
            }
        }
        newsItem.copyright = copyrightText(copyright)

        return newsItem
    }

    private fun copyrightText(text: String?): String {
        return text ?: ""
    }

    private fun parseGalleryItem(mediaJsonObject: JSONObject): MediaItem {
        val ogImage = mediaJsonObject.optJSONObject("ogimage")

        // Without an ogimage object, the gallery's cover source is an empty string.
        val imageSource = ogImage?.optString("src") ?: ""

        val imageData = ArrayList<GalleryImage>();

        var imageSrc: String?
        var imageCopyright: String?
        var imageCopyrightText: String?

        var imageArray = mediaJsonObject.optJSONArray("imageData");

        if (imageArray != null) {
            var len = imageArray.length()
            for (i in 0 until len) {
                // A non-object entry gives a null source and is dropped; an object without src
                // yields an empty source and is still added.
                imageSrc = imageArray.optJSONObject(i)?.optString("src")

                imageCopyright = imageArray.optJSONObject(i)?.optString("copyright")
                if (imageCopyright != null) {
                    if (imageCopyright.isBlank() || imageCopyright == "null") {
                        imageCopyright = null
                    }
                }

                imageCopyrightText = copyrightText(imageCopyright)

                if (imageSrc != null) {
                    imageData.add(GalleryImage(imageSrc, imageCopyrightText))
                }
            }
        }

        val publishedAt = mediaJsonObject.optString("published_at")
        val time = parseDateTime(publishedAt)

        val title = mediaJsonObject.optString("ogtitle") ?: ""


        val galleryItem = GalleryItem(
                time,
                imageSource,
                title,
                imageData
        );

        var category = mediaJsonObject.optString("category")
        galleryItem.category = category ?: ""

        return galleryItem
    }

    // The publication date is not parsed; the current time is used instead.
    private fun parseDateTime(publishedAt: String): DateTime {
        return DateTime.now();
    }
}
