package com.vallarex.app.ui.pla;

import android.database.DataSetObserver;

/**
 * Shows the items an adapter adds; a changed set is laid out anew.
 */
class ColumnDataObserver extends DataSetObserver {
    final MultiColumnListView listView;

    ColumnDataObserver(MultiColumnListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        // Appends only items past those already shown; a shrunken count makes showNewItems
        // rebuild.
        listView.showNewItems();
    }

    @Override
    public void onInvalidated() {
        listView.rebuild();
    }
}
