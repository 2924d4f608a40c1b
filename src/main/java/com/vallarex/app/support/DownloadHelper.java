package com.vallarex.app.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vallarex.app.belles.R;
import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.download.DownloadManager;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.db.Offline;
import com.vallarex.service.store.db.Subscribe;
import com.vallarex.service.store.db.User;
import com.vallarex.service.store.model.Channel;
import com.vallarex.service.store.model.Video;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.database.KJDB;
import org.kymjs.aframe.http.KJHttp;

/**
 * The jobs the screens share: the title bar, signing in with a platform identity, subscribing to
 * channels, and the offline downloads of videos with their list rows.
 */
public class DownloadHelper {
	private static final String VIDEO_URL = "http://api.videoapp.example/vk_app_api/videoURI";
	private static final String USER_URL = "http://api.videoapp.example/vk_app_api/userURI";

	/** Wires the shared title bar (layout main_header) inside view: search, sign and my videos. */
	public static void init(View view, Activity activity) {
		view.findViewById(R.id.iv_search).setOnClickListener(new SearchClickListener(activity));
		view.findViewById(R.id.iv_sign).setOnClickListener(new SignClickListener(activity));
		view.findViewById(R.id.iv_myvideo).setOnClickListener(new MyVideoClickListener(activity));
	}

	/**
	 * Sends the platform identity ("uid", "name", "avatar" of info) to the server, which answers
	 * with the app's user; UserLoginCallback keeps it and closes the login screen and the toast.
	 */
	public static void loginWithPlatform(Activity activity, Map<String, Object> info, Integer source, Toast toast) {
		User user = new User();
		// The user starts with only its source set before the request goes out.
		user.setUserSource(source);
		HashMap<String, String> params = new HashMap<String, String>();
		// A missing key gives a null param rather than the string "null".
		params.put("uid", text(info.get("uid")));
		params.put("username", text(info.get("name")));
		params.put("ico", text(info.get("avatar")));
		// source is an Integer, so a null source is sent as the string "null".
		params.put("source", String.valueOf(source));
		new KJHttp().urlPost(USER_URL, RequestSigner.sign(params, "vk.app.user.login", "1"),
				new UserLoginCallback(activity, user, toast));
	}

	/**
	 * Null stays null, where String.valueOf would give "null".
	 */
	private static String text(Object value) {
		return value == null ? null : value.toString();
	}

	/**
	 * Subscribes to the channel on the server (up to 3 tries), then keeps it as a Subscribe record;
	 * callback gets the outcome. type is the record's kind (1: a channel), which ChannelSaveCallback
	 * passes on to recordChannelSaved.
	 */
	public static void subscribe(Activity activity, KJDB db, Channel channel, int type, ToggleCallback callback) {
		// Starts at retryCount 0; ChannelSaveCallback asks again through retrySaveChannel with the
		// next count.
		retrySaveChannel(activity, db, channel, 0, callback);
	}

	static void retrySaveChannel(Activity activity, KJDB db, Channel channel, int retryCount, ToggleCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cid", String.valueOf(channel.getCid()));
		// A null type goes as a null param, not as "null".
		params.put("type", channel.getType() == null ? null : String.valueOf(channel.getType()));
		new KJHttp().urlPost(VIDEO_URL, RequestSigner.sign(params, "vk.app.channel.subscribe", "1"),
				new ChannelSaveCallback(activity, retryCount, db, channel, callback));
	}

	static void recordChannelSaved(KJDB db, Channel channel, int type) {
		// Saves only when no record of this kind and cid exists, so a repeated subscribe adds no
		// duplicate.
		if (db.findAllByWhere(Subscribe.class, "type=? and bussinessId=?", String.valueOf(type), String.valueOf(channel.getCid())).isEmpty()) {
			Subscribe subscribe = new Subscribe();
			subscribe.setType(type);
			subscribe.setBussinessId(channel.getCid());
			subscribe.setName(channel.getCidName());
			subscribe.setImg(channel.getImg());
			subscribe.setMemo(channel.getMemo());
			db.save(subscribe);
		}
	}

	/**
	 * Unsubscribes the channel (channelId, typeId) on the server (up to 3 tries), then deletes its
	 * Subscribe record of kind type; callback gets the outcome.
	 */
	public static void unsubscribe(Activity activity, KJDB db, Integer channelId, Integer typeId, int type, ToggleCallback callback) {
		retryUnsubscribe(activity, db, channelId, typeId, 0, callback);
	}

	static void retryUnsubscribe(Activity activity, KJDB db, Integer channelId, Integer typeId, int retryCount, ToggleCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		// A null channelId is sent as the string "null", unlike a null typeId.
		params.put("cid", String.valueOf(channelId));
		params.put("type", typeId == null ? null : String.valueOf(typeId));
		new KJHttp().urlPost(VIDEO_URL, RequestSigner.sign(params, "vk.app.channel.unsubscribe", "1"),
				new ChannelUnsubscribeCallback(activity, retryCount, db, channelId, typeId, callback));
	}

	static void recordChannelUnsubscribed(KJDB db, Integer channelId, int typeId, int type) {
		// Matches on kind and channel only, not typeId. It deletes every match and does nothing
		// when none exists.
		db.deleteByWhere(Subscribe.class, "type=? and bussinessId=?", String.valueOf(type), String.valueOf(channelId));
	}

	/** Queues the video for download; downloadType 1 keeps it for good once it is finished. */
	public static void addDownload(Context context, Video video, Integer downloadType) {
		Offline offline = new Offline();
		offline.setItemId(video.getItemId());
		offline.setTitle(video.getTitle());
		offline.setMemo(video.getMemo());
		offline.setSeconds(video.getSeconds());
		offline.setSpic(video.getSpic());
		offline.setBpic(video.getBpic());
		offline.setHpic(video.getHpic());
		offline.setHtml(video.getHtml());
		offline.setShareUrl(video.getShareUrl());
		offline.setDownloadType(downloadType);
		// A video without a channel leaves the record's channel fields unset.
		Channel channel = video.getChannel();
		if (channel != null) {
			offline.setChannelId(channel.getCid());
			offline.setChannelName(channel.getCidName());
			offline.setChannelImage(channel.getImg());
			offline.setChannelType(channel.getType());
		}
		DownloadManager.getInstance().addDownload(offline);
	}

	/** True when the video is neither queued nor downloaded yet. */
	public static boolean canDownload(Long itemId) {
		return DownloadManager.getInstance().getDownload(itemId) == null;
	}

	/** True when all the video's files are downloaded. */
	public static boolean isDownloaded(Long itemId) {
		return DownloadManager.getInstance().getDownloaded(itemId) != null;
	}

	/**
	 * Shows the download's state in its list row, whose views the adapters tag with
	 * "memo"/"offlienImag"/"progressBar" + itemId; a row out of sight is left alone.
	 */
	public static void refreshItemView(Context context, DownloadInfo info, CustomListView listView, int listType) {
		Long itemId = info.getOffline().getItemId();
		// findViewWithTag returns null for rows off screen. Each view is checked for null on its
		// own, so a partly shown row still updates.
		TextView memo = (TextView) listView.findViewWithTag("memo" + itemId);
		ImageView icon = (ImageView) listView.findViewWithTag("offlienImag" + itemId);
		ProgressBar progressBar = (ProgressBar) listView.findViewWithTag("progressBar" + itemId);
		String text;
		// An unknown state falls back to the default text.
		switch (info.getState()) {
			case DownloadInfo.STATE_WAITING:
				text = "等待下载";
				break;
			case DownloadInfo.STATE_DOWNLOADING:
				// For example, a progress of 45 shows as "45%".
				text = info.getProgress() + "%";
				break;
			case DownloadInfo.STATE_FINISH:
			// A saved download counts as finished for both the text and the icon.
			case DownloadInfo.STATE_SAVE:
				text = "已完成";
				break;
			case DownloadInfo.STATE_EXCEPTION:
				text = "下载失败";
				break;
			case DownloadInfo.STATE_PAUSE:
				text = "暂停";
				break;
			default:
				text = "缓存看";
		}
		boolean finished = info.getState() == DownloadInfo.STATE_FINISH || info.getState() == DownloadInfo.STATE_SAVE;
		if (memo != null) {
			memo.setText(text);
		}
		if (icon != null) {
			icon.setImageResource(finished ? R.drawable.offline_finish : R.drawable.ico_offline);
		}
		if (progressBar != null) {
			// The bar shows only while downloading; every other state hides it.
			if (info.getState() == DownloadInfo.STATE_DOWNLOADING) {
				startLoading(progressBar);
			} else {
				stopLoading(progressBar);
			}
		}
	}

	/** Stops the download if it runs and deletes it with its files. */
	public static void deleteDownload(Context context, DownloadInfo info) {
		DownloadManager.getInstance().deleteDownload(info);
	}

	/** Keeps the download for good: it goes to the saved list (once finished). */
	public static void saveOffline(Context context, DownloadInfo info) {
		DownloadManager.getInstance().saveDownload(info);
	}

	public static void startLoading(ProgressBar progressBar) {
		progressBar.setVisibility(View.VISIBLE);
	}

	public static void stopLoading(ProgressBar progressBar) {
		progressBar.setVisibility(View.GONE);
	}
}
