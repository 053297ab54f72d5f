/*
 * A LabelStyle4 whose type code is fixed at 8.
 */
package app.layout;

public final class FixedEightMarker extends LabelStyle4 {
    @Override
    public final int typeCode() {
        return 8;
    }
}
