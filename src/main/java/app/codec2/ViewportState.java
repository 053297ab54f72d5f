package app.codec2;

/** A saved window-to-viewport mapping: the origins and extents of window, viewport and device. */
public final class ViewportState {
    public long windowOrg;
    public long windowExt;
    public long viewportOrg;
    public long viewportExt;
    public long deviceOrg;
    public long deviceExt;

    public ViewportState(NullLiteral viewport) {
        this.windowOrg = viewport.windowOrg;
        this.windowExt = viewport.windowExt;
        this.viewportOrg = viewport.viewportOrg;
        this.viewportExt = viewport.viewportExt;
        this.deviceOrg = viewport.deviceOrg;
        this.deviceExt = viewport.deviceExt;
    }
}
