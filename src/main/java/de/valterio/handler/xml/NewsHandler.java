/*
 * Builds a list of news items from a feed-style XML document as the parser base class reports
 * events, then stores that list under the handler's URL. startDoc creates the list. startElement
 * opens a fresh item on each item tag. endElement copies non-blank text of known child tags into
 * the current item and appends the item when its tag closes. endDoc hands the finished list to the
 * shared ParsingObjectData instance. The current item lives in a field between calls, so events
 * must arrive in document order.
 */
package de.valterio.handler.xml;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;
import at.laola1utils.misc.LaolaConversion;

import de.valterio.model.media.NewsItem;
import de.valterio.provider.ParsingObjectData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.joda.time.DateTime;

public class NewsHandler extends LaolaXMLParserEventHandler {
    private static final String ITEM_TAG = "item";
    private static final String TITLE_TAG = "title";
    private static final String DESCRIPTION_TAG = "description";
    private static final String LINK_TAG = "link";
    private static final String CATEGORY_TAG = "category";
    private static final String PUB_DATE_TAG = "pubDate";
    private static final String ID_TAG = "itemid";
    private static final String FULL_TEXT_TAG = "fulltext";
    private static final String PIC_SMALL_TAG = "pic";
    private static final String PIC_BIG_TAG = "pic1";
    private static final String ENCLOSURE_TAG = "enclosure";
    private static final String URL_ATTR = "url";

    /**
     * Created in startDoc; entries are only appended when an item element closes.
     */
    private ArrayList<NewsItem> newsList = null;
    private Logger LOGGER = Logger.getLogger(NewsHandler.class.getName());

    /**
     * Item being filled right now. It is null outside an item element, so endElement ignores child
     * tags that appear outside items, such as a channel-level title.
     */
    private NewsItem newsItem = null;

    public NewsHandler(Context context, String url, Bundle parsingInfo) {
        super(context, url, parsingInfo);
    }

    @Override
    public void startDoc() {
        newsList = new ArrayList<NewsItem>();
    }

    @Override
    public void startElement(String tag, Map<String, String> attributes) {
        if (tag.equals(ITEM_TAG)) {
            newsItem = new NewsItem();
        } else if (tag.equals(ENCLOSURE_TAG)) {
            // The enclosure's url attribute and a pic tag both feed the same small-teaser setter,
            // so within one item whichever comes last wins.
            newsItem.setTeaserSmall(attributes.get(URL_ATTR));
        }
    }

    @Override
    public void endElement(String tag, String curValue) {
        // Text that is null or only whitespace is skipped, so an empty tag never clears a value
        // already set on the item.
        if (curValue != null && curValue.trim().length() > 0 &&
                newsItem != null) {
            if (tag.equals(TITLE_TAG)) {
                newsItem.setTitle(curValue);
            } else if (tag.equals(PIC_SMALL_TAG)) {
                newsItem.setTeaserSmall(curValue);
            } else if (tag.equals(DESCRIPTION_TAG)) {
                newsItem.setFullText(curValue.trim());
            } else if (tag.equals(LINK_TAG)) {
                newsItem.setLink(curValue);
            } else if (tag.equals(CATEGORY_TAG)) {
                newsItem.setCategory(curValue);
                // Removes every occurrence of the category followed by ": " from the title. For
                // example, category "Sport" turns title "Sport: Result" into "Result". This only
                // happens when the title tag came before the category tag.
                if (newsItem.getTitle() != null) {
                    String title = newsItem.getTitle();
                    title = title.replace(curValue + ": ", "");
                    newsItem.setTitle(title);
                }
            } else if (tag.equals(PUB_DATE_TAG)) {
                String timestamp = curValue.trim();
                DateTime date = null;
                // Expects a weekday abbreviation, a comma, day, month abbreviation, four-digit
                // year, time and numeric zone offset. Locale.ENGLISH makes the day and month names
                // match whatever the device language is.
                SimpleDateFormat sdf = new SimpleDateFormat("EEE',' dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
                Date javaDate = null;
                try {
                    javaDate = sdf.parse(timestamp);
                } catch (ParseException e) {
                    LOGGER.log(Level.SEVERE, "Exception", e);
                }

                // On a parse failure the exception is only logged, and the item keeps the date it
                // already had, which may be none.
                if (javaDate != null) {
                    date = new DateTime(javaDate);
                    newsItem.setDate(date);
                }
            } else if (tag.equals(ID_TAG)) {
                newsItem.setId(LaolaConversion.makeSafeIntegerConversion(
                        curValue));
            }
        }

        // Checked outside the text test, so an item is still added when its closing tag carries no
        // text. Clearing the field afterwards makes tags before the next item be ignored.
        if (tag.equals(ITEM_TAG)) {
            if (newsItem != null) {
                newsList.add(newsItem);
                newsItem = null;
            }
        }
    }

    @Override
    public void endDoc() {
        // Publishes the collected list keyed by getUrl(); it is the only place where the result
        // leaves this handler.
        ParsingObjectData.getInstance().setNewsItemsForUrl(getUrl(), newsList);
    }

}
