/*
 * Abstract base of the metafile record readers in this package; it holds no state.
 */
package f.g.b.yf0.metafile2;

public abstract class Record {

    public Record() {
    }
}
