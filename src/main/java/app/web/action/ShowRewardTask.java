/*
 * Runnable that holds a web interface and reward info. When run, it looks up the interface's
 * current container and asks it to show the reward view.
 */
package app.web.action;

import com.luoli.oubin.web.js.BaseWebInterface;

import app.web.ui.WebContainer;
import app.web.ui.reward.RewardInfo;

/**
 * 显示奖励运行实体类
 */
public final class ShowRewardTask implements Runnable {
    public final BaseWebInterface webInterface;
    public final RewardInfo rewardInfo;

    public ShowRewardTask(BaseWebInterface webInterface, RewardInfo rewardInfo) {
        this.webInterface = webInterface;
        this.rewardInfo = rewardInfo;
    }

    @Override
    public final void run() {
        BaseWebInterface webInterface = this.webInterface;
        RewardInfo rewardInfo = this.rewardInfo;
        WebContainer container = webInterface.getContainer();
        // If no container is attached when the task runs, the reward is skipped without error.
        if (container != null) {
            container.showRewardView(rewardInfo);
        }
    }
}
