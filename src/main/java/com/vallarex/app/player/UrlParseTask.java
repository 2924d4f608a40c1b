/*
 * Turns the current video's page URL into playable addresses off the main thread through VkParser,
 * with the video type picked from its length in seconds. Success posts the list as message 101 to
 * the fragment's handler, which loads it. Failure returns "retry" or "close", and onPostExecute on
 * the main thread either calls playSegments again with the next attempt number or closes the
 * player. position is the attempt number, so with playSegments starting at 1 a video gets three
 * tries before the error is logged.
 */
package com.vallarex.app.player;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.analytics.event.EventLogger;
import com.vallarex.app.parser.VkParser;

import java.util.ArrayList;

class UrlParseTask extends AsyncTask<Integer, Integer, String> {
    final PlayFragment fragment;
    final int position;
    UrlParseTask(PlayFragment fragment,int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    protected String doInBackground(Integer... params) {
        // currentVideo is read when the task runs, not when it was created.
        String htmlUrl = fragment.currentVideo.getHtml();
        ArrayList<String> onlineUrl = (ArrayList<String>) VkParser.getInstance().getVideoParser(htmlUrl, 0, VallarexApp.getVideoType(fragment.currentVideo.getSeconds()));
        if (onlineUrl != null && onlineUrl.size() > 0) {
            Message message = new Message();
            Bundle data = new Bundle();
            data.putStringArrayList("online_url", onlineUrl);
            message.setData(data);
            message.what = 101;
            fragment.handler.sendMessage(message);
        } else if (position < 3) {
            return "retry";
        } else {
            String extend = null;
            if (fragment.playerHost.isLocal()) {
                extend = "oftype=" + fragment.currentVideo.getOfType();
            }
            String referPage = (String) fragment.playerHost.getExtra("referpage");
            // After the last failed attempt the error is logged, message 102 posted for the toast on
            // the handler's thread, and the player closed in onPostExecute.
            EventLogger.reportDownloadError(fragment.sessionId, fragment.currentVideo.getChannel().getCid().intValue(), fragment.currentVideo.getItemId().intValue(),  referPage, extend);
            Message message = new Message();
            message.what = 102;
            fragment.handler.sendMessage(message);
            return "close";
        }
        // Success returns an empty string, which onPostExecute ignores.
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        // The retry and the close touch the fragment's views, so they run here on the main thread.
        if ("retry".equals(result)) {
            fragment.playSegments(position + 1, null);
        } else if ("close".equals(result)) {
            fragment.playerHost.closePlayer(false);
        }
    }
}
