package at.cyvovio.lib.parsing.dataprocessing.filetypes.json.deserializer;

import at.laola1utils.misc.LaolaConversion;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson deserializer for Long that tries long and double parses before the conversion helper with
 * the default.
 */
public class L1LongDeserializer implements JsonDeserializer<Long> {
	/* default value */
	private long def;

	/**
	 * Long deserializer
	 *
	 * @param def default value if deserialization fails
	 */
	public L1LongDeserializer(long def) {
		this.def = def;
	}

	@Override
	public Long deserialize(JsonElement element, Type type,
							JsonDeserializationContext context) throws JsonParseException {
		// try long and double in turn, then the safe conversion with the default
		try {
			return Long.parseLong(element.getAsString());
		} catch (Exception e) {
			try {
				// Decimals are truncated toward zero ("7.8" gives 7). Parsed as a double, which
				// keeps about 16 significant digits, so "123456789.5" gives 123456789.
				return (long) Double.parseDouble(element.getAsString());
			} catch (Exception e1) {
				try {
					return (long) Double.parseDouble(element.getAsString());
				} catch (Exception e2) {
					return LaolaConversion.makeSafeLongConversion(
							element.getAsString(), def);
				}
			}
		}
	}

}
