/*
 * Abstract base for handlers that read a JSON response root and report to a listener.
 * LaolaJSONParser.parse stores the root with setJsonRootObject, then calls readyToParse. There a
 * subclass reads the root through getRootObject or getRootArray and ends with finished or error,
 * which pass the base class URL to the listener. Gson instances come from L1Gson, seeded by six
 * default-value hooks a subclass may override.
 */
package at.cyvovio.lib.parsing.dataprocessing.filetypes.json;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.LaolaParserEventHandler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LaolaJSONParserEventHandler extends LaolaParserEventHandler {
	
	public LaolaJSONParserEventHandler( Context context, ILaolaJSONParseListener listener, String url, Bundle extras ) {
		super(context, url, extras);
		this.listener = listener;
	}
	
	@Deprecated
	public LaolaJSONParserEventHandler( Context context, ILaolaJSONParseListener listener, String url ) {
		this(context, listener, url, null );
	}
	
	private Object jsonRoot = null;
	
	public void setJsonRootObject( Object jsonRoot ) {
		this.jsonRoot = jsonRoot;
	}
	
	public abstract void readyToParse();
	
	public boolean getRootIsArray() {
		if( jsonRoot instanceof JSONArray ) {
			return true;
		} else {
			return false;
		}
	}
	
	public JSONObject getRootObject() {
		// Anything that is not a JSONArray, including null, is cast to JSONObject here; only an
		// array root yields a fresh empty object.
		return !getRootIsArray() ?  (JSONObject)jsonRoot : new JSONObject();
	}
	
	public JSONArray getRootArray() {
		// A non-array root yields a new empty JSONArray, so loops over the result run zero times.
		return getRootIsArray() ?  (JSONArray)jsonRoot : new JSONArray();
	}
	
	private ILaolaJSONParseListener listener;
	
	protected void finished() {
		this.listener.onParseFinished(getUrl());
	}
	
	protected void error( Exception exception ) {
		this.listener.onJSONParsingError(exception, getUrl());
	}
	
	public ILaolaJSONParseListener getListener() {
		return this.listener;
	}
	
	protected GsonBuilder getGsonBuilder()
	{
		// Overriding a hook changes the built Gson; for example, getDefaultIntValue returning -1
		// gives both int deserializers -1 instead of 0.
		return L1Gson.getGsonBuilder(getDefaultIntValue(), getDefaultLongValue(), getDefaultFloatValue(), getDefaultDoubleValue(), getDefaultBooleanValue(), getDefaultStringValue());
	}
	
	protected Gson getGson()
	{
		return getGsonBuilder().create();
	}
	
	//#region custom default values
	
	protected String getDefaultStringValue()
	{
		return "";
	}
	
	protected boolean getDefaultBooleanValue()
	{
		return false;
	}
	
	protected double getDefaultDoubleValue()
	{
		return 0.0;
	}

	protected float getDefaultFloatValue()
	{
		return 0.0f;
	}
	
	protected int getDefaultIntValue()
	{
		return 0;
	}
	
	protected long getDefaultLongValue()
	{
		return 0l;
	}
	
	//#endregion
	
}
