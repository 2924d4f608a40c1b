/*
 * Keeps one fragment slot per tab view and fills a slot only when its tab is first shown. It
 * switches tabs by hiding the other filled slots and then showing or adding the chosen one, all in
 * a single transaction. Fragments are added under the tag "tab" plus the index, which is how
 * onCreate finds them again. Once the tabs are set up, it posts a signed "vk.app.version" request
 * whose answer goes to VersionCheckCallback.
 */
package com.vallarex.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.vallarex.app.belles.R;
import com.vallarex.app.content.BbsFeedFragment;
import com.vallarex.app.content.ChannelFragment;
import com.vallarex.app.content.RecommendFragment;
import com.vallarex.app.content.UserCenterFragment;
import com.vallarex.app.content.VideoFlowFragment;
import com.vallarex.app.update.VersionCheckCallback;
import com.vallarex.service.api.RequestSigner;

import java.util.HashMap;

import org.kymjs.aframe.http.KJHttp;

/**
 * The launcher: a tab bar over the five top-level screens, each made the first time its tab is shown.
 */
public class MainActivity extends BaseActivity {
	private static final int[] TAB_IDS = {R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};
	/**
	 * Parallel to TAB_IDS; a null slot means that tab's fragment has not been made yet.
	 */
	private final Fragment[] tabs = new Fragment[TAB_IDS.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setOnClickListener(new MainTabClickListener(this, i));
			// A screen made again (e.g. after rotation) gets back the tabs it had.
			tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
		}
		showTab(0);
		new KJHttp().urlPost("http://api.videoapp.example/vk_app_api/resourcesURI", RequestSigner.sign(new HashMap<String, String>(), "vk.app.version", "1"), new VersionCheckCallback(this));
	}

	private Fragment createTab(int index) {
		switch (index) {
		case 0:
			return new RecommendFragment();
		case 1:
			return new ChannelFragment();
		case 2:
			return new BbsFeedFragment();
		case 3:
			return new VideoFlowFragment();
		default:
			return new UserCenterFragment();
		}
	}

	/**
	 * Example: the first showTab(2) after showTab(0) hides tab 0's fragment, selects only tab_2,
	 * and adds a new BbsFeedFragment tagged "tab2".
	 */
	void showTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (i != index && tabs[i] != null) {
				transaction.hide(tabs[i]);
			}
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		if (tabs[index] == null) {
			tabs[index] = createTab(index);
			transaction.add(R.id.main_frame, tabs[index], "tab" + index);
		} else {
			transaction.show(tabs[index]);
		}
		transaction.commit();
	}
}
