/*
 * Runnable that empties the photo and formats directories through CommonUtil.deleteDirectory,
 * passing the same false flag for both; it never touches the activity it holds.
 */
package com.torrovel.hulubao.activity;

import com.torrovel.hulubao.common.Constant;
import com.torrovel.hulubao.util.CommonUtil;

final class CommCleanupThread
  implements Runnable
{
  final MyOrderCommActivity activity;

  CommCleanupThread(MyOrderCommActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    CommonUtil.deleteDirectory(Constant.photoDirPath, false);
    CommonUtil.deleteDirectory(Constant.formatsDirPath, false);
  }
}
