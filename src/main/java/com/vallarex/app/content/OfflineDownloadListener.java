/*
 * Download listener that forwards progress and completion to the registrar's owner's
 * downloadCallback. It forwards only when that callback is set and the download's offline type is
 * 1. onSave does nothing.
 */
package com.vallarex.app.content;

import com.vallarex.app.download.DownloadInfo;
import com.vallarex.app.download.OnChangeListener;

class OfflineDownloadListener  implements OnChangeListener {
 final ListenerRegistrar owner;

 OfflineDownloadListener( ListenerRegistrar registrar) {
  owner = registrar;
 }

 public void onSave() {
 }

 public void onChanged(DownloadInfo info) {
  // intValue unboxes the download type, so a null type throws a NullPointerException before the
  // check completes.
  if((owner.owner.downloadCallback != null) && (info.getOffline().getDownloadType().intValue() == 1)) {
   owner.owner.downloadCallback.updateDownload(info);
  }

 }

 public void onFinish(DownloadInfo info) {
  if((owner.owner.downloadCallback != null) && (info.getOffline().getDownloadType().intValue() == 1)) {
   owner.owner.downloadCallback.updateDownload(info);
  }

 }

 }
