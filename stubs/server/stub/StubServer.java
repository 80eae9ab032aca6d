// Stand-in for the app's content servers: one HTTPS server on 127.0.0.1 that serves the files stored under
// stubs/content/<host>/<path> (the hosts file maps the code's host names here; stubs/tls holds its key).
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

  /** A request the server answers by code instead of a stored file; returns the body, or null for 404. */
  public interface Action {
    String handle(String host, String path, Map<String, String> params) throws IOException;
  }

  static final File ROOT = new File(System.getProperty("stub.content", "stubs/content"));
  static final Map<String, Action> ACTIONS = new ConcurrentHashMap<>();
  private static final Map<String, Action> BUILT_IN = new ConcurrentHashMap<>();
  /** Every request received, as "host/path?query" (and the POST body after a blank line). */
  public static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<>());
  private static HttpsServer server;
  public static volatile boolean offline;

  private StubServer() {}

  /**
   * Starts the server (on -Dstub.address, port -Dstub.port, default 127.0.0.1:443). Each Robolectric sandbox loads
   * this class anew; the JVM's one address goes to the sandbox that runs now, its state to this class.
   */
  public static synchronized void start() throws Exception {
    Object running = System.getProperties().get("stub.server");
    if (server != null && running == server) return;
    if (running instanceof HttpsServer) ((HttpsServer) running).stop(0);
    ACTIONS.clear();
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "stubs/tls/server.p12"))) {
      ks.load(in, "changeit".toCharArray());
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, "changeit".toCharArray());
    SSLContext ctx = SSLContext.getInstance("TLS");
    ctx.init(kmf.getKeyManagers(), null, null);
    server = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.address", "127.0.0.1"), Integer.getInteger("stub.port", 443)), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ctx));
    server.createContext("/", StubServer::serve);
    server.start();
    System.getProperties().put("stub.server", server);
    Actions.register();
    BUILT_IN.putAll(ACTIONS);
  }

  /** Forgets what earlier requests changed, and the actions a test set. */
  public static void reset() {
    ACTIONS.clear();
    ACTIONS.putAll(BUILT_IN);
    RECEIVED.clear();
    offline = false;
    Actions.reset();
  }

  public static void on(String hostAndPath, Action action) {
    ACTIONS.put(hostAndPath, action);
  }

  static void serve(HttpExchange ex) throws IOException {
    try {
      String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
      String path = ex.getRequestURI().getRawPath();
      String query = ex.getRequestURI().getRawQuery();
      String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      RECEIVED.add(host + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : "\n\n" + body));
      if (offline) {
        ex.sendResponseHeaders(503, -1);
        return;
      }
      Map<String, String> params = parse(query);
      if (body.contains("=") && !body.trim().startsWith("{") && !body.trim().startsWith("<")) params.putAll(parse(body));
      Action action = ACTIONS.get(host + path);
      String text = action != null ? action.handle(host, path, params) : null;
      byte[] out;
      if (text != null) {
        out = text.getBytes(StandardCharsets.UTF_8);
      } else {
        File f = find(host, URLDecoder.decode(path, StandardCharsets.UTF_8), params);
        if (f == null) {
          ex.sendResponseHeaders(404, -1);
          return;
        }
        out = Files.readAllBytes(f.toPath());
        path = f.getName();
      }
      ex.getResponseHeaders().add("Content-Type", type(path));
      ex.sendResponseHeaders(200, out.length);
      ex.getResponseBody().write(out);
    } finally {
      ex.close();
    }
  }

  /**
   * The stored file for a request: "<path>@k=v&k2=v2" when the request carries all those parameters (the one naming
   * the most of them wins), else "<path>" itself, else "<path>/index.html".
   */
  static File find(String host, String path, Map<String, String> params) {
    File plain = new File(ROOT, host + path);
    File best = null;
    int bestCount = 0;
    File[] siblings = plain.getParentFile().listFiles();
    for (File f : siblings == null ? new File[0] : siblings) {
      String name = f.getName();
      if (!name.startsWith(plain.getName() + "@")) continue;
      Map<String, String> wanted = parse(name.substring(plain.getName().length() + 1));
      boolean all = true;
      for (Map.Entry<String, String> e : wanted.entrySet()) all &= e.getValue().equals(params.get(e.getKey()));
      if (all && wanted.size() > bestCount) {
        best = f;
        bestCount = wanted.size();
      }
    }
    if (best != null) return best;
    if (plain.isFile()) return plain;
    File index = new File(plain, "index.html");
    return index.isFile() ? index : null;
  }

  static Map<String, String> parse(String query) {
    Map<String, String> map = new LinkedHashMap<>();
    if (query == null || query.isEmpty()) return map;
    for (String pair : query.split("&")) {
      int i = pair.indexOf('=');
      String k = i < 0 ? pair : pair.substring(0, i);
      String v = i < 0 ? "" : pair.substring(i + 1);
      map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    return map;
  }

  static String type(String name) {
    if (name.endsWith(".json")) return "application/json; charset=utf-8";
    if (name.endsWith(".xml")) return "text/xml; charset=utf-8";
    if (name.endsWith(".html") || name.endsWith(".php")) return "text/html; charset=utf-8";
    if (name.endsWith(".png")) return "image/png";
    if (name.endsWith(".pdf")) return "application/pdf";
    return "text/plain; charset=utf-8";
  }
}
