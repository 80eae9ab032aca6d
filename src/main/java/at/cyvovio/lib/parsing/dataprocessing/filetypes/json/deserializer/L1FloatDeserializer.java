package at.cyvovio.lib.parsing.dataprocessing.filetypes.json.deserializer;

import at.laola1utils.misc.LaolaConversion;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson deserializer for Float that tries a float parse, then a double parse, then the conversion
 * helper with the configured default.
 */
public class L1FloatDeserializer implements JsonDeserializer<Float> {
	/* default value */
	private float def;

	/**
	 * Float deserializer
	 *
	 * @param def
	 *            default value if deserialization fails
	 */
	public L1FloatDeserializer(float def) {
		this.def = def;
	}

	@Override
	public Float deserialize(JsonElement element, Type type,
							 JsonDeserializationContext context) throws JsonParseException {
		// try float first, then double, then the safe conversion with the default
		try {
			// Accepts forms like "3.5", "1e3" or "NaN". Values beyond float range become Infinity
			// rather than failing.
			return Float.parseFloat(element.getAsString());
		} catch (Exception e) {
			try {
				return (float) Double.parseDouble(element.getAsString());
			} catch (Exception e1) {
				return LaolaConversion
						.makeSafeFloatConversion(element.getAsString(), def);
			}
		}
	}

}
