package com.vallarex.app.update;

public abstract interface UpdateListener {

	public abstract void onVersionChanged();
}
