/*
 * Asks for confirmation before a downloaded video row is deleted. The removal itself happens in
 * OfflineDeleteConfirmListener, which reads this listener's adapter, context and position.
 */
package com.vallarex.app.adapter;

import android.content.Context;
import android.view.View;

import com.vallarex.app.support.DialogHelper;

class OfflineDeleteClickListener implements View.OnClickListener {

    final OfflineVideoAdapter adapter;
    final Context context;
    final int position;

    public void onClick(View v)
    {
        DialogHelper.getInstance(context).showConfirmDialog("\u786E\u5B9A\u5220\u9664\u5417\uFF1F", new OfflineDeleteConfirmListener(this));
        
    }

    OfflineDeleteClickListener(OfflineVideoAdapter offlinevideoadapter, Context context, int position)
    {
    	this.adapter = offlinevideoadapter;
        this.context = context;
        this.position = position;
    }
}
