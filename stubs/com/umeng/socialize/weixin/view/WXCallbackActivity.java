/*
 * Stand-in for the umeng social SDK's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity),
 * written for this app from its caller (belles.wxapi.WXEntryActivity): the screen the WeChat app
 * returns to after a share; it takes the answer and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Closes at once without reading the returned intent; per the header, the SDK screen takes
        // the share answer before it closes.
        super.onCreate(savedInstanceState);
        finish();
    }
}
