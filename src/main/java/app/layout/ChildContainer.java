package app.layout;

import app.codec2.BinaryReader2;

/**
 * A drawing container record (version 15): its data is the records it holds, read and written
 * one after another.
 */
public class ChildContainer extends Box {
    public RecordList children = new RecordList();

    public ChildContainer(int type) {
        super(type, 15);
    }

    /** The first child of the given class, or null. */
    public final int getChildCount() {
        return this.children.getCount();
    }

    public final Box getChild(int index) {
        return this.children.get(index);
    }

    public final Box findChild(Class<?> type) {
        for (Box child : this.children) {
            if (type.isInstance(child))
                return child;
        }
        return null;
    }

    @Override
    public void readData(BinaryReader2 reader) throws Exception {
        this.children.readItems(reader, this.header.length, this.source);
    }

    @Override
    public void writeData(StreamWriter2 output) throws Exception {
        for (Box child : this.children) {
            child.writeBox(output);
        }
    }
}
