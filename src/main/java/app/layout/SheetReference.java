/*
 * A record of an index, a path and a sheet name. A shallow clone is a full copy here, because the
 * only object fields are immutable Strings.
 */
package app.layout;

public final class SheetReference implements Cloneable {
    public int index;
    public String path;
    public String sheetName;

    public final SheetReference copy() {
        SheetReference copy;
        try {
            copy = (SheetReference) clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        return copy;
    }
}
