/*
 * PlayerListener for ForumItemActivity whose progress, start and end callbacks all do nothing; the
 * constructor only stores the activity, a context and the play type.
 */
package com.vallarex.app.activity;

import android.content.Context;

import com.vallarex.app.framework.util.AppEnum;
import com.vallarex.app.player.PlayerListener;

class PlayerListenerImpl implements PlayerListener {
    final ForumItemActivity activity;
    private AppEnum.PlayType playType;
    private Context context;

    public PlayerListenerImpl(ForumItemActivity forumItemActivity, Context context, AppEnum.PlayType playType) {
        this.activity = forumItemActivity;
        this.playType = playType;
        this.context = context;
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayEnd() {
    }
}
