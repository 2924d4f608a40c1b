/*
 * Requests the next video flow page whenever the multi-column list asks to load more.
 */
package com.vallarex.app.content;

import com.vallarex.app.ui.pla.OnLoadMoreListener;

class VideoFlowLoadMoreListener implements OnLoadMoreListener {
    final VideoFlowFragment owner;

    VideoFlowLoadMoreListener(VideoFlowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.loadVideos();
    }


}
