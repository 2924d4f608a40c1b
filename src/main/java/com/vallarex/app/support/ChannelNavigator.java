/*
 * Opens the channel video, web page and login screens, and checks for a signed-in user before an
 * action. Each method builds an explicit Intent and starts it at once from the given context.
 */
package com.vallarex.app.support;

import android.content.Context;
import android.content.Intent;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.activity.ChannelVideoActivity;
import com.vallarex.app.activity.LoginActivity;
import com.vallarex.app.activity.WebUrlActivity;
import com.vallarex.service.store.model.Channel;

public class ChannelNavigator {
    public static void startChannelVideo(Context context, Channel channel, int contentType){
        Intent intent = new Intent(context, ChannelVideoActivity.class);
        intent.putExtra("channel", channel);
        // The keys channel and type must match the keys ChannelVideoActivity reads. The same holds
        // for url and title in startWebUrl.
        intent.putExtra("type", contentType);
        context.startActivity(intent);
    }

    public static void startWebUrl(Context context, String url, String title){
        Intent intent = new Intent(context, WebUrlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Returns true only when VallarexApp has a current user. Otherwise it opens the login screen
     * and returns false at once, without waiting for the login, so the caller should drop its
     * action.
     */
    public static boolean ensureLoggedIn(Context context){
        boolean logged = false;
        if(VallarexApp.getCurrentUser() == null){
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            logged = true;
        }
        return logged;
    }
}
