/*
 * An IconRun carrying two integers, major and minor, that survive copying.
 */
package app.layout;

public final class PairedNode extends IconRun {
    public int major;
    public int minor;

    public PairedNode(int major2, int minor2) {
        super();
        this.major = major2;
        this.minor = minor2;
    }

    @Override
    public final Span createCopy()
            throws Exception {
        // The copy gets the same major, minor and pageIndex, then goes to copyLinksTo; other
        // fields come from the constructor.
        IconRun copy = new PairedNode(this.major, this.minor);
        copy.pageIndex = this.pageIndex;
        copyLinksTo(copy);
        return copy;
    }
}
