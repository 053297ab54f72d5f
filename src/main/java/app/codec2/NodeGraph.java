/*
 * Looks up directory entries by name in a list of nodes linked by left, right and child indices,
 * which are read as unsigned 32-bit values. findByName starts at the child of node 0 and hands it
 * to searchFrom, which follows sibling links through siblingAt and records visited indices in a
 * fresh GlyphList.
 */
package app.codec2;

import java.util.ArrayList;

public final class NodeGraph {
    public ArrayList<DirectoryEntry> nodes = new ArrayList<>();

    public final DirectoryEntry nodeAt(int i) {
        return this.nodes.get((int) (4294967295L & ((long) i)));
    }

    public final DirectoryEntry siblingAt(DirectoryEntry entry, int id) {
        // -1 means no link; an index out of range or pointing back to the entry itself is also
        // treated as none.
        if (id != -1) {
            long unsignedId = ((long) id) & 4294967295L;
            if (unsignedId >= 0 && unsignedId < ((long) this.nodes.size()) && entry != nodeAt(id)) {
                return nodeAt(id);
            }
        }
        return null;
    }

    // Depth-first search through left and right siblings, marking each followed index so it is walked only once.
    public final DirectoryEntry searchFrom(DirectoryEntry entry, String name, GlyphList<Boolean> hList) {
        if (StringUtils2.equalsNullSafe(entry.name, name)) {
            return entry;
        }
        DirectoryEntry leftEntry = siblingAt(entry, entry.leftSibling);
        if (leftEntry != null && !hList.isVisited((int) (4294967295L & ((long) entry.leftSibling)))) {
            hList.mark((int) (4294967295L & ((long) entry.leftSibling)), Boolean.valueOf(false));
            DirectoryEntry left = searchFrom(leftEntry, name, hList);
            if (left != null) {
                return left;
            }
        }
        DirectoryEntry rightEntry = siblingAt(entry, entry.rightSibling);
        if (rightEntry == null || hList.isMarked((int) (((long) entry.rightSibling) & 4294967295L))) {
            return null;
        }
        hList.mark((int) (4294967295L & ((long) entry.rightSibling)), Boolean.valueOf(false));
        return searchFrom(rightEntry, name, hList);
    }

    public final DirectoryEntry findByName(String name) {
        // An empty node list makes nodeAt(0) throw IndexOutOfBoundsException; a missing or invalid
        // child of node 0 gives null.
        DirectoryEntry child = siblingAt(nodeAt(0), nodeAt(0).childId);
        return child == null ? null : searchFrom(child, name, new GlyphList<>());
    }
}
