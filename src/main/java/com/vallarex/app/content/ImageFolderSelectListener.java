/*
 * Contract the host activity of ImageDirFragment implements to receive the picked folder.
 */
package com.vallarex.app.content;

import com.vallarex.app.ui.imageSelect.ImageFloder;

public interface ImageFolderSelectListener{
  public void onFolderSelected(ImageFloder imageFloder);
}
