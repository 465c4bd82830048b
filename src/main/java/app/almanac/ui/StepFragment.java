/*
 * Fragment that hosts a web child and handles the step-counting permission and the step source.
 * onViewCreated puts a WebChooserFragment at INFO_URL_ONE in the frame layout. It then uses the
 * "hello" preference permissionStep and the ACTIVITY_RECOGNITION grant to show PermissionDialog, a
 * toast or nothing. The dialog's callback requests the permission with code 1, and
 * onRequestPermissionsResult starts StepManager on a grant or clears permissionStep on a denial.
 * While the fragment exists it is registered on the EventBus, and handleStepTypeEvent stores the
 * chosen step source, restarting StepManager when it changes.
 */
package app.almanac.ui;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.step.StepManager;
import app.step.StepPrefs;
import app.databinding.StepBinding;
import app.upload.WebChooserFragment;

import com.abateadjacen.curt.netbusiness.step.StepTypeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StepFragment extends Fragment {
   public StepBinding binding;
   public WebChooserFragment childFragment;
   public PermissionDialog permissionDialog;

   @Override // androidx.fragment.app.Fragment
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Registering here and unregistering in onDestroy keeps events arriving while the view is
      // destroyed and rebuilt, and the bus drops its reference when the fragment goes away.
      EventBus.getDefault().register(this);
   }

   @Override // androidx.fragment.app.Fragment
   public void onDestroy() {
      EventBus.getDefault().unregister(this);
      super.onDestroy();
   }

   @Override // androidx.fragment.app.Fragment
   public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      View view = layoutInflater.inflate(com.cultivadirecti.beckon.R.layout.fragment_step, viewGroup,
         false);
      FrameLayout frameLayout = view.findViewById(com.cultivadirecti.beckon.R.id.framelayout);
      if (frameLayout != null) {
         ConstraintLayout constraintLayout = (ConstraintLayout) view;
         this.binding = new StepBinding(constraintLayout, frameLayout);
         return constraintLayout;
      }
      // Same fail-fast rule as a generated binding: the message names the missing framelayout.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(com.cultivadirecti.beckon.R.id.framelayout)));
   }

   @Override // androidx.fragment.app.Fragment
   public void onViewCreated(View view, Bundle bundle) {
      this.childFragment = new WebChooserFragment();
      // Set before the commit, so the child has its URL when it is attached.
      this.childFragment.currentUrl = AppConstants.INFO_URL_ONE;
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      transaction.replace(com.cultivadirecti.beckon.R.id.framelayout, this.childFragment);
      transaction.commit();

      FragmentTransaction transaction2 = getChildFragmentManager().beginTransaction();
      transaction2.replace(com.cultivadirecti.beckon.R.id.framelayout, this.childFragment);
      transaction2.commit();
      // The default true means a first launch prompts. The flag turns false when the user skips
      // the dialog or denies the permission.
      if (requireContext().getSharedPreferences("hello", 0).getBoolean("permissionStep", true)) {
          // Below API 29, where the permission does not exist, nothing is shown while permissionStep
          // is still true.
          if (Build.VERSION.SDK_INT >= 29) {
              Log.d("TAG", "[权限]ACTIVITY_RECOGNITION 未获得");
              // 0 is PERMISSION_GRANTED, so this branch runs only when the permission is missing.
              if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACTIVITY_RECOGNITION") != 0) {
                  // True when the user has denied the permission before. In that case a toast
                  // points to settings instead of showing the dialog.
                  if (requireActivity().shouldShowRequestPermissionRationale("android.permission.ACTIVITY_RECOGNITION")) {
                      Toast.makeText(requireContext(), "已拒绝权限，请到设置页开启", Toast.LENGTH_LONG).show();
                      return;
                  }
                  // Created once and reused, so later onViewCreated calls show the same dialog
                  // instead of building new ones.
                  if (this.permissionDialog == null) {
                      this.permissionDialog = new PermissionDialog(requireContext(), new ActivityPermissionCallback(this));
                  }
                  PermissionDialog permissionDialog = this.permissionDialog;
                  if (permissionDialog != null) {
                      permissionDialog.show();
                  }
                  return;
              } else {
                  // Already granted, so there is nothing to show.
                  return;
              }
          } else {
              return;
          }
      }
      // Reached only when permissionStep is false. The fragment never asks again here; it only
      // reminds the user to enable the permission in settings.
      if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACTIVITY_RECOGNITION") != 0) {
         Toast.makeText(requireContext(), "请到设置中手动打开运动信息权限", Toast.LENGTH_LONG).show();
      }
   }

   /**
    * MAIN thread mode delivers the event on the main thread.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public final void handleStepTypeEvent(StepTypeEvent stepTypeEvent) {
      // Skipped when the fragment is detached, since every StepPrefs call here takes the activity.
      if (getActivity() != null) {


         SharedPreferences prefs = StepPrefs.create(getActivity()).prefs;
         // A missing prefs object counts as false. Example: stored false and an event with
         // getWeixinStep() true differ, so stepIsTypeChange is set true, stepIsPause is set false
         // and StepManager restarts. A second identical event then matches and only rewrites the
         // value.
         if ((prefs != null && prefs.getBoolean("stepIsWeixin", false)) != stepTypeEvent.getWeixinStep()) {
            StepPrefs create = StepPrefs.create(getActivity());
            SharedPreferences.Editor editor = create.editor;
            if (editor != null) {
               editor.putBoolean("stepIsTypeChange", true);
            }
            create.commitInBackground();
            StepPrefs create2 = StepPrefs.create(getActivity());
            SharedPreferences.Editor editor2 = create2.editor;
            if (editor2 != null) {
               editor2.putBoolean("stepIsPause", false);
            }
            create2.commitInBackground();
            StepManager.getInstance(getActivity()).start();
         }
         // Runs on every event, whether or not the source changed.
         FragmentActivity activity = getActivity();
         boolean weixinStep = stepTypeEvent.getWeixinStep();
         StepPrefs create3 = StepPrefs.create(activity);
         SharedPreferences.Editor editor3 = create3.editor;
         if (editor3 != null) {
            editor3.putBoolean("stepIsWeixin", weixinStep);
         }
         create3.commitInBackground();
      }
   }

    @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // 1 is the request code that ActivityPermissionCallback uses.
      if (requestCode == 1) {
         int length = permissions.length;
         int i = 0;
         while (i < length) {
            // Each granted entry starts StepManager. Each denied entry clears permissionStep, so
            // onViewCreated only shows a toast from then on. With one permission in the array, one
            // of the two branches runs; an empty array runs neither.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
               StepManager.getInstance(getActivity()).start();
               i++;
            } else {
               SharedPreferences.Editor edit = requireContext().getSharedPreferences("hello", 0).edit();
               edit.putBoolean("permissionStep", false);
               edit.apply();
               Toast.makeText(requireContext(), "请到设置中手动打开运动信息权限", Toast.LENGTH_LONG).show();
               i++;
            }
         }
         // The dialog is closed after any result for code 1, whether granted or not.
         PermissionDialog permissionDialog = this.permissionDialog;
         if (permissionDialog != null) {
            permissionDialog.dismiss();
         }
      }
   }
}
