package app.svg.render;

import app.svg.dom.SvgNode;

public class Painter {
    /**
     * Puts a copy taken out of a defs element in use: with used set, the copy no longer hangs
     * under the defs, so it stops counting as clipped.
     */
    public static void markUsed(SvgNode node, boolean used) {
        if (used && node.parent != null && node.parent.isClipped()) {
            node.parent = null;
        }
    }
}
