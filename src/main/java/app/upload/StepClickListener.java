/*
 * Drives the profile setup in MineInfoActivity from a single button. Each click reads
 * activity.step, saves the answer from that step into basicInfo, advances the step and swaps the
 * visible layout. Steps run 0 intro, 1 gender, 2 weight, 3 sports level and 4 finish. On step 4
 * the collected info is saved to DrinkInfoStore's preferences and sent to the web page as JSON,
 * and the activity closes. Any other step value does nothing.
 */
package app.upload;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.view.View;

import com.cultivadirecti.beckon.R;
import com.luoli.oubin.MineInfoActivity;
import com.luoli.oubin.web.BasicInfo;
import com.luoli.oubin.web.js.BaseWebInterface;

import app.json.JsonUtils;
import app.web.util.DrinkInfoStore;

public class StepClickListener implements View.OnClickListener {

    public final MineInfoActivity activity;

    public StepClickListener(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (activity.step) {
            case 2:
                // The weight picked on the ruler is saved before advancing, then the weight page
                // gives way to the sports page.
                activity.basicInfo.setWeight(activity.weight);
                MineInfoActivity.nextStep(activity);
                activity.weightLayout.setVisibility(View.GONE);
                activity.sportsLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                // The chosen gender is stored first, then the gender page is replaced by the
                // weight page.
                activity.basicInfo.setGender(activity.gender);
                MineInfoActivity.nextStep(activity);
                activity.genderLayout.setVisibility(View.GONE);
                activity.weightLayout.setVisibility(View.VISIBLE);
                break;
            case 0:
                // The intro step saves nothing; it only switches pages, relabels the button as the
                // next-step text and changes the arrow's tint mode.
                activity.introLayout.setVisibility(View.GONE);
                activity.genderLayout.setVisibility(View.VISIBLE);
                activity.tvNext.setText("下一步");
                activity.ivNext.setImageTintMode(PorterDuff.Mode.DARKEN);
                MineInfoActivity.nextStep(activity);
                break;
            case 3:
                // On the last input step the button becomes the finish label, and the finish image
                // depends on gender: 0 selects the male picture and any other value the female
                // one.
                activity.basicInfo.setSportsLevel(activity.sportsLevel);
                MineInfoActivity.nextStep(activity);
                activity.sportsLayout.setVisibility(View.GONE);
                activity.finishLayout.setVisibility(View.VISIBLE);
                activity.tvNext.setText("完成");
                if (activity.gender == 0) {
                    activity.ivFinish.setImageResource(R.drawable.bg_info_setting_finish_male);
                } else {
                    activity.ivFinish.setImageResource(R.drawable.bg_info_setting_finish_female);
                }
                break;
            case 4:
                // Without basicInfo nothing is saved or sent, but the activity still finishes.
                if (null != activity.basicInfo) {
                    // DrinkInfoStore is created on first use with this activity as its context.
                    if (DrinkInfoStore.instance == null) {
                        DrinkInfoStore.instance = new DrinkInfoStore(activity);
                    }
                    DrinkInfoStore store = DrinkInfoStore.instance;
                    BasicInfo info = activity.basicInfo;
                    SharedPreferences.Editor editor = store.prefs.edit();
                    // is_first_time is set to 1 alongside the three answers, and apply writes them
                    // asynchronously.
                    editor.putInt("is_first_time", 1);
                    editor.putInt("weight", info.getWeight());
                    editor.putInt("gender", info.getGender());
                    editor.putInt("sportsLevel", info.getSportsLevel());
                    editor.apply();
                    // The page receives an AppMyInfo message carrying basicInfo serialized to
                    // JSON.
                    BaseWebInterface.notifyWebPageMessage("AppMyInfo", JsonUtils.toJson(activity.basicInfo));
                }
                activity.finish();
                break;
            default:
                break;
        }
    }

}
