/*
 * Builds the form body for a call to the app's server. sign merges the caller's parameters with
 * the method name, version, app id, device token and, when someone is signed in, the user id, then
 * adds a "sign" field: the MD5 hex of every non-null pair written as key=value& in key order,
 * followed by a fixed secret. The constants are the method names callers pass in.
 */
package com.vallarex.service.api;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.framework.util.AppInfoUtil;
import com.vallarex.service.store.db.User;

import org.kymjs.aframe.http.KJStringParams;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the body of every request to the app's server: the parameters, the method name, the
 * version flag, who asks (app, device and signed-in user), and a signature over all of them.
 */
public class RequestSigner {
	public static final String RECOMMEND_METHOD = "vk.app.recommend";
	public static final String CATEGORY_VIDEOS = "vk.app.category.videoList";
	public static final String CHANNEL_INFO = "vk.app.channel.info";
	public static final String KEY_CHANNEL_VIDEO = "vk.app.channel.videoList";
	public static final String KEY_VIDEO_FLOW = "vk.app.videoFlow";
	public static final String SHARE_RECORD = "vk.app.share.record";
	public static final String USER_MESSAGES = "vk.app.user.messages";
	public static final String UPDATE_USER_INFO = "vk.app.user.update";
	public static final String UPDATE_ICO = "vk.app.user.ico";
	public static final String USER_STAT = "vk.app.user.stat";
	public static final String GOLD_TYPES = "vk.app.gold.types";
	public static final String USER_GOLD_ITEMS = "vk.app.gold.items";
	public static final String PRIZE_LIST = "vk.app.prize.list";
	public static final String EXCHANGE_PRIZE = "vk.app.prize.exchange";
	public static final String BBS_FEED_METHOD = "vk.app.bbs.feed";
	public static final String BBS_LIST_METHOD = "vk.app.bbs.list";
	public static final String LIST_REPLIES = "vk.app.bbs.replyList";
	public static final String ADD_REPLY = "vk.app.bbs.reply";
	public static final String ADD_COMMENT = "vk.app.bbs.comment";
	public static final String FAVORITE_BBS = "vk.app.bbs.favorite";
	public static final String DELETE_BBS = "vk.app.bbs.delete";

	private static final String SECRET = "vk_app_api#2014";

	public static KJStringParams sign(Map<String, String> params, String method, String version) {
		// The TreeMap sorts by key, which fixes the order of both the body and the signed text, so
		// the same parameters always give the same sign; the fixed keys put next overwrite any
		// caller parameter of the same name.
		TreeMap<String, String> all = new TreeMap<String, String>(params);
		all.put("method", method);
		all.put("ver", version);
		all.put("appId", VallarexApp.appId);
		all.put("deviceId", AppInfoUtil.getDeviceToken());
		User user = VallarexApp.getCurrentUser();
		// A signed-out user, or one without an id, sends no userid field at all rather than an
		// empty one.
		if (user != null && user.getUserid() != null) {
			all.put("userid", user.getUserid().toString());
		}
		KJStringParams body = new KJStringParams();
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : all.entrySet()) {
			// A null value is left out of both the body and the signed text, so the two always
			// hold the same pairs.
			if (entry.getValue() != null) {
				body.put(entry.getKey(), entry.getValue());
				text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
			}
		}
		// The secret follows the last "&" directly, with no key of its own, and is not itself put
		// in the body.
		body.put("sign", md5(text.append(SECRET).toString()));
		return body;
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// b & 0xFF turns the signed byte into 0..255 so %02x gives two lowercase digits,
				// e.g. -1 becomes "ff"; the 16 digest bytes give 32 characters.
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these are wrapped as unchecked
			// exceptions instead of being passed to callers.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
