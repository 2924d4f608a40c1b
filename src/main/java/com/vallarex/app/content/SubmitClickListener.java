/*
 * Sends the feedback text through the fragment's sendFeedback when it has a non-blank character,
 * and shows a toast otherwise.
 */
package com.vallarex.app.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class SubmitClickListener implements View.OnClickListener {
    final FeedbackFragment owner;

    SubmitClickListener(FeedbackFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Text made only of spaces passes the first test but fails the trimmed one; the text that
        // is sent is not trimmed.
        if(!TextUtils.isEmpty(this.owner.suggestionInput.getText().toString()) && !TextUtils.isEmpty(this.owner.suggestionInput.getText().toString().trim())) {
            this.owner.sendFeedback(this.owner.suggestionInput.getText().toString());
        } else {
            Toast.makeText(this.owner.attachedActivity, "输入內容不能为空", Toast.LENGTH_SHORT).show();
        }

    }
}
