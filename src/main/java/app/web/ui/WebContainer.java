/*
 * Host that web-page code drives. It can close or reload, take action buttons as text and show
 * reward, exit-reward and loading views. It also handles pull-to-refresh and toggles for
 * lifecycle, back-key and login-reload handling.
 */
package app.web.ui;

import android.app.Activity;

import app.web.ui.reward.RewardInfo;

/**
 * WebView的容器
 * <p>主要在执行JS过程中，要通过关闭当前的WebView</p>
 * <p/>
 */
@SuppressWarnings("EmptyMethod")
public interface WebContainer {

    @SuppressWarnings("WeakerAccess")
    Activity getActivity();

    void close();

    void reload();

    /**
     * Receives JSON text; SetActionButtonsTask passes JSONObject.toString().
     */
    void setActionButtons(String actionInfo);

    void showRewardView(RewardInfo rewardInfo);

    void showExitRewardView(RewardInfo rewardInfo);

    void showLoadingDialog();

    void hideLoadingDialog();

    void showLoadingPage();

    void hideLoadingPage();
    //设置重新加载状态
    void updateTipStatus(int status);

    /**
     * 当activity的OnResume和onPause的时候是否调用WebInterface的对应方法
     *
     * @param enable 是否允许
     */
    void enableOnResumeOnPause(boolean enable);

    void enableOnBackPressed(boolean enable);

    void pullToRefresh();

    void enablePullToRefresh(boolean enable);

    void onRefreshComplete();

    void enableReloadWhenLogin(boolean enable);
}
