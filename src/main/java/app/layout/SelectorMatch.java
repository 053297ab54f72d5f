package app.layout;

import app.codec2.StringUtils2;

/**
 * Visitor that looks for a start node either by id or by name.
 */
public final class SelectorMatch extends Visitor {
    public int targetId;
    public boolean forward;
    public String text;
    public boolean useText;
    public int mode;

    /**
     * Matches starts by ordinal when moving forward. When moving backward it matches ends by
     * depth.
     */
    public SelectorMatch(int targetId, boolean forward) {
        this.targetId = targetId;
        this.forward = forward;
        this.text = "";
        this.useText = false;
        this.mode = 1;
    }

    @Override
    public final int visitGroupStart(ElementBase3 node) {
        if (forward && (!useText && targetId == node.ordinal
                   || useText && mode == 1
                     && StringUtils2.equalsNullSafe(text, node.groupName))) {
            // Returns 2 on a match and 0 otherwise. Backward hits never set match.
            match = node;
            return 2;
        }
        return 0;
    }

    @Override
    public final int visitGroupEnd(LayoutNode7 node) {
        if (!forward && targetId == node.depth) {
            return 2;
        }
        return 0;
    }

    @Override
    public final int visitRangeStart(ElementBase3 table) {
        if (forward && (!useText && targetId == table.ordinal
                   || useText && mode == 0
                     && StringUtils2.equalsNullSafe(text, table.groupName))) {
            match = table;
            return 2;
        }
        return 0;
    }

    @Override
    public final int visitRangeEnd(LayoutNode7 column) {
        return !forward && targetId == column.depth
                    ? 2 : 0;
    }

    public ElementBase3 match;

    // Match by name instead of id.
    public SelectorMatch(String idx, int mode) {
        targetId = -1;
        forward = true;
        this.text = idx;
        this.useText = true;
        this.mode = mode;
    }
}
