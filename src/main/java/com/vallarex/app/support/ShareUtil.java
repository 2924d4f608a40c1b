/*
 * Sets up the Umeng controller for WeChat friends, WeChat moments, QQ, QZone, Sina Weibo and Yixin
 * moments, opens the share panel, and logs successful shares to the server. shareVideo and
 * shareApp both call shareToAllPlatforms. The SharePostListener it registers calls recordShare
 * after a code 200 post.
 */
package com.vallarex.app.support;

import android.app.Activity;

import com.vallarex.app.VallarexApp;
import com.vallarex.app.belles.R;
import com.vallarex.app.player.PlayerHost;
import com.vallarex.service.api.RequestSigner;
import com.vallarex.service.store.model.Video;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.yixin.controller.UMYXHandler;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;

/**
 * Builds the Umeng share panel and records completed shares.
 */
public class ShareUtil {

    /**
     * Uses the video's small picture as the default and QZone image, and its big picture for Sina.
     * It adds the app id to the share URL and hands off with type 0.
     */
    public static UMSocialService shareVideo(Activity activity,Video video, PlayerHost player) {
        //这里是分享的缩略图片
        UMImage imageSmall = new UMImage(activity.getApplicationContext(), video.getSpic());
        //这里是分享的大图
        UMImage image = new UMImage(activity.getApplicationContext(), video.getBpic());

        String url = video.getShareUrl();
        if(url != null) {
            // Example: a share URL ending in 123.html with appId 7 ends in 123/7.html.
            url = url.replaceAll(".html", "/" + VallarexApp.appId + ".html");
        }
        String content = video.getTitle();
        // The Weibo text is the title, a space, the share_url_title string and the URL, so it
        // carries the link even though type 0 does not append it again.
        String weiboContent = content + " " + activity.getResources().getString(R.string.share_url_title) + url;
        return shareToAllPlatforms(activity, url, content, weiboContent, imageSmall, image, 0, player);
    }

    /**
     * With type 1, WeChat friends get the given title and the Weibo text gets the URL appended.
     * Any other type gives WeChat friends the share_title string and leaves the Weibo text as
     * passed in. QQ and QZone always take share_title, and every platform gets the same target
     * URL.
     */
    public static UMSocialService shareToAllPlatforms(Activity activity, String url, String title, String weiboTitle, UMImage imageSmall, UMImage image, int type, PlayerHost player) {
        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        mController.setShareMedia(imageSmall);

        // 设置微信好友的分享内容
        String weixinID = activity.getString(R.string.weixin_appID);
        String weixinSceret = activity.getString(R.string.weixin_appSecret);
        UMWXHandler wxHandler = new UMWXHandler(activity, weixinID, weixinSceret);
        mController.setShareContent(title);
        String defaultTitle = activity.getResources().getString(R.string.share_title);
        if(type == 1){
            wxHandler.setTitle(title);
        } else {
            wxHandler.setTitle(defaultTitle);
        }
        wxHandler.setTargetUrl(url);
        wxHandler.addToSocialSDK();

        mController.setShareContent(title);
        // 设置微信朋友圈分享内容
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, weixinID, weixinSceret);
        wxCircleHandler.setTargetUrl(url);
        wxCircleHandler.setTitle(title);
        // setToCircle(true) sends this second WeChat handler to moments, and it uses the given
        // title whatever the type.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // 设置QQ好友的分享内容
        String QQAppId = activity.getString(R.string.qq_appID);
        String QQSceret = activity.getString(R.string.qq_appSecret);
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, QQAppId, QQSceret);

        qqSsoHandler.setTargetUrl(url);
        qqSsoHandler.setTitle(defaultTitle);
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, QQAppId, QQSceret);
        qZoneSsoHandler.setTargetUrl(url);
        qZoneSsoHandler.addToSocialSDK();

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(title);
        qzone.setShareContent(title);
        qzone.setTargetUrl(url);
        qzone.setTitle(defaultTitle);
        qzone.setShareImage(imageSmall);
        mController.setShareMedia(qzone);

        // 设置新浪微博的分享内容
        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareContent(weiboTitle);
        if(type == 1){
            // Example for shareApp: the Weibo text becomes the share_download_content string, a
            // space and the share_download_url string.
            sinaShareContent.setShareContent(weiboTitle + " " + url);
        } else {
            sinaShareContent.setShareContent(weiboTitle);
        }
        sinaShareContent.setShareImage(image);
        sinaShareContent.setTargetUrl(url);
        mController.setShareMedia(sinaShareContent);

        String yixinID = activity.getString(R.string.yixin_appID);
        UMYXHandler yxCircleHandler = new UMYXHandler(activity, yixinID);
        yxCircleHandler.setTargetUrl(url);
        yxCircleHandler.setTitle(title);
        yxCircleHandler.setToCircle(true);
        yxCircleHandler.addToSocialSDK();

        // Tencent Weibo is taken off the panel, and the six configured platforms are listed with
        // WeChat moments first.
        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.YIXIN_CIRCLE);
        // Listeners registered earlier on this controller are cleared, so only this panel's
        // SharePostListener records the share.
        mController.getConfig().cleanListeners();
        mController.getConfig().registerListener(new SharePostListener(player, activity, url));

        if(player != null) {
            // The board listener is registered only when there is a player to pause and resume;
            // without one, an earlier player's listener is cleared.
            mController.setShareBoardListener(new ShareBoardListener(player));
        } else {
            mController.setShareBoardListener(null);
        }

        // Show the share panel directly.
        mController.openShare(activity, false);
        return mController;
    }

    /**
     * Shares the app's download page with the share_image drawable as both the small and the big
     * image. It uses type 1 and no player, so no playback is paused.
     */
    public static void shareApp(Activity activity){
        UMImage image = new UMImage(activity.getApplicationContext(),
                R.drawable.share_image);
        shareToAllPlatforms(activity, activity.getResources().getString(R.string.share_download_url),
                activity.getResources().getString(R.string.share_download_title),
                activity.getResources().getString(R.string.share_download_content),
                image,
                image, 1, null);
    }

    /**
     * Signs shareName and shareUrl with RequestSigner under SHARE_RECORD and posts them with a new
     * KJHttp. ShareRecordCallback receives the reply, and nothing here waits for it.
     */
    static void recordShare(final Activity activity, final String shareName, final String url){
        Map<String, String> params = new HashMap<String, String>();
        params.put("shareName", shareName);
        params.put("shareUrl", url);
        KJStringParams result = RequestSigner.sign(params, RequestSigner.SHARE_RECORD, "0");
        KJHttp kjh = new KJHttp();
        kjh.urlPost("http://api.videoapp.example/vk_app_api/videoURI", result, new ShareRecordCallback(activity));
    }
}
