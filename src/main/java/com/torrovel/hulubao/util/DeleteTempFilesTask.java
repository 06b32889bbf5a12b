/*
 * Deletes the files under the photo directory and then the formats directory each time it runs.
 */
package com.torrovel.hulubao.util;

import com.torrovel.hulubao.common.Constant;

final class DeleteTempFilesTask implements Runnable {

	@Override
	public final void run() {
		CommonUtil.deleteFiles(Constant.photoDirPath, false);
		CommonUtil.deleteFiles(Constant.formatsDirPath, false);
	}

}
