/*
 * Keeps a table of property values keyed by integer. A static DEFAULTS list, filled once when the
 * class loads, holds a value for each key from 0 to 66 except 9. Each instance starts with its own
 * empty values list, and setValue writes into it with the same put call that builds the defaults.
 * Both lists are DisposableList instances, so key lookups and replacement follow that class's put.
 * The parent field links instances but is not read here.
 */
package app.layout;

import app.codec2.DisposableList;

public final class DefaultProperties {
    public DisposableList<Object> values;
    /**
     * Shared by every instance and publicly writable, so a put here changes the default that all
     * of them see.
     */
    public static DisposableList<Object> DEFAULTS = new DisposableList<Object>(0);
    public DefaultProperties parent;

    static {
        // Plain int literals are boxed to Integer, and Double.valueOf entries are Double. Casting
        // an entry to the wrong wrapper type throws ClassCastException.
        DEFAULTS.put(0, Double.valueOf(90.0d), false);
        DEFAULTS.put(1, Boolean.TRUE, false);
        DEFAULTS.put(2, Boolean.TRUE, false);
        DEFAULTS.put(3, 0, false);
        // This literal equals -Double.MAX_VALUE, the most negative finite double.
        DEFAULTS.put(4, Double.valueOf(-1.7976931348623157E308d), false);
        DEFAULTS.put(5, Boolean.FALSE, false);
        DEFAULTS.put(6, 0, false);
        DEFAULTS.put(7, Boolean.FALSE, false);
        DEFAULTS.put(8, Boolean.FALSE, false);
        // Key 9 has no entry, so the keys run 0 to 8 and then 10 to 66.
        DEFAULTS.put(10, Boolean.FALSE, false);
        DEFAULTS.put(11, Boolean.FALSE, false);
        DEFAULTS.put(12, 0, false);
        DEFAULTS.put(13, Boolean.FALSE, false);
        // NaN never equals itself with ==, so code testing against these defaults needs
        // Double.isNaN or Double.equals.
        DEFAULTS.put(14, Double.valueOf(Double.NaN), false);
        DEFAULTS.put(15, "", false);
        DEFAULTS.put(16, Double.valueOf(Double.NaN), false);
        DEFAULTS.put(17, Double.valueOf(Double.NaN), false);
        DEFAULTS.put(18, Boolean.FALSE, false);
        DEFAULTS.put(19, Double.valueOf(Double.NaN), false);
        DEFAULTS.put(20, "", false);
        DEFAULTS.put(21, 100, false);
        DEFAULTS.put(22, Boolean.FALSE, false);
        DEFAULTS.put(23, Double.valueOf(0.0d), false);
        DEFAULTS.put(24, Boolean.TRUE, false);
        DEFAULTS.put(25, 0, false);
        DEFAULTS.put(26, Double.valueOf(Double.NaN), false);
        DEFAULTS.put(27, -1, false);
        DEFAULTS.put(28, Boolean.FALSE, false);
        DEFAULTS.put(29, 0, false);
        DEFAULTS.put(30, 0, false);
        DEFAULTS.put(31, 12, false);
        DEFAULTS.put(32, Boolean.FALSE, false);
        DEFAULTS.put(33, Boolean.FALSE, false);
        DEFAULTS.put(34, Boolean.FALSE, false);
        DEFAULTS.put(35, Double.valueOf(Double.NaN), false);
        DEFAULTS.put(36, Boolean.FALSE, false);
        DEFAULTS.put(37, Double.valueOf(Double.NaN), false);
        DEFAULTS.put(38, Double.valueOf(Double.NaN), false);
        DEFAULTS.put(39, 0, false);
        DEFAULTS.put(40, 0, false);
        DEFAULTS.put(41, Boolean.FALSE, false);
        DEFAULTS.put(42, 0, false);
        DEFAULTS.put(43, Boolean.FALSE, false);
        DEFAULTS.put(44, Boolean.FALSE, false);
        DEFAULTS.put(45, Boolean.FALSE, false);
        DEFAULTS.put(46, 0, false);
        DEFAULTS.put(47, Boolean.FALSE, false);
        DEFAULTS.put(48, 0, false);
        DEFAULTS.put(49, 0, false);
        DEFAULTS.put(50, 0, false);
        DEFAULTS.put(51, Boolean.FALSE, false);
        DEFAULTS.put(52, Double.valueOf(Double.NaN), false);
        DEFAULTS.put(53, 0, false);
        DEFAULTS.put(54, 0, false);
        DEFAULTS.put(55, Double.valueOf(Double.NaN), false);
        DEFAULTS.put(56, Boolean.FALSE, false);
        DEFAULTS.put(57, Boolean.FALSE, false);
        DEFAULTS.put(58, Boolean.FALSE, false);
        DEFAULTS.put(59, Boolean.TRUE, false);
        DEFAULTS.put(60, Boolean.FALSE, false);
        DEFAULTS.put(61, Boolean.FALSE, false);
        DEFAULTS.put(62, 0, false);
        DEFAULTS.put(63, 0, false);
        DEFAULTS.put(64, Boolean.FALSE, false);
        DEFAULTS.put(65, Boolean.TRUE, false);
        DEFAULTS.put(66, Double.valueOf(0.0d), false);
    }

    /**
     * The third argument is false, matching the static initializer's calls. The value goes into
     * this instance's list, not into DEFAULTS.
     */
    public final void setValue(int i, Object obj) {
        this.values.put(i, obj, false);
    }

    public DefaultProperties() {
        this.values = new DisposableList<Object>(0);
    }
}
