/*
 * Walks an ElementList10 by index, reporting the type at the current position and stepping forward
 * only over elements of type 18.
 */
package app.layout;

public final class RecordCursor
{
    public ElementList10 reader;
    public int           position;

    public RecordCursor(final ElementList10 reader) {
        super();
        this.reader = reader;
    }

    // Past the end of the list the type 37 is reported.
    public final int findIndex()
    {
        return (this.position < this.reader.getCount()) ? this.reader.get(this.position).type : 37;
    }

    public final void advance()
    {
        // Any other type, including 37 at the end, leaves the position unchanged.
        if ((findIndex() == 18) && (this.position < this.reader.getCount()))
            this.position +=1;
    }
}
