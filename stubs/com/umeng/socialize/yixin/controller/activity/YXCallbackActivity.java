/*
 * Stand-in for the umeng social SDK's Yixin callback screen
 * (com.umeng.socialize.yixin.controller.activity.YXCallbackActivity), written for this app from its
 * caller (belles.yxapi.YXEntryActivity): the screen the Yixin app returns to after a share; it
 * takes the answer and closes.
 */
package com.umeng.socialize.yixin.controller.activity;

import android.app.Activity;
import android.os.Bundle;

public class YXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Finishes without reading the returned intent; per the header, the SDK screen takes the
        // share answer before it closes.
        super.onCreate(savedInstanceState);
        finish();
    }
}
