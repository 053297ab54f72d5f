package app.layout;

/** The 3-D rotation a pie plane hands its series renderer: the first slice angle of c:view3D. */
public final class PieRotation {
    /** The view sets its own rotation (c:rotY present). */
    public boolean enabled;
    /** The rotation in degrees. */
    public int offset;

    public PieRotation(boolean enabled, int offset) {
        this.enabled = enabled;
        this.offset = offset;
    }
}
