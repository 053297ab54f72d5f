package app.layout;

import java.util.ArrayList;
import java.util.Iterator;
import app.chart2.ByteUtil;

/**
 * Ordered list of Snapshot items; iteration follows the order they were added.
 */
public final class StyleList2 implements Cloneable, Iterable<Snapshot>
{
    public ArrayList<Snapshot> items;
    
    public StyleList2() {
        super();
        this.items = new ArrayList<Snapshot>();
    }
    
    /**
     * Deep copy: the clone gets its own list of copied Snapshots, so changes to one list do not
     * reach the other.
     */
    public final StyleList2 copy() {
        final Object cloned;
        try {
            cloned = super.clone();
        }
        catch (final CloneNotSupportedException cause) {
            throw new IllegalStateException(cause);
        }
        final StyleList2 list = (StyleList2)cloned;
        // Replaced because super.clone() leaves the clone sharing this ArrayList.
        list.items = new ArrayList<Snapshot>();
        for (final Snapshot snapshot : this) {
            final Snapshot snapshotCopy = snapshot.copy();
            ByteUtil.addItem(list.items, snapshotCopy);
        }
        return list;
    }
    
    @Override
    public final Iterator<Snapshot> iterator() {
        return this.items.iterator();
    }
}
