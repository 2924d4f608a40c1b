/*
 * Handles UI messages for ForumItemActivity and picks the action by msg.what. Code 1000 plays a
 * single video in the activity's player and logs a play event. Code 2000 points the reply box at a
 * given reply, and 3000 points it back at the thread. Codes 4000 and 5000 set or clear the picked
 * image paths. Any exception in a branch is caught and reported through EventLogger instead of
 * reaching the looper.
 */
package com.vallarex.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.ui.imageSelect.ImageLoader;
import com.vallarex.service.store.model.Video;

import java.util.ArrayList;
import java.util.Map;

class ForumItemHandler extends Handler {
	final ForumItemActivity activity;
	ForumItemHandler(ForumItemActivity activity) {
		this.activity=activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == 1000) {
				// msg.obj must be a Video. It becomes the only item of a new videos list and is
				// played from index 0.
				Video video = (Video) msg.obj;
				activity.videos = new ArrayList<Video>();
				activity.videos.add(video);
				activity.player.playVideos(activity.videos, 0, activity.getPlayParams());
				activity.player.getPlayerView().getController()
						.setMode(0);
				activity.player
						.getPlayerView()
						.getController()
						.setScale(
								ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
								true);
				activity.player.getPlayerView().getController().updateView();
				activity.player
						.getPlayerView()
						.getController()
						.setMode(
								0);
				//展示播放页面
				activity.playerLayout.setVisibility(View.VISIBLE);
				//视频已经播放，进行视频播放统计
				EventLogger.reportEvent(19,
						2,
						32,
						video.getChannel().getCid(), video.getItemId(),null,null);
				// bbsLayout is disabled while the player is shown.
				activity.bbsLayout.setEnabled(false);
			}else if (msg.what == 2000) {
				// msg.obj must be a map holding a String under "hit" (used as the hint), a Long
				// under "replyId" and, optionally, a Long under "userId".
				Map<String,Object> data = (Map<String,Object>) msg.obj;
				activity.pending = true;
				activity.replyEdit.setHint((String) data.get("hit"));
				activity.replyId = (Long) data.get("replyId");
				// commentUserId is reset to null when no userId is given, so a target from an
				// earlier message does not carry over.
				if (data.get("userId") != null) {
					activity.commentUserId = (Long) data.get("userId");
				} else {
					activity.commentUserId = null;
				}
				activity.replyType = 2;//调整成回复
				// Image attachment is hidden in this mode and shown again by code 3000.
				activity.replyAddImage.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
				// Focus is requested first because showSoftInput acts on the focused view.
				activity.replyEdit.requestFocus();
				imm.showSoftInput(activity.replyEdit, InputMethodManager.SHOW_IMPLICIT);
			}else if (msg.what == 3000) {
				activity.replyEdit.setHint("回复楼主");
				activity.replyType = 1;
				activity.replyAddImage.setVisibility(View.VISIBLE);

				// hideSoftInputFromWindow needs a window token, so it is called only when some
				// view has focus.
				if(activity.getCurrentFocus()!=null)
				{
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(activity.getCurrentFocus()
									.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				activity.replyKeyboardImage.setVisibility(View.INVISIBLE);
				activity.replyEmojiImage.setVisibility(View.VISIBLE);
				activity.emojiconsLayout.setVisibility(View.GONE);
			}else if (msg.what == 4000) {
				String imgs = (String) msg.obj;
				// msg.obj is a JSON array of paths, and only the first path is previewed on the
				// add-image button.
				activity.picPaths= JsonUtil.parseList(imgs, String.class);
				if (activity.picPaths!=null && activity.picPaths.size()>0) {
					//更换添加图片
					ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(activity.picPaths.get(0), activity.replyAddImage);
				}
			}else if (msg.what == 5000) {
				// Dropping the paths and restoring the default icon undoes code 4000.
				activity.picPaths= null;
				activity.replyAddImage.setImageResource(R.drawable.post_add_icon);
			}
		} catch (Exception e) {
			//上报错误日志
			EventLogger.reportMessage("PlayActivity|Handler|" + e.getMessage());
		}
	}

}
