/*
 * Turns an encrypted server reply into a ResultModel and also shows any task reward the reply
 * carries. parseResultModel decrypts the reply with a value read from the APPID metadata, parses
 * the JSON, and then checks the userTask field. A reward marked for immediate display goes to
 * showGoldToast, which slides in a layout with a sound and schedules HideToastTask to remove it.
 */
package com.vallarex.app.task;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallarex.app.belles.R;
import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.util.AppInfoUtil;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.framework.util.LogUtil;
import com.vallarex.app.framework.util.StringCipherUtil;
import com.vallarex.service.store.model.DictGoldType;

import org.kymjs.aframe.utils.StringUtils;

public class TaskResultHelper {
	
	/**
	 * Returns null for empty input and for a model whose json field is null or the text "null".
	 * The reward is still shown in that case, because that check comes last. The APPID metadata
	 * must parse as an int, or parseInt throws.
	 */
	public static ResultModel parseResultModel(Activity activity, String result){
		ResultModel resultModel = null;
		if (StringUtils.isEmpty(result)) {
			return resultModel;
		}
		int algo = Integer.parseInt(AppInfoUtil.getMetaData("APPID").toString());
		result = StringCipherUtil.decrypt(result,algo);
		
		LogUtil.log("getResultModel", result);
		
		resultModel = JsonUtil.fromJson(result, ResultModel.class);

		if(resultModel != null && resultModel.getUserTask() != null && "".equals(resultModel.getUserTask()) == false){
			DictGoldType goldType = JsonUtil.fromJson(resultModel.getUserTask(), DictGoldType.class);
			
			if(goldType != null && activity != null){
				// ifNow 1 shows the animated gold toast; ifNow 0 with a memo shows only the memo
				// as a plain message; any other case shows nothing.
				if(goldType.getIfNow() == 1){
					showGoldToast(activity, goldType);
				} else if(goldType.getIfNow() == 0 && goldType.getMemo() != null){
					ToastHelper.getInstance(activity).showMessage(goldType.getMemo());
				}
			}
			
		}
		
		if(resultModel != null && ("null".equals(resultModel.getJson()) || resultModel.getJson() == null)){
			resultModel = null;
		}
		
		return resultModel;
	}
	
	private static void showGoldToast(Activity activity, DictGoldType goldType) {
		// 初始化一个布局
		LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(
				R.layout.task_toast, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		((TextView) layout.findViewById(R.id.gold_number)).setText(""+goldType.getGold());
		((TextView) layout.findViewById(R.id.gold_memo)).setText(goldType.getName());
		activity.addContentView(layout, params);
		// 播放声音和动画
		MediaPlayer mp = MediaPlayer
				.create(activity, R.raw.gold);
		mp.setVolume(1, 1);
		// Releasing on completion frees the player, since no other reference to it is kept.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
		Animation slideIn = AnimationUtils.loadAnimation(activity, R.anim.task_bottom_in);
		// fillAfter keeps the layout at its slid-in position until HideToastTask clears it.
		slideIn.setFillAfter(true);
		layout.startAnimation(slideIn);

		// 1.5秒后隐藏提示
		Handler handler = new Handler();
		// The Handler binds to the calling thread's Looper, so this must run on a thread with a
		// Looper, such as the UI thread. After 1500 ms the layout is removed.
		handler.postDelayed(new HideToastTask(slideIn ,layout), 1500);
	}
}
