/*
 * Describes how one content source is fetched: url, base url, file type code, encoding, handler
 * class name, HTTP method and timeout. The method is stored as text and turned into a Volley
 * request method constant on each getMethod call. The base url falls back to the url.
 */
package at.cyvovio.lib.config.model;

import com.android.volley.Request;

public class LaolaContentParsingInfo {
  private static final String METHOD_GET = "get";
  private static final String METHOD_POST = "post";
  private static final String METHOD_PUT = "put";
  private static final String METHOD_DELETE = "delete";
  private static final String METHOD_HEAD = "head";
  private static final String METHOD_OPTIONS = "options";
  private static final String METHOD_TRACE = "trace";
  private static final String METHOD_PATCH = "patch";

  private String url;
  private int fileType;
  private String encoding;
  private String handlerClass;
  private String method;
  private String baseUrl;
  private int timeout;

  /**
   * Maps the method name to its numeric id, defaulting to GET (0)
   */
  private int methodInterpreter(String methodString) {
    // Comparison ignores case, so "Post" gives POST. Null, empty or unknown names such as
    // "connect" all give GET.
    if(methodString == null 
        || methodString.equalsIgnoreCase(METHOD_GET)) {
      return Request.Method.GET;
    } 
    else if(methodString.equalsIgnoreCase(METHOD_POST)) {
      return Request.Method.POST;
    }
    else if(methodString.equalsIgnoreCase(METHOD_PUT)) {
      return Request.Method.PUT;
    }
    else if(methodString.equalsIgnoreCase(METHOD_DELETE)) {
      return Request.Method.DELETE;
    }
    else if(methodString.equalsIgnoreCase(METHOD_HEAD)) {
      return Request.Method.HEAD;
    }
    else if(methodString.equalsIgnoreCase(METHOD_OPTIONS)) {
      return Request.Method.OPTIONS;
    }
    else if(methodString.equalsIgnoreCase(METHOD_TRACE)) {
      return Request.Method.TRACE;
    }
    else if(methodString.equalsIgnoreCase(METHOD_PATCH)) {
      return Request.Method.PATCH;
    }
    else {
      return Request.Method.GET;
    }
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public int getFileType() {
    return fileType;
  }

  public void setFileType(int fileType) {
    this.fileType = fileType;
  }

  public String getEncoding() {
    return encoding;
  }

  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  public String getHandlerClass() {
    return handlerClass;
  }

  public void setHandlerClass(String handlerClass) {
    this.handlerClass = handlerClass;
  }

  public int getTimeout() {
    return timeout;
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  /**
   * setMethod stores the raw text, so an unknown name only shows up here, as GET.
   */
  public int getMethod() {return methodInterpreter(method); }

  public void setMethod(String method) {
    this.method = method;
  }

  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public String getBaseUrl() {
    // The fallback is written into the field on the first call. With url "a" this returns "a", and
    // after setUrl("b") it still returns "a" unless setBaseUrl is called.
    if(baseUrl == null) {
      baseUrl = url;
    }
    return baseUrl;
  }
}
