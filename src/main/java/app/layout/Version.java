/*
 * Base for three-part versions, ordered by major, then minor, then patch, and printed as
 * major.minor.patch.
 */
package app.layout;

import app.codec2.RuntimeHelpers;

public abstract class Version implements Comparable {

    public int major;
    public int minor;
    public int patch;
    
    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    /**
     * Stops at the first differing part, so 1.2.9 against 1.3.0 returns the minor result. A null
     * argument sorts below any version and returns 1.
     */
    public final int compareVersion(Version ver) {
        if(ver == null) {
            return 1;
        }

        int majorCmp = RuntimeHelpers.compareInts(this.major, ver.major);
        if(majorCmp != 0) {
            return majorCmp;
        }

        int minorCmp = RuntimeHelpers.compareInts(this.minor, ver.minor);
        return minorCmp != 0 ? minorCmp : RuntimeHelpers.compareInts(this.patch, ver.patch);
    }

    /**
     * Casts its argument to Version, so any other type throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareVersion((Version)o);
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
