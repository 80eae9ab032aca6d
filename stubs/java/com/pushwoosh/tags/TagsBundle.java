// Stand-in for the Pushwoosh SDK's tag set (com.pushwoosh.tags.TagsBundle).
package com.pushwoosh.tags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagsBundle {
    private final Map<String, Object> tags;

    private TagsBundle(Map<String, Object> tags) {
        this.tags = tags;
    }

    @SuppressWarnings("unchecked")
    public List<String> getList(String key) {
        Object value = tags.get(key);
        return value instanceof List ? new ArrayList<>((List<String>) value) : null;
    }

    /** A new bundle holding these tags, overwritten by those of other. */
    public TagsBundle merge(TagsBundle other) {
        Map<String, Object> merged = new HashMap<>(tags);
        merged.putAll(other.tags);
        return new TagsBundle(merged);
    }

    public static class Builder {
        private final Map<String, Object> tags = new HashMap<>();

        public Builder putList(String key, List<String> value) {
            tags.put(key, new ArrayList<>(value));
            return this;
        }

        public TagsBundle build() {
            return new TagsBundle(new HashMap<>(tags));
        }
    }
}
