/*
 * Shows the user's gold detail list. onCreateView inflates the screen and sizes its three header
 * columns at 30, 50 and 20 percent of the screen width; onResume fetches the list again each time
 * a user is logged in. The request is signed by RequestSigner and sent with KJHttp.
 * GoldLoadCallback then fills goldItems, adapter, listView and footerView through their
 * package-visible fields.
 */
package com.vallarex.app.content;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.adapter.UserGoldAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.db.User;
import com.vallarex.service.store.model.UserGoldItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;

/**用户明细**/
public class UserGoldFragment extends BaseFragment {

    private View rootView;
    private User user;
    ListView listView;
    UserGoldAdapter adapter;
    /**
     * Starts empty, and GoldLoadCallback replaces it as a whole on each successful load.
     */
    List<UserGoldItem> goldItems = new ArrayList<UserGoldItem>();
    /**
     * Stays null until a reply of exactly 100 items creates the footer note. The view is then
     * kept, so the note is added only once.
     */
    TextView footerView = null;

    private void loadGoldItems(){
        /**下载体现详细**/
        KJHttp http = new KJHttp();
        Map<String, String> requestMap = new HashMap<String, String>();
        KJStringParams signParams = RequestSigner.sign(requestMap, RequestSigner.USER_GOLD_ITEMS,"1");
        http.urlPost("http://api.videoapp.example/vk_app_api/userURI", signParams, new GoldLoadCallback(this));
    }
    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.usergolditem_fragment, null);
        //初始化组件
        rootView.findViewById(R.id.optData).getLayoutParams().width=Math.round(ScreenUtil.screenWidth*0.3f);
        rootView.findViewById(R.id.opt).getLayoutParams().width=Math.round(ScreenUtil.screenWidth*0.5f);
        rootView.findViewById(R.id.optgold).getLayoutParams().width=Math.round(ScreenUtil.screenWidth*0.2f);
        listView = (ListView) rootView.findViewById(R.id.usergolditem_listView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        user = VallarexApp.getCurrentUser();
        if (user != null){
            loadGoldItems();
        }
    }

    /**Handler操作**/
    private Handler handler = new GoldHandler(this);

}
