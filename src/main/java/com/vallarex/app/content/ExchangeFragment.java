/*
 * Shows a grid of prize activities. Each onResume reads the current user again and posts a signed
 * prize-list request, whose ExchangeCallback fills prizeGrid. onCreateView, which runs before
 * onResume, has already found the grid. ExchangeHandler, handed to the adapter, can store a new
 * value in UserGoldActivity.goldNum.
 */
package com.vallarex.app.content;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.adapter.PrizeAdapter;
import com.vallarex.app.belles.R;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.db.User;
import com.vallarex.service.store.model.PrizeActivities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;

public class ExchangeFragment extends BaseFragment {

    private View rootView;
    GridView prizeGrid;
    PrizeAdapter adapter;
    User user;

    List<PrizeActivities> prizes = new ArrayList<>();
    Handler handler = new ExchangeHandler(this);

    private void loadPrizes() {
        KJHttp http = new KJHttp();
        HashMap<String,String > param = new HashMap<String, String>();
        // No parameters are put in the map before it is signed.
        http.urlPost("http://api.site.example/vk_app_api/userURI", RequestSigner.sign(param, RequestSigner.PRIZE_LIST,"1"), new ExchangeCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.exchange_fragment, null);
        prizeGrid = (GridView)rootView.findViewById(R.id.prizeGridView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        user = VallarexApp.getCurrentUser();
        loadPrizes();
    }
}
