package com.vallarex.app.player.factory;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.vallarex.app.belles.R;
import com.vallarex.app.framework.callback.VideoActionCallback;
import com.vallarex.app.player.PlayList;
import com.vallarex.app.player.PlayerHost;
import com.vallarex.app.player.PlayerListener;

/**
 * Makes the player that a screen embeds in its player_layout view, without a list beside it.
 */
public class PlayerFactory {

	public static PlayerHost create(Activity activity, PlayerListener playerListener, VideoActionCallback actionCallback) {
		// The screen's layout must contain player_layout, or this is null.
		ViewGroup playerLayout = (ViewGroup) activity.findViewById(R.id.player_layout);
		// The cast requires a FragmentActivity. The PlayList gets no arguments because no list
		// shows beside the player.
		return new PlayerHost((FragmentActivity) activity, playerLayout, new PlayList(null, null), playerListener, actionCallback);
	}
}
