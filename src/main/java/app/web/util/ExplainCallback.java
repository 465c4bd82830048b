package app.web.util;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import java.util.List;

/**
 * Has no fields; use the shared INSTANCE.
 */
public final class ExplainCallback implements PermissionUtils.OnExplainListener {
    public static final ExplainCallback INSTANCE = new ExplainCallback();

    /**
     * The statement page explains the request, so the request starts at once.
     */
    @Override
    public void explain(UtilsTransActivity activity, List<String> denied, ShouldRequest shouldRequest) {
        shouldRequest.start(true);
    }
}
