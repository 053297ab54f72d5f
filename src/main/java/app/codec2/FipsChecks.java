package app.codec2;

import java.security.Permission;
import java.security.SecureRandom;

/** The module-wide settings: the default random generator and the permission needed to set it. */
public final class FipsChecks {
    public static final Permission defaultRandomPermission = new NamedPermission("defaultRandomConfig");
    public static volatile SecureRandom defaultRandom;

    public static boolean isApprovedOnlyMode() {
        return ApprovedMode.isApproved();
    }
}
