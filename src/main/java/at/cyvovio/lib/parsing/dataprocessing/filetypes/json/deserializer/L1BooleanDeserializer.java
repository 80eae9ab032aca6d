/*
 * Gson deserializer that turns a JSON value into a Boolean. It accepts "true" or "false" in any
 * case, then "1" or "0", then any string for which makeSafeFloatConversion returns exactly 1.0 or
 * 0.0. Anything else, including a value whose reading throws, yields the default given to the
 * constructor.
 */
package at.cyvovio.lib.parsing.dataprocessing.filetypes.json.deserializer;

import at.laola1utils.misc.LaolaConversion;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class L1BooleanDeserializer implements JsonDeserializer<Boolean> {
	/* default value */
	private boolean def;

	/**
	 * Boolean deserializer
	 *
	 * @param def
	 *            default value if deserialization fails
	 */
	public L1BooleanDeserializer(boolean def) {
		this.def = def;
	}

	@Override
	public Boolean deserialize(JsonElement element, Type type,
							   JsonDeserializationContext context) throws JsonParseException {
		try {
			if (element.getAsString() != null) {
				if ((element.getAsString().equalsIgnoreCase("true")) || (element.getAsString().equalsIgnoreCase("false"))) {
					return Boolean.valueOf(element.getAsString().equalsIgnoreCase("true"));
				}
				if ((element.getAsString().equalsIgnoreCase("1")) || (element.getAsString().equalsIgnoreCase("0"))) {
					return Boolean.valueOf(element.getAsString().equalsIgnoreCase("1"));
				}

				// The fallback of -1.0 is neither 1 nor 0, so a failed conversion does not match
				// here and falls through to def.
				if ((LaolaConversion.makeSafeFloatConversion(element.getAsString(), -1.0F) == 1.0F)
						|| (LaolaConversion.makeSafeFloatConversion(element.getAsString(), -1.0F) == 0.0F)) {
					return Boolean.valueOf(LaolaConversion.makeSafeFloatConversion(element.getAsString(), -1.0F) == 1.0F);
				}

			}
		} catch (Exception cce) {
		}
		// Reached for unmatched text and for any exception swallowed above.
		return def;
	}

}
