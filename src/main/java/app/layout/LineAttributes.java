/*
 * Holds one line's formatting (line type, width, colour, distance from text, shadow, hidden flag
 * and text fields), with optional inheritance from a parent. While parent is set, the resolving
 * getters read the entry at parentIndex in that store, recursively. The setters first call
 * detachFromParent, which copies the resolved values in and drops the link, so writes stay local.
 * Width is kept in eighths of a point, except for line types of 64 and above, where it is kept as
 * given. Static preset tables and helpers turn a line type and thickness into a dash pattern and a
 * total thickness, and selectStronger ranks two lines.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import android.graphics.Color;
import app.codec2.Color2;
import app.codec2.ColorUtil;
import app.codec2.DisposableList;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;
import app.codec2.StringUtils2;

/**
 * This class represents an inheritable line formatting.
 */
public class LineAttributes extends ResourceHolder implements Copyable3, Cloneable {

    /**
     * Default line formatting; the no-argument constructor resets it to no line.
     */
    public static LineAttributes defaultInstance = new LineAttributes();
    public static DisposableList<float[]> dashPresets;
    /**
     * Consulted by scaledDashes and checkCompatible. Non-negative entries are multiples of the
     * line thickness and negative entries are absolute lengths; types 11/12, 14/15 and 17/18 hold
     * mirror-image patterns.
     */
    public static DisposableList<float[]> dotPresets;

    static {
        dashPresets = new DisposableList<float[]>(0);
        dashPresets.put(6, new float[]{1, 1}, true);
        dashPresets.put(22, new float[]{4, 1}, true);
        dashPresets.put(7, new float[]{4, 4}, true);
        dashPresets.put(8, new float[]{7, 3, 3, 3}, true);
        dashPresets.put(9, new float[]{6, 2, 2, 2, 2, 2}, true);

        dotPresets = new DisposableList<float[]>(0);
        dotPresets.put(3, new float[]{1, 1, 1}, true);
        dotPresets.put(10, new float[]{1, 1, 1, 1, 1}, true);
        dotPresets.put(11, new float[]{1, -0.75f, -0.75f}, true);
        dotPresets.put(12, new float[]{-0.75f, -0.75f, 1}, true);
        dotPresets.put(14, new float[]{1, .5f, .5f}, true);
        dotPresets.put(15, new float[]{.5f, .5f, 1}, true);
        dotPresets.put(17, new float[]{-1.5f, 1, -0.75f}, true);
        dotPresets.put(18, new float[]{-0.75f, 1, -1.5f}, true);

        dotPresets.put(13, new float[]{-0.75f, -0.75f, 1, -0.75f, -0.75f}, true);
        dotPresets.put(16, new float[]{.5f, .5f, 1, .5f, .5f}, true);
        dotPresets.put(19, new float[]{-0.75f, 1, -1.5f, 1, -0.75f}, true);
        dotPresets.put(24, new float[]{.25F, 0, 1, 0, .25F}, true);
        dotPresets.put(25, new float[]{.25F, 0, 1, 0, .25F}, true);
    }
    /**
     * When non-null, this instance is inherited, and the resolving getters return the values of
     * parent.getValue(parentIndex) instead of the local fields.
     */
    public IndexedValueStore parent;
    public int parentIndex;
    public int lineType;
    public int distanceFromText;
    /**
     * Width in eighths of a point, so 1.5 pt is stored as 12; for line types of 64 and above the
     * width is stored unscaled.
     */
    public int widthEighths;
    public Color2 color = Color2.Transparent;
    public boolean shadow;
    /**
     * Read only through getRootFlag, which takes it from the first non-inherited instance up the
     * parent chain.
     */
    public boolean hidden;
    public String fontFamily;
    public String fontStyle;
    public String altText;
    public boolean explicit;

    public LineAttributes() {
        reset();
    }

    /**
     * Creates an inherited instance; the local fields keep Java defaults until the first write
     * copies the parent's values in.
     */
    public LineAttributes(IndexedValueStore store, int index) {
        parent = store;
        parentIndex = index;
    }

    /**
     * Skips reset, so colour comes from the argument and the remaining fields keep Java defaults.
     */
    public LineAttributes(int lineType__in, int widthEighths__in, Color2 color__in) {
        lineType = lineType__in;
        widthEighths = widthEighths__in;
        color = color__in;
    }

    public static LineAttributes createExplicit() {
        LineAttributes line = new LineAttributes();
        line.explicit = true;
        return line;
    }

    /**
     * Maps the first type of each mirrored pair to its partner (11 to 12, 14 to 15, 17 to 18). The
     * reverse direction and every other type give 0, so checkCompatible tries both orders.
     */
    public static int mapToPartner(int toMap) {
        switch (toMap) {
            case 11:
                return 12;
            case 14:
                return 15;
            case 17:
                return 18;
            default:
                return 0;
        }
    }

    /**
     * Gives the rank used by getWeight and selectStronger. 5, 6 and 7 become 1, 4 and 5; 1 to 3
     * and 8 to 27 keep their value; 4 and anything outside 1 to 27 give 0.
     */
    public static int normalizeDashIndex(int in) {
        switch (in) {
            case 5:
                return 1;
            case 6:
                return 4;
            case 7:
                return 5;
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                return in;
            default:
                return 0;
        }
    }

    /**
     * && binds tighter than ||, so any positive thickness is visible on its own, while a non-zero
     * type needs a positive epsilon. (0, 1, 0) gives false and (3, 0, 2) gives true.
     */
    public static boolean hasVisibleLine(int lineType__in, float epsilon__in, float thickness__in) {
        return lineType__in != 0 && epsilon__in > 0f
                || thickness__in > 0f;
    }

    /**
     * Length of one line of the given type. Types 20 and 21 scale thickness by 2.5 and 6.75, so
     * type 20 at 2 gives 5. Preset types sum their scaled pattern, so type 11 at 2 gives 2 + 0.75
     * + 0.75 = 3.5. Types 2 and 5 are fixed at 0.75, type 0 is 0, and the rest equal the
     * thickness.
     */
    public static float dashLengthFor(final int lineType, float thickness) {
        switch (lineType) {
            case 20:
                return 2.5f * thickness;
            case 21:
                return 6.75f * thickness;
            case 3:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 24:
            case 25:
                float dashLen = 0;
                for (float dash : scaledDashes(lineType, thickness))
                    dashLen += dash;
                return dashLen;

            case 2:
            case 5:
                return 0.75f;
            case 0:
                return 0;
            default:
                return thickness;
        }
    }

    /**
     * Returns a new array and leaves the shared preset untouched. A type without a preset yields
     * {thickness}, and type 14 at thickness 4 yields {4, 2, 2}.
     */
    public static float[] scaledDashes(int dashType, float thickness) {
        float[] pattern = dotPresets.get(dashType);
        if (pattern == null) {
            return new float[]{thickness};
        }

        float[] scaled = new float[pattern.length];
        System.arraycopy(pattern, 0, scaled, 0, pattern.length);

        // Non-negative entries scale with the thickness, negative ones are absolute lengths.
        int idx = 0;
        for (float v : scaled) {
            if (v >= 0)
                scaled[idx] = v * thickness;
            else
                scaled[idx] = Math.abs(v);

            idx++;
        }
        return scaled;
    }

    public static LineAttributes resetExplicit(LineAttributes line) {
        line.reset();
        line.explicit = true;
        return line;
    }

    /**
     * A null argument loses to the other one. After that, higher weight wins, then higher
     * normalized line type, then lower colour key 2, then lower colour key 1, and finally lower or
     * equal green channel, so a complete tie returns l1.
     */
    public static LineAttributes selectStronger(LineAttributes l1, LineAttributes l2) {
        if (l1 == null)
            return l2;
        if (l2 == null)
            return l1;

        if (l1.getWeight() != l2.getWeight())
            return l1.getWeight() > l2.getWeight() ? l1 : l2;

        int ls1 = normalizeDashIndex(l1.getLineType());
        int ls2 = normalizeDashIndex(l2.getLineType());
        if (ls1 != ls2)
            return ls1 > ls2 ? l1 : l2;

        int keyA1 = l1.getColorSortKey2();
        int keyA2 = l2.getColorSortKey2();
        if (keyA1 != keyA2)
            return keyA1 < keyA2 ? l1 : l2;

        int keyB1 = l1.getColorSortKey1();
        int keyB2 = l2.getColorSortKey1();
        if (keyB1 != keyB2)
            return keyB1 < keyB2 ? l1 : l2;

        return (Color.green(l1.getColor()) & 0xff) <=
                (Color.green(l2.getColor()) & 0xff) ? l1 : l2;
    }

    /**
     * The value is clamped to 0 to 31; when clampValues is true, an out-of-range value throws
     * instead. A positive width on a type-0 line switches the type to 1 so the width counts, since
     * isSet tests only the type.
     */
    public final void setLineWidth(double value, boolean clampValues) {
        double lineWidth = MathUtil2.clamp(value, 0, 31);

        if (lineWidth != value && clampValues)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: lineWidth");

        detachFromParent();
        // Detaching first makes usesEighthPoints read this instance's own type; for ordinary
        // types, 1.5 pt becomes 12 eighths.
        widthEighths = usesEighthPoints() ? MathUtil2.toInt(lineWidth) : MathUtil2.toInt(lineWidth * 8);
        if (lineWidth > 0 && getLineType() == 0)
            setLineType(1);
    }

    public final boolean isDuplicateOf(LineAttributes other) {
        return isSet() && this.isEqualTo(other);
    }

    /**
     * Compares only when this line is set and its type has a dot preset, and every preset has more
     * than one entry; otherwise the flag is cleared and false is returned. The flag reports a
     * mirrored partner pair in either order, such as 11 against 12. Then a type match or
     * mirroring, equal width and an equal hidden flag decide the result.
     */
    public final boolean checkCompatible(LineAttributes other, BooleanHolder lineTypeMirrored) {
        if (isSet()) {
            float[] pattern = dotPresets.get(getLineType());
            if ((pattern == null ? 1 : pattern.length) != 1) {
                int thisDash = getLineType();
                int otherDash = other.getLineType();

                int thisPartner = mapToPartner(thisDash);
                if (thisPartner == 0 || thisPartner != otherDash) {
                    int otherPartner = mapToPartner(otherDash);
                    boolean mirrored = otherPartner != 0 && otherPartner == thisDash;
                    lineTypeMirrored.value = mirrored;
                } else {
                    boolean mirrored = true;
                    lineTypeMirrored.value = mirrored;
                }

                return (getLineType() == other.getLineType() || lineTypeMirrored.value)
                        && getLineWidth() == other.getLineWidth()
                        && getRootFlag() == other.getRootFlag();
            }
        }
        lineTypeMirrored.value = false;
        return false;
    }

    /**
     * Types of 64 and above, which keep width unscaled, fall outside this range.
     */
    public final boolean isValidDashType() {
        return getLineType() >= 0 && getLineType() <= 27;
    }

    /**
     * Both colour keys read channels of the resolved ARGB colour as 0 to 255. For red 10, green 20
     * and blue 30, key 1 is 20*2+30 = 70 and key 2 is 20*2+10+30 = 80.
     */
    public final int getColorSortKey1() {
        int lowPart = Color.blue(getColor()) & 0xff;
        return (Color.green(getColor()) & 0xff) * 2 + lowPart;
    }

    public final int getColorSortKey2() {
        int sum = (Color.red(getColor()) & 0xff) + (Color.blue(getColor()) & 0xff);
        return (Color.green(getColor()) & 0xff) * 2 + sum;
    }

    /**
     * Creates a copy of this object. Inherited attributes cannot be cloned.
     */
    public final LineAttributes cloneAttribute() {
        // An inherited instance is refused because its clone would carry the same parent link
        // instead of its own values.
        if (isInherited())
            throw new IllegalStateException("Cannot clone an inherited attribute.");

        try {
            return (LineAttributes) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gets the total thickness: the dash length (doubled with a shadow) plus the distance from text.
     */
    public final float getTotalThickness() {
        // Example: type 1, width 1 pt, shadow on and distance 4 gives 1 * 2 + 4 = 6.
        if (isSet()) {
            float dashLength = getDashLength();
            return (isShadow() ? dashLength * 2.0f : dashLength) + (float) getDistanceFromText();
        }
        return 0.0f;
    }

    public final float getDashLength() {
        // getWidthOrDefault makes a set line with zero width count as 0.25 pt.
        return dashLengthFor(getLineType(), (float) getWidthOrDefault());
    }

    @Override
    @Deprecated
    public boolean isNull() {
        return isInherited();
    }

    public final boolean isInherited() {
        return parent != null;
    }

    public final LineAttributes getParent() {
        return (LineAttributes) parent.getValue(parentIndex);
    }

    @Override
    @Deprecated
    public Copyable3 copy() {
        return cloneAttribute();
    }

    @Override
    public boolean equals(Object obj) {
        if (RuntimeHelpers.isSameRef(null, obj)) return false;
        if (RuntimeHelpers.isSameRef(this, obj)) return true;
        // Uses an exact class comparison, so a subclass instance never equals a LineAttributes.
        if (obj.getClass() != LineAttributes.class) return false;
        return isEqualTo((LineAttributes) obj);
    }

    /**
     * Resets line formatting to default (no border visible).
     *
     */
    public void reset() {
        // Detaching first leaves the parent untouched; explicit and parentIndex are not cleared
        // here, and resetExplicit sets explicit afterwards.
        detachFromParent();
        parent = null;

        lineType = 0;
        widthEighths = 0;
        color = Color2.Transparent;
        distanceFromText = 0;
        shadow = false;
        hidden = false;
        fontFamily = null;
        fontStyle = null;
        altText = null;
    }

    public boolean isEqualTo(LineAttributes other) {
        try {
            if (RuntimeHelpers.isSameRef(null, other)) return false;
            if (RuntimeHelpers.isSameRef(this, other)) return true;

            // Line values are compared as resolved through the parent chain; the text fields and
            // explicit are compared as stored locally.
            return getLineType() == other.getLineType()
                    && getLineWidth() == other.getLineWidth()
                    && getRootColor().equals(other.getRootColor())
                    && getDistanceFromText() == other.getDistanceFromText()
                    && getRootFlag() == other.getRootFlag()
                    && isShadow() == other.isShadow()
                    && StringUtils2.equalsNullSafe(fontFamily, other.fontFamily)
                    && StringUtils2.equalsNullSafe(fontStyle, other.fontStyle)
                    && StringUtils2.equalsNullSafe(altText, other.altText)
                    && explicit == other.explicit;
        } catch (Exception e) {
            // Any exception, such as one from a null root colour, is rethrown wrapped in a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets the color of the line.
     */
    public int getColor() {
        Color2 rootColor = getRootColor();
        if (rootColor == null)
            throw new NullPointerException();
        return ColorUtil.toArgb(rootColor);
    }

    public final boolean getRootFlag() {
        LineAttributes target;
        // Walks up while the instance is inherited; the first instance without a parent supplies
        // the flag.
        for (target = this; target.isInherited(); target = target.getParent()) ;
        return target.hidden;
    }

    @Override
    public int hashCode() {
        // Mixes the same members that isEqualTo compares, with multiplier 397, so equal instances
        // hash alike.
        int hash = getLineType();
        hash = hash * 397 ^ Double.valueOf(getLineWidth()).hashCode();
        hash = hash * 397 ^ (getRootColor() != null ? getRootColor().value : 0);
        hash = hash * 397 ^ (int) getDistanceFromText();
        hash = hash * 397 ^ DoubleFormatter.hash(isShadow());
        hash = hash * 397 ^ DoubleFormatter.hash(getRootFlag());
        hash = hash * 397 ^ (fontFamily != null ? fontFamily.hashCode() : 0);
        hash = hash * 397 ^ (fontStyle != null ? fontStyle.hashCode() : 0);
        hash = hash * 397 ^ (altText != null ? altText.hashCode() : 0);
        hash = hash * 397 ^ (explicit ? 1 : 0);
        return hash;
    }

    /**
     * Gets the distance from text in points.
     */
    public double getDistanceFromText() {
        if (isInherited())
            return getParent().getDistanceFromText();
        return distanceFromText;
    }

    /**
     * Gets the line type.
     */
    public int getLineType() {
        if (isInherited())
            return getParent().getLineType();
        return lineType;
    }

    /**
     * Gets the line width in points.
     */
    public double getLineWidth() {
        if (isInherited())
            return getParent().getLineWidth();
        // Example: 12 stored eighths read back as 1.5 pt.
        return usesEighthPoints() ? widthEighths : widthEighths / 8.0;
    }

    /**
     * Gets whether the line has a shadow.
     */
    public boolean isShadow() {
        if (isInherited())
            return getParent().isShadow();
        return shadow;
    }

    public boolean isSet() {
        return getLineType() != 0;
    }

    /** A line with a line type is drawn; the forms the border writers and builders use. */
    public final boolean isVisible() {
        return isSet();
    }

    public final boolean isNone() {
        return !isSet();
    }

    public final double getSpacing() {
        return getDistanceFromText();
    }

    /**
     * A non-zero type on a line with no width gets 0.25 pt. explicit ends up true only for type 0,
     * overriding the false that setLineType wrote.
     */
    public void setDashType(int value) {
        setLineType(value);
        if (value != 0 && MathUtil2.isUnsetOrZero(getLineWidth()))
            setLineWidth(0.25, true);

        explicit = lineType == 0;
    }

    public final int getWeight() {
        if (isInherited())
            return getParent().getWeight();
        // Types 6 and 7 weigh 1. Other types weigh their rank times the local eighths, so type 3
        // with 12 eighths weighs 36 and type 4 weighs 0.
        return (getLineType() == 6 || getLineType() == 7)
                ? 1
                : normalizeDashIndex(getLineType()) * widthEighths;
    }

    public final Color2 getRootColor() {
        LineAttributes target;
        for (target = this; target.isInherited(); target = target.getParent()) ;
        return target.color;
    }

    public final void setLineType(int value) {
        detachFromParent();
        lineType = value;
        if (value == 0)
            setLineWidth(0, true);
        explicit = false;
    }

    public final boolean usesEighthPoints() {
        return getLineType() >= 64;
    }

    public final double getWidthOrDefault() {
        double width = getLineWidth();
        // A set line with zero width reports 0.25 pt; an unset one keeps 0.
        return width == 0 && isSet() ? 0.25 : width;
    }

    public final void detachFromParent() {
        prepareWrite();

        if (!isInherited()) {
            return;
        }

        // copyFrom must run before the link is dropped, because it reads through getParent and
        // also overwrites parent with the parent's own link.
        copyFrom(getParent());
        parent = null;
    }

    /**
     * Replaces properties of this instance with properties of the given source instance.
     *
     */
    public final void copyFrom(LineAttributes src) {
        // Type, width, distance, color, shadow and hidden flag are taken resolved. Text fields
        // are taken as stored, along with src's parent link and index.
        if (src == null) throw new NullPointerException("src");

        parentIndex = src.parentIndex;
        lineType = src.getLineType();
        // Converted by the source's type, which this instance now shares, so the stored units stay
        // consistent.
        widthEighths = src.usesEighthPoints() ? MathUtil2.toInt(src.getLineWidth()) : MathUtil2.toInt(src.getLineWidth() * 8);
        color = src.getRootColor();
        distanceFromText = (int) src.getDistanceFromText();
        shadow = src.isShadow();
        hidden = src.getRootFlag();
        fontFamily = src.fontFamily;
        fontStyle = src.fontStyle;
        altText = src.altText;
        explicit = src.explicit;
        parent = src.parent;
    }

    public final void setDistanceFromText(double value, boolean clampValues) {
        if (value < 0) {
            if (clampValues)
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: distanceFromText");
            value = 0;
        } else if (value > 31) {
            if (clampValues)
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: distanceFromText");
            value = 31;
        }
        detachFromParent();
        // Stored truncated to an int, so 2.7 becomes 2.
        distanceFromText = (int) value;
    }

    public boolean isExplicit() {
        return explicit;
    }

    /** The whole border extent in thousandths of a point: line thickness (doubled with a shadow) plus the distance from text; 0 for no line. */
    public final int getWidth() {
        // Example: a total thickness of 6 points gives 6000.
        return Math.round(getTotalThickness() * 1000.0f);
    }

    /** No line: nothing is drawn and no room is taken. */
    public final boolean isEmpty() {
        return isNone();
    }
}
