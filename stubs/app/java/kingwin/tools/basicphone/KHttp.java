// Stand-in for the kingwin toolkit: plain HTTP requests.
package kingwin.tools.basicphone;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class KHttp {
	/** Returned when the server cannot be reached or the connection breaks. */
	public static final String IOERR = "KHTTP_IOERR";
	/** Returned when the server answers with a status other than 2xx. */
	public static final String SEVERERR = "KHTTP_SEVERERR";

	private static KHttp m_oInstance = null;

	public static KHttp GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new KHttp();
		}
		return m_oInstance;
	}

	/** A GET of url; returns the body as UTF-8. */
	public String HttpForGet(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				return SEVERERR;
			}
			InputStream in = conn.getInputStream();
			String body = new String(in.readAllBytes(), "UTF-8");
			in.close();
			return body;
		} catch (IOException e) {
			return IOERR;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
