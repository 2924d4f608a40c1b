/*
 * Shared view logic for the forum list fragment, called from BbsCallback: it appends pages to the
 * adapter, advances the page counter and switches between the list, reload and loading views.
 */
package com.vallarex.app.content;

import android.view.View;

import com.vallarex.app.adapter.BbsListAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.service.store.model.BbsList;

import java.util.ArrayList;

class BbsHelper {
    final BbsFeedFragment owner;

    BbsHelper(BbsFeedFragment owner) {
        this.owner = owner;
    }

    public void loadIfEmpty() {
        if(owner.bbsList == null || owner.bbsList.size() == 0){
            setContentVisible(true);
        }

    }

    /**
     * The first page becomes the backing list itself and gets a new adapter; later pages are
     * appended to that same list. The page goes from 1 to 2 after the first call and from 2 to 3
     * after the second.
     */
    public void addBbs(ArrayList<BbsList> lists){
        if(owner.adapter == null){
            owner.bbsList = lists;
            owner.adapter = new BbsListAdapter(owner.attachedActivity, owner.listView, owner.bbsList, 3);
            owner.listView.setAdapter(owner.adapter);
        }else {
            owner.bbsList.addAll(lists);
            owner.adapter.refresh();
        }
        owner.page++;
    }

    public void setContentVisible(boolean success) {
        // 当Loading是可见，Success才是有用的
        if(owner.rootView.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE) {
            owner.rootView.findViewById(R.id.bbs_list).setVisibility(success ? View.VISIBLE : View.GONE);
            owner.rootView.findViewById(R.id.reload_layout).setVisibility(success ? View.GONE : View.VISIBLE);
            owner.rootView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
        }
    }
}
