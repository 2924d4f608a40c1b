/*
 * Binds a list of forum posts (BbsList) to rows of R.layout.mybbs_adapter for a CustomListView,
 * with mode choosing the row label, the analytics codes the click listeners use and whether the
 * delete icon is shown. getView fills a BbsViewHolder, draws up to four content images through
 * addContentImage, and attaches listeners that hold this adapter and the row's position. Deleting
 * runs DeleteClickListener, a confirm dialog, DeleteConfirmListener, then deleteBbs, whose
 * BbsDeleteCallback removes the post from items on a 200 reply.
 */
package com.vallarex.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.belles.R;
import com.vallarex.app.support.UrlImageLoader;
import com.vallarex.app.support.ThemeColors;
import com.vallarex.app.framework.util.NumberFormatUtil;
import com.vallarex.app.framework.util.ScreenUtil;
import com.vallarex.app.ui.extendviews.CustomListView;
import com.vallarex.app.ui.widget.FilletImageView;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.model.BbsList;
import com.vallarex.service.store.model.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;

/**
 * 帖子列表
 */
public class BbsListAdapter extends BaseAdapter {

	/**
	 * Held as passed in, not copied, so BbsDeleteCallback's removals change the caller's list too.
	 */
	ArrayList<BbsList> items;
	CustomListView listView;
	/**
	 * Must be an Activity, because BbsDeleteCallback casts it to one when parsing the reply.
	 */
	Context context;
	/**
	 * 模式：1：我收藏的帖子，2：我参与的帖子
	 */
	int mode;

	public BbsListAdapter(Context context, CustomListView listView, ArrayList<BbsList> items, int mode) {
		this.items = items;
		this.listView = listView;
		this.context = context;
		this.mode = mode;
	}

	/**
	 * Sends bbsId with del=true, signed by RequestSigner under FAVORITE_BBS; index must still be
	 * valid when this runs, since BbsDeleteCallback reads items.get(index) in its constructor.
	 */
	final void deleteBbs(Long bbsid, int index) {
		KJHttp kjh = new KJHttp();
		HashMap<String, String> myHashMap = new HashMap<String, String>();
		myHashMap.put("bbsId", bbsid.toString());
		myHashMap.put("del", "true");
		kjh.urlPost("http://api.videoapp.example/vk_app_api/bbsURI", RequestSigner.sign(myHashMap, RequestSigner.FAVORITE_BBS, "0"), new BbsDeleteCallback(this, index));
	}

	private Handler handler = new BbsImageHandler(this);

	@SuppressLint("NewApi")
	private void addContentImage(String url, float ratio, LinearLayout contentList) {
		FilletImageView view = new FilletImageView(VallarexApp.getInstance());
		view.setScaleType(ImageView.ScaleType.CENTER);
		view.setCornerRadius(R.dimen.image_radius);
		// Four thumbnails share the screen width less 50 px; a 1080 px screen gives (1080 - 50) /
		// 4 = 257.
		int width = (ScreenUtil.screenWidth - 50) / 4;

		// ratio is height over width: 257 × 1.5 = 385.5, rounded to 386.
		int height = Math.round(width * ratio);

		// The view is always laid out square; only the requested load size follows the ratio.
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, width);
		view.setLayoutParams(para);

		// 设置间距
		view.setPadding(0, 0, 10, 10);
		// 添加到布局中
		contentList.addView(view);
		// This tag is the key BbsImageHandler uses to find the view again with findViewWithTag.
		view.setTag(url);

		// Loads at width by the larger of width and height: ratio 1.5 requests 257 × 386, while
		// ratio 0.5 (height 129) requests 257 × 257.
		if (width > height) {
			UrlImageLoader.displaySized(view, url, width, width);
		} else {
			UrlImageLoader.displaySized(view, url, width, height);
		}
	}

	public void refresh() {
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {

		// A row is inflated only when no recycled view is given; a recycled view brings its holder
		// back through its tag.
		BbsViewHolder holder = new BbsViewHolder();
		if (cv == null) {
			cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.mybbs_adapter, null);

			holder.title = (TextView) cv.findViewById(R.id.forum_title);
			holder.time = (TextView) cv.findViewById(R.id.forum_time);
			holder.user = (TextView) cv.findViewById(R.id.forum_user);
			holder.views = (TextView) cv.findViewById(R.id.forum_view);
			holder.replies = (TextView) cv.findViewById(R.id.forum_reply);
			holder.image = (FilletImageView) cv.findViewById(R.id.forum_img);
			holder.deleteIcon = (ImageView) cv.findViewById(R.id.del_image);
			holder.contentList = (LinearLayout) cv.findViewById(R.id.content_list);
			holder.coverImage = (ImageView) cv.findViewById(R.id.image_conver);
			holder.channelTitle = (TextView) cv.findViewById(R.id.channel_title);

			cv.setTag(holder);
		} else {
			holder = (BbsViewHolder) cv.getTag();
		}

		holder.title.setText(items.get(position).getBbs().getTitle());
		holder.time.setText(items.get(position).getPubData());

		// Modes 1 and 2 show a fixed label; any other mode shows the reply author's name.
		if (mode == 1) {// 收藏
			holder.user.setText("收藏");
		} else if (mode == 2) {// 我参与
			holder.user.setText("参与");
		} else {
			holder.user.setText(items.get(position).getReplyName());
		}

		holder.views.setText(NumberFormatUtil.format(items.get(position).getBbsStat().getViewCount().intValue()) + "围观");
		holder.replies.setText(NumberFormatUtil.format(items.get(position).getBbsStat().getReplyCount().intValue()) + "回复");

		final Channel channel = items.get(position).getChannel();
		// Without a channel the title text is cleared so a recycled row does not keep the previous
		// post's channel name.
		if (channel != null) {
			holder.channelTitle.setText(channel.getCidName());
			holder.channelTitle.setTextColor(ThemeColors.randomColor());
			holder.channelTitle.setOnClickListener(new ChannelClickListener(this, channel));
		} else {
			holder.channelTitle.setText("");
		}

		List<String> imgList = new ArrayList<String>();

		imgList.add(items.get(position).getVideo().getSpic());

		String[] content = items.get(position).getContent();
		if (content != null) {
			for (int i = 0; i < content.length; i++) {
				if (content[i] != null && !"".equals(content[i])) {
					String[] arr = content[i].split("_@_");
					if ("2".equals(arr[0])) {
						imgList.add(arr[1]);
					}
				}
			}
		}

		// Cleared on every bind because a recycled row still holds the images of the post it
		// showed before.
		holder.contentList.removeAllViews();
		if (content != null) {
			// i counts image entries only, so text entries use no slot: for text, image, text,
			// then five images, the first four images are shown.
			int i = 0;
			for (int j = 0; j < content.length; j++) {
				// 最多显示4张图片
				if (i >= 4) {
					break;
				}

				if (content[j] != null && !"".equals(content[j])) {
					// Entries are fields joined by _@_; a first field of 2 marks an image with its
					// URL second and its height-to-width ratio third, and that third field must
					// exist and parse as a float or binding the row throws.
					String[] arr = content[j].split("_@_");
					if ("2".equals(arr[0])) {
						i++;
						addContentImage(arr[1], Float.parseFloat(arr[2]), holder.contentList);
					}
				}
			}
		}

		if (this.mode == 1) {
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}

		// The delete listener is attached in every mode; it holds position, which
		// DeleteConfirmListener reads from items only when the user confirms.
		holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));

		// channel may be null here; BbsClickListener uses it only when logging in modes 1 to 3.
		cv.setOnClickListener(new BbsClickListener(this, channel, position));

		return cv;
	}
}
