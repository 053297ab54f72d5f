package app.layout;

import app.chart2.ByteUtil;
import app.layout.StreamWriter2;

/**
 * Container whose entries are addressed by a 1-based index.
 */
public class ItemList4 extends ChildContainer implements ParagraphSource {
    /**
     * Type id 61441 is passed to the base container.
     */
    public ItemList4() {
        super(61441);
    }

    @Override
    public final PictureRecord getNode(int i) {
        // Indexes are 1-based. Zero, negative and too-large indexes return null.
        final int index = i - 1;
        if (index >= 0 && index < children.getCount()) {
            return (PictureRecord) children.get(index);
        }
        return null;
    }

    @Override
    public final int indexOf(PictureRecord item) {
        // Returns the 1-based position of the appended item: the count before the append plus one.
        final int index = children.getCount() + 1;

        ByteUtil.append(children.items, item);

        return index;
    }

    @Override
    public final void writeData(StreamWriter2 writer) throws java.lang.Exception {
        // The header instance is synced with the children before the base class writes it.
        header.instance = children.getCount();

        super.writeData(writer);
    }
}
