package com.vallarex.app.player;

import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.framework.callback.VideoActionCallback;
import com.vallarex.app.framework.util.AppEnum;
import com.vallarex.service.store.db.User;
import com.vallarex.service.store.model.Video;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player of a screen: it puts a PlayFragment into the screen's header layout, plays lists of
 * videos with the parameters of where they come from ("playType", "referpage", ...), and answers the
 * fragment's questions about its host. Closing it, and the top bar's share, feedback and
 * download, go to the screen's VideoActionCallback.
 */
public class PlayerHost {
	private final PlayList playList;
	private final PlayerListener playerListener;
	private final VideoActionCallback actionCallback;
	private final PlayerView playerView;
	private final PlayFragment fragment;
	/**
	 * Starts empty so isLocal and getSource can answer before the first playVideos.
	 */
	private Map<String, Object> extras = new HashMap<String, Object>();
	private int playType;
	private int lastPlayType;

	public PlayerHost(FragmentActivity activity, ViewGroup headerLayout, PlayList playList, PlayerListener playerListener, VideoActionCallback actionCallback) {
		this.playList = playList;
		this.playerListener = playerListener;
		this.actionCallback = actionCallback;
		this.playerView = new PlayerView(headerLayout, new PlayerController(this));
		// The host is set before the fragment makes its views, which read it.
		this.fragment = new PlayFragment();
		fragment.setPlayerHost(this);
		// commit runs later on the main thread, so the fragment has no views yet when this
		// constructor returns.
		activity.getSupportFragmentManager().beginTransaction().add(headerLayout.getId(), fragment).commit();
	}

	/** Plays videos from index; params are the extras of where the list comes from. */
	public void playVideos(List<Video> videos, int index, Map<String, Object> params) {
		// The caller's map is kept, not copied, and must not be null, because isLocal and getExtra
		// read it.
		this.extras = params;
		fragment.playVideos(videos, index, 0);
		if (playerListener != null) {
			playerListener.onPlayStart();
		}
	}

	/** Stops the video; with exit the player is also closed. */
	public void closePlayer(boolean exit) {
		fragment.stopPlayer(exit);
		if (exit) {
			if (playerListener != null) {
				playerListener.onPlayEnd();
			}
			// actionCallback is used without a null check, unlike playerListener, so it must be
			// given.
			actionCallback.onExitFullscreen();
		}
	}

	public boolean isPlaying() {
		return fragment.getVideoView() != null && fragment.getVideoView().isPlaying();
	}

	VideoActionCallback getActionCallback() {
		return actionCallback;
	}

	public PlayerController getController() {
		return playerView.getController();
	}

	public PlayerView getPlayerView() {
		return playerView;
	}

	public PlayList getPlayList() {
		return playList;
	}

	PlayFragment getFragment() {
		return fragment;
	}

	/** Offline and saved lists play their downloaded files. */
	public boolean isLocal() {
		Object type = extras.get("playType");
		// == works because extras hold the enum constants; a name given as a String never matches.
		return type == AppEnum.PlayType.offline || type == AppEnum.PlayType.saved;
	}

	public Object getExtra(String name) {
		return extras.get(name);
	}

	/** The list's source for the play logs: the number of its AppEnum.PlayType, -1 when not given. */
	public int getSource() {
		Object type = extras.get("playType");
		// E.g. recommend gives 0 and offline gives 6.
		return type instanceof AppEnum.PlayType ? ((AppEnum.PlayType) type).ordinal() : -1;
	}

	/** How the current video was started: 0 chosen, 1 played on after the previous one. */
	public int getPlayType() {
		return playType;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public void setLastPlayType(int lastPlayType) {
		this.lastPlayType = lastPlayType;
	}

	/** The signed-in user, read each time so a sign-in during playback counts. */
	public User getUser() {
		return VallarexApp.getCurrentUser();
	}

	/** The list beside the player shows in portrait only. */
	public void onPlayModeChanged(int orientation) {
		// playList is used without a null check, so a PlayList must be given, even one holding
		// nulls.
		playList.setVisible(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
