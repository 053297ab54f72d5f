/*
 * Maps a colour to the index of a close palette entry through an octree. The constructor stores
 * each entry at the root and at every node along its path, down to depth 8. nearestIndex walks the
 * colour's path as far as nodes exist and compares only that node's entries, by the sum of
 * absolute red, green and blue differences. The top byte is ignored.
 */
package f.g.b.yf0.cache2;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.wmf.math.ValueConverter;
import app.text.Callback;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class PaletteMapper {

    public final ColorTree m_colorTree;

    public PaletteMapper(int[] entries) {
        if (entries == null) {
            throw new ArgumentNullException("entries");
        }
        // Requiring at least one entry means the root is never empty, so nearestIndex always finds
        // a candidate.
        if (entries.length == 0) {
            throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");
        }
        m_colorTree = new ColorTree();

        for (int i = 0; i < entries.length; i++) {
            m_colorTree.root.add(entries[i], i, 0);
        }
    }

    public int nearestIndex(int color) {
        ColorTree colorTree = this.m_colorTree;
        int redRemainder = color >> 16 & 255;
        int greenRemainder = color >> 8 & 255;
        int blueRemainder = color & 255;

        // The largest possible distance is 765, below the starting 768, so any entry is accepted
        // and -1 is not returned. Ties keep the first entry found, because the comparison is
        // strict.
        LookupMap.EntryIterator iterator = colorTree.root.find(color, 0).entryIterator();
        int dmin = 768;
        int smin = -1;
        try {
            while (iterator.hasNext()) {
                KeyValuePair<Integer, Integer> entry = (KeyValuePair<Integer, Integer>) iterator.next();
                int otherRed = entry.value >> 16 & 255;
                int otherGreen = entry.value >> 8 & 255;
                int otherBlue = entry.value & 255;
                // Example: 0x102030 against 0x0F2233 gives 1+2+3 = 6.
                int distance = ValueConverter.absInt(redRemainder - otherRed) + ValueConverter.absInt(greenRemainder - otherGreen) + ValueConverter.absInt(blueRemainder - otherBlue);
                if (distance < dmin) {
                    smin = entry.key;
                    dmin = distance;
                }
            }
        } finally {
            // The iterator is disposed only when it implements Callback.
            if (Callback.class.isInstance(iterator)) {
                iterator.dispose();
            }
        }

        return smin;
    }

    public static class ColorTree {

        public final ColorTreeNode root;

        public ColorTree() {
            root = new ColorTreeNode();
        }

        // Octree node: each level splits the colors by one bit of red, green and blue
        public static class ColorTreeNode {

            public static final byte[] masks = new byte[]{(byte)0x80, (byte)0x40, (byte)0x20, (byte)0x10, (byte)0x8, (byte)0x4, (byte)0x2, (byte)0x1, };

            public final ColorTreeNode[] children;
            public final LookupMap<Integer, Integer> entries;

            /**
             * Takes the bit at position depth, counting from the most significant bit of each
             * channel; red adds 4, green 2 and blue 1. Example: 0xFF0080 at depth 0 gives 4|0|1 =
             * 5. The & 255 is needed because the 0x80 mask byte is negative.
             */
            public static int childIndex(int color, int depth) {
                byte redMask = (byte)((((color >> 16) & 255) & (masks[depth] & 255)) == (masks[depth] & 255) ? 4 : 0);
                byte greenMask = (byte)((((color >> 8) & 255) & (masks[depth] & 255)) == (masks[depth] & 255) ? 2 : 0);
                byte blueMask = (byte)((((color >> 0) & 255) & (masks[depth] & 255)) == (masks[depth] & 255) ? 1 : 0);

                return redMask | greenMask | blueMask;
            }

            /**
             * Returns the entries of the deepest node that exists on the colour's path. The root's
             * entries come back when no child matches.
             */
            public LookupMap<Integer, Integer> find(int color, int depth) {
                LookupMap<Integer, Integer> list = entries;
                if (depth < 8) {
                    int offset = childIndex(color, depth);
                    if (children[offset] != null) {
                        list = children[offset].find(color, depth + 1);
                    }
                }
                return list;
            }

            public ColorTreeNode() {
                children = new ColorTreeNode[8];
                entries = new LookupMap<Integer, Integer>();
            }

            /**
             * Entries are recorded before descending, so each node holds every entry below it.
             * Nodes at depth 8 group colours equal in all 24 bits. Duplicate colours keep both
             * indices.
             */
            public void add(int color, int index, int depth) {
                entries.add(index, color);

                if (depth < 8) {
                    int offset = childIndex(color, depth);

                    if (children[offset] == null) {
                        children[offset] = new ColorTreeNode();
                    }
                    children[offset].add(color, index, depth + 1);
                }
            }

        }

    }

}
