/*
 * Three-part value that ClassSelector2 uses as its specificity. add sums the parts one by one,
 * saturating at Integer.MAX_VALUE. toString prints "major.minor.patch", or "inline" when all three
 * parts are the maximum.
 */
package app.layout;

public final class Version2 extends Version
{
    /**
     * MAX_VERSION has every part at Integer.MAX_VALUE, so it prints as "inline"; MIN_VERSION is
     * 0.0.0.
     */
    public static Version2 MAX_VERSION;
    public static Version2 MIN_VERSION;
    
    static {
        MAX_VERSION = new Version2(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        MIN_VERSION = new Version2(0, 0, 0);
    }
    
    public Version2(final int n, final int n2, final int n3) {
        super(n, n2, n3);
    }
    
    public final Version2 add(final Version2 version2) {
        return new Version2(addSaturated(this.major, version2.major), addSaturated(this.minor, version2.minor), addSaturated(this.patch, version2.patch));
    }
    
    @Override
    public final String toString() {
        if (this.major == Integer.MAX_VALUE && this.minor == Integer.MAX_VALUE && this.patch == Integer.MAX_VALUE) {
            return "inline";
        }
        return this.major + "." + this.minor + "." + this.patch;
    }
    
    public static int addSaturated(final int n, final int n2) {
        final int n3 = n + n2;
        // Any negative sum is clamped to Integer.MAX_VALUE: overflow such as MAX_VALUE + 1 gives
        // MAX_VALUE, and so does -1 + 0.
        if (n3 >= 0) {
            return n3;
        }
        return Integer.MAX_VALUE;
    }
}
