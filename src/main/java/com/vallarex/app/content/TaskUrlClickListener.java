/*
 * Starts the screen a TaskUrl names, from UserTaskFragment, and passes the task's parameters along
 * as string extras.
 */
package com.vallarex.app.content;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.vallarex.app.activity.FragmentGeneralActivity;
import com.vallarex.service.store.model.TaskUrl;

import java.util.Map;

/**
 * Opens the activity (or the fragment) whose fully qualified class name is held in the task URL.
 */
class TaskUrlClickListener implements View.OnClickListener {

    final UserTaskFragment parent;
    final TaskUrl task;

    TaskUrlClickListener(UserTaskFragment parent, TaskUrl task) {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        try {
            // The URL must be a loadable class name; if no such class exists, the stack trace is
            // printed and nothing is started.
            Class clazz = Class.forName(task.getUrl());
            Intent intent = new Intent(parent.attachedActivity, clazz);
            // A fragment is shown inside FragmentGeneralActivity.
            if(Fragment.class.isAssignableFrom(clazz)) {
                // The first intent is dropped, and the fragment's class name travels in the
                // "fragment" extra.
                intent = new Intent(parent.attachedActivity, FragmentGeneralActivity.class);
                intent.putExtra("fragment", clazz.getName());
            }
            if(task.getParam() != null && task.getParam().size()>0) {
                for(Map<String, String> param : task.getParam()) {
                    // Each map supplies one extra from its "key" and "val" entries; for example,
                    // key id with val 7 adds extra id = "7". A repeated key keeps the last value.
                    intent.putExtra(param.get("key"), param.get("val"));
                }
            }
            parent.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
