/*
 * Pairs a new text pool with a record list that is built with a reference to this context.
 */
package app.chart;

public class Context2
{
    public TextData pool;
    public RecordList2 state;
    
    public Context2(final LayoutSource exportOptions2) {
        this.pool = new TextData();
        this.state = new RecordList2(this);
    }
}
