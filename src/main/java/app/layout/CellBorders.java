/*
 * Holds one line setting per cell side and maps property ids and side names onto those four
 * fields. setProperty accepts four ids per side and reports whether it knew the id; getBySide
 * resolves a name through SIDE_NAMES and throws for any other name. The static helpers judge a
 * single LineAttributes as empty, visible or matching another's text distance, treating null as
 * empty and as distance 0. Several public methods only forward to another method.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;

public final class CellBorders
{
    /**
     * The order of these names must match the cases in getBySide: 0 top, 1 left, 2 bottom, 3
     * right.
     */
    public static final NameTable SIDE_NAMES = new NameTable("top", "left", "bottom", "right");

    public LineAttributes top;

    public LineAttributes left;

    public LineAttributes bottom;

    public LineAttributes right;

    /**
     * Null, a value equal to the shared default instance, and an explicit none all count as empty.
     */
    public static boolean isEmpty(LineAttributes la)
    {
        return la == null
            || la.isEqualTo(LineAttributes.defaultInstance)
            || la.isNone();
    }

    /**
     * isVisible is only reached after the emptiness test, so a null argument returns false without
     * being dereferenced.
     */
    public static boolean hasVisibleBorder(LineAttributes la)
    {
        return !isEmpty(la)
            && la.isVisible();
    }

    /**
     * Null counts as distance 0, so a null side matches a side whose distanceFromText is 0.
     */
    public static boolean haveSameDistance(LineAttributes l1, LineAttributes l2)
    {
        int s1 = (l1 != null) ? l1.distanceFromText : 0;
        int s2 = (l2 != null) ? l2.distanceFromText : 0;
        return s1 == s2;
    }

    public final LineAttributes getBySide(String side)
    {
        // Get border based on the border side
        int sideIndex = SIDE_NAMES.indexOf(side);
        // A name that is not in the table ends in IllegalStateException; a side that was never set
        // returns null.
        switch (sideIndex)
        {
            case 0: return top;
            case 1: return left;
            case 2: return bottom;
            case 3: return right;
            default:
                throw new IllegalStateException(StringUtil.format("Unexpected side value '{0}'", side));
        }
    }

    public final LineAttributes getSide(String side)
    {
        return getBySide(side);
    }

    public static boolean isVisible(LineAttributes la)
    {
        return hasVisibleBorder(la);
    }

    public static boolean isBlank(LineAttributes la)
    {
        return isEmpty(la);
    }

    public final boolean mode2Check(int propId, Object pv)
    {
        return setProperty(propId, pv);
    }

    public final boolean allSidesMatch()
    {
        return hasUniformDistance();
    }

    public final boolean hasUniformDistance()
    {
        // Only adjacent pairs are compared; int equality is transitive, so three checks cover all
        // four sides, and distances 4, 4, 4, 0 fail on the last pair.
        return haveSameDistance(top, left)
            && haveSameDistance(left, bottom)
            && haveSameDistance(bottom, right);
    }

    public final void setBorder(int propId, LineAttributes border)
    {
        setProperty(propId, border);
    }

    public final boolean setProperty(int propId, Object pv)
    {
        // Each side answers to four ids, for example 1350, 2130, 3110 and 4106 all set top. An
        // unknown id changes nothing and returns false. For a known id, pv is cast without a
        // check, and null clears that side.
        switch (propId)
        {
            case 1350:
            case 2130:
            case 3110:
            case 4106:
                this.top = (LineAttributes)pv;
                return true;

            case 1360:
            case 2140:
            case 3120:
            case 4107:
                this.left = (LineAttributes)pv;
                return true;

            case 1370:
            case 2150:
            case 3130:
            case 4108:
                this.bottom = (LineAttributes)pv;
                return true;

            case 1380:
            case 2160:
            case 3140:
            case 4109:
                this.right = (LineAttributes)pv;
                return true;
        }

        return false;
    }
}
