package com.vallarex.app.player.extend;

/**
 * Listener type that ExtendVideoView accepts for its status; it declares no callbacks.
 */
public interface VideoStatusListener {
}
