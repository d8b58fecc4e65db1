// Stand-in for the kingwin toolkit: plain HTTP requests.
package kingwin.tools.basicphone;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

	public String HttpForGet(String url) {
		return Request(url, null);
	}

	/** GET when post is null, else POST with post as the form body. Returns the body as UTF-8. */
	String Request(String url, String post) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (post != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(post.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				return SEVERERR;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} catch (IOException e) {
			return IOERR;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
