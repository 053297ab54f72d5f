package app.reflect;

import java.util.Locale;

/**
 * What the running system is, read once from the JVM's system properties (os.name, os.version,
 * user.home). isEnabled says the system is Windows: its callers then take the registry, drive
 * letters and the Windows version checks.
 */
public final class PlatformInfo {
    private PlatformInfo() {
    }

    public static final String platform = property("os.name");
    public static final String name = platform;
    public static final String version = property("os.version");
    /** The system reports no service pack. */
    public static final String servicePack = "";
    public static final String homeDir = property("user.home");
    public static final boolean isEnabled = platform.toLowerCase(Locale.ROOT).startsWith("windows");

    private static final String lower = platform.toLowerCase(Locale.ROOT);
    private static final boolean isWindows = lower.startsWith("windows");

    public static final boolean isWindows95 = lower.equals("windows 95");
    public static final boolean isWindows98 = lower.equals("windows 98");
    public static final boolean isWindowsMe = lower.equals("windows me");
    public static final boolean isWindowsCe = lower.startsWith("windows ce");
    public static final boolean isWindowsNt = lower.equals("windows nt");
    public static final boolean isWindows2000 = lower.equals("windows 2000");
    public static final boolean isWindowsXp = lower.equals("windows xp");
    public static final boolean isWindowsServer2003 = lower.equals("windows 2003") || lower.equals("windows server 2003");
    public static final boolean isWindowsVista = lower.equals("windows vista");
    public static final boolean isWindowsServer2008 = lower.equals("windows server 2008");
    public static final boolean isWindows7 = lower.equals("windows 7");
    public static final boolean isWindowsServer2008R2 = lower.equals("windows server 2008 r2");
    public static final boolean isWindows8 = lower.equals("windows 8");
    public static final boolean isWindowsServer2012 = lower.startsWith("windows server 2012");
    public static final boolean isWindows81 = lower.equals("windows 8.1");
    public static final boolean isWindows10 = lower.equals("windows 10") || lower.equals("windows 11");
    public static final boolean isMacOsX = lower.startsWith("mac os x") || lower.startsWith("macos");
    public static final boolean isDarwin = lower.startsWith("darwin");
    public static final boolean isUnix = !isWindows && !isMacOsX && !isDarwin
            && (lower.contains("linux") || lower.contains("nix") || lower.contains("bsd") || lower.contains("sunos") || lower.contains("aix"));
    public static final boolean isPosix = !isWindows;

    private static String property(String key) {
        try {
            String value = System.getProperty(key);
            return value == null ? "" : value;
        } catch (SecurityException e) {
            return "";
        }
    }
}
