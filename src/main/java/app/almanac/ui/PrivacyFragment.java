/*
 * Shows a screen whose layout is inflated in onCreateView and kept in rootView. onActivityCreated
 * then loads a circle-cropped image into the top image view and attaches click listeners to three
 * views. Each lookup is null-checked, so a missing root view or a view absent from the layout is
 * skipped without error. The fragment lifecycle runs onCreateView before onActivityCreated, which
 * is what makes rootView available there.
 */
package app.almanac.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public final class PrivacyFragment extends Fragment {

    public View rootView;

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        LinearLayout agreeLayout;
        LinearLayout privacyLayout;
        View view = this.rootView;
        if (view != null) {
            ImageView imageView = view.findViewById(com.cultivadirecti.beckon.R.id.iv_top_bg);
            if (imageView != null) {
                // Loads the top image through the image loader, bound to this fragment
                Context context = getContext();
                // With no context the placeholder drawable stays null and is passed to load as null.
                Drawable drawable = context == null ? null
                        : context.getDrawable(com.cultivadirecti.beckon.R.mipmap.mine);
                Glide.with(this).load(drawable).circleCrop().into(imageView);
            }
        }
        // The assignment inside the condition runs only when rootView is non-null, so the listener
        // is attached only when that view exists in the layout.
        if (rootView != null && (privacyLayout = rootView.findViewById(com.cultivadirecti.beckon.R.id.layout_privary)) != null) {
            privacyLayout.setOnClickListener(new PrivacyClickListener(this));
        }
        if (rootView != null && (agreeLayout = rootView.findViewById(com.cultivadirecti.beckon.R.id.layout_agree)) != null) {
            agreeLayout.setOnClickListener(new AgreeClickListener(this));
        }
        if (rootView != null) {
            View beianView = rootView.findViewById(com.cultivadirecti.beckon.R.id.tv_beian);
            if (beianView != null) {
                beianView.setOnClickListener(new BeianClickListener(this));
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would give the view two parents.
        this.rootView = layoutInflater.inflate(com.cultivadirecti.beckon.R.layout.frament_four, viewGroup, false);
        return this.rootView;
    }
}
