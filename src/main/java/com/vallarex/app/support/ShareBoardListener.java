/*
 * Pauses the player while the share panel is open and resumes it when the panel closes. The paused
 * flag links the two calls, so a player that was already stopped when the panel opened stays
 * stopped after it closes.
 */
package com.vallarex.app.support;

import com.vallarex.app.player.PlayerHost;
import com.umeng.socialize.controller.listener.SocializeListeners.UMShareBoardListener;

final class ShareBoardListener implements UMShareBoardListener {
                final PlayerHost player;
                boolean paused;

                ShareBoardListener(PlayerHost player) {
                    this.player = player;
                }

                @Override
                public void onDismiss() {
                    if(player != null && paused) {
                        // Resume runs only when onShow paused playback.
                        paused = false;
                        player.getController().resume();
                    }
                }

                @Override
                public void onShow() {
                    if(player != null && player.isPlaying() == true) {
                        paused = true;
                        player.getController().pause();
                    }
                }

            }
