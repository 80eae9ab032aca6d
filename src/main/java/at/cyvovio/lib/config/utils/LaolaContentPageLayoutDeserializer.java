/*
 * Gson deserializer that builds a LaolaContentPageLayout from an object with optional "default"
 * and "tablet" sections. The tablet flag and the display metrics are read once, when the object is
 * constructed. deserialize builds a layout from the default section and, on tablets only, builds a
 * second layout from the tablet section that uses the first one as its fallback for missing keys.
 * Dimension strings are turned into pixel sizes by LaolaDimensionConverter using the stored
 * metrics.
 */
package at.cyvovio.lib.config.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import at.cyvovio.lib.R;
import at.cyvovio.lib.config.model.LaolaContentPageLayout;
import at.laola1utils.misc.LaolaDimensionConverter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Deserializes differently depending on the screen-size of the current device. On tablets, values of the "tablet" object override those of the "default" object.
 * <br/><br/>
 * Sample json to properly deserialize a string to a {@link LaolaContentPageLayout}-model:
 * <br/><br/>
 * <code>
 * "layout":{<br/>
 * "default":{<br/>
 * "paddingTop": "2px"<br/>
 * },<br/>
 *  "tablet":{<br/>
 *  "paddingTop" : "4px"<br/>
 *  }<br/>
 *  }<br/>
 *  </code>
 * <br/>
 * Sample code to set this deserializer for your used Gson-instance:
 *
 * <code>
 *  Gson gson = new GsonBuilder().registerTypeAdapter(LaolaContentPageLayout.class, new LaolaContentPageLayoutDeserializer(context))
 * .create();
 * </code>
 *
 *
 * Application: cyvovio
 */




public class LaolaContentPageLayoutDeserializer implements JsonDeserializer<LaolaContentPageLayout>
{
    private static final String DEFAULT = "default";
    private static final String TABLET = "tablet";
    /**
     * Fixed when the object is constructed from the library's tablet resource flag, so a
     * configuration change needs a new instance.
     */
    private boolean isTablet;
    /**
     * Captured once and used for every dimension conversion.
     */
    private DisplayMetrics metrics;



    public LaolaContentPageLayoutDeserializer(Context context)
    {
        isTablet = context.getResources().getBoolean(R.bool.configLibIsTablet);
        metrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public LaolaContentPageLayout deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException
    {
        // Gson throws IllegalStateException here if the layout value is not a JSON object.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // Stays null when no section applies, for example on a phone when only "tablet" is
        // present.
        LaolaContentPageLayout layout = null;
        if(jsonObject.has(DEFAULT)){
            JsonObject defaultObject = jsonObject.getAsJsonObject(DEFAULT);
            layout = extractLayoutFromJsonObject(defaultObject, null);
        }
        // Keys missing from the tablet section fall back to the default layout. For example, if
        // default has paddingTop "2px" and tablet omits it, the tablet layout keeps the pixel size
        // of 2px. Without a default section, the fallbacks are zero and null.
        if(jsonObject.has(TABLET) && isTablet){
            JsonObject tabletObject = jsonObject.getAsJsonObject(TABLET);
            layout = extractLayoutFromJsonObject(tabletObject, layout);
        }
        return layout;
    }

    private LaolaContentPageLayout extractLayoutFromJsonObject(JsonObject layoutObject, LaolaContentPageLayout defaultLayout) {
        // A new object is built on each call, and the fallback layout is only read.
        LaolaContentPageLayout layout = new LaolaContentPageLayout();

        layout.setPaddingTop(getDimensionStringAsInt("paddingTop", layoutObject, defaultLayout == null ? 0 : defaultLayout.getPaddingTop()));
        layout.setPaddingBottom(getDimensionStringAsInt("paddingBottom", layoutObject, defaultLayout == null ? 0 : defaultLayout.getPaddingBottom()));
        layout.setPaddingLeft(getDimensionStringAsInt("paddingLeft", layoutObject, defaultLayout == null ? 0 : defaultLayout.getPaddingLeft()));
        layout.setPaddingRight(getDimensionStringAsInt("paddingRight", layoutObject, defaultLayout == null ? 0 : defaultLayout.getPaddingRight()));

        // The landscape fallbacks read the portrait values just set on this layout, so those
        // setters must run first. On the default pass, missing landscape keys become 0. On the
        // tablet pass they take the tablet's own resolved portrait padding: a tablet paddingTop of
        // "4px" with no landscapePaddingTop gives a landscape top of 4px in pixels.
        layout.setLandscapePaddingTop(getDimensionStringAsInt("landscapePaddingTop", layoutObject, defaultLayout == null ? 0 : layout.getPaddingTop()));
        layout.setLandscapePaddingBottom(getDimensionStringAsInt("landscapePaddingBottom", layoutObject, defaultLayout == null ? 0 : layout.getPaddingBottom()));
        layout.setLandscapePaddingLeft(getDimensionStringAsInt("landscapePaddingLeft", layoutObject, defaultLayout == null ? 0 : layout.getPaddingLeft()));
        layout.setLandscapePaddingRight(getDimensionStringAsInt("landscapePaddingRight", layoutObject, defaultLayout != null ? layout.getPaddingRight(): 0));

        // Kept as the raw string, with no conversion.
        layout.setBackgroundResource(getAsString("backgroundResource", layoutObject, defaultLayout == null ? null : defaultLayout.getBackgroundResource()));

        return layout;
    }

    private int getDimensionStringAsInt(String key, JsonObject jsonObject,int defaultValue){
        // Gson's getAsJsonPrimitive throws ClassCastException if the key holds an object or array.
        String dimensionString = jsonObject.has(key) ? jsonObject.getAsJsonPrimitive(key).getAsString() : null;
        return dimensionString != null ? LaolaDimensionConverter.stringToDimensionPixelSize(dimensionString, metrics) : defaultValue;
    }

    private String getAsString(String key, JsonObject jsonObject, String defaultValue){
        return jsonObject.has(key) ? jsonObject.getAsJsonPrimitive(key).getAsString() : defaultValue;
    }
}
