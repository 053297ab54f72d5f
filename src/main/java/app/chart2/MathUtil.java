package app.chart2;

/**
 * Helpers of the slide model. The resolve family walks up the parent chain, from the given node
 * itself, to the first node of the class; it puts that node into result[0] and returns true, or
 * leaves result[0] as it was and returns false.
 */
public final class MathUtil {

    private MathUtil() {
    }

    /** The display resolution over the 96 DPI that chart sizes are laid out in: 1 on a 96 DPI display. */
    /** The first child element of parent with the given local name and namespace, or null. */
    public static xml.namespace.writer.XmlElement findChild(xml.namespace.writer.XmlElement parent, String localName, String namespaceUri) {
        return parent.getChild(localName, namespaceUri);
    }

    public static xml.namespace.writer.XmlElement findChildElement(xml.namespace.writer.XmlElement parent, String localName, String namespaceUri) {
        return findChild(parent, localName, namespaceUri);
    }

    /**
     * Fills first[0] and second[0] with the nearest ancestors of node (node included) of the arrays'
     * element types, e.g. a text body holder and the spanned node or export marker beside it.
     */
    @SuppressWarnings("unchecked")
    public static <A, B> void resolveHolders(ParentProvider node, A[] first, B[] second) {
        resolveInto((Class<A>) first.getClass().getComponentType(), node, first);
        resolveInto((Class<B>) second.getClass().getComponentType(), node, second);
    }

    public static <A, B> void resolveBody(ParentProvider node, A[] first, B[] second) {
        resolveHolders(node, first, second);
    }

    public static float getScaleFactor() {
        return f.g.b.yf0.render2.DefaultResolution.getDpi() / 96.0f;
    }

    public static <T> boolean resolveInto(Class<T> cls, ParentProvider node, T[] result) {
        for (ParentProvider current = node; current != null; current = current.getParent()) {
            if (cls.isInstance(current)) {
                result[0] = cls.cast(current);
                return true;
            }
        }
        return false;
    }

    public static <T> boolean resolveOwner(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean findAncestor(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean resolve(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean resolveFirst(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean findParent(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean tryAssign(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean initBySheet(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean createFromParent(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean ensureInstance(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean fillInstance(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static <T> boolean initializeHolder(Class<T> cls, ParentProvider node, T[] result) {
        return resolveInto(cls, node, result);
    }

    public static double absDouble(double value) {
        return Math.abs(value);
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    public static float min(float a, float b) {
        return Math.min(a, b);
    }

    public static double minDouble(double a, double b) {
        return Math.min(a, b);
    }

    public static double maxDouble(double a, double b) {
        return Math.max(a, b);
    }

    /** Values closer than 0.0001 count as equal, as in the scale checks of the slide nodes. */
    public static boolean almostEqual(double a, double b) {
        return Math.abs(a - b) < 1.0E-4;
    }

    public static boolean approxEquals(double a, double b) {
        return almostEqual(a, b);
    }

    public static boolean isApproxEqual(double a, double b) {
        return almostEqual(a, b);
    }

    public static boolean differs(double a, double b) {
        return !almostEqual(a, b);
    }

    public static double distance(PointValue a, PointValue b) {
        return Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
    }

    /** An angle in degrees brought into [0, 360): -90 gives 270, 370 gives 10. */
    public static double normalizeAngle(double degrees) {
        double value = degrees % 360.0;
        return value < 0.0 ? value + 360.0 : value;
    }

    /**
     * An OMML on/off property: absent (null) is off; present it is on unless its m:val says "off"
     * (index 2 of OnOffValues2.ON_OFF), so an element without m:val is on.
     */
    public static boolean toFlag(odf.elements.MathValueElement element) {
        return element != null && element.value != 2;
    }

    /** The on/off element of a flag, the inverse of toFlag: 1 (on) for true, 2 (off) for false. */
    public static odf.elements.MathValueElement fromFlag(boolean value) {
        odf.elements.MathValueElement element = new odf.elements.MathValueElement();
        element.value = value ? 1 : 2;
        return element;
    }

    /** The day a date serial of a chart's date axis stands for (days since 1899-12-30). */
    private static java.time.LocalDate toDate(int serial) {
        return java.time.LocalDate.of(1899, 12, 30).plusDays(serial);
    }

    /**
     * The date serial count time units (0 days, 1 months, 2 years) after date; the base unit of the
     * axis does not change the step.
     */
    public static int stepValue(int baseUnit, int unit, int count, int date) {
        java.time.LocalDate day = toDate(date);
        java.time.LocalDate next = unit == 2 ? day.plusYears(count) : unit == 1 ? day.plusMonths(count) : day.plusDays(count);
        return (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(1899, 12, 30), next);
    }

    /** How many base units (0 days, 1 months, 2 years) the date serial to lies after from. */
    public static int wrapDiff(int baseUnit, int to, int from) {
        if (baseUnit == 0) {
            return to - from;
        }
        java.time.LocalDate a = toDate(to);
        java.time.LocalDate b = toDate(from);
        int months = (a.getYear() - b.getYear()) * 12 + a.getMonthValue() - b.getMonthValue();
        return baseUnit == 2 ? a.getYear() - b.getYear() : months;
    }

    public static int unitsBetween(int baseUnit, int to, int from) {
        return wrapDiff(baseUnit, to, from);
    }

    /** wrapDiff, under the names the axis step counts use. */
    public static int clamp(int baseUnit, int to, int from) {
        return wrapDiff(baseUnit, to, from);
    }

    public static int ratioOf(int baseUnit, int to, int from) {
        return wrapDiff(baseUnit, to, from);
    }

    /** stepValue, under the name the scale layout uses for the end of its range. */
    public static int offsetToRange(int baseUnit, int unit, int count, int date) {
        return stepValue(baseUnit, unit, count, date);
    }

    /** The date serial brought back to the start of its base unit (0 days, 1 months, 2 years). */
    public static int clampedValue(int baseUnit, int date) {
        java.time.LocalDate day = toDate(date);
        java.time.LocalDate start = baseUnit == 2 ? day.withDayOfYear(1) : baseUnit == 1 ? day.withDayOfMonth(1) : day;
        return (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(1899, 12, 30), start);
    }

    /**
     * The largest size of the given aspect ratio (width / height) inside width x height: a box
     * wider than the ratio keeps its height, any other keeps its width. Ratio 2 in 100 x 100
     * gives 100 x 50.
     */
    public static Size scaleToRatio(double ratio, double width, double height) {
        if (width / height > ratio) {
            return new Size(height * ratio, height);
        }
        return new Size(width, width / ratio);
    }

    /** scaleToRatio, under the name the SmartArt constraints use. */
    public static Size scaleToSize(double ratio, double width, double height) {
        return scaleToRatio(ratio, width, height);
    }

    /** The start of the base unit a category date falls in (clampedValue), as the date-axis bars place it. */
    public static int toUnitIndex(int baseUnit, Integer date) {
        return clampedValue(baseUnit, date.intValue());
    }

    /** A VML style attribute ("left:10pt;width:100pt;flip:x") as its name/value pairs; null gives none. */
    public static app.collections2.LookupMap<String, String> parseStyle(String style) {
        app.collections2.LookupMap<String, String> map = new app.collections2.LookupMap<String, String>();
        if (style == null) {
            return map;
        }
        for (String part : style.split(";")) {
            int colon = part.indexOf(':');
            if (colon > 0) {
                map.put(part.substring(0, colon).trim(), part.substring(colon + 1).trim());
            }
        }
        return map;
    }

    /**
     * The box a VML style places a shape in: left and top (or margin-left and margin-top), width
     * and height in points, where a bare number stays in the group's own coordinates and a missing
     * one is 0; the rotation in degrees (NaN without one, "fd" values in 1/65536 degree); flip x
     * and y as 1 or 0, and -1 for both when the style has no flip.
     */
    public static RotatedBox parseBox(String style) {
        app.collections2.LookupMap<String, String> values = parseStyle(style);
        float x = styleLength(values, "left", "margin-left");
        float y = styleLength(values, "top", "margin-top");
        float width = styleLength(values, "width", "width");
        float height = styleLength(values, "height", "height");
        float rotation = Float.NaN;
        String angle = values.get("rotation");
        if (angle != null && angle.length() > 0) {
            rotation = angle.endsWith("fd") ? Float.parseFloat(angle.substring(0, angle.length() - 2)) / 65536.0f : Float.parseFloat(angle);
        }
        byte flipX = -1;
        byte flipY = -1;
        String flip = values.get("flip");
        if (flip != null) {
            flipX = (byte) (flip.indexOf('x') >= 0 ? 1 : 0);
            flipY = (byte) (flip.indexOf('y') >= 0 ? 1 : 0);
        }
        return new RotatedBox(x, y, width, height, flipX, flipY, rotation);
    }

    /** parseBox, under the name the VML image writer uses for a shape's size. */
    public static RotatedBox parseBounds(String style) {
        return parseBox(style);
    }

    /** A VML length in points (pt, in, cm, mm, pc, px); a bare number as it stands; missing gives 0. */
    private static float styleLength(app.collections2.LookupMap<String, String> values, String name, String fallback) {
        String value = values.containsKey(name) ? values.get(name) : values.get(fallback);
        if (value == null || value.length() == 0 || "auto".equals(value)) {
            return 0f;
        }
        String[] units = {"pt", "in", "cm", "mm", "pc", "px"};
        double[] points = {1.0, 72.0, 72.0 / 2.54, 72.0 / 25.4, 12.0, 0.75};
        for (int i = 0; i < units.length; i++) {
            if (value.endsWith(units[i])) {
                return (float) (Double.parseDouble(value.substring(0, value.length() - 2).trim()) * points[i]);
            }
        }
        return Float.parseFloat(value);
    }

    /** The date and time a date serial of a chart's date axis stands for (days since 1899-12-30). */
    public static app.text.DateTimeValue toDateValue(double serial) {
        return new app.text.DateTimeValue(1899, 12, 30).addDays(serial);
    }

    /** Transition direction: the value into the element (applyDirectionDefault reads it back). */
    public static void applyDirection(ByteProperty value, odf.elements.TextDirection3 element) {
        element.dir = value.getValue();
    }

    public static void applyDirectionDefault(ByteProperty value, odf.elements.TextDirection3 element) {
        value.setValue(element.dir);
    }

    /** Transition direction as an index: into the element (applyTextDirectionDefault reads it back). */
    public static void applyTextDirection(IndexedValue2 value, odf.elements.TextDirection2 element) {
        element.dir = value.getIndex();
    }

    public static void applyTextDirectionDefault(IndexedValue2 value, odf.elements.TextDirection2 element) {
        value.setIndex(element.dir);
    }

    /** The "through black" flag of a cut or fade transition into its element. */
    public static void applyThruBlock(Visibility value, odf.elements.ThruBlockParser element) {
        element.thruBlk = value.isVisible();
    }
}
