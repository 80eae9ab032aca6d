/*
 * Turns the magazine feed's "categories" array into a MagazineBundle whose map keys each category
 * title to its Magazine list, plus an "Alle" entry with every magazine sorted newest publish date
 * first. Each magazine takes its title, pdf and bild strings and an optional publishDate, and
 * undated ones get a year-1900 date so they sink to the end of that sorted list.
 */
package de.valterio.handler.json;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.valterio.model.magazine.Magazine;
import de.valterio.model.magazine.MagazineBundle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

/**
 * Custom Deserializer for the use inside the {@link MagazinesHandler}
 */
public class MagazineDeserializer implements JsonDeserializer<MagazineBundle> {

    @Override
    public MagazineBundle deserialize(JsonElement jsonElement, Type type,
                                      JsonDeserializationContext context)
            throws JsonParseException {
        MagazineBundle bundle = new MagazineBundle();
        HashMap<String, ArrayList<Magazine>> magazines =
                new HashMap<String, ArrayList<Magazine>>();
        ArrayList<Magazine> magazineList = new ArrayList<Magazine>();
        ArrayList<Magazine> magazineListAll = new ArrayList<Magazine>();
        // The cast requires the root to be a JSON object; any other element throws
        // ClassCastException.
        JsonObject jsonObject = (JsonObject) jsonElement;
        JsonArray jsonMagazineTypes = jsonObject.get("categories").getAsJsonArray();
        for (int i = 0; i < jsonMagazineTypes.size(); i++) {

            Log.i(this.getClass().getName(), "Outer Count: " + i);

            JsonObject jsonMagazineType = jsonMagazineTypes.get(i).getAsJsonObject();

            // The category title and each magazine's title, pdf and bild are read with
            // get(...).getAsString(), so a missing key throws a NullPointerException.
            String typeName = jsonMagazineType.get("title").getAsString();

            JsonArray innerArray = jsonMagazineType.get("magazine").getAsJsonArray();
            if (innerArray != null) {
                // A fresh list per category is needed because the previous list is already held by
                // the map.
                magazineList = new ArrayList<Magazine>();
                for (int j = 0; j < innerArray.size(); j++) {

                    JsonObject magazineJson = innerArray.get(j).getAsJsonObject();
                    Magazine magazine = new Magazine();
                    magazine.setTitle(magazineJson.get("title").getAsString());
                    String magazineUrl = magazineJson.get("pdf").getAsString();
                    magazine.setPdf(magazineUrl);
                    magazine.setFileName(magazineUrl);
                    magazine.setImage(magazineJson.get("bild").getAsString());

                    JsonElement publishDateEntity = magazineJson.get("publishDate");
                    if (publishDateEntity != null) {

                        // The Z pattern letter requires a numeric offset such as +0200; a string
                        // without one makes parseDateTime throw IllegalArgumentException.
                        org.joda.time.format.DateTimeFormatter dtf =
                                DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");

                        // The parsed offset gives the instant, shown in the device zone.
                        // 12:00:00+0200 is 10:00 UTC and shows as 12:00 on a UTC+2 device.
                        DateTime publishDate =
                                dtf.parseDateTime(publishDateEntity.getAsString())
                                        .withZone(DateTimeZone.getDefault());

                        magazine.setPublishDate(publishDate);
                    } else {
                        // Keeps the current date and time but sets the year to 1900, so this
                        // magazine sorts after any real publish date in the newest-first list.
                        magazine.setPublishDate(new DateTime().withYear(1900));
                    }

                    magazineList.add(magazine);

                }
            }


            magazineListAll.addAll(magazineList);

            // A repeated category title replaces the earlier list in the map while magazineListAll
            // keeps both, and a category titled "Alle" is overwritten by the combined list added
            // after the loop.
            magazines.put(typeName, magazineList);
        }

        //Sort magazines by publishDate
        Collections.sort(magazineListAll, (lhs, rhs) -> lhs.getPublishDate().compareTo(rhs.getPublishDate()) * -1);
        //Add magazineListAll to the HashMap
        magazines.put("Alle", magazineListAll);

        bundle.setMagazines(magazines);
        return bundle;
    }
}
