/*
 * Holds a length in twips and a spacing value; getPointSize divides twips by 20, so 240 twips
 * gives 12.0.
 */
package app.layout;

public class Dimension implements Cloneable
{
    public int twips;
    public int spacing;

    public double getPointSize() {
        return this.twips / 20.0;
    }

    public final Dimension copy() {
        return copyDimension();
    }

    /**
     * Makes a shallow clone. Because the class implements Cloneable, the catch only wraps a case
     * that does not occur here.
     */
    public final Dimension copyDimension() {
        try {
            return (Dimension) this.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
