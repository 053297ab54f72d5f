/*
 * Privileged action that asks the given SecurityManager to check one permission and returns null
 * on success; a denial surfaces as the SecurityException that checkPermission throws.
 */
package app.codec2;

import java.security.Permission;
import java.security.PrivilegedAction;

public final class PermissionCheckAction implements PrivilegedAction<Object> {
    public final SecurityManager manager;
    public final Permission permission;

    public PermissionCheckAction(SecurityManager manager2, Permission perm) {
        this.manager = manager2;
        this.permission = perm;
    }

    @Override
    public final Object run() {
        this.manager.checkPermission(this.permission);
        return null;
    }
}
