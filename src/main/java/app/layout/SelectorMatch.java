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
