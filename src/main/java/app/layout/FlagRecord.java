/*
 * A plain record of three flags, an int and a double. copy returns a clone, which is a full copy
 * because every field is primitive.
 */
package app.layout;

public final class FlagRecord implements Cloneable {
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public int intValue;
    public double doubleValue;

    public final FlagRecord copy() {
        FlagRecord copy;
        try {
            copy = (FlagRecord) clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        return copy;
    }
}
