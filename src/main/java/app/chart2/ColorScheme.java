/*
 * Holds a 12-entry scheme index table and a custom flag, and tells registered items when either
 * one changes. Every mutator that changes something goes through notifyChange, which bumps
 * version. If any item is registered in changeNotifier, notifyChange also refreshes each item
 * through the listener. Indices above 11 are read from the fixed colorIndexMap instead of the
 * table, and they can't be written.
 */
package app.chart2;

import app.media.chunks.BiMap;
import app.media.chunks.NameTable2;
import app.registry.ItemRegistry;
import java.util.Iterator;
import odf.elements.ChainedNode;

public class ColorScheme implements ParentProvider {
    public byte[] colors;
    public boolean dirty;
    public ParentProvider parent;
    public ChainedNode colorThemeCache;
    public UpdatableNode listener;
    public long version;
    public final ItemRegistry<UpdatableNode> changeNotifier;

    /**
     * Fixed map for indices 4 to 16, which getSchemeIndex consults only above 11. For example, 12
     * gives 4 and 13 gives 0.
     */
    public static BiMap<Integer, Byte> colorIndexMap;

    static {
        new NameTable2(new String[] {
                "dk1",
                "lt1",
                "dk2",
                "lt2",
                "accent1",
                "accent2",
                "accent3",
                "accent4",
                "accent5",
                "accent6",
                "hlink",
                "folHlink"
        });
        BiMap<Integer, Byte> biMap = new BiMap<Integer, Byte>();
        colorIndexMap = biMap;
        biMap.add(Integer.valueOf(12), Byte.valueOf((byte) 4));
        colorIndexMap.add(Integer.valueOf(13), Byte.valueOf((byte) 0));
        colorIndexMap.add(Integer.valueOf(14), Byte.valueOf((byte) 1));
        colorIndexMap.add(Integer.valueOf(15), Byte.valueOf((byte) 2));
        colorIndexMap.add(Integer.valueOf(16), Byte.valueOf((byte) 3));
        colorIndexMap.add(Integer.valueOf(4), Byte.valueOf((byte) 4));
        colorIndexMap.add(Integer.valueOf(5), Byte.valueOf((byte) 5));
        colorIndexMap.add(Integer.valueOf(6), Byte.valueOf((byte) 6));
        colorIndexMap.add(Integer.valueOf(7), Byte.valueOf((byte) 7));
        colorIndexMap.add(Integer.valueOf(8), Byte.valueOf((byte) 8));
        colorIndexMap.add(Integer.valueOf(9), Byte.valueOf((byte) 9));
        colorIndexMap.add(Integer.valueOf(10), Byte.valueOf((byte) 10));
        colorIndexMap.add(Integer.valueOf(11), Byte.valueOf((byte) 11));
    }

    public ColorScheme(ParentProvider parent) {
        changeNotifier = new ItemRegistry<UpdatableNode>() {
            {
                // The listener is built inside the registry's initializer, so its refresh walks
                // this registry's own items and refreshes each one.
                ColorScheme.this.listener = new UpdatableNode() {
                    @Override
                    public void refresh() {
                        Iterator<UpdatableNode> iterator = items.iterator();
                        while (iterator.hasNext()) {
                            UpdatableNode next = iterator.next();
                            next.refresh();
                        }
                    }
                };
            }
        };
        this.colors = new byte[12];
        this.parent = parent;
        // resetDefaults notifies, but nothing is registered yet, so only version moves, to 1.
        resetDefaults();
    }

    public final byte getSchemeIndex(int index) {
        // After resetDefaults, index 0 gives 1 and index 2 gives 3 from the table, while 13 gives
        // 0 from the map.
        return index > 11 ? colorIndexMap.getValueByKey(index).byteValue() : colors[index + 0];
    }

    /** getSchemeIndex, under the name the chart renderers use. */
    public final byte mapIndex(int index) {
        return getSchemeIndex(index);
    }

    public final void setColor(int index, byte value) {
        // Writes above 11 are ignored, with no notification.
        if (index > 11) {
            return;
        }
        colors[index + 0] = value;
        notifyChange();
    }

    public final void copyFrom(ColorScheme other) {
        // A null or non-custom source clears the flag without copying or notifying. A custom
        // source copies all 12 entries, sets the flag and notifies once.
        if (other == null || !other.dirty) {
            dirty = false;
            return;
        }

        dirty = true;
        int i = 0;
        while (i < colors.length) {
            colors[i] = other.colors[i];
            i++;
        }
        notifyChange();
    }

    @Override
    public final ParentProvider getParent() {
        return parent;
    }

    /** setCustom, under the name ThemedShape.setFormat uses. */
    public final void setDirty(boolean value) {
        setCustom(value);
    }

    /** copyFrom, under the name ThemedShape.setFormat uses (called there only for a custom source). */
    public final void assignFrom(ColorScheme other) {
        copyFrom(other);
    }

    public final void setCustom(boolean custom) {
        // This notifies only when the flag actually changes.
        if (dirty != custom) {
            dirty = custom;
            notifyChange();
        }
    }

    public final void notifyChange() {
        version++;
        UpdatableNode listener = this.listener;
        // No refresh runs when nothing is registered, though version still increases.
        if (listener != null && !changeNotifier.isEmpty()) {
            listener.refresh();
        }
    }

    public final void resetDefaults() {
        // The defaults swap the first two pairs: entries 0 and 1 hold 1 and 0, entries 2 and 3
        // hold 3 and 2, and every other entry holds its own index.
        colors[0] = 1;
        colors[1] = 0;
        colors[2] = 3;
        colors[3] = 2;
        colors[4] = 4;
        colors[5] = 5;
        colors[6] = 6;
        colors[7] = 7;
        colors[8] = 8;
        colors[9] = 9;
        colors[10] = 10;
        colors[11] = 11;
        notifyChange();
    }
}
