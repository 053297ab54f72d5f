/*
 * Keeps an ordered list of Snapshot objects plus a cursor, position, that current() reads, and
 * releases the pixel state of their primary images when cleared. Nothing here changes position
 * after construction, and clear() does not reset it, so current() throws on an emptied list until
 * snapshots are added again.
 */
package app.imaging.codec2;

import app.collections.ObjectList;
import bitmap.pixels.BitmapImage;
import bitmap.pixels.PixelAccessor;
import com.aspose.slides.exceptions.ArgumentException;

import java.util.Iterator;

public class SnapshotList implements Iterable<Snapshot> {
    public final ObjectList items;
    public int position;

    public SnapshotList() {
        this.position = 0;
        this.items = new ObjectList();
    }

    public Snapshot last() {
        return (Snapshot) this.items.getAt(this.size() - 1);
    }

    public Snapshot current() {
        if (this.position >= this.size()) {
            throw new ArgumentException("Position is out of range!");
        }
        return (Snapshot) this.items.getAt(this.position);
    }

    /**
     * Flushes each primary image's accessor buffer, if it has one, before dropping its accessor
     * and encoder; secondary sources are left as they are. Items are removed only after the loop,
     * so the iteration runs over an unchanged list.
     */
    public void clear() {
        for (Snapshot snapshot : this) {
            final BitmapImage bitmap64Image = (BitmapImage) snapshot.primary;
            final PixelAccessor accessorCache = bitmap64Image.accessor;
            if (accessorCache != null) {
                accessorCache.buffer.flush();
            }
            bitmap64Image.accessor = null;
            bitmap64Image.encoder = null;
        }
        items.clear();
    }

    /** Same as clear. */
    public void dispose() {
        clear();
    }

    public int size() {
        return items.size();
    }

    public Snapshot get(int i) {
        return (Snapshot) items.getAt(i);
    }

    @Override
    public Iterator<Snapshot> iterator() {
        return items.typedIterator();
    }
}
