/*
 * Base fragment that remembers its host activity and a title, and reports the host's pause and
 * resume to ActivityTracker. Subclasses use attachedActivity as their Context when building views.
 */
package com.vallarex.app.content;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.vallarex.app.support.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends Fragment {
    public Activity attachedActivity;
    public Map<String, Object> params = new HashMap<String, Object>();
    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override  
  public void onAttach(Activity activity) {  
      super.onAttach(activity);
      // Set on every attach and never cleared in this class, so it still refers to the old
      // activity after detach.
      this.attachedActivity = activity;
  }  
  
  @Override    
  public void onPause() {    
      super.onPause();
      // The host activity, not the fragment, is what gets reported, so each fragment pause or
      // resume is recorded against its activity.
      ActivityTracker.recordPause(this.attachedActivity);
  }    
    
  @Override    
  public void onResume() {
      super.onResume();
      ActivityTracker.recordResume(this.attachedActivity);
  }
}
