/*
 * Gson deserializer that returns a JSON value's string form, or the default given to the
 * constructor when there is none.
 */
package at.cyvovio.lib.parsing.dataprocessing.filetypes.json.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class L1StringDeserializer implements JsonDeserializer<String> {
	/* default value */
	private String def;

	/**
	 * String deserializer
	 *
	 * @param def default value if deserialization fails
	 */
	public L1StringDeserializer(String def) {
		this.def = def;
	}

	@Override
	public String deserialize(JsonElement element, Type type,
							  JsonDeserializationContext context) throws JsonParseException {
		try {
			if ((element != null) && (element.getAsString() != null)) {
				return element.getAsString();
			}
		} catch (Exception cce) {
		}
		// Returned when element is null, when getAsString returns null, or when getAsString
		// throws.
		return def;
	}

}
