package at.cyvovio.lib.parsing.dataprocessing.filetypes.json.deserializer;

import at.laola1utils.misc.LaolaConversion;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson deserializer for Double that tries a double parse, then the conversion helper with the
 * configured default.
 */
public class L1DoubleDeserializer implements JsonDeserializer<Double> {
	/* default value */
	private double def;

	public L1DoubleDeserializer(double def) {
		this.def = def;
	}

	@Override
	public Double deserialize(JsonElement element, Type type,
							  JsonDeserializationContext context) throws JsonParseException {
		try {
			return Double.parseDouble(element.getAsString());
		} catch (Exception e) {
			return LaolaConversion.makeSafeDoubleConversion(element.isJsonPrimitive() ? element.getAsString() : null, def);
		}
	}

}
