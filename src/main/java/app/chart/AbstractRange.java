/*
 * Base for range views holding a start and end reference, a size that getRowCount reports, an id
 * array, a count, an offset and a last index. A selected flag is written by setInverted and read
 * back by isContiguous. The copy constructor lets subclasses clone another range's fields.
 */
package app.chart;

public abstract class AbstractRange extends AbstractMatrixView {
    public Formattable startRef;
    public Formattable endRef;
    public int size;
    public int[] ids;
    public int count;
    public int offset;
    public int lastIndex = -1;
    public boolean selected = false;

    /**
     * Array assignment means the copy shares the source's ids array, so changes to its elements
     * are seen by both ranges.
     */
    public AbstractRange(AbstractRange copySource) {
        this.startRef = copySource.startRef;
        this.endRef = copySource.endRef;
        this.size = copySource.size;
        this.ids = copySource.ids;
        this.count = copySource.count;
        this.offset = copySource.offset;
        this.lastIndex = copySource.lastIndex;
    }

    public AbstractRange(Formattable startRef, Formattable endRef, int size, int[] ids) {
        this.startRef = startRef;
        this.endRef = endRef;
        this.size = size;
        this.ids = ids;
    }

    @Override
    public Formattable getCornerCell() {
        return this.startRef;
    }

    @Override
    public Formattable getLastCell() {
        return this.startRef;
    }

    @Override
    public boolean isContiguous() {
        return this.selected;
    }

    @Override
    public int getRowCount() {
        return this.size;
    }

    @Override
    public void setInverted(boolean selected) {
        this.selected = selected;
    }
}
