/*
 * Copies chart text properties: copy clones the object, then gives the clone runProps from
 * deepCopy and paraProps from copy when those are set, and sets the clone's items from getItems.
 * getRunProps creates empty run properties on first use, so it never returns null.
 */
package app.layout;

public final class ChartProps extends ItemHolder implements Cloneable {

    public ChartProps copy() {
        ChartProps other;

        try {
            other = (ChartProps) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        if (runProps != null) {
            other.runProps = this.runProps.deepCopy();
        }

        if (paraProps != null) {
            other.paraProps = paraProps.copy();
        }

        other.items = this.getItems();
        return other;
    }

    public ElementProperties getRunProps() {
        if (runProps == null) {
            runProps = new ElementProperties();
        }
        return runProps;

    }

    public int count;

    public ElementProperties runProps;

    public FormatSettings2 paraProps;


}
