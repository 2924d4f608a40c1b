/*
 * Tracks whether the screen is on and pauses the fragment's video when it turns off;
 * PlayFragment.resumePlay reads screenOn before restarting playback.
 */
package com.vallarex.app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallarex.app.analytics.event.EventLogger;

class ScreenStateReceiver extends BroadcastReceiver{
    final PlayFragment fragment;
    boolean screenOn;
    /**
     * screenOn starts true so resumePlay can act before any broadcast arrives; the second argument
     * is not kept.
     */
    ScreenStateReceiver(PlayFragment fragment,PlayFragment playFragment){
        this.fragment = fragment;
        this.screenOn = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, such as from an intent with no action, goes to the event log instead of
        // escaping onReceive.
        try{
            if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                screenOn = false;
                fragment.videoView.pause();
            }else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                screenOn = true;
            }
        }catch (Exception ex){
            EventLogger.reportMessage("playFragment|ScreenReceiver|"+ex.getLocalizedMessage());
        }

    }
}
