/*
 * A PrivilegedAction whose run asks the given SecurityManager to check the permission, which
 * throws SecurityException if denied, and otherwise returns null.
 */
package app.codec2;

import java.security.Permission;
import java.security.PrivilegedAction;

public final class PermissionAction implements PrivilegedAction<Object>
{
	public final SecurityManager manager;
	public final Permission permission;

	public PermissionAction(SecurityManager manager, Permission perm)
	{
		this.manager = manager;
		this.permission = perm;
	}

	@Override
	public final Object run()
	{
		manager.checkPermission(permission);
		return null;
	}
}
