package app.chart;

/**
* Interface for objects with a format
*
*/
public interface Formattable
    extends ValueOperand
{

    boolean isBoldAt(Config2 config);

    boolean isItalicAt(Config2 config);

    boolean isUnderlinedAt(Config2 config);

    boolean isStrikeAt(Config2 config);

    TextValue getFont(Config2 config);

    BooleanNode getFill(Config2 config);

    boolean isLocked();

    boolean hasFlag(Config2 config, boolean flag);

    Formattable withFormat(Config2 config);

    void setHeader(LineFormat header);

    LineFormat getHeader();

    Cursor getBorder(Config2 config, boolean flag);

    int getAlignment(Config2 config);

    NumberValue getIndent(Config2 config, int index);

    int getColor(Config2 config, boolean flag);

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

    /**
     * SeparatedListFormatter calls this once per list entry and may pass a null style.
     */
    void appendTo(StringBuilder builder, ImageData style);

    Object getValue(Config2 config);

    void setCompact(boolean flag);

    boolean isJoined();

    void setHidden(boolean flag);

    boolean isDirty();

    boolean isStale();

    Formattable withMask(int[] indices, Config2 config);

    Formattable withStyle(Config2 config);

    Formattable withSize(Config2 config, int index);

    Formattable withIndices(int[] indices, Config2 config);

    Formattable withOptions(int[] indices, Config2 config, boolean status);

    void clearAll();

    boolean isInRange(Config2 config, int first, int last, boolean flag);

    int getLevel(Config2 config, int index);

    /**
     * This and the other state queries take no Config2, unlike the per-config getters above.
     */
    boolean isVisible();
}
