/*
 * Stand-in for WeChat's OAuth host (https://api.weixin.qq.com), where the app's WechatLoginThread trades a
 * sign-in code for a token. The app reaches it as a device reaches an https host through its proxy: a small
 * proxy answers CONNECT (set as https.proxyHost/https.proxyPort) by tunnelling to an in-process HTTPS
 * server, whose self-signed certificate for api.weixin.qq.com (https-host.p12, a test resource made with
 * keytool) the host trusts. The identity a code stands for is made from the code.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class WeixinApi {
	private static final char[] PASSWORD = "hulubao".toCharArray();

	private WeixinApi() {
	}

	/** Starts the HTTPS stand-in and the tunnel to it, and points the JVM's https proxy and trust at them. */
	public static void start() throws IOException {
		SSLContext ssl;
		try (InputStream in = WeixinApi.class.getClassLoader().getResourceAsStream("https-host.p12")) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, PASSWORD);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, PASSWORD);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(ks);
			ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/sns/oauth2/access_token", WeixinApi::token);
		https.setExecutor(Executors.newCachedThreadPool(WeixinApi::daemon));
		https.start();
		int target = https.getAddress().getPort();

		ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		daemon(() -> {
			while (true) {
				try {
					Socket client = proxy.accept();
					daemon(() -> tunnel(client, target)).start();
				} catch (IOException e) {
					return;
				}
			}
		}).start();

		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
	}

	/** WeChat's reply to a code: a token and the ids of the user the code stands for. */
	private static void token(HttpExchange ex) throws IOException {
		String code = "";
		String query = ex.getRequestURI().getQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("code=")) {
				code = pair.substring(5);
			}
		}
		JSONObject reply = new JSONObject();
		try {
			// Any code other than an empty one or the text null is accepted and gives the same
			// token and ids every time, and appid, secret and grant_type are never read, whereas
			// WeChat checks them and takes a code only once.
			if (code.isEmpty() || "null".equals(code)) {
				reply.put("errcode", 40029).put("errmsg", "invalid code");
			} else {
				reply.put("access_token", "wxtoken-" + code).put("expires_in", 7200).put("openid", "wxopen-" + code)
						.put("unionid", "wxunion-" + code).put("scope", "snsapi_userinfo");
			}
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
		byte[] data = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, data.length);
		ex.getResponseBody().write(data);
		ex.close();
	}

	/** Reads the CONNECT request, answers it, then copies bytes both ways to the HTTPS stand-in. */
	private static void tunnel(Socket client, int target) {
		try (Socket c = client; Socket server = new Socket("127.0.0.1", target)) {
			InputStream in = c.getInputStream();
			for (int state = 0; state < 4; ) {
				int b = in.read();
				if (b < 0) {
					return;
				}
				state = (b == '\r' && state % 2 == 0) || (b == '\n' && state % 2 == 1) ? state + 1 : 0;
			}
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			Thread up = daemon(() -> copy(in, server));
			up.start();
			copy(server.getInputStream(), c);
			up.join();
		} catch (IOException | InterruptedException e) {
			// the connection ended
		}
	}

	private static void copy(InputStream in, Socket to) {
		try {
			OutputStream out = to.getOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
				out.flush();
			}
			to.shutdownOutput();
		} catch (IOException e) {
			// the other side closed
		}
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "weixin-api");
		t.setDaemon(true);
		return t;
	}
}
