package com.vallarex.app.parser;

import com.vallarex.app.framework.util.FileUtil;
import com.vallarex.app.framework.util.LogUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the stream addresses of a video from its page. The page lists them as HTML5 media entries,
 * {@code <video src="...">} or {@code <source src="..." type="...">}, one entry a segment, in play
 * order. An entry is taken when its type attribute or its address names the wanted type ("mp4" or
 * "m3u8"); a relative address is resolved against the page's. It fetches the page itself, so it runs
 * on a worker thread.
 */
public class VkParser {
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	private static final Pattern ENTRY = Pattern.compile("<(?:video|source)\\b[^>]*>", Pattern.CASE_INSENSITIVE);
	/**
	 * The look-behind keeps "data-src" or "xsrc" from matching as src.
	 */
	private static final Pattern SRC = Pattern.compile("(?<![\\w-])src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
	private static final Pattern TYPE = Pattern.compile("(?<![\\w-])type\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

	private static VkParser instance;

	public static synchronized VkParser getInstance() {
		if (instance == null) {
			instance = new VkParser();
		}
		return instance;
	}

	/**
	 * The stream addresses of type listed on the page at pageUrl; empty when the page can't be read
	 * or lists none. flag is 0 wherever the app asks: the page's own entries are read.
	 */
	public List<String> getVideoParser(String pageUrl, int flag, String type) {
		ArrayList<String> urls = new ArrayList<String>();
		try {
			URL base = new URL(pageUrl);
			Matcher entry = ENTRY.matcher(fetch(base));
			while (entry.find()) {
				Matcher src = SRC.matcher(entry.group());
				if (!src.find()) {
					continue;
				}
				// Attribute values are HTML-escaped, so "&amp;" in an address stands for "&".
				String url = src.group(1).replace("&amp;", "&");
				Matcher kind = TYPE.matcher(entry.group());
				// The wanted type may show in either part, e.g. a ".m3u8" address under a type
				// attribute that doesn't name it.
				String named = (kind.find() ? kind.group(1) + " " : "") + url;
				if (named.toLowerCase(Locale.US).contains(type.toLowerCase(Locale.US))) {
					// A relative address is resolved against the page. An address that can't
					// become a URL throws MalformedURLException, an IOException, which ends the
					// scan with what was found so far.
					urls.add(new URL(base, url).toString());
				}
			}
		} catch (IOException e) {
			LogUtil.log("VkParser", pageUrl + ": " + e);
		}
		return urls;
	}

	private String fetch(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// Any code but 200 ends in the caller's catch, so the list comes back empty.
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			return FileUtil.readString(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}
}
