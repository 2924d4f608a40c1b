/*
 * Handles the result of a successful feedback submission for a FeedbackFragment. For message 0 it
 * shows a thank-you toast, hides the empty state, puts a new Question at the head of the
 * fragment's questions list, attaches or refreshes the adapter and clears the input. It reads and
 * writes the fragment's questions, adapter, feedbackList and suggestionInput fields directly. It
 * overrides dispatchMessage, so every message ends here, and any what other than 0 is ignored.
 */
package com.vallarex.app.content;

import android.os.Handler;
import android.os.Message;

import com.vallarex.app.support.ToastHelper;
import com.vallarex.app.adapter.QuestionAdapter;
import com.vallarex.service.store.db.Question;

import java.util.ArrayList;

class FeedbackHandler extends Handler {
    final FeedbackFragment owner;

    FeedbackHandler(FeedbackFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The new question is built from the text that was sent, which the message carries.
        if(msg.what == 0) {
            ToastHelper.getInstance(this.owner.attachedActivity).showSuccess("非常感谢您的反馈我们会尽量解决您的问题");
            this.owner.setEmptyState(false);
            Question question = new Question();
            question.setAsk((String) msg.obj);
            // A null list, which a load that parsed no list can leave behind, is replaced so that
            // the insert below has a list to go into.
            if(this.owner.questions == null) {
                this.owner.questions = new ArrayList();
            }

            // the new question is put in front of the existing ones
            if(this.owner.adapter == null) {
                if(this.owner.questions.size() > 0) {
                    // For [A, B] this sets A and B aside, clears the list, adds Q and adds them
                    // back, giving [Q, A, B] in the same list object.
                    ArrayList previous = new ArrayList();
                    previous.addAll(this.owner.questions);
                    this.owner.questions.clear();
                    this.owner.questions.add(question);
                    this.owner.questions.addAll(previous);
                } else {
                    this.owner.questions.add(question);
                }

                this.owner.adapter = new QuestionAdapter(this.owner.attachedActivity, this.owner.questions);
                this.owner.feedbackList.setAdapter(this.owner.adapter);
            } else {
                if(this.owner.questions.size() > 0) {
                    ArrayList previous = new ArrayList();
                    previous.addAll(this.owner.questions);
                    this.owner.questions.clear();
                    this.owner.questions.add(question);
                    this.owner.questions.addAll(previous);
                } else {
                    this.owner.questions.add(question);
                }

                this.owner.adapter.notifyDataSetChanged();
            }

            // The field is cleared last.
            this.owner.suggestionInput.setText("");
        }

    }
}
