/*
 * Pairs a Volley request and its type with the XML event handler that
 * LaolaXMLStringResponseListener looks up by URL to parse the response.
 */
package at.cyvovio.lib.parsing.dataprocessing.filetypes.xml;

import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyRequestHolder;

import com.android.volley.Request;

public class LaolaXMLRequestHolder  extends LaolaVolleyRequestHolder {
    public LaolaXMLParserEventHandler handler;

    public LaolaXMLRequestHolder(int reqType, Request<?> request, LaolaXMLParserEventHandler handler){
        super(reqType,request);
        this.handler = handler;
    }
}
