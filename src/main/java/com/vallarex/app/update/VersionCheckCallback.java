package com.vallarex.app.update;

import android.app.Activity;

import com.vallarex.app.framework.bean.ResultModel;
import com.vallarex.app.framework.http.HttpResponseHandler;
import com.vallarex.app.framework.util.JsonUtil;
import com.vallarex.app.task.TaskResultHelper;
import com.vallarex.service.store.model.Version;

/**
 * Receives the server's newest version ("vk.app.version"): UpdateManager downloads it when it is
 * newer than the installed and the cached one, and the install is offered once a newer apk is
 * there (at once when it already was, else when its download finishes).
 */
public class VersionCheckCallback extends HttpResponseHandler {
	final Activity activity;

	public VersionCheckCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String t) {
		ResultModel result = TaskResultHelper.parseResultModel(activity, t);
		// Any other reply code, or a result that cannot be parsed, is ignored.
		if (result != null && result.getRespcode() == 200) {
			Version version = JsonUtil.fromJson(result.getJson(), Version.class);
			UpdateManager manager = UpdateManager.getInstance();
			InstallOfferListener offer = new InstallOfferListener(activity);
			// Registered before the download starts, so its end cannot be missed.
			manager.addListener(offer);
			// false means no download was started; a newer apk already on hand is offered now,
			// since no listener call will follow.
			if (!manager.checkAndDownload(version) && manager.getNewerVersion() != null) {
				offer.onVersionChanged();
			}
		}
	}
}
