/*
 * Runs the video player screen: playVideos takes a list and an index, stops the previous video,
 * logs a start event and, after a mobile-data check, gets segment URLs either from the downloaded
 * files on disk or through UrlParseTask, which hands them to PlayMessageHandler to load into the
 * ExtendVideoView. Player callbacks then drive the UI: buffering start and end switch the loading
 * view and apply repeat mode, completion moves to the next item, and errors stop the player.
 * Orientation, the full-screen lock and whether the controller is shown decide which buttons are
 * visible, with playState 0 hiding list navigation. The fragment, handler, parse task and screen
 * receiver share currentVideo, sessionId and playerHost, so setPlayerHost and onCreateView must
 * run before any playback call.
 */
package com.vallarex.app.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.belles.R;
import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.download.DownloadManager;
import com.vallarex.app.framework.http.NetworkUtil;
import com.vallarex.app.framework.util.AppInfoUtil;
import com.vallarex.app.framework.util.FileUtil;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.framework.util.ToastUtil;
import com.vallarex.app.player.base.BasePlayFragment;
import com.vallarex.app.player.extend.ExtendVideoView;
import com.vallarex.app.player.extend.VideoDetailView;
import com.vallarex.app.player.extend.VideoStatusListener;
import com.vallarex.app.support.DownloadHelper;
import com.vallarex.service.store.dao.WatchDao;
import com.vallarex.service.store.model.Video;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.MediaController.OnHiddenListener;
import io.vov.vitamio.widget.MediaController.OnShownListener;
import io.vov.vitamio.widget.MediaController.RestartCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放主界面
 */
public class PlayFragment extends BasePlayFragment implements
		OnClickListener, MediaPlayer.OnBufferingUpdateListener,
		OnCompletionListener, MediaPlayer.OnErrorListener, OnInfoListener,
		OnPreparedListener, OnHiddenListener, OnShownListener, RestartCallback {
	private static final long serialVersionUID = 3831931865384691792L;
	private LinearLayout loadingLayout;
	private RelativeLayout actionBarLayout;
	private LinearLayout titleLayout;
	private RelativeLayout videoContainer;
	private RelativeLayout bottomBar;

	ExtendVideoView videoView;
	private MediaPlayer mediaPlayer;
	private MediaController mediaController;

	
	private ImageButton lockButton;
	private ImageButton lastButton;
	private ImageButton nextButton;
	private ImageButton repeatButton;
	private ImageButton screenToggleButton;
	private ImageButton backButton;
	private ImageButton shareButton;
	private ImageButton feedbackButton;
	private ImageButton downloadButton;
	private PopupWindow popupWindow;


	Activity activity;
	PlayerHost playerHost;

	/**
	 * 观看历史数据层
	 */
	private WatchDao watchDao;

	/**
	 * 视频全屏是否锁定
	 */
	private boolean locked;
	/**
	 * 视频是否播放完成
	 */
	private boolean completed;
	private boolean repeatMode = false;
	private int retryCount = 0;

	/**
	 * 解析播放地址的任务
	 */
	private AsyncTask parseTask = null;
	/**
	 * 详情视图
	 */
	private VideoDetailView videoDetailView;

	/**
	 * 相关视频容器
	 */
	private RelationVideosHolder relationVideosHolder;

	/**
	 * 当前播放的视频
	 */
	Video currentVideo;
	/**
	 * 所有播放的视频
	 */
	private List<Video> videoList;
	/**
	 * 当前播放的视频的位置
	 */
	private int currentIndex;
	/**
	 * 播放状态（专辑、单视频）
	 */
	int playState = -1;
	/**
	 * 播放模式（竖屏、横屏）
	 */
	private int playMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	/**
	 * 视频长宽比
	 */
	private float aspectRatio = 0.56f;
	/**
	 * 播放会话ID
	 */
	String sessionId;
	 /**
     * 屏幕状态广播接收器
     */
    private ScreenStateReceiver screenReceiver;
	/**
	 * The static block below replaces this filter with one that matches both screen-on and
	 * screen-off broadcasts.
	 */
	private static IntentFilter screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);;

	/**
	 * Receives message 101 with segment URLs, 102 for the bad-address toast and 103 to restore
	 * sensor rotation; the background parse posts here rather than touching views itself.
	 */
	Handler handler = new PlayMessageHandler(this);


	static {
	    screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
	    if(screenIntentFilter!=null){
	    	 screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
	    }

	}

	/**
	 * position counts parse attempts, starting at 1 and raised by UrlParseTask on each retry.
	 * Online videos with no download are parsed from their page URL, and nothing happens if that
	 * URL is null. Local or downloaded videos get one path per entry in the item's file directory,
	 * e.g. three entries give .../file/1, .../file/2 and .../file/3, posted as message 101; if the
	 * directory is absent nothing is posted.
	 */
	void playSegments(int position, DownloadInfo downloadInfo){
		if(currentVideo != null) {
			if(!playerHost.isLocal() && downloadInfo==null){
				if(currentVideo.getHtml()!=null){
					// A parse still running for an earlier request is cancelled before the new one
					// starts.
					cancelParse();
					parseAndPlay(position);
				}
			}else{
				ArrayList<String> onlineUrl = new ArrayList<String>();
				String baseUrl = FileUtil.getVideoDir()+currentVideo.getItemId()+"/file";
				File videoDir = new File(baseUrl);
				if(videoDir.isDirectory()&&videoDir.list()!=null){
					int videoCount = videoDir.list().length;
					for (int i = 1;i<(videoCount+1);i++){
						onlineUrl.add(baseUrl+"/"+i);
					}
					Message message = new Message();
					Bundle data = new Bundle();
					data.putStringArrayList("online_url", onlineUrl);
					message.setData(data);
					message.what = 101;
					handler.sendMessage(message);
				}
			}
		}
	}

	/**
	 * The detail view reads playerHost's play list, so setPlayerHost must have been called first;
	 * initPlayer runs last because it needs videoView to be set.
	 */
	private void initViews(View view) {
		backButton = (ImageButton) view.findViewById(R.id.title_left_back);
		loadingLayout = (LinearLayout) view.findViewById(R.id.loading_layout);

		lockButton = (ImageButton) view.findViewById(R.id.tv_video_lock);


		videoContainer = (RelativeLayout) view
				.findViewById(R.id.rl_videoview);

		screenToggleButton = (ImageButton) view.findViewById(R.id.mediacontroller_to_screen);

		actionBarLayout = (RelativeLayout) view.findViewById(R.id.rl_fragment_actionbar);

		titleLayout = (LinearLayout) view.findViewById(R.id.play_title);
		bottomBar = (RelativeLayout) view.findViewById(R.id.rl_mediacontroller_bottom);
		// 初始化相关视频UI

		relationVideosHolder = new RelationVideosHolder(activity, view);
		videoDetailView = new VideoDetailView(activity, playerHost.getPlayList());
		videoDetailView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		actionBarLayout.addView(videoDetailView);
		videoDetailView.setVideoDesc(false);
		if (videoView != null) {
			// It leaves the container of the earlier view first, as a view has one parent.
			((ViewGroup) videoView.getParent()).removeView(videoView);
			videoContainer.addView(videoView);
		} else {
			videoView = (ExtendVideoView) view.findViewById(R.id.video_view);
		}


		
		repeatButton = (ImageButton) view.findViewById(R.id.player_rep);
		lastButton = (ImageButton) view.findViewById(R.id.mediacontroller_play_last);
		nextButton = (ImageButton) view.findViewById(R.id.mediacontroller_play_next);
		shareButton = (ImageButton) view.findViewById(R.id.player_share);
		feedbackButton = (ImageButton) view.findViewById(R.id.player_feedback);
		downloadButton = (ImageButton) view.findViewById(R.id.player_download);


		initPlayer(view);

	}

	private void prepareVideo(Video video) {
	}

	/**
	 * The task is kept in parseTask so cancelParse can stop it; position goes to the constructor
	 * as the attempt number.
	 */
	private void parseAndPlay(int position) {
		parseTask = new UrlParseTask(this, position).execute(position);
	}

	

	private void initPlayer(View view) {
		mediaController = (MediaController) view.findViewById(R.id.video_controller);
		videoView.setMediaController(mediaController);
		videoView.setBufferSize(1024 * 10);
		// RGBX_8888 gives the video surface a 32-bit pixel format with no alpha.
		videoView.getHolder().setFormat(PixelFormat.RGBX_8888);
	}

	/**
	 * Swaps the loading view and the pause button; in single-video mode (playState 0) last and
	 * next stay as setPlayState left them.
	 */
	private void showLoading(boolean isShow) {
		loadingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		mediaController.getPauseButton().setVisibility(isShow ? View.GONE : View.VISIBLE);
		if (playState != 0) {
			lastButton.setVisibility(isShow ? View.GONE : View.VISIBLE);
			nextButton.setVisibility(isShow ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Flips repeatMode and its icon. Looping is only pushed to the player on a click once
	 * mediaPlayer is assigned, first when buffering ends, which then applies repeatMode itself.
	 */
	private void toggleRepeat(boolean isUiEvent) {
		if (repeatMode) {
			repeatMode = false;
			repeatButton.setImageResource(R.drawable.player_unrep);
		} else {
			repeatMode = true;
			repeatButton.setImageResource(R.drawable.player_rep);
		}

		if (isUiEvent && mediaPlayer != null) {
			// 如果是点击事件.所以播放应该正在播放.
			mediaPlayer.setLooping(repeatMode);
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		screenToggleButton.setOnClickListener(this);
		videoView.setOnInfoListener(this);
		videoView.setOnErrorListener(this);
		lockButton.setOnClickListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		mediaController.setRestartCallback(this);
		mediaController.setOnShownListener(this);
		mediaController.setOnHiddenListener(this);
		videoView.setOnBufferingUpdateListener(this);
		videoView.setVideoStatusListener(videoStatusListener);
		repeatButton.setOnClickListener(this);
		lastButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		bottomBar.setOnClickListener(this);
		videoView.setOnClickListener(this);
	}

	/**
	 * Stops any playback and hides the controller before switching, then takes currentVideo from
	 * videoList. An index past the end, which the next button yields at the last item, closes the
	 * player with an error toast.
	 */
	private void playCurrent() {
		showLoading(true);

		videoView.stopPlayback();
		mediaController.setAlongShow(false);
		mediaController.hide();

		if (currentIndex >= videoList.size()) {
			playerHost.closePlayer(true);
			ToastUtil.show(activity, "视频有误...", Toast.LENGTH_SHORT);
			return;
		}

		currentVideo = videoList.get(currentIndex);
		if (currentVideo == null) {
			playerHost.closePlayer(true);
			ToastUtil.show(activity, "视频有误...", Toast.LENGTH_SHORT);
		} else {
			/** 是否下载 . */
			int isDownload = 0;
			String extend = null;
			if (playerHost.isLocal()) {
				isDownload = 1;
				extend = "oftype=" + currentVideo.getOfType();
			}
			String referPage = (String)playerHost.getExtra("referpage");
			// 1 - playMode maps the orientation constants: portrait (1) gives 0 and landscape (0)
			// gives 1; isDownload is 1 only for local playback.
			EventLogger.reportDownloadStart(sessionId, currentVideo.getChannel().getCid().intValue(), currentVideo.getItemId().intValue(), 1-this.playMode, isDownload, playerHost.getSource(), referPage, extend);
			setTitle();
			
			// completed is cleared so isCompleted and the buffering check in playVideos treat the
			// new video as unfinished.
			completed = false;
			prepareVideo(currentVideo);		
			videoDetailView.setCurVideo(currentVideo);
			playWithNetworkCheck();
		
			
		}
		

	}

	/**
	 * On a non-WiFi connection playback waits for the confirm dialog's "继续播放"; otherwise it starts
	 * straight away.
	 */
	private void playWithNetworkCheck() {
		final DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloaded(currentVideo.getItemId());
		// Only the negative button is set, so in this case playback starts only when that button
		// is pressed.
		if (!playerHost.isLocal() && downloadInfo == null && NetworkUtil.isNetworkAvailable() && NetworkUtil.getNetType() != 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("当前是2g/3g/4g网络，播放会花费流量！");
			builder.setNegativeButton("继续播放", new DownloadConfirmListener(this,downloadInfo));
			builder.show();
			return;
		}
		playSegments(1, downloadInfo);
	}

	private void cancelParse() {
		// AsyncTask skips onPostExecute for a cancelled task, so a stale retry or close does not
		// run; passing true also interrupts the worker thread.
		if (parseTask != null && !parseTask.isCancelled()) {
			parseTask.cancel(true);
		}
	}

	/**
	 * Logs the watched position against the duration for the current session, then records the
	 * current play type as the last one; nothing is sent while the duration is negative.
	 */
	private void reportProgress() {
		if (videoView != null) {
			/** 是否下载 . */
			int isDownload = 0;
			String extend = null;
			if (playerHost.isLocal()) {
				isDownload = 1;
				extend = "oftype=" + currentVideo.getOfType();
			}
			String referPage = (String)playerHost.getExtra("referpage");
			if (videoView.getDuration() >= 0) {
				EventLogger.reportDownloadProgress(sessionId, videoView.getCurrentPosition(), videoView.getDuration(), currentVideo.getChannel().getCid().intValue(),currentVideo.getItemId().intValue(), 1-this.playMode, isDownload, playerHost.getPlayType(), playerHost.getSource(), referPage, extend);
				playerHost.setLastPlayType(playerHost.getPlayType());
			}
		}
	}


	/**
	 * Small mode only hides the controller. Otherwise the ratio is fixed at 0.5625: in portrait a
	 * screenWidth of 1080 gives a 1080 x 607 video and header; in landscape the height is
	 * screenWidth and the width screenWidth / 0.5625, so 1080 gives 1920, while the header width
	 * matches its parent.
	 */
	private void adjustLayout() {
		if (playerHost.getPlayerView().isSmallStatus()) {
			//小屏播放
			mediaController.hide();
			mediaController.setSliping(true);
			Log.d("vk","isSmallStatus:1");
		} else {
			//非小屏播放
			Log.d("vk","isSmallStatus:0==mPlayMode:"+playMode);
			aspectRatio = 0.5625f;
			playerHost.getPlayerView().setmPlayMode(playMode);
			if (playMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				videoView.getLayoutParams().width = ScreenUtil.screenWidth;
				videoView.getLayoutParams().height = (int)(aspectRatio*ScreenUtil.screenWidth);
				playerHost.getPlayerView().getHeaderLayout().getLayoutParams().width = ScreenUtil.screenWidth;
				playerHost.getPlayerView().getHeaderLayout().getLayoutParams().height = (int)(aspectRatio*ScreenUtil.screenWidth);
			} else {
				videoView.getLayoutParams().height = ScreenUtil.screenWidth;
				videoView.getLayoutParams().width = (int)(ScreenUtil.screenWidth/aspectRatio);
				playerHost.getPlayerView().getHeaderLayout().getLayoutParams().height = ScreenUtil.screenWidth;
				playerHost.getPlayerView().getHeaderLayout().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			}
		}
	}

	private void setTitle() {
		mediaController.setFileName(currentVideo.getTitle());
	}

    /**
     * 注册屏幕状态广播接收器.
     */
    private void registerScreenReceiver() {
        // A new receiver is made on every onCreateView; it holds the fragment so a screen-off
        // broadcast can pause the video.
        screenReceiver = new ScreenStateReceiver(this,this);
        if (screenIntentFilter != null && screenReceiver!=null) {
            activity.registerReceiver(screenReceiver,screenIntentFilter);
        }
    }

    /**
     * 移除屏幕状态广播接收器.
     */
    private void unregisterScreenReceiver() {
        if(screenReceiver!=null){
            activity.unregisterReceiver(screenReceiver);
        }
    }
    private long savedPosition;
    private long pauseTimeMillis;

    /**
     * 亮屏的时候,如果视频不在播放,则重新开始播放.
     */
    @Override
    public void resumePlay() {
       // Needs the receiver from onCreateView. Playback resumes only after a pause that saved a
       // non-zero position; pauseTimeMillis then turns from the pause time into the time spent
       // paused, e.g. paused at 10000 ms and resumed at 25000 ms gives 15000.
       if(screenReceiver.screenOn&&!videoView.isPlaying()){
           if(savedPosition != 0) {
               pauseTimeMillis = System.currentTimeMillis() - pauseTimeMillis;
               videoView.start();
               videoView.seekTo(savedPosition);
           }
       }
    }

    public void setPlayState(int state){
		playState = state;
		// Single-video mode shows the controller and hides the lock, rotation and list navigation
		// buttons; other states change nothing here.
		if(playState == 0){
			mediaController.show();
			lockButton.setVisibility(View.INVISIBLE);
			screenToggleButton.setVisibility(View.INVISIBLE);
			lastButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The host and controller react only to a real change; playMode is updated before adjustLayout
	 * reads it, and the window leaves or enters full screen. With isAuto the fixed request is
	 * replaced by SENSOR at once, so the layout follows the given orientation while the device may
	 * still rotate.
	 */
	public void setOrientation(int orientation, boolean isAuto) {
		if(orientation!=playMode){
			playerHost.onPlayModeChanged(orientation);
			mediaController.setAlongShow(false);
			mediaController.hide();
		}
		playMode = orientation;
		activity.setRequestedOrientation(orientation);

		adjustLayout();
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			screenToggleButton.setImageLevel(0);
			activity.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
			videoDetailView.onPortrait();
		} else {
			screenToggleButton.setImageLevel(1);
			activity.getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if(completed){}
			videoDetailView.onLandscape();
		}
		/** 强制转向. */
		Log.d("vk", "setRequestedOrientation:"+isAuto);
		if(isAuto){
			activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		videoDetailView.refresh();
	}

	public void setPlayerHost(PlayerHost playerHost) {
		this.playerHost = playerHost;
	}

	/**
	 * Starts videoList[currentIndex]. playPosition 1, used by list navigation and completion,
	 * keeps a full-screen lock across the switch; the previous player is closed first, a new
	 * sessionId is made for the events, and the watch history is saved when a user is logged in.
	 */
	public void playVideos(List<Video> videoList, int currentIndex, int playPosition) {
		playerHost.getPlayList().select(currentIndex);
		boolean needLockAfterPlay = false;

		if (currentVideo != null) {
			if (playPosition == 1 && locked) {
				needLockAfterPlay = true;
			}
			playerHost.closePlayer(false);
		}

		backButton.setVisibility(View.VISIBLE);

		// 默认每次播放重置为不重复
		repeatMode = true;
		// Setting true and then toggling without a UI event leaves repeatMode false with the off
		// icon and does not touch the player.
		toggleRepeat(false);
		
		// While the view is paused for buffering and not finished, a request for the same item id
		// returns early so it is not restarted; otherwise the old video's progress is logged
		// before the switch.
		if (!videoView.isPlaying() && videoView.isBuffering() && !completed) {
			if (currentVideo != null && currentIndex < videoList.size() && currentVideo.getItemId().equals(videoList.get(currentIndex).getItemId())) {
				return;
			}
			
			reportProgress();
		}
		// 产生新的sessionId
		this.sessionId = AppInfoUtil.createSessionId();

		this.videoList = videoList;
		this.currentIndex = currentIndex;
		playCurrent();
		mediaController.setSliping(false);
		setOrientation(playMode,true);
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// locked is cleared so toggleLock takes its locking branch and locks the new video to
		// landscape again.
		if (needLockAfterPlay) {
			locked = false;
			toggleLock();
		}
		if(playerHost.getUser()!=null){
			watchDao.saveOrupdateWatch(currentVideo);
		}
	}

	/**
	 * Logs progress first, then tears down only if the view is still playing: it unlocks, drops
	 * keep-screen-on and, unless the stop came from an error, shows the player view and restores
	 * its size when it is not small.
	 */
	public void stopPlayer(boolean isErrorStop) {
		reportProgress();
		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.stopPlayback();
				if (locked) {
					toggleLock();
				}
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				if (!isErrorStop) {
					playerHost.getPlayerView().setVisibility(View.VISIBLE);
					if (!playerHost.getPlayerView().isSmallStatus()) {
						playerHost.getPlayerView().restoreSize();
						mediaController.setSliping(false);
						mediaController.setAlongShow(true);
					}
				}

			}
		}
	}

	@Override
	public void pausePlay() {
		// Stores the pause time for resumePlay; the view is paused only once it has a position
		// above zero, and a saved position of 0 also keeps resumePlay from restarting.
		pauseTimeMillis = System.currentTimeMillis();
		if(videoView!=null){
			savedPosition = videoView.getCurrentPosition();
			if(savedPosition > 0)
				videoView.pause();
		}
		
	}

	/**
	 * playState goes back to -1, the unset value, and a held lock is released so orientation
	 * returns to sensor.
	 */
	public void finishPlay() {
		playerHost.closePlayer(true);
		playState = -1;
		playerHost.getPlayList().clearSelection();
		
		if (locked) {
			toggleLock();
		}
	}

	public ExtendVideoView getVideoView() {
		return videoView;
	}

	public boolean isCompleted() {
		return completed;
	}

	public float getAspectRatio() {
		return aspectRatio;
	}

	/**
	 * Locking forces sensor landscape and, outside single mode, hides the controller with sliping
	 * on; unlocking returns to SENSOR and shows the controller.
	 */
	public void toggleLock() {
		if (!locked) {
			locked = true;
			lockButton.setImageResource(R.drawable.player_locked);
			if (playState != 0) {
				mediaController.setSliping(true);
				mediaController.hide();
			}

			lockButton.setVisibility(View.VISIBLE);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			locked = false;
			lockButton.setImageResource(R.drawable.player_unlock);
			mediaController.setSliping(false);
			mediaController.show();
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}

	public int getPlayMode() {
		return playMode;
	}

	/**
	 * Returns the same value as getPlayMode.
	 */
	public int getScreenMode() {
		return playMode;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}



	@Override
	public void onClick(View view) {
		if (view == screenToggleButton) {
		
			Log.d("vk","mPlayMode:"+playMode);
			if (playMode  ==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,false);
			} else {
				setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,false);
			}
		
		} else if(view==backButton){
			//初始是单独播放
			if(playState == 0){
				finishPlay();
			}else{
				// Outside single mode, back first leaves landscape and closes the player only when
				// already in portrait.
				if(getPlayMode() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,false);
				else
				    playerHost.closePlayer(true);
			}
		}
		
		else if (view == lockButton) {
			toggleLock();
		} else if (view == repeatButton) {
			toggleRepeat(true);
		} else if (view == lastButton) {
			// Previous stops at index 0, so at the first item it replays the same video.
			int index = currentIndex > 0 ? currentIndex - 1 : 0;
			playerHost.setPlayType(0);
			playVideos(videoList, index, 1);
		} else if (view == nextButton) {
			// Next moves one on, but at the last item yields videoList.size(): with 5 videos,
			// index 2 gives 3 and index 4 gives 5, which playCurrent treats as out of range and
			// closes the player.
			int index = videoList.size() - 1 > currentIndex ? currentIndex + 1 : videoList.size();
			// playType 0 marks a switch made from the buttons; onCompletion sets 1 and onPrepared
			// puts it back to 0.
			playerHost.setPlayType(0);
			playVideos(videoList, index, 1);
		} else if (view == feedbackButton) {
			playerHost.getActionCallback().onFeedback(activity);
		} else if (view == shareButton && currentVideo != null) {
			playerHost.getActionCallback().onShare(activity, currentVideo);
		} else if (view == downloadButton && currentVideo != null && DownloadHelper.canDownload(currentVideo.getItemId())) {
			// Like the list rows, a video is queued once and kept for good (download type 1).
			playerHost.getActionCallback().onDownload(activity, currentVideo, Integer.valueOf(1));
		} else if (view == bottomBar) {
		} else if (view == videoView) {
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		completed = true;
		// Advances only while another item exists; after the last one the video just stays marked
		// completed.
		if (videoList.size() - 1 > currentIndex) {
			int index = currentIndex + 1;
			playerHost.setPlayType(1);
			playVideos(videoList, index, 1);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d("vk", "test:onConfigurationChanged");
			// The boolean stored under the key isxuanzhuan, true when absent, gates rotation
			// handling for a visible, full-size player.
			SharedPreferences sp = VallarexApp.getInstance().getSharedPreferences("setting", Context.MODE_PRIVATE);
			if (sp.getBoolean("isxuanzhuan", true)) {
				if (!playerHost.getPlayerView().isSmallStatus() &&playerHost.getPlayerView().getVisibility()!=View.GONE) {
					// If a fixed orientation was requested, e.g. by the toggle button, message 103
					// restores SENSOR after 5000 ms unless the player is in single mode; under
					// SENSOR the display's current width and height choose the layout.
					if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
						handler.sendEmptyMessageDelayed(103,5000);
					} else {

						DisplayMetrics dm = activity.getResources().getDisplayMetrics();
						int width = dm.widthPixels;// 当前屏幕的宽度
						int height = dm.heightPixels;// 当前屏幕的高度
						if (width > height)
							// 横屏
							setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true);
						else
							// 竖屏
							setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true);
						super.onConfigurationChanged(newConfig);
					}
				}
			}
	}
		

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null root, the container's layout parameters are not applied to the inflated
		// view.
		final View view = inflater.inflate(R.layout.player_fragment, null);
		// The history DAO and the views must exist before listeners are bound and the screen
		// receiver is registered.
		watchDao = new WatchDao(activity);
		initViews(view);
		bindListeners();
		registerScreenReceiver();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//取消屏幕状态监听.
		unregisterScreenReceiver();
	}


	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The what and extra codes go to the event log; returning true marks the error as handled
		// after the player is stopped.
		Toast.makeText(VallarexApp.getInstance(), "视频播放错误，请重新点击播放", Toast.LENGTH_LONG).show();
		EventLogger.reportMessage("videoPlay|what|"+what+"|extra|"+extra);
		mp.stop();
		return true;
	}

	@Override
	public void onHidden() {
		// Hiding the controller also hides lock and repeat and closes any open popup.
		lockButton.setVisibility(View.GONE);
		repeatButton.setVisibility(View.GONE);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {

		switch (what) {
		// Buffering start shows the loading view, pauses playback and keeps the start time in
		// bufferStartTime.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			bottomBar.setVisibility(View.VISIBLE);
			bufferStartTime = System.currentTimeMillis();
			showLoading(true);
			if (videoView.isPlaying())
				videoView.pause();
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			// The player is first captured here, which lets later repeat clicks reach it;
			// repeatMode is applied again on every buffering end.
			mediaPlayer = mp;

			mediaPlayer.setLooping(repeatMode);
			videoView.start();
			showLoading(false);
			mediaController.setAlongShow(false);
			break;
		default:
			break;
		}
		// Returns true for every info code, including the ones not handled.
		return true;
	}

	@Override
	public void onPrepared(final MediaPlayer mp) {

		/** 是否下载 . */
		int isDownload = 0;
		String extend = null;
		if (playerHost.isLocal()) {
			isDownload = 1;
			extend = "oftype=" + currentVideo.getOfType();
		}
		String referPage = (String)playerHost.getExtra("referpage");
		// Logs the load as finished with the video's duration, then puts playType back to 0.
		EventLogger.reportDownloadFinish(sessionId, videoView.getDuration(), currentVideo.getChannel().getCid().intValue(), currentVideo.getItemId().intValue(), 1-this.playMode, isDownload, playerHost.getSource() , referPage, extend);

		playerHost.setPlayType(0);

	}



	/**
	 * Portrait hides lock and list navigation; landscape shows them outside single mode. The
	 * repeat button appears only when the string resource playerRep is exactly "true".
	 */
	@Override
	public void onShown() {
		//logic for lock button...
		if(getPlayMode()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			lockButton.setVisibility(View.GONE);
			lastButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE); 
		}else if (playState != 0) {
			lockButton.setVisibility(View.VISIBLE);
			lastButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}

		if ("true".equals(VallarexApp.getInstance().getString(R.string.playerRep))) {
			repeatButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void restart() {
		// In landscape the lock button follows playback: shown while playing outside single mode,
		// hidden when not playing; portrait leaves it as it is.
		if (getPlayMode() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if (videoView.isPlaying()) {
				
				if (playState != 0)
					lockButton.setVisibility(View.VISIBLE);
			} else {
				lockButton.setVisibility(View.GONE);
			}
		}

	}

    private long bufferStartTime;

	private VideoStatusListener videoStatusListener;
}
