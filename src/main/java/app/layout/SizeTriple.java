/*
 * Holds three int sizes, each 1024 by default; copy returns a field-by-field clone.
 */
package app.layout;

public final class SizeTriple implements Cloneable {
    public int sizeX = 1024;
    public int sizeY = 1024;
    public int sizeZ = 1024;

    public final SizeTriple copy() {
        try {
            return (SizeTriple) clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
