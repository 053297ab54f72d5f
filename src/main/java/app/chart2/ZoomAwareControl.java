package app.chart2;

/**
 * Locking, zoom index, visibility and raw flags of a control holding content.
 */
public interface ZoomAwareControl extends ContentHolder {
    void setLocked2(boolean locked);

    /** The slide the frame is on. */
    StyleHost getTextBody4();

    /**
     * Reports the state that setLocked2 sets.
     */
    boolean isLocked();

    int getZoomIndex();

    void setZoomIndex(int index);

    /** Whether the frame is hidden while the media is stopped (the media node's showWhenStopped, negated). */
    void setHiddenWhenStopped(boolean hidden);

    boolean isHiddenWhenStopped();

    int getFlags();

    void setFlags(int flags);
}
