package app.layout;


// Cell style properties
public final class CellStyle implements Cloneable {


    /**
     * Object.clone is shallow, so the border map is shared between the original and the copy.
     */
    public final CellStyle copy() {
        CellStyle clone;

        try {
            clone = (CellStyle) this.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public int styleIndex;

    public boolean bold;

    public boolean italic;

    public boolean locked;

    public float width;

    public boolean fixed;

    public int level;

    /** The callback that takes each image the HTML writers save (MediaNamer.relations). */
    public Handler2 border;
}
