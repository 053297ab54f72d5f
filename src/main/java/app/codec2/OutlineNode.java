package app.codec2;

import java.util.ArrayList;

/**
 * A node of the document outline while it is collected: index is the outline level asked for,
 * depth the level it got, previous the node it hangs under, target the destination it opens and
 * title the text shown. inRange tells whether the level is within the levels shown expanded.
 */
public final class OutlineNode {
    public int index;
    public int depth;
    public OutlineNode previous;
    public ArrayList<OutlineNode> children = new ArrayList<>();
    public boolean inRange;
    public Object target;
    public String title;
}
