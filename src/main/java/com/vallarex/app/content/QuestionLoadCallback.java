/*
 * Turns the question-list response into the fragment's list. The empty state is cleared only when
 * the model parses with respcode 200 and its JSON yields at least one Question, and in that case a
 * new adapter is built and attached.
 */
package com.vallarex.app.content;

import com.vallarex.app.adapter.QuestionAdapter;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.service.store.db.Question;

import java.util.ArrayList;

class QuestionLoadCallback extends HttpResponseHandler {
    final FeedbackFragment owner;

    QuestionLoadCallback(FeedbackFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(String response) {
        boolean empty = true;
        ResultModel model = TaskResultHelper.parseResultModel(this.owner.attachedActivity, response);
        if(model != null && model.getRespcode() == 200) {
            // With respcode 200 the fragment's list is replaced even when parsing yields null or
            // no items; FeedbackHandler later creates a new list if it is null.
            this.owner.questions = (ArrayList)JsonUtil.parseList(model.getJson(), Question.class);
            if(this.owner.questions != null && this.owner.questions.size() > 0) {
                empty = false;
                this.owner.adapter = new QuestionAdapter(this.owner.attachedActivity, this.owner.questions);
                this.owner.feedbackList.setAdapter(this.owner.adapter);
            }
        }

        this.owner.setEmptyState(empty);
    }
}
