/*
 * Keeps three axis lists of section contexts, selected by index 0, 1 and 2, and looks items up by
 * position or by a label's name. findMatch resolves a name against the axis-1 list and uses that
 * position to pick from the requested axis, falling back to findItem at position 0 when the label
 * has no name.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

import java.util.ArrayList;

public final class ItemLocator extends StyleBlock2 {

    public String label;

    public String axisName;

    public FlagPropertyView root;

    public String rootName;


    public ArrayList<ShapeStyleBlock> entries = new ArrayList<ShapeStyleBlock>();

    public ArrayList<SectionContext> rootItems = new ArrayList<SectionContext>();

    public ArrayList<SectionContext> columnItems = new ArrayList<SectionContext>();

    public ArrayList<SectionContext> rowItems = new ArrayList<SectionContext>();

    public ItemLocator(NameTable source) {
        super(source);
    }

    /**
     * Returns the item at position depth on the given axis; when depth is out of range and reset
     * is true it wraps to 0, so with three items depth 5 gives item 0 with reset and null without.
     */
    public final SectionContext findItem(int index, int depth, boolean reset) {
        ArrayList<SectionContext> items = getAxis(index);
        if (items.size() == 0) {
            return null;
        }

        boolean result = false;
        if (depth >= items.size() && reset) {
            depth = 0;
        }

        result = depth < items.size();
        if (!result) {
            return null;
        }

        final SectionContext item = items.get(depth);
        return item;
    }

    public final FlagPropertyView getRoot() {
        // Created on first call from the chart's extension and reused afterwards.
        if (root == null)
            root = new FlagPropertyView(getChart().getExtension());
        return root;
    }

    public final SectionContext findMatch(ShapeStyleBlock label, int depth, boolean reset) {
        SectionContext result = null;

        // Here depth also selects the axis passed to getAxis, so a depth outside 0 to 2 throws
        // IllegalArgumentException.
        if (depth == 1) {
            if (StringUtil.isNotEmpty(label.name)) {
                String name = label.name;
                ArrayList<SectionContext> items = getAxis(depth);
                for (SectionContext item : items) {
                    if (StringUtils2.equalsNullSafe(item.altText, name)) {
                        result = item;
                        break;
                    }
                }
            } else {
                result = findItem(depth, 0, reset);
            }
        } else {
            if (StringUtil.isNotEmpty(label.name)) {
                String name = label.name;

                ArrayList<SectionContext> parents = getAxis(1);
                int index = -1;

                for (SectionContext parent : parents) {
                    if (StringUtils2.equalsNullSafe(parent.altText, name)) {
                        index = parents.indexOf(parent);
                        break;
                    }
                }

                // The matched axis-1 position picks the same position on this axis; a name found
                // at column position 2 returns row item 2, and an unmatched name returns null.
                if (index >= 0) {
                    result = findItem(depth, index, reset);
                } else {
                    result = null;
                }
            } else {
                result = findItem(depth, 0, reset);
            }
        }

        return result;
    }

    public final ArrayList<SectionContext> getAxis(int index) {
        ArrayList<SectionContext> result = null;

        switch (index) {
            case 0:
                result = rootItems;
                break;
            case 1:
                result = columnItems;
                break;
            case 2:
                result = rowItems;
                break;
            default:
                throw new IllegalArgumentException("Unexpected axis type.");
        }

        return result;
    }
}
