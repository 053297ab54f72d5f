package app.layout;

public final class RenderSettings5 {

    public int spacing;
    public int flags;
    public int maxDepth;
    public int minDepth;

    /**
     * Both depths default to 6; spacing and flags start at 0.
     */
    public RenderSettings5() {
        this.maxDepth = 6;
        this.minDepth = 6;
    }

    public RenderSettings5(RenderSettings5 other) {
        // The copy goes through setSpacing, so a negative spacing written directly to the public
        // field throws here.
        this.setSpacing(other.spacing);
        this.flags = other.flags;
        this.maxDepth = other.maxDepth;
        this.minDepth = other.minDepth;
    }

    public void setSpacing(int spacing) {
        if (spacing < 0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        this.spacing = spacing;
    }
}
