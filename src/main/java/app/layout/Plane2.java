package app.layout;

/**
 * The shared default values of the DefaultProperties3 family (DefaultProperties3.DEFAULTS). It is
 * the defaults of every kind, not the property set of any one node kind, so its kind is -1.
 */
public final class Plane2 extends DefaultProperties3 {
    public Plane2() {
    }

    @Override
    public final int getKind() {
        return -1;
    }
}
