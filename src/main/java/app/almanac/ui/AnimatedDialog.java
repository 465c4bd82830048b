/*
 * Dialog base that animates its content in and out and, in onCreate, fills in the privacy-consent
 * layout. The constructor builds a show set and a hide set. onStart plays the show set on the
 * window's content view. dismiss plays the hide set, and its listener later calls
 * dismissAfterAnimation to close the window. The cancelable and canceledOnTouchOutside fields
 * mirror the platform flags so the backdrop click handler can decide whether to cancel, and
 * cancelling is routed through the animated dismiss.
 */
package app.almanac.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.cultivadirecti.beckon.R;

/**
 * 此类为实现带动画的dialog类
 */
public abstract class AnimatedDialog extends AppCompatDialog {
    /**
     * Kept in step with super by setCancelable and read by the backdrop click handler set up in
     * onCreate.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public ViewGroup contentView;
    public AnimationSet showAnimation;
    public AnimationSet hideAnimation;

    public AnimatedDialog(Context context) {
        super(context, R.style.common_animation_dialog);
        //无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both sets are built here, before onCreate, so dismiss and onStart find them non-null.
        initShowAnimation();
        initHideAnimation();

    }

    /**
     * Fades alpha from 0 to 1 over 100 ms while scaling from 80% to full size over 150 ms about
     * the view's centre (pivot 0.5, 0.5 relative to self). The bounce interpolator is set on the
     * whole set, so it governs both.
     */
    private void initShowAnimation() {
        showAnimation = new AnimationSet(getContext(), null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        alphaAnimation.setDuration(100L);
        scaleAnimation.setDuration(150L);

        showAnimation.addAnimation(alphaAnimation);
        showAnimation.addAnimation(scaleAnimation);

        showAnimation.setInterpolator(new BounceInterpolator());
    }

    /**
     * Mirrors the show set: alpha from 1 to 0 and scale from 100% to 80% with the same durations,
     * under an overshoot interpolator. Its listener is what finally closes the dialog.
     */
    private void initHideAnimation() {
        hideAnimation = new AnimationSet(getContext(), null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        alphaAnimation.setDuration(100L);
        scaleAnimation.setDuration(150L);

        hideAnimation.addAnimation(alphaAnimation);
        hideAnimation.addAnimation(scaleAnimation);

        hideAnimation.setInterpolator(new OvershootInterpolator());

        hideAnimation.setAnimationListener(new DialogAnimationListener(this));
    }

    /**
     * Closes at once and skips the hide animation.
     */
    public void dismissWithoutAnimation() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // Before onCreate has found contentView there is nothing to animate, so the dialog closes
        // at once. Otherwise this call only starts the hide animation, and the window stays open
        // until the listener calls dismissAfterAnimation after the 150 ms set ends.
        if (contentView == null || hideAnimation == null) {
            super.dismiss();
        } else {
            contentView.startAnimation(hideAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set first so that the views looked up below exist.
        setContentView(R.layout.dialog_protocol);
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // android.R.id.content is the parent of the inflated layout. It becomes the backdrop
            // that takes clicks and runs both animations.
            contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.setPadding(0, 0, 0, 0);
            // children consume their own clicks, so only a click on the backdrop cancels
            for (int i = 0; i < contentView.getChildCount(); i++) {
                contentView.getChildAt(i).setClickable(true);
            }
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All three must hold: a non-cancelable dialog, or one with touch-outside
                    // turned off, ignores backdrop clicks.
                    if (cancelable && canceledOnTouchOutside && isShowing()) {
                        cancel();
                    }
                }
            });
        }
        super.onCreate(savedInstanceState);
        // Applies the stored field to the platform dialog after super.onCreate has run.
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Cancellation by the back key or the backdrop goes through the overridden dismiss, so it
        // animates too.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });
        // content of the protocol dialog
        ProtocolDialog dialog = (ProtocolDialog) this;
        // The cast above requires the runtime instance to be a ProtocolDialog. Making it
        // non-cancelable also clears canceledOnTouchOutside through the override, so the backdrop
        // and the back key do not close it.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("温馨提示");
        TextView detailView = (TextView) dialog.findViewById(R.id.tv_detail);
        TextView descView = (TextView) dialog.findViewById(R.id.tv_desc);
        SpanUtils introBuilder = new SpanUtils();
        StringBuilder intro = new StringBuilder("亲爱的用户，欢迎使用");
        // The app's label comes from the package manager. A blank package name, a null PackageInfo
        // or a NameNotFoundException all leave appName empty, and the greeting then reads with no
        // name.
        String packageName = Utils.getApp().getPackageName();
        String appName;
        if (!StringUtils.isSpace(packageName)) {
            try {
                PackageManager packageManager = Utils.getApp().getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                } else {
                    appName = "";
                }
            } catch (PackageManager.NameNotFoundException exception) {
                exception.printStackTrace();
                appName = "";
            }
        } else {
            appName = "";
        }
        introBuilder.append(intro.append(appName)
                .append(",为了更好地保护您的隐私和个人信息安全，我们根据国家法律规定拟定")
                .toString());
        // create() returns a SpannableStringBuilder, and its append returns that same builder. So
        // text and withAgreement are one object, and every later append, including the numbered
        // terms, lands after the privacy-policy link.
        SpannableStringBuilder text = introBuilder.create();
        SpanUtils agreementBuilder = SpanUtils.with(detailView);
        agreementBuilder.append("《用户协议》");
        // The agreement title gets a click span that receives the dialog and a hex colour string.
        // The privacy-policy title below follows the same pattern.
        agreementBuilder.setClickSpan(new UserAgreementSpan(dialog, "#3377FF"));
        SpannableStringBuilder withAgreement = text.append(agreementBuilder.create()).append("及");
        SpanUtils privacyBuilder = SpanUtils.with(detailView);
        privacyBuilder.append("《隐私政策》");
        privacyBuilder.setClickSpan(new PrivacyPolicySpan(dialog, "#3377FF"));
        withAgreement.append(privacyBuilder.create())
                .append("，请您在使用前仔细阅读，请知悉您点击“同意”按钮代表您已同意前述协议及以下约定：\n");
        text.append("1.您同意隐私政策仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。\n2. 相应设备权限并不会默认开启，当涉及重要或敏感的设备权限时，我们会在您使用到相应业务功能时，另行弹窗再次征得您的同意后开启；权限开启后，您还可以随时诵讨设备设置关闭权限；你不同意开启权限，将不会影响其他非相关业务功能的正常使用。针对个人敏感信息，我们会单独征得您的同意后进行处理。");
        // Set only after every append, so the TextView shows the finished text.
        detailView.setText(text);
        descView.setText("如您同意，请点击“同意”开始接受我们的服务。");
        // Both button listeners receive the dialog so they can act on it.
        dialog.findViewById(R.id.agree).setOnClickListener(new AgreeClickListener(dialog));
        dialog.findViewById(R.id.disagree).setOnClickListener(new DisagreeClickListener(dialog));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Before onCreate, contentView is null and nothing is animated.
        if (contentView == null || showAnimation == null) {
            //nothing
        } else {
            contentView.startAnimation(showAnimation);
        }
    }

    /**
     * Called by the hide animation listener once the animation has ended.
     */
    public void dismissAfterAnimation() {
        // Calls super directly, because calling the overridden dismiss would start the hide
        // animation again instead of closing the window.
        super.dismiss();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
        // Turning cancelable off also turns touch-outside off in the field, but the platform
        // touch-outside flag is left as it was.
        if (!this.cancelable) {
            canceledOnTouchOutside = false;
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Keeps the field in step so the backdrop handler sees the new value.
        this.canceledOnTouchOutside = cancel;
    }
}
