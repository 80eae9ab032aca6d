/*
 * A named filter with a uri and an optional list of nested child filters, read from JSON.
 */
package de.valterio.model.statistic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Filter {

    private String name;
    private String uri;

    /**
     * Children come from the "matchdays" key and are null when that key is absent.
     */
    @SerializedName("matchdays")
    private List<Filter> sub;

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public List<Filter> getSub() {
        return sub;
    }
}
