package at.laola1utils.connection;

import android.content.Context;

import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyDataProcessor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Blocking HTTP(S) GET of a text body; call off the main thread.
 */
public class LaolaURLConnection {

	/**
	 * When true, HTTPS connections trust only the bundled certificates (as the Volley processor).
	 */
	public static boolean useCertificatePinning = false;

	private final Context context;
	private HttpURLConnection connection;

	public LaolaURLConnection(Context context) {
		this.context = context;
	}

	public LaolaURLConnection openConnection(String url) throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		if (useCertificatePinning && connection instanceof HttpsURLConnection)
			((HttpsURLConnection) connection).setSSLSocketFactory(LaolaVolleyDataProcessor.getSSLContext(context).getSocketFactory());
		return this;
	}

	public void setUseCaches(boolean useCaches) {
		connection.setUseCaches(useCaches);
	}

	/**
	 * The response body, decoded with the charset of the Content-Type (UTF-8 if none).
	 */
	public String getResponseString() throws IOException {
		try {
			if (connection.getResponseCode() / 100 != 2)
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + connection.getURL());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; )
					out.write(buffer, 0, n);
			}
			String charset = "UTF-8";
			String type = connection.getContentType();
			if (type != null && type.toLowerCase().contains("charset="))
				charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim().replace("\"", "");
			return out.toString(charset);
		} finally {
			connection.disconnect();
		}
	}
}
