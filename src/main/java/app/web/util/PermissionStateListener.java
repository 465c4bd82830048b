/*
 * Rationale callback for PermissionUtils that always asks again with true. The PermissionStore
 * given to the constructor is not kept.
 */
package app.web.util;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

/**
 * 权限监听器
 */
public class PermissionStateListener implements PermissionUtils.OnRationaleListener {

    public PermissionStateListener(PermissionStore store) {

    }

    /**
     * Asks again once the rationale is due.
     */
    @Override
    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }
}
