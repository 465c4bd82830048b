package app;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cultivadirecti.beckon.R;

import app.almanac.ui.AppConstants;
import app.almanac.ui.PrivacyFragment;
import app.almanac.ui.ProtocolDialog;
import app.almanac.ui.ResultFragment;
import app.almanac.ui.StepFragment;
import app.step.StepManager;
import app.upload.WebChooserFragment;

/**
 * The launcher: four tabs, and the consent dialog until the user agrees.
 */
public class MainActivity extends AppCompatActivity {
    public LinearLayout tabBar;
    /** The four tab pages, created once; a tab shows its page and hides the others. */
    public final Fragment[] fragments = new Fragment[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.tab_bar);
        for (int i = 0; i < AppConstants.TAB_TITLES.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(AppConstants.TAB_TITLES.get(i));
            tab.setGravity(android.view.Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        WebChooserFragment web = new WebChooserFragment();
        web.currentUrl = AppConstants.INFO_URL_TWO;
        fragments[0] = new StepFragment();
        fragments[1] = web;
        fragments[2] = new ResultFragment();
        fragments[3] = new PrivacyFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.tab_content, fragment);
        }
        transaction.commitNow();
        selectTab(0);
        // counting runs on every start once the step permission is granted; below API 29 it needs none
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
            StepManager.getInstance(this).start();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // after onStart, so the consent dialog stands above what the first tab shows
        if (!getSharedPreferences("hello", MODE_PRIVATE).getBoolean("agreeProtocol", false)) {
            new ProtocolDialog(this).show();
        }
    }

    public void selectTab(int index) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // the selected tab takes its icon from TAB_ICONS_ODD, the others from TAB_ICONS_EVEN
            int icon = (i == index ? AppConstants.TAB_ICONS_ODD : AppConstants.TAB_ICONS_EVEN).get(i);
            ((TextView) tabBar.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNow();
    }
}
