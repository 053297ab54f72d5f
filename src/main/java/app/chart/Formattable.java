/*
 * Declares the contract for a cell-like value with formatting, extending Tagged: most getters take
 * a CellCalculator and answer for that config, while the with-methods return a Formattable derived
 * from a config, a mask of indices, a size index or options. Other members copy, merge, compare,
 * reset or clear the value, and appendTo writes its text into a caller's StringBuilder using a
 * FormulaRenderer. The three default methods add no logic of their own; each forwards to one
 * abstract member, so an implementation changes them only by changing isLocked, getIndent or
 * getCount.
 */
package app.chart;

/**
* Interface for objects with a format
*
*/
public interface Formattable
    extends Tagged
{

    boolean isBoldAt(CellCalculator config);

    boolean isItalicAt(CellCalculator config);

    boolean isUnderlinedAt(CellCalculator config);

    boolean isStrikeAt(CellCalculator config);

    TextValue getFont(CellCalculator config);

    BooleanNode getFill(CellCalculator config);

    boolean isLocked();

    boolean hasFlag(CellCalculator config, boolean flag);

    Formattable withFormat(CellCalculator config);

    void setHeader(GraphicsState header);

    GraphicsState getHeader();

    RangeView getBorder(CellCalculator config, boolean flag);

    int getAlignment(CellCalculator config);

    NumberValue getIndent(CellCalculator config, int index);

    int getColor(CellCalculator config, boolean flag);

    int getCount();

    boolean isWrapped();

    void reset();

    Formattable copy();

    boolean isNull();

    boolean isReadOnly();

    boolean isRemoved();

    boolean isEmpty();

    Formattable merge(Formattable other);

    Object copyValue();

    boolean equalsValue(Formattable other);

    void appendTo(StringBuilder builder, FormulaRenderer style);

    Object getValue(CellCalculator config);

    void setCompact(boolean flag);

    boolean isJoined();

    void setHidden(boolean flag);

    boolean isDirty();

    boolean isStale();

    Formattable withMask(int[] indices, CellCalculator config);

    Formattable withStyle(CellCalculator config);

    Formattable withSize(CellCalculator config, int index);

    Formattable withIndices(int[] indices, CellCalculator config);

    Formattable withOptions(int[] indices, CellCalculator config, boolean status);

    void clearAll();

    boolean isInRange(CellCalculator config, int first, int last, boolean flag);

    int getLevel(CellCalculator config, int index);

    /**
     * This and the other state queries take no CellCalculator, unlike the per-config getters above.
     */
    boolean isVisible();

    /**
     * Whether this value is an error; the same test as isLocked.
     */
    default boolean isError() {
        return isLocked();
    }

    /**
     * Converts nothing itself: the result is exactly what getIndent returns for the same config
     * and index.
     */
    default NumberValue toNumber(CellCalculator config, int index) {
        return getIndent(config, index);
    }

    /** The value's type code (1 number, 2 text, 3 boolean, 4 error, 5 empty); the same as getCount. */
    default int getType() {
        return getCount();
    }
}
