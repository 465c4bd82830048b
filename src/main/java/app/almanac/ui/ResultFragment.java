/*
 * Fragment that inflates a layout, binds its image and result text views by hand, and makes the
 * result text open a dialog when tapped. onCreateView builds the binding. onActivityCreated, which
 * runs after it, attaches the click listener.
 */
package app.almanac.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.databinding.ResultBinding;

public final class ResultFragment extends Fragment {
   public ResultBinding binding;

   @Override // androidx.fragment.app.Fragment
   public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      View view = layoutInflater.inflate(com.cultivadirecti.beckon.R.layout.frag_two, viewGroup,
         false);
      // i always holds the ID being looked up, so the exception names the first missing view. For
      // example, with iv_fu present but tv_result absent, the message names tv_result.
      int i = com.cultivadirecti.beckon.R.id.iv_fu;
      ImageView imageView = view.findViewById(com.cultivadirecti.beckon.R.id.iv_fu);
      if (imageView != null) {
         i = com.cultivadirecti.beckon.R.id.tv_result;
         TextView textView = view.findViewById(com.cultivadirecti.beckon.R.id.tv_result);
         if (textView != null) {
            // The root of the inflated layout must be a ConstraintLayout for this cast.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            this.binding = new ResultBinding(constraintLayout, imageView, textView);
            return constraintLayout;
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
   }

   @Override // androidx.fragment.app.Fragment
   public void onActivityCreated(Bundle bundle) {
      // The super call sets mCalled. If it were left false, the fragment framework would
      // throw after this callback.
      super.onActivityCreated(bundle);
      ResultBinding resultBinding = this.binding;
      // If the binding was never built, no listener is attached.
      if (resultBinding != null) {
         TextView textView = resultBinding.tvResult;
         if (textView != null) {
            textView.setOnClickListener(new OpenResultDialogListener(this));
         }
      }
   }
}
