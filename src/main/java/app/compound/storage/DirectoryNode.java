/*
 * A tree node that keeps an ordered list of child nodes and finds them by a linear, null-safe name
 * comparison; both constructors set the same flags value and an empty list.
 */
package app.compound.storage;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public class DirectoryNode extends TreeNode {

    public ResizableArray<TreeNode> children = null;

    public DirectoryNode(String name) {
        children = new ResizableArray();
        flags = ObjectConverter.toInt16((byte) 0x1, 6);
        this.name = name;
    }

    public boolean hasChildNamed(String n) {
        boolean f = false;
        int i = 0;
        while (i < children.size) {
            if (StringUtils.equalsNullSafe(children.getAt(i).name, n)) {
                f = true;
                break;
            }
            ++i;
        }
        return f;
    }

    public TreeNode findChildNamed(String n) {
        TreeNode node = null;
        // A null name returns null without scanning, whereas hasChildNamed still compares it
        // against each child name; when names repeat, the first match wins.
        if (n != null) {
            int i = 0;
            while (i < children.size) {
                TreeNode child = children.getAt(i);
                // compare
                if (StringUtils.equalsNullSafe(child.name, n)) {
                    node = child;
                    break;
                }
                ++i;
            }
        }
        return node;
    }

    /** findChildNamed */
    public TreeNode find(String n) {
        return findChildNamed(n);
    }

    public boolean addChild(TreeNode n) {
        // Names are not checked for duplicates and the result is always true; removeChild likewise
        // always returns true.
        children.appendItem(n);
        return true;
    }

    public boolean removeChild(TreeNode n) {
        children.removeItem(n);
        return true;
    }

    public DirectoryNode() {
        children = new ResizableArray();
        flags = ObjectConverter.toInt16((byte) 0x1, 6);
    }
}
