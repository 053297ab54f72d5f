/*
 * Base for readers that yield XpsElementWriter objects through readNext, with reset and finish
 * left to subclasses; length, offset, items and current are public state that subclasses share.
 */
package app.codec2;

import java.util.ArrayList;

public abstract class AbstractSegmentReader
    extends WriterBase {
    public int length;
    public int offset;
    public ArrayList<XpsElementWriter> items = new ArrayList<XpsElementWriter>();

    public AbstractSegmentReader(ResourceWriter t) {
        super(t);
    }

    public XpsElementWriter current;

    public abstract void reset() throws Exception;

    public abstract XpsElementWriter readNext() throws Exception;

    public abstract void finish() throws Exception;

}
