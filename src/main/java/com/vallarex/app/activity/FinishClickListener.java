/*
 * Click listener that closes the FragmentGeneralActivity it was built with by calling finish on
 * it.
 */
package com.vallarex.app.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FragmentGeneralActivity activity;

    FinishClickListener(FragmentGeneralActivity fragmentGeneralActivity) {
        this.activity = fragmentGeneralActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
