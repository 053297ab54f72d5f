package app.layout;

import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public class AttributeSetter {
    /**
     * setBoolean treats lookup ids 0-1 as true and 2-3 as false.
     */
    public static final NameTable booleanTokens = new NameTable(
            "t", "true",
            "f", "false");

    /**
     * Splits a comma-separated string into lengths.
     */
    public static CssLength2[] parseList(String value) {
        String[] components = StringUtils2.splitByChar(value, ',');
        CssLength2[] results = new CssLength2[components.length];
        for (int i = 0; i < components.length; i++) {
            results[i] = new CssLength2(components[i]);
        }
        return results;
    }

    /**
     * Sets an integer attribute only if the specified string is not empty.
     *
     * @param shape The shape to set the attribute on.
     * @param key The attribute key.
     * @param value The string representation of the integer value to set.
     */
    public static void setOptionalInt(ShapeNode shape, int key, String value) {
        // Empty input leaves the attribute unset.
        if (StringUtil.isNotEmpty(value)) {
            Integer integer = NumberFormats.parseIntTrimmed(value);
            shape.attributes.setAttribute(key, integer);
        }
    }

    /**
     * Sets an EMU attribute from a length string.
     *
     * @param shape The shape to set the attribute on.
     * @param key The attribute key.
     * @param value The string value to set for the position.
     */
    public static void setPointsAsEmu(ShapeNode shape, int key, String value) {
        setEmuFromPoints(shape, key, new CssLength2(value));
    }

    /**
     * When value is none of the tokens, any value other than "0" is stored as true. So "yes" gives
     * true and "0" gives false.
     */
    public static void setBoolOrFallback(ShapeNode shape, int key, String value) {
        boolean fallback = !"0".equals(value);
        try {
            setBoolean(shape, key, value);
        } catch (IllegalStateException ex) {
            shape.attributes.setAttribute(key, fallback);
        }
    }

    public static void setBoolean(ShapeNode shape, int key, String value) {
        // Anything outside the four tokens throws, and setBoolOrFallback relies on that.
        int boolValue = booleanTokens.lookupId(value);
        if (boolValue == 0 || boolValue == 1) {
            shape.attributes.setAttribute(key, true);
        } else if (boolValue == 2 || boolValue == 3) {
            shape.attributes.setAttribute(key, false);
        } else {
            // Cannot parse bool value.
            throw new IllegalStateException("Unexpected ST_TrueFalse value.");
        }
    }

    /**
     * Only percentage values are stored. Other lengths leave the attribute unset.
     */
    public static void setOptionalInteger(ShapeNode shape, int key, String value) {
        CssLength2 coord = new CssLength2(value);
        if (coord.isPercent()) {
            Integer result = coord.toPercent();
            shape.attributes.setAttribute(key, result);
        }
    }

    public static void setIntValue(ShapeNode shape, int key, String value) {
        setIntAttribute(shape, key, new CssLength2(value));
    }

    /**
     * A single value sets only key1, and key2 stays as it was.
     */
    public static void setPairValues(ShapeNode shape, int key1, int key2, String value) {
        CssLength2[] coords = parseList(value);
        setIntAttribute(shape, key1, coords[0]);
        if (coords.length > 1)
            setIntAttribute(shape, key2, coords[1]);
    }

    /**
     * Non-distance values are ignored. Points are scaled by 12700 and rounded, so 1.5 points gives
     * 19050.
     */
    public static void setEmuFromPoints(ShapeNode shape, int key, CssLength2 coord) {
        if (coord.isDistance()) {
            Integer emu = MathUtil2.toRoundedInt(coord.toPoints() * 12700.0);
            shape.attributes.setAttribute(key, emu);
        }
    }

    public static void setIntAttribute(ShapeNode shape, int key, CssLength2 coord) {
        if (coord.isFixedValue()) {
            Integer result = coord.toFixed();
            shape.attributes.setAttribute(key, result);
        }
    }

    /**
     * value equal to defaultBool stores true. Otherwise false is stored only when defaultBool
     * equals falseBool. In any other case nothing is set.
     */
    public static void setBooleanChoice(ShapeNode shape, int key, String value, String falseBool, String defaultBool) {
        if (StringUtils2.equalsNullSafe(defaultBool, value)) {
            shape.attributes.setAttribute(key, true);
        } else if (StringUtils2.equalsNullSafe(defaultBool, falseBool)) {
            shape.attributes.setAttribute(key, false);
        }
    }

}
