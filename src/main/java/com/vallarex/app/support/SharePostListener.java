/*
 * Reacts to a share post. It pauses playback while the post runs, then either records a successful
 * share through ShareUtil.recordShare or shows a failure toast, and finally resumes what it
 * paused. ShareUtil.shareToAllPlatforms registers one instance per share panel and gives it the
 * target URL.
 */
package com.vallarex.app.support;

import android.app.Activity;

import com.vallarex.app.player.PlayerHost;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class SharePostListener implements SnsPostListener {
                final PlayerHost player;
                final Activity activity;
                final String url;
                boolean paused;

                SharePostListener(PlayerHost player, Activity activity, String url) {
                    this.player = player;
                    this.activity = activity;
                    this.url = url;
                }

                @Override
                public void onStart() {
                    // A null player, as shareApp passes, skips the pause, so onComplete has
                    // nothing to resume.
                    if(player != null) {
                        if(player.isPlaying()) {
                            // Playback is paused only if it is playing, and onComplete resumes
                            // only what was paused here.
                            paused = true;
                            player.getController().pause();
                        }
                    }
                }

                @Override
                public void onComplete(SHARE_MEDIA media, int eCode,
                                       SocializeEntity entity) {
                    // Only code 200 counts as success. The platform is recorded by its enum name,
                    // so a Sina share sends shareName SINA together with the URL given at
                    // construction.
                    if (eCode == 200) {
                        ShareUtil.recordShare(activity, media.name(), url);
                    } else {
                        ToastHelper.getInstance(activity).show("分享失败，请重新分享");
                    }

                    if(player != null && paused) {
                        // Resume runs after both success and failure, so playback paused by onStart
                        // continues either way.
                        paused = false;
                        player.getController().resume();
                    }
                }

            }
