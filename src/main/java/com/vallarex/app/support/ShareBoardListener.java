package com.vallarex.app.support;

import com.vallarex.app.player.PlayerHost;
import com.umeng.socialize.controller.listener.SocializeListeners.UMShareBoardListener;

/**
 * Pauses playback while the share panel is visible. It is registered only when ShareUtil has a
 * player.
 */
final class ShareBoardListener implements UMShareBoardListener {
                final PlayerHost player;

                ShareBoardListener(PlayerHost player) {
                    this.player = player;
                }

                @Override
                public void onDismiss() {
                    if(player != null) {
                        // Resume runs on every dismiss, whether or not onShow paused playback.
                        player.getController().resume();
                    }
                }

                @Override
                public void onShow() {
                    if(player != null && player.isPlaying() == true) {
                        player.getController().pause();
                    }
                }

            }
