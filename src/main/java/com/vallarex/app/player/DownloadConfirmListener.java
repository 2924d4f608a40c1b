/*
 * Handles the continue button of the mobile-data warning by starting the fragment's playback at
 * attempt 1 with the stored download record, which playWithNetworkCheck only ever passes as null.
 */
package com.vallarex.app.player;

import android.content.DialogInterface;

import com.vallarex.app.download.DownloadInfo;

class DownloadConfirmListener implements DialogInterface.OnClickListener{
    final PlayFragment fragment;
    private final DownloadInfo info;
    DownloadConfirmListener(PlayFragment fragment,DownloadInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.playSegments( 1,info );
    }
}
