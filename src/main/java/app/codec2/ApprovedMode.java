package app.codec2;

/**
 * Whether the crypto code runs in approved-only mode, in which unapproved algorithms, key sizes
 * and factories are refused. Off unless the system property app.codec2.approvedOnly is true.
 */
public final class ApprovedMode {
    private static final boolean approvedOnly = Boolean.getBoolean("app.codec2.approvedOnly");

    public static boolean isApproved() {
        return approvedOnly;
    }

    public static boolean isEnabled() {
        return approvedOnly;
    }
}
