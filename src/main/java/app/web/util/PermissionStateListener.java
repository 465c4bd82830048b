package app.web.util;

/**
 * 权限监听器
 */
public class PermissionStateListener implements f.e.a.c.e_2.c {

    /**
     * Construction has no side effects and sets no fields.
     */
    public PermissionStateListener(PermissionStore store) {

    }
}
