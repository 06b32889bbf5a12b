/*
 * Static helpers grouped by theme. The HTTP methods use HttpURLConnection with fixed timeouts,
 * read a body only from a 2xx answer and turn any failure into null. The many alternative method
 * names simply forward to httpGet, post or buildParams. Other groups read JSON fields with a
 * default, format prices and compare versions, query device and package data, manage the app
 * folders and the shared picks in Bimp, and resize, save or crop bitmaps.
 */
package com.torrovel.hulubao.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.pic.Bimp;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Common helpers: HTTP (blocking, call off the UI thread; null on failure, never throws),
 * JSON fields, parameter encoding, sizes, files and bitmaps.
 */
public class CommonUtil {

	/**
	 * Milliseconds, as HttpURLConnection expects. A connect longer than 15 s, or a stall between
	 * reads longer than 30 s, ends the request with null.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	/**
	 * Longest side, in pixels, that resizeBitmap lets through unchanged.
	 */
	private static final int MAX_BITMAP_SIDE = 1024;
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	/**
	 * A 1 followed by exactly ten digits, eleven in all, with nothing before or after.
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

	// ---------------------------------------------------------------- HTTP

	/** GET url with the pre-encoded params ("k=v&k=v") appended; the body, or null. */
	public static String httpGet(String url, String params) {
		String fullUrl = url;
		if (!TextUtils.isEmpty(params)) {
			fullUrl = url + (url.indexOf('?') >= 0 ? "&" : "?") + params;
		}
		byte[] body = httpGetBytes(fullUrl);
		// Bodies are decoded as UTF-8 whatever charset the server declares.
		return body == null ? null : new String(body, UTF_8);
	}

	/** GET url; the body's bytes, or null. */
	public static byte[] httpGetBytes(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("GET");
			return readBytes(conn);
		} catch (Throwable e) {
			return null;
		} finally {
			// Disconnect runs on success and failure alike, after the body has been read.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Same as httpGet; the next two names behave the same way.
	 */
	public static String fetchJson(String url, String params) {
		return httpGet(url, params);
	}

	public static String getJsonText(String url, String params) {
		return httpGet(url, params);
	}

	public static String getJsonString(String url, String params) {
		return httpGet(url, params);
	}

	/** GET with the map encoded as parameters; a null map sends none. */
	public static String fetchJsonWithParams(String url, Map<String, Object> params) {
		// A null map becomes "", which httpGet treats as no parameters, so the URL is used as
		// given.
		return httpGet(url, params == null ? "" : buildParams(params));
	}

	/** POST the body as application/x-www-form-urlencoded (UTF-8); the response body, or null. */
	public static String postForm(String url, String body) {
		HttpURLConnection conn = null;
		try {
			// The body is encoded before connecting so that its exact length can be declared for
			// fixed-length streaming.
			byte[] data = (body == null ? "" : body).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			// All the declared bytes must be written before readResponse asks for the status code.
			out.close();
			return readResponse(conn);
		} catch (Throwable e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * A null map posts an empty body.
	 */
	public static String post(String url, Map<String, Object> params) {
		return postForm(url, params == null ? "" : buildParams(params));
	}

	public static String postForm(String url, Map<String, Object> params) {
		// Calls post, which calls the String overload of postForm because buildParams returns a
		// String, so the two postForm versions never call each other in a loop.
		return post(url, params);
	}

	/**
	 * This name and the other forwarding names below behave exactly like post.
	 */
	public static String request(String url, Map<String, Object> params) {
		return post(url, params);
	}

	public static String sendRequest(String url, Map<String, Object> params) {
		return post(url, params);
	}

	public static String httpPost(String url, Map<String, Object> params) {
		return post(url, params);
	}

	public static String httpRequest(String url, Map<String, Object> params) {
		return post(url, params);
	}

	public static String postRequest(String url, Map<String, Object> params) {
		return post(url, params);
	}

	public static String requestData(String url, Map<String, Object> params) {
		return post(url, params);
	}

	/** POST multipart/form-data with the file as the single part named fieldName. */
	public static String uploadFile(File file, String url, String fieldName) {
		// A random boundary with its dashes removed, which file bytes are very unlikely to
		// contain.
		String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// Chunked streaming sends the body in 8 KB pieces, so neither the whole file nor the
			// total length has to be known up front.
			conn.setChunkedStreamingMode(8192);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// Part header: the file's own name goes in the filename field, and the part is always
			// labelled image/jpeg.
			out.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\""
					+ file.getName() + "\"\r\n"
					+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// The closing boundary carries a trailing "--", which ends the multipart body.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			return readResponse(conn);
		} catch (Throwable e) {
			return null;
		} finally {
			// The file stream is closed whether or not the upload succeeded.
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String readResponse(HttpURLConnection conn) throws Exception {
		byte[] body = readBytes(conn);
		return body == null ? null : new String(body, UTF_8);
	}

	private static byte[] readBytes(HttpURLConnection conn) throws Exception {
		// Reading the status code is what waits for the server's answer. Any status outside 200 to
		// 299 gives null without reading the error body.
		int status = conn.getResponseCode();
		if (status < 200 || status >= 300) {
			return null;
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			closeQuietly(in);
		}
	}

	/**
	 * Close errors are ignored so they never replace the real result or exception.
	 */
	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}

	// ---------------------------------------------------------------- parameters

	/** "k1=v1&k2=v2", each part URL-encoded as UTF-8; null values are left out. */
	public static String buildParams(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		try {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// Entries with a null value are dropped, key included, and parts follow the map's
				// iteration order. E.g. {a="x y", b=null} gives "a=x+y".
				if (entry.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		} catch (Exception e) {
		}
		return sb.toString();
	}

	/**
	 * Same as buildParams; so is toParams.
	 */
	public static String buildQuery(Map<String, Object> params) {
		return buildParams(params);
	}

	public static String toParams(Map<String, Object> params) {
		return buildParams(params);
	}

	// ---------------------------------------------------------------- JSON

	/** The value of key as text (nested objects and arrays as their JSON text), else def. */
	public static String getJsonString(JSONObject json, String key, String def) {
		// A key holding JSON null counts as missing, so def is returned rather than the text
		// "null".
		if (json == null || key == null || !json.has(key) || json.isNull(key)) {
			return def;
		}
		// Numbers and booleans come back as their text, e.g. 3 as "3".
		return String.valueOf(json.opt(key));
	}

	public static String getString(JSONObject json, String key, String def) {
		return getJsonString(json, key, def);
	}

	public static String optString(JSONObject json, String key, String def) {
		return getJsonString(json, key, def);
	}

	/** One uploaded image as a JSON object followed by a comma. */
	public static String buildImageTag(String imgUrl, String width, String height) {
		// Each value is quoted and escaped as a JSON string. E.g. ("u", "4", "3") gives
		// {"img_url":"u","width":"4","height":"3"} with a comma after it.
		return "{\"img_url\":" + JSONObject.quote(imgUrl) + ",\"width\":" + JSONObject.quote(width)
				+ ",\"height\":" + JSONObject.quote(height) + "},";
	}

	public static String buildImageJson(String imgUrl, String width, String height) {
		return buildImageTag(imgUrl, width, height);
	}

	/** Absolute URLs unchanged; relative paths are resolved against the API base. */
	public static String buildImageUrl(String url) {
		if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		// A leading '/' is dropped before the path is appended to Constant.apiBaseUrl, so
		// "/img/a.jpg" and "img/a.jpg" give the same URL.
		return Constant.apiBaseUrl + (url.startsWith("/") ? url.substring(1) : url);
	}

	/** Memory-cache key for an image URL. */
	public static String toImageKey(String url) {
		try {
			// The key is MD5.getMessageDigest of the URL's UTF-8 bytes. If that throws, the
			// string's hashCode as text is used instead.
			return MD5.getMessageDigest(url.getBytes("UTF-8"));
		} catch (Exception e) {
			return String.valueOf(url.hashCode());
		}
	}

	/** Yuan with two decimals, e.g. "12.5" gives "12.50"; unreadable input gives "0.00". */
	public static String formatPrice(String price) {
		try {
			// Rounds half up, e.g. "12.345" gives "12.35". Null, blank or non-numeric input throws
			// and lands in the fallback.
			return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {
			return "0.00";
		}
	}

	// ---------------------------------------------------------------- device

	public static int dip2px(Context context, float dip) {
		// Adds 0.5 before truncating, which rounds to the nearest pixel, e.g. 9dp at density 1.5
		// is 13.5 and becomes 14.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dip) {
		return dip2px(context, dip);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Shows the toast on the main thread, whichever thread calls. */
	public static void showToast(final Context context, final String msg) {
		// On any other thread the call is posted to the main looper and re-enters this method
		// there, where it takes the first branch.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					showToast(context, msg);
				}
			});
		}
	}

	/** An 11-digit mobile number starting with 1; otherwise tells the user and returns false. */
	public static boolean checkPhone(Context context, String phone) {
		// Each failure shows its own toast: one for an empty number and another for a number that
		// does not match PHONE_PATTERN.
		if (TextUtils.isEmpty(phone)) {
			showToast(context, "请输入手机号");
			return false;
		}
		if (!PHONE_PATTERN.matcher(phone).matches()) {
			showToast(context, "请输入正确手机号");
			return false;
		}
		return true;
	}

	public static boolean isValidPhone(Context context, String phone) {
		return checkPhone(context, phone);
	}

	public static String getVersionName(Context context) {
		try {
			// Any failure gives an empty string rather than null.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** Compares dotted versions part by part, digits by their value ("1.10" is above "1.9"); a missing part counts as 0. */
	public static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
			// Parts are compared as numbers only when both are all digits; otherwise plain string
			// order applies, so "1a" ranks above "1". BigDecimal handles long digit runs without
			// overflow. Only the sign of the result is meaningful.
			int c = p.matches("\\d+") && q.matches("\\d+") ? new BigDecimal(p).compareTo(new BigDecimal(q)) : p.compareTo(q);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// An uninstalled package makes getPackageInfo throw, which is caught and read as
			// false.
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static String getDeviceId(Context context) {
		try {
			// A null ID becomes "", so callers always get a string.
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneCode(Context context) {
		return getDeviceId(context);
	}

	/** The install channel from the application meta-data "channel", or "". */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Meta-data values may be non-strings, such as a number, and are turned into text.
			if (info.metaData != null && info.metaData.get("channel") != null) {
				return String.valueOf(info.metaData.get("channel"));
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static String getChannelId(Context context) {
		return getChannel(context);
	}

	/** Full years since a "yyyy-MM-dd" birthday; 0 when it cannot be read. */
	public static int getAge(String birthday) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday);
			Calendar birth = Calendar.getInstance();
			birth.setTime(date);
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
			// A birthday whose day of the year is still ahead counts one year fewer, and a birth
			// date in the future is clamped to 0.
			if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
				age--;
			}
			return age < 0 ? 0 : age;
		} catch (Exception e) {
			return 0;
		}
	}

	// ---------------------------------------------------------------- files

	/** Creates the app folders. */
	public static void initialize(Context context) {
		// mkdirs also creates missing parents and does nothing when the folder already exists.
		new File(Constant.appDirPath).mkdirs();
		new File(Constant.photoDirPath).mkdirs();
		new File(Constant.formatsDirPath).mkdirs();
	}

	/** Forgets the picked pictures, so the next screen starts with none, and removes their files in the background. */
	public static void cleanUp() {
		// Clearing paths also empties selectedPaths, pathList and picPaths, and clearing bitmaps
		// empties imageList, because these names share the same lists.
		Bimp.paths.clear();
		Bimp.bitmaps.clear();
		Bimp.loadedCount = 0;
		Bimp.currentPath = "";
		Bimp.currentBitmap = null;
		new Thread(new DeleteTempFilesTask()).start();
	}

	/** Deletes everything under path; the folder itself too when deleteSelf. */
	public static void deleteFiles(String path, boolean deleteSelf) {
		File dir = new File(path);
		// listFiles returns null when the path is missing or not a folder; then only deleteSelf
		// can act.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					// Each subfolder is emptied first and then removed, because a folder must be
					// empty before it can be deleted.
					deleteFiles(f.getAbsolutePath(), true);
				} else {
					f.delete();
				}
			}
		}
		if (deleteSelf) {
			dir.delete();
		}
	}

	public static void deleteDirectory(String path, boolean deleteSelf) {
		deleteFiles(path, deleteSelf);
	}

	/** Writes the bitmap as formatsDirPath/name.JPEG. */
	public static void saveBitmap(Bitmap bitmap, String name) {
		if (bitmap == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			File dir = new File(Constant.formatsDirPath);
			dir.mkdirs();
			// An existing file of the same name is overwritten, and any write error is swallowed.
			out = new FileOutputStream(new File(dir, name + ".JPEG"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (Exception e) {
		} finally {
			closeQuietly(out);
		}
	}

	/** Scales the bitmap down so that neither side exceeds MAX_BITMAP_SIDE. */
	public static Bitmap resizeBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int max = Math.max(w, h);
		// A bitmap that is already small enough comes back as the same object, not a copy.
		if (max <= MAX_BITMAP_SIDE) {
			return bitmap;
		}
		// Scales by the longest side and keeps the aspect ratio, e.g. 2048x1024 gives a scale of
		// 0.5 and a 1024x512 result. Each side is kept at least 1 pixel.
		float scale = (float) MAX_BITMAP_SIDE / max;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
	}

	/** The largest centred circle of the bitmap. */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// The circle's diameter is the shorter side, e.g. 300x200 gives 200, with the source
		// square starting at x 50.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap's pixels only where the circle was drawn, so the circle must be
		// drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}
}
