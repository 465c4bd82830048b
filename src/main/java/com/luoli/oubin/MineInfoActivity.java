/*
 * Walks the user through intro, gender, weight, activity level and finish pages, keeping the
 * answers in public fields. onCreate finds the five page layouts and the next controls, then hands
 * back, next and the ruler to FinishClickListener, StepClickListener and RulerListener, each built
 * with this activity. The gender and level controls form two groups where a tap stores the
 * control's index and highlights it alone.
 */
package com.luoli.oubin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cultivadirecti.beckon.R;
import com.luoli.oubin.web.BasicInfo;

import app.upload.FinishClickListener;
import app.upload.RulerListener;
import app.upload.StepClickListener;

/**
 * 我的信息设置：介绍 → 性别 → 体重 → 运动量 → 完成。
 */
public class MineInfoActivity extends AppCompatActivity {

    /**
     * Position in the page sequence; in this class only nextStep changes it.
     */
    public int step;
    public int gender;
    /**
     * Starts at 60 and is not changed in this class.
     */
    public int weight = 60;
    public int sportsLevel;
    public BasicInfo basicInfo = new BasicInfo();

    public LinearLayout introLayout;
    public LinearLayout genderLayout;
    public LinearLayout weightLayout;
    public LinearLayout sportsLayout;
    public LinearLayout finishLayout;
    public TextView tvNext;
    public ImageView ivNext;
    public ImageView ivFinish;
    public TextView tvWeight;

    /**
     * Only advances step; it shows and hides no page itself.
     */
    public static void nextStep(MineInfoActivity activity) {
        activity.step++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        introLayout = findViewById(R.id.introLayout);
        genderLayout = findViewById(R.id.genderLayout);
        weightLayout = findViewById(R.id.weightLayout);
        sportsLayout = findViewById(R.id.sportsLayout);
        finishLayout = findViewById(R.id.finishLayout);
        tvNext = findViewById(R.id.tvNext);
        ivNext = findViewById(R.id.ivNext);
        ivFinish = findViewById(R.id.ivFinish);
        tvWeight = findViewById(R.id.tvWeight);
        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.next).setOnClickListener(new StepClickListener(this));
        RulerView rulerView = findViewById(R.id.rulerView);
        rulerView.listener = new RulerListener(this);

        // Array order fixes the stored value: male 0, female 1; low 0, middle 1, high 2.
        View[] genders = {findViewById(R.id.tvMale), findViewById(R.id.tvFemale)};
        View[] levels = {findViewById(R.id.tvSportsLow), findViewById(R.id.tvSportsMiddle), findViewById(R.id.tvSportsHigh)};
        for (int i = 0; i < genders.length; i++) {
            // A copy of i, since the lambda needs an effectively final value.
            int value = i;
            genders[i].setOnClickListener(v -> {
                gender = value;
                choose(genders, v);
            });
        }
        for (int i = 0; i < levels.length; i++) {
            int value = i;
            levels[i].setOnClickListener(v -> {
                sportsLevel = value;
                choose(levels, v);
            });
        }
        // Highlights the defaults, gender 0 and level 0, so each group shows a choice before any
        // tap.
        choose(genders, genders[gender]);
        choose(levels, levels[sportsLevel]);
    }

    // marks the chosen control of a group
    private void choose(View[] group, View chosen) {
        for (View view : group) {
            // Background 0 is fully transparent, clearing a previous highlight.
            view.setBackgroundColor(view == chosen ? getResources().getColor(R.color.wizard_chosen) : 0);
        }
    }
}
