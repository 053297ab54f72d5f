/*
 * Rebuilds a directory hierarchy from 128-byte entries held in a SectorStream buffer, and flattens
 * a hierarchy back into an ordered list. readTreeNode decodes one entry as a DirectoryNode, then
 * uses readBlockChain to collect the sibling tree hanging from its child link at byte 76. It turns
 * type 1 and 5 entries into subdirectories and other nonzero types into SectorStream leaves.
 * flattenTree relinks each directory's children into a name-ordered binary tree with insertSorted
 * and lists the nodes depth-first. One visited set is shared across a whole read, so no entry
 * index is decoded twice.
 */
package app.compound.storage;

import app.collections2.ResizableArray;
import app.encoding.Utf16Encoding;
import java.util.HashSet;
import java.util.Set;
import app.office.util.CodecUtils;
import app.registry.ObjectConverter;

public class NodeTreeReader {

    public DirectoryNode root = null;
    public CompoundFile2 store = null;

    public final ResizableArray<byte[]> readBlockChain(int offset, SectorStream istream) {
        return readBlockChain(offset, istream, new HashSet<Integer>());
    }

    private ResizableArray<byte[]> readBlockChain(int offset, SectorStream istream, Set<Integer> visited) {
        ResizableArray<byte[]> cx = new ResizableArray(1);
        // Any negative link ends the branch with an empty list.
        if (offset < 0) {
            return cx;
        }
        // each entry is read once and must lie inside the directory stream
        istream.ensureValid();
        // Entry n occupies bytes n*128 to n*128+127, so offset 3 needs a buffer of at least 512
        // bytes. The long cast keeps the product from overflowing, and an index already in visited
        // is skipped, which stops cyclic links from recursing forever.
        if ((long) offset * 128 + 128 > istream.buffer.length || !visited.add(offset)) {
            return cx;
        }
        // read first dir block
        byte[] arr = readBlock(offset, istream);
        // check flag
        byte opc = arr[66];
        // A type 0 entry is still returned, but its left and right links are not followed.
        cx.appendItem(arr);
        // stop on type 0
        if (opc == 0) {
            return cx;
        }
        // read offsets
        int lvoffset = CodecUtils.readInt32(arr, 68);
        int rvoffset = CodecUtils.readInt32(arr, 72);
        // check valid offsets
        if (lvoffset > -1) {
            // The result is in pre-order: this entry, then the whole left subtree, then the whole
            // right subtree.
            cx.addRange(readBlockChain(lvoffset, istream, visited));
        }
        // right
        if (rvoffset > -1) {
            cx.addRange(readBlockChain(rvoffset, istream, visited));
        }
        return cx;
    }

    public final TreeNode readTreeNode(byte[] dirbytes, SectorStream istream) {
        return readTreeNode(dirbytes, istream, new HashSet<Integer>());
    }

    private TreeNode readTreeNode(byte[] dirbytes, SectorStream istream, Set<Integer> visited) {
        // read directory
        DirectoryNode entry = readDirectory(dirbytes);
        // read children
        int childoffset = CodecUtils.readInt32(dirbytes, 76);
        // A negative child link yields no entries, giving a directory with no children.
        ResizableArray<byte[]> entries = readBlockChain(childoffset, istream, visited);
        int i = 0;
        while (i < entries.size) {
            byte[] e = ObjectConverter.coerceToType(entries.getAt(i), byte[].class);
            byte t = e[66];
            // Types 1 and 5 recurse with the same visited set; type 0 entries match neither branch
            // and are dropped.
            if (t == 1 || t == 5) {
                TreeNode leaf = readTreeNode(e, istream, visited);
                entry.children.appendItem(leaf);
            } else if ((t & 0xFF) != 0) {
                // create node
                TreeNode leaf = new SectorStream(readEntryIndex(e));
                // The leaf gets the same fields readDirectory decodes: the unsigned start at 116,
                // the name from byte 64's length minus two bytes, the size from 120 and the 16
                // bytes at 80.
                leaf.offset = (CodecUtils.readUInt32(e, 116) & 0xFFFFFFFFl);
                // gt name
                int len = (e[64] & 0xFF);
                // decode name
                leaf.name = new Utf16Encoding().decode(e, 0, len - 2);
                // read embedded stream size
                int mark = readEntryIndex(e);
                leaf.size = mark;
                byte[] classid = new byte[16];
                for (int i0 = 0; i0 < 16; i0++) {
                    classid[i0] = e[i0 + 80];
                }
                leaf.hash = classid;
                // add child
                entry.children.appendItem(leaf);
            }
            i++;
        }
        return entry;
    }

    public final DirectoryNode readDirectory(byte[] dirbytes) {
        DirectoryNode entry = new DirectoryNode();
        // read name
        int len = (dirbytes[64] & 0xFF);
        // decode name
        entry.name = new Utf16Encoding().decode(dirbytes, 0, len - 2);
        // Masking to the low 32 bits keeps the start value non-negative in the long field.
        entry.offset = (CodecUtils.readUInt32(dirbytes, 116) & 0xFFFFFFFFl);
        int mark = readEntryIndex(dirbytes);
        entry.size = mark;
        byte[] classid = new byte[16];
        for (int i0 = 0; i0 < 16; i0++) {
            classid[i0] = dirbytes[i0 + 80];
        }
        entry.hash = classid;
        return entry;
    }

    public final void insertSorted(TreeNode root, TreeNode child) {
        // cs is 1 when root sorts after child, -1 before it and 0 when equal; a shorter name
        // always sorts first, and names of equal length compare upper-cased characters.
        int cs = 0;
        // check length
        if (root.name.length() > child.name.length()) {
            cs = 0x1;
        } else {
            if (root.name.length() < child.name.length()) {
                cs = -0x1;
            } else {
                // case insensitive comparison
                int index = 0;
                while (index < root.name.length()) {
                    // convert to u.c
                    char c2 = Character.toUpperCase(root.name.charAt(index));
                    char m3 = Character.toUpperCase(child.name.charAt(index));
                    if (c2 > m3) {
                        cs = 0x1;
                        break;
                    }
                    if (c2 < m3) {
                        cs = -0x1;
                        break;
                    }
                    ++index;
                }
            }
        }
        // check direction
        if (cs > 0x0) {
            // Root "Data" against child "Abc": length 4 > 3 gives cs 1, so the child goes left.
            // "abc" against "ABD" ties on length, and C < D gives -1, so the child goes right;
            // equal names also go right.
            if (root.leftChild != null) {
                insertSorted(root.leftChild, child);
            } else {
                root.leftChild = child;
            }

        } else {
            if (root.rightChild != null) {
                insertSorted(root.rightChild, child);
            } else {
                root.rightChild = child;
            }
        }
    }

    public final ResizableArray<TreeNode> flattenTree(DirectoryNode root) {
        ResizableArray<TreeNode> items = new ResizableArray();
        ResizableArray<TreeNode> entries = root.children;
        // rebuild the binary tree of the children
        TreeNode insertionRoot = null;
        // Old links are cleared first so the insertion does not follow a tree built by an earlier
        // call.
        if (entries.size != 0x0) {
            // reset
            int i0 = 0;
            while (i0 < entries.size) {
                TreeNode n0 = entries.getAt(i0);
                n0.parent = null;
                n0.leftChild = null;
                n0.rightChild = null;
                i0++;
            }
            // root is first
            insertionRoot = entries.getAt(0);
            // The first child becomes the tree root and the rest are inserted in list order, so
            // the tree shape depends on that order.
            for (int i2 = 0x1; i2 < entries.size; i2++) {
                TreeNode inserted = entries.getAt(i2);
                // insert n place
                insertSorted(insertionRoot, inserted);
            }
        }
        // The directory's own parent field is set to the root of its children's tree, or null when
        // it has no children.
        root.parent = insertionRoot;
        // add this too
        items.appendItem(root);
        // flatten
        int index = 0;
        // The output lists the directory, then each child in list order, with each subdirectory
        // expanded depth-first in place before the next sibling.
        while (index < entries.size) {
            // pick stream
            TreeNode item = entries.getAt(index);
            // check type
            // dir? recur into branch first
            if (ObjectConverter.isInstanceOfType(item, DirectoryNode.class)) {
                items.addRange(flattenTree((DirectoryNode) item));
            } else {
                // just add it, not directory
                items.appendItem(item);
            }
            index++;
        }
        return items;
    }

    public final byte[] readBlock(int offset, SectorStream istream) {
        byte[] arr = new byte[128];
        istream.ensureValid();
        // An offset whose 128 bytes run past the buffer makes arraycopy throw an
        // IndexOutOfBoundsException.
        System.arraycopy(istream.buffer, offset * 128, arr, 0, 128);
        return arr;
    }

    public final int readEntryIndex(byte[] dirbytes) {
        int mark = CodecUtils.readInt32(dirbytes, 120);
        return mark;
    }

    public final ResizableArray<TreeNode> flattenRoot() {
        // root must be assigned before this call.
        return flattenTree(root);
    }
}
