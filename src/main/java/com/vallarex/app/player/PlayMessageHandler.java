/*
 * Runs work from the parse task and the fragment on the handler's thread. Message 101 loads the
 * bundle's URL list into the video view as ordered segments with the app cache path, or, if the
 * list is empty, shows an address-error toast and stops the player as an error stop; 102 shows
 * only that toast; 103 restores sensor rotation unless the fragment is in single-video mode.
 */
package com.vallarex.app.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.framework.util.FileUtil;

import java.util.ArrayList;

class PlayMessageHandler extends Handler {
    final PlayFragment fragment;
    PlayMessageHandler(PlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // playState is read once before dispatch, and only message 103 uses it.
        int playState = fragment.playState;
        //调用真正播放的地方
        if (msg.what == 101) {

            Bundle data = msg.getData();

            ArrayList<String> onlineUrl = data.getStringArrayList("online_url");
            if (onlineUrl != null && onlineUrl.size() > 0) {
                String[] urls = new String[onlineUrl.size()];
                int i = 0;
                for (String url : onlineUrl) {
                    urls[i] = url;
                    i++;
                }
                fragment.videoView.setVideoSegments(urls, FileUtil.getCachePath(VallarexApp.getInstance()));

            } else {
                Toast.makeText(VallarexApp.getInstance(), "视频地址有误，请重新点击播放", Toast.LENGTH_LONG).show();
                fragment.stopPlayer(true);
            }
        }
        else if (msg.what == 103) {
            if (playState != 0) {
                fragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }else if(msg.what == 102){
            Toast.makeText(VallarexApp.getInstance(), "视频地址有误，请重新点击播放", Toast.LENGTH_LONG).show();
        }
    }
}
