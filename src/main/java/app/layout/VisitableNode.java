/*
 * Abstract node with a level that subclasses visit either in inline form, reading from a
 * BinaryReader2, or in block form, writing to a DataWriter. It always reports itself valid and its
 * size as 0.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public abstract class VisitableNode extends SizedElement2 {
    public int level;

    public abstract void visitInline(BinaryReader2 reader) throws Exception;

    public abstract void visitBlock(DataWriter reader) throws Exception;

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final int size() {
        return 0;
    }

    public VisitableNode(int value, int level) {
        super(value);
        this.level = level;
    }
}
