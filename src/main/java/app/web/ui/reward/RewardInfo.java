package app.web.ui.reward;

import java.io.Serializable;

/**
 * 奖励信息
 */
public class RewardInfo implements Serializable, Cloneable {
}
