/*
 * Builds Gson builders with custom deserializers for int, long, float, double, boolean and String,
 * each built with a default value. The first overload takes those defaults from its caller, as
 * LaolaJSONParserEventHandler does with its overridable hooks. The second fixes them at zero,
 * false and the empty string. Each call returns a new builder, so a caller may add more settings
 * before create().
 */
package at.cyvovio.lib.parsing.dataprocessing.filetypes.json;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.deserializer.L1BooleanDeserializer;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.deserializer.L1DoubleDeserializer;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.deserializer.L1FloatDeserializer;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.deserializer.L1IntegerDeserializer;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.deserializer.L1LongDeserializer;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.json.deserializer.L1StringDeserializer;

import com.google.gson.GsonBuilder;

public class L1Gson {

	/**
	 * Primitive and boxed types get separate deserializer instances because Gson matches
	 * registered adapters by exact type, so a field declared int and one declared Integer each
	 * need their own registration. String has no primitive twin and is registered once.
	 */
	public static GsonBuilder getGsonBuilder(int defaultInt, long defaultLong, float defaultFloat, double defaultDouble, boolean defaultBoolean, String defaultString)
	{
		return new GsonBuilder()
			.registerTypeAdapter(int.class, new L1IntegerDeserializer(defaultInt))
			.registerTypeAdapter(long.class, new L1LongDeserializer(defaultLong))
			.registerTypeAdapter(float.class, new L1FloatDeserializer(defaultFloat))
			.registerTypeAdapter(double.class, new L1DoubleDeserializer(defaultDouble))
			.registerTypeAdapter(boolean.class, new L1BooleanDeserializer(defaultBoolean))
			.registerTypeAdapter(String.class, new L1StringDeserializer(defaultString))
			.registerTypeAdapter(Integer.class, new L1IntegerDeserializer(defaultInt))
			.registerTypeAdapter(Long.class, new L1LongDeserializer(defaultLong))
			.registerTypeAdapter(Float.class, new L1FloatDeserializer(defaultFloat))
			.registerTypeAdapter(Double.class, new L1DoubleDeserializer(defaultDouble))
			.registerTypeAdapter(Boolean.class, new L1BooleanDeserializer(defaultBoolean));
	}
	
	/**
	 * Registers the same adapters as the overload above; calling it equals getGsonBuilder(0, 0L,
	 * 0.0f, 0.0, false, "").
	 */
	public static GsonBuilder getGsonBuilder()
	{
		return new GsonBuilder()
			.registerTypeAdapter(int.class, new L1IntegerDeserializer(0))
			.registerTypeAdapter(long.class, new L1LongDeserializer(0l))
			.registerTypeAdapter(float.class, new L1FloatDeserializer(0.0f))
			.registerTypeAdapter(double.class, new L1DoubleDeserializer(0.0))
			.registerTypeAdapter(boolean.class, new L1BooleanDeserializer(false))
			.registerTypeAdapter(String.class, new L1StringDeserializer(""))
			.registerTypeAdapter(Integer.class, new L1IntegerDeserializer(0))
			.registerTypeAdapter(Long.class, new L1LongDeserializer(0l))
			.registerTypeAdapter(Float.class, new L1FloatDeserializer(0.0f))
			.registerTypeAdapter(Double.class, new L1DoubleDeserializer(0.0))
			.registerTypeAdapter(Boolean.class, new L1BooleanDeserializer(false));
	}
	
}
