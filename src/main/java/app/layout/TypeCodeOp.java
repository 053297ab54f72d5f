/*
 * A ListSettings subclass whose only addition is reporting format id 73.
 */
package app.layout;

public final class TypeCodeOp extends ListSettings {
    @Override
    public final int getFormatId() {
        return 73;
    }

    public TypeCodeOp() {
        super();
    }
}
