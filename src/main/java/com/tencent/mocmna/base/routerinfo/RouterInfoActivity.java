/*
 * Screen for the "cameraScan" route that shows the router info fragment in a frame layout.
 * onCreate first calls checkRight() and stops if the activity is then finishing. Otherwise it
 * loads the fragment at once when fine location is already granted, or asks for that permission
 * with request code 1. The permission callback loads the fragment whatever the result, then toasts
 * the outcome for each permission it has a display name for. onCreate also records use of the
 * router right and a praise event.
 */
package com.tencent.mocmna.base.routerinfo;


import unnamed.R;
import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.praise.UserPraiseManager;
import com.tencent.mna.user.right.RightListViewModel;
import com.tencent.mna.utils.others.PermissionUtils;

import unnamed.Logger;

@Module(value = "cameraScan")
public class RouterInfoActivity extends MnaBaseActivityWithAD {

  /**
   * Set in onCreate only when checkRight() has not finished the activity.
   */
  private RouterInfoViewModel mViewModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.common_activity_framelayout);
    checkRight();
    // checkRight() can finish the activity, and then the view model, permission flow, right use
    // and praise event are all skipped.
    if (isFinishing()) {
      return;
    }
    mViewModel = ViewModelProviders.of(this).get(RouterInfoViewModel.class);
    //加入权限申请，如果未申请权限，申请后再执行
    if (PermissionUtils.verifyPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
      initToolbar("周边设备");
      loadRootFragment(R.id.common_fragment_content, RouterInfoFragment.newInstance());
    } else {
      PermissionUtils.doSpecPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
          PermissionUtils.DESC_PERMISSION_ACCESS_FINE_LOCATION, 1);
    }
    // These run on both paths, including while the permission request is still pending.
    RightListViewModel.INSTANCE.useRightAction("router");
    UserPraiseManager.INSTANCE.onEvent(this,"cameraScan");
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The toolbar and fragment are set up before any result is read, so the screen appears even
    // after a denial or an empty result.
    initToolbar("周边设备");
    loadRootFragment(R.id.common_fragment_content, RouterInfoFragment.newInstance());
    // An empty result is only logged, with no toast.
    if (permissions.length == 0 || grantResults.length == 0) {
      Logger.logWarn("request code is:" + requestCode + ", permission is null");
      return;
    }
    for (int index = 0; index < permissions.length; index++) {
      String curPermission = permissions[index];
      // Permissions that have no display name in the map are skipped, so they get no toast and no
      // log.
      String curPermissionName = PermissionUtils.sPermissionHashMap.get(curPermission);
      if (curPermissionName == null || index > grantResults.length) {
        continue;
      }
      if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
        ToastUtil.showShort(this, curPermissionName + "授权成功");
        if (curPermission.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
          Logger.logWarn("curPermission:" + curPermission);
        }
        if (curPermission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          Logger.logWarn("curPermission:" + curPermission);
        }
        Logger.logDebug(curPermissionName + "授权成功");
      } else {
        ToastUtil.showShort(this, curPermissionName + "授权失败");
        Logger.logDebug(curPermissionName + "授权失败");
      }
    }
  }
}
