/*
 * Shows the stored watch history in a list and switches between that list and an empty
 * placeholder. onAttach requires the host activity to be a ToggleListener, which setEmptyState
 * tells whether the list has content. onCreateView builds the views, the WatchDao and the list,
 * then posts a ListenerRegistrar to run 500 ms later. onResume reloads from the WatchDao each time
 * the fragment returns, and onDestroy unregisters the download listener.
 */
package com.vallarex.app.content;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallarex.app.adapter.OfflineAdapter;
import com.vallarex.app.adapter.WatchHistoryAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.download.DownloadManager;
import com.vallarex.app.download.OnChangeListener;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.service.store.dao.WatchDao;
import com.vallarex.service.store.db.Watch;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment {
    WatchHistoryAdapter adapter;
    /**
     * The download queue list; set by the host that shows it, and given the download changes
     * that the listener registered below receives.
     */
    public OfflineAdapter downloadCallback;
    DownloadManager downloadManager;
    OnChangeListener changeListener;
    ToggleListener listener;
    private Handler handler = new HistoryHandler(this);
    private View rootView;
    private WatchDao watchDao;
    private CustomListView listView;
    private ArrayList<Watch> watches;

    public HistoryFragment() {
    }

    /**
     * Needs rootView from onCreateView and listener from onAttach; the logo is set only in the
     * empty case, and the host is told true when the list shows.
     */
    private void setEmptyState(boolean empty) {
        if(empty) {
            ImageView logo = (ImageView)this.rootView.findViewById(R.id.empty_logo);
            logo.setImageResource(R.drawable.ic_empty_playrecord);
        }

        this.rootView.findViewById(R.id.empty_layout).setVisibility(empty?View.VISIBLE:View.GONE);
        this.listener.onToggled(!empty);
        this.rootView.findViewById(R.id.play_list).setVisibility(!empty?View.VISIBLE:View.GONE);
    }

    private void initViews() {
    }

    private void setupListView() {
        this.listView = (CustomListView)this.rootView.findViewById(R.id.play_list);
        this.listView.init(this.attachedActivity, null);
        this.listView.setFocusable(false);
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshEnable(false);
        this.listView.setDividerHeight(0);
        this.listView.setDivider(null);
        this.listView.getFooterView().setVisibility(View.GONE);
    }

    /**
     * A null or empty result shows the placeholder; any other result gets a new adapter that
     * replaces the earlier one.
     */
    private void loadWatchHistory() {
        this.watches = (ArrayList)this.watchDao.findAll();
        if(this.watches != null && this.watches.size() > 0) {
            this.adapter = new WatchHistoryAdapter(this.attachedActivity, this.listView, this.watches);
            this.listView.setAdapter(this.adapter);
            this.setEmptyState(false);
        } else {
            this.setEmptyState(true);
        }

    }

    /**
     * The adapter and watches keep their old rows, but the list is hidden, and the next onResume
     * reloads from the DAO.
     */
    public void clearHistory() {
        this.watchDao.deleteAllWatchHistory();
        this.setEmptyState(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement ToggleListener fails here, at attach time, instead of
            // later in setEmptyState.
            this.listener = (ToggleListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement ToggleListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.history_fragment, null);
        this.initViews();
        this.watchDao = new WatchDao(this.attachedActivity);
        this.setupListView();
        this.downloadManager = DownloadManager.getInstance();
        // changeListener stays null until this runs, which is why onDestroy checks it before
        // removing it.
        this.handler.postDelayed(new ListenerRegistrar(this), 500L);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        if(this.downloadManager != null && this.changeListener != null) {
            this.downloadManager.removeOnChangeListener(this.changeListener);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.loadWatchHistory();
    }
}
