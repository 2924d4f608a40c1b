/*
 * Single callback that reports the new on/off state.
 */
package com.vallarex.app.content;

public interface ToggleListener {
  public void onToggled(boolean state);
}
