package app.layout;

import app.codec2.Bitmap2;

/**
 * Splits a painted path into its fill part and its outline part, so that every fill of a shape can
 * be drawn before any of its outlines. The parts are copies; the path itself is left as it is.
 */
public final class PathSplitter {

    /**
     * A copy of the path keeping the outline when keepStroke and the fill when keepFill; the part
     * not kept is dropped from the copy.
     */
    public final Bitmap2 extract(Bitmap2 path, boolean keepStroke, boolean keepFill) {
        Bitmap2 part = path.duplicate(true);
        if (!keepStroke) {
            part.stroke = null;
        }
        if (!keepFill) {
            part.fill = null;
        }
        return part;
    }
}
