/*
 * Holds a named shape's guide set, dash settings, subpaths, markers and a geometry descriptor.
 * computeBounds evaluates the geometry's four string fields through FontDescriptor.parseDimension
 * against the guide set to form a rectangle. copy returns a copy that shares none of the lists,
 * guide set or geometry with the original.
 */
package app.layout;

import java.util.ArrayList;

import app.chart2.ByteUtil;
import app.codec2.FloatRect;

public final class PathData implements Cloneable {
    public String name;

    public ArrayList<LayoutSettings> dashes = new ArrayList<>();

    public GuideSet transformState = new GuideSet();

    public ArrayList<ParagraphSpec> subpaths = new ArrayList<>();

    public FontDescriptor geometry;

    public ArrayList<Duplicable> markers = new ArrayList<>();

    /**
     * Returns EMPTY when geometry is null or any field fails to parse. The four values are used as
     * left, top, right and bottom. For the name uparrow, in any case, the rectangle takes its y
     * from the computed height and its height from guide h minus that height.
     */
    public final FloatRect computeBounds() {
        if (geometry == null)
            return FloatRect.EMPTY;
        GuideSet glst = transformState;
        boolean up = "uparrow".equals(getName().toLowerCase());
        FontDescriptor previous = geometry;
        try {
            FloatRect nBox = FloatRect.fromLTRB(FontDescriptor.parseDimension(previous.asciiFont, glst), FontDescriptor.parseDimension(previous.hAnsiFont, glst), FontDescriptor.parseDimension(previous.eastAsiaFont, glst), FontDescriptor.parseDimension(previous.csFont, glst));
            if (up) {
                float h = FontDescriptor.parseDimension("h", glst);
                nBox = new FloatRect(nBox.x, nBox.height, nBox.width, h - nBox.height);
            }
            return nBox;
        } catch (Exception e) {
            return FloatRect.EMPTY;
        }
    }

    public final String getName() {
        return (name == null) ? "" : name;
    }

    /**
     * clone copies fields shallowly. Each list is then rebuilt from copies of its elements, and
     * transformState and geometry are replaced with copies.
     */
    public final PathData copy() {
        PathData adjust;
        try {
            adjust = (PathData) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        adjust.transformState = transformState.copy();

        if (adjust.dashes != null) {
            adjust.dashes = new ArrayList<LayoutSettings>();
            for (LayoutSettings evaluator : dashes) {
                ByteUtil.addToList(adjust.dashes, evaluator.copy());
            }
        }

        if (subpaths != null) {
            adjust.subpaths = new ArrayList<ParagraphSpec>();
            for (ParagraphSpec path : subpaths) {
                adjust.subpaths.add(path.copySpec());
            }
        }

        if (markers != null) {
            adjust.markers = new ArrayList<Duplicable>();
            for (Duplicable formulaWithAlternate : markers) {
                ByteUtil.addToList(adjust.markers, formulaWithAlternate.copy());
            }
        }
        if (geometry != null) {
            adjust.geometry = geometry.copy();
        }
        return adjust;
    }
}
