/*
 * Tree node carrying a tag, optional byte data, text, length and a level that starts at 1;
 * addChild links a child both ways. getKind classifies a node by the first byte of its first
 * data-carrying child, mapping it to 6, 7 or 9 and descending into children that start with 15, 16
 * or 17.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class TagNode
{
    public String tag;
    public ArrayList children;
    public byte[] data;
    public String text;
    public int length;
    public int level;
    public TagNode parent;
    
    public TagNode() {
        this.level = 1;
    }
    
    public String getTag() {
        return this.tag;
    }
    
    public void setLevel(final int level) {
        this.level = level;
    }
    
    public void addChild(final TagNode subnode) {
        // The list is created lazily, so getChildren returns null until the first child is added.
        if (this.children == null) {
            this.children = new ArrayList();
        }
        ByteUtil.addToList(this.children, subnode);
        // Adding a node under another parent overwrites parent with the later one.
        subnode.parent = this;
    }
    
    public void setTag(final String tag) {
        this.tag = tag;
    }
    
    public void setData(final byte[] data) {
        this.data = data;
    }
    
    public ArrayList getChildren() {
        return this.children;
    }
    
    public byte[] getData() {
        return this.data;
    }
    
    // classified by the first byte of the first child holding data; groups 15-17 are searched recursively
    public int getKind() {
        // Requires a non-null children list, both here and in any child reached through groups
        // 15-17, and non-empty data on each data-carrying child.
        for (int i = 0; i < this.children.size(); ++i) {
            final TagNode itemNode = (TagNode) this.children.get(i);
            // Children without data are skipped. The first child with data settles the result
            // unless it is a group that yields 6.
            if (itemNode.data != null) {
                final byte type = itemNode.data[0];
                // Byte 28 bypasses the switch and falls to the return of 7 below. Every case
                // inside the switch returns or continues, so that return is reached only for 28.
                if (type != 28) {
                    switch (type) {
                        case 57:
                        case 58:
                        case 59: {
                            return 9;
                        }
                        default: {
                            switch (type) {
                                case 89:
                                case 90:
                                case 91:
                                case 97:
                                case 98:
                                case 99:
                                case 121:
                                case 122:
                                case 123: {
                                    return 9;
                                }
                                default: {
                                    switch (type) {
                                        case 60:
                                        case 61:
                                        case 92:
                                        case 93:
                                        case 106:
                                        case 107:
                                        case 124:
                                        case 125: {
                                            return 7;
                                        }
                                        case 42: {
                                            return 7;
                                        }
                                        case 43: {
                                            return 7;
                                        }
                                        // Any byte not listed anywhere ends here with 6, including
                                        // values above 127, which read as negative bytes. For
                                        // example, 92 gives 7 and 100 gives 6.
                                        default: {
                                            return 6;
                                        }
                                    }
                                }
                            }
                        }
                        case 74:
                        case 75: {
                            return 7;
                        }
                        case 15:
                        case 16:
                        case 17: {
                            // Example: a child starting with 16 whose own first data child starts
                            // with 100 yields 6, so the scan moves on; if the next child starts
                            // with 58, the result is 9.
                            final int kind = itemNode.getKind();
                            if (kind == 6) {
                                continue;
                            }
                            return kind;
                        }
                        case 33:
                        case 34:
                        case 35: {
                            return 9;
                        }
                        case 65:
                        case 66:
                        case 67: {
                            return 9;
                        }
                    }
                }
                return 7;
            }
        }
        // Reached when no child has data or every group child yielded 6.
        return 6;
    }
    
    public int getLevel() {
        return this.level;
    }
}
