package com.vallarex.app.framework.util;

/**
 * Enumerations shared across the app.
 */
public class AppEnum {

	/** Where a played list comes from; passed to the play page as the "playType" extra. */
	public enum PlayType {
		/**
		 * Order matters: PlayerHost.getSource logs the ordinal, so add new values only at the end.
		 */
		recommend, category, channel, search, videoflow, saved, offline
	}
}
