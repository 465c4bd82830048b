/*
 * Implements PermissionDialog's callbacks for StepFragment. requestPermission asks the fragment
 * for ACTIVITY_RECOGNITION and also opens a helper activity that carries an explanatory message.
 * markPermissionSkipped sets permissionStep to false in the "hello" preferences, and
 * StepFragment.onViewCreated reads that flag to decide whether to prompt again.
 */
package app.almanac.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.abateadjacen.curt.netbusiness.permission.PermissionHelperActivity;

public final class ActivityPermissionCallback implements PermissionDialog.PermissionCallback {
   public final StepFragment fragment;

   @Override // PermissionDialog.PermissionCallback
   public void requestPermission() {
      String[] permissions = {"android.permission.ACTIVITY_RECOGNITION"};
      // Request code 1 is the code StepFragment.onRequestPermissionsResult checks for.
      fragment.requestPermissions(permissions, 1);
      Intent intent = new Intent(this.fragment.getContext(), PermissionHelperActivity.class);
      intent.putExtra("EXTRA_MESSAGE", "产品权限使用说明：用于读取运动步数数据");
      Context context = this.fragment.getContext();
      context.startActivity(intent);
   }

   @Override // PermissionDialog.PermissionCallback
   public void markPermissionSkipped() {
      SharedPreferences.Editor edit = this.fragment.requireContext().getSharedPreferences("hello", Context.MODE_PRIVATE).edit();
      // With this flag false, onViewCreated no longer shows the dialog and only shows a toast
      // while the permission is missing.
      edit.putBoolean("permissionStep", false);
      edit.apply();
   }

   public ActivityPermissionCallback(StepFragment stepFragment) {
      this.fragment = stepFragment;
   }

}
