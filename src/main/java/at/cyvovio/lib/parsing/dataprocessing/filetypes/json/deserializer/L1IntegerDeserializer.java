package at.cyvovio.lib.parsing.dataprocessing.filetypes.json.deserializer;

import at.laola1utils.misc.LaolaConversion;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson deserializer for Integer that tries progressively looser numeric parses before the
 * conversion helper with the default.
 */
public class L1IntegerDeserializer implements JsonDeserializer<Integer> {
	/* default value */
	private int def;

	/**
	 * Integer deserializer
	 *
	 * @param def
	 *            default value if deserialization fails
	 */
	public L1IntegerDeserializer(int def) {
		this.def = def;
	}

	@Override
	public Integer deserialize(JsonElement element, Type type,
							   JsonDeserializationContext context) throws JsonParseException {
		// try int, long and double in turn, then the safe conversion with the default
		try {
			return Integer.parseInt(element.getAsString());
		} catch (Exception e) {
			try {
				// A long outside int range is narrowed by dropping its high bits, so "4294967297"
				// becomes 1.
				return (int) Long.parseLong(element.getAsString());
			} catch (Exception e1) {
				try {
					// Decimals are truncated toward zero ("3.9" gives 3, "-3.9" gives -3). The
					// cast saturates, so "1e20" gives Integer.MAX_VALUE. Parsed as a double, which
					// holds every int exactly ("123456789.0" gives 123456789).
					return (int) Double.parseDouble(element.getAsString());
				} catch (Exception e2) {
					try {
						return (int) Double.parseDouble(element.getAsString());
					} catch (Exception e3) {
						return LaolaConversion.makeSafeIntegerConversion(
								element.getAsString(), def);
					}
				}
			}
		}
	}

}
