package app.chart2;

import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.CellUnsupportedDataException;
import globalization.CultureInfo;
import odf.elements.CellType;

/**
 * Represents a typed value of a spreadsheet cell (number, text, boolean, error, cell reference)
 * and implements the conversion rules between these types.
 *
 * <p>Type codes:</p>
 * <ul>
 *   <li>{@code 0} — boolean value</li>
 *   <li>{@code 1} — numeric value</li>
 *   <li>{@code 2} — text value</li>
 *   <li>{@code 3} — error (usually an error string)</li>
 *   <li>{@code 4} — cell reference that needs resolving
 *       before the value can be used</li>
 * </ul>
 *
 * <p>Conversion methods ({@link #toNumber(OwnerHolder)},
 * {@link #toText(OwnerHolder)}, {@link #toBoolean(OwnerHolder)},
 * {@link #toInteger(OwnerHolder)}) handle {@code null}, errors and
 * cell references.</p>
 */
public class CellValue extends BaseValue {
    /** The underlying value (type depends on {@link #type}). */
    public Object value;

    /** The type code of the value: 0 boolean, 1 number, 2 text, 3 error, 4 cell reference. */
    public int type;

    /**
     * Converts this value to a numeric {@link CellValue}.
     *
     * <ul>
     *   <li><b>null</b>: returns {@code 0.0}</li>
     *   <li><b>Boolean</b>: {@code true → 1.0}, {@code false → 0.0}</li>
     *   <li><b>String</b>: parsed as a double using the container's number format;
     *       returns {@code #VALUE!} error on failure</li>
     *   <li><b>Double</b>: returned unchanged</li>
     *   <li><b>Error</b>: returned unchanged</li>
     *   <li><b>CellRef</b>: resolves the referenced cell and returns its error or its
     *       numeric value; returns {@code #VALUE!} if the cell is missing or has no number</li>
     * </ul>
     *
     * @param a the evaluation context
     * @return a new {@link CellValue} with type 1 (number) or 3 (error)
     * @throws CellUnsupportedDataException if the value type is unknown
     */
    public final CellValue toNumber(OwnerHolder a) {
        // A null value yields 0.0 for every type code, including 4, so a null reference never
        // reaches the cast below.
        if (value == null)
            return new CellValue(0.0, 1);
        switch (type) {
            case 0:
                ObjectConverter.requireNotNull(value);
                return new CellValue(
                        ((Boolean) value).booleanValue() ? 1.0 : 0.0,
                        1);
            case 2: {
                // Text is parsed as an invariant-culture number (DateConverter.parseNumber). A parse
                // failure gives #VALUE!.
                Double val = DateConverter.parseNumber((String) value);
                return val == null ? new CellValue("#VALUE!", 3) : new CellValue(val.doubleValue(), 1);
            }
            case 1:
                return new CellValue(value, 1);
            case 3:
                return new CellValue(value, 3);
            case 4:
                LabelSource cell = findCell(a.owner, (ValueResolver) value);

                if (cell == null)
                    return new CellValue("#VALUE!", 3);

                // Cell code 2 maps to the error type (see mapCellType), so the cell's own value is
                // passed through as the error.
                if (cell.getCode() == 2)
                    return new CellValue(cell.getValue(), 3);

                Double cellVal = cell.toBoxedDouble();
                if (cellVal == null)
                    return new CellValue("#VALUE!", 3);
                return new CellValue(Double.valueOf(cellVal.doubleValue()), 1);
            default:
                throw new CellUnsupportedDataException(
                        StringUtils.format("Unknown result type '{0}' is encountered in calculation.", EnumFormatter.formatEnum(ValueTypeRegistry.class, type)));

        }
    }

    /**
     * Converts this value to an integer (truncates the double result of
     * {@link #toNumber(OwnerHolder)}).
     *
     * @param a the evaluation context
     * @return a new {@link CellValue} with type 1 (number) or 3 (error)
     */
    public final CellValue toInteger(OwnerHolder a) {
        // Errors from toNumber pass through unchanged and are not converted.
        CellValue number = toNumber(a).copy();
        if (number.type == 3)
            return number;
        ObjectConverter.requireNotNull(number.value);
        // The result is a Double again, so the type stays 1 rather than becoming a separate
        // integer type.
        return new CellValue(Double.valueOf((double) (ObjectConverter.toInt32(number.value, 14))), 1);
    }

    /**
     * Converts this value to text.
     *
     * <ul>
     *   <li><b>null</b>: returns an empty string</li>
     *   <li><b>Boolean</b>: returns {@code "TRUE"} / {@code "FALSE"} (upper-case)</li>
     *   <li><b>Double</b>: formatted using invariant culture via
     *       {@link ValueConverter#formatDoubleWithStyle}</li>
     *   <li><b>String</b>: returned unchanged</li>
     *   <li><b>Error</b>: returned unchanged</li>
     *   <li><b>CellRef</b>: resolves the referenced cell; returns the reference error
     *       or formats the cell value as a string</li>
     * </ul>
     *
     * @param a the evaluation context
     * @return a new {@link CellValue} with type 2 (text) or 3 (error)
     * @throws CellUnsupportedDataException if the value type is unknown
     */
    public final CellValue toText(OwnerHolder a) {
        if (value == null)
            return new CellValue(StringUtils.EMPTY, 2);
        switch (type) {
            case 0:
                // Boolean.toString gives lower case, so upper-casing yields exactly TRUE or FALSE.
                return new CellValue(StringUtils.toUpper(value.toString()), 2);
            case 2:
                return new CellValue(value, 2);
            case 1:
                ObjectConverter.requireNotNull(value);
                // Invariant culture keeps the text independent of the current locale's separators.
                return new CellValue(ValueConverter.formatDoubleWithStyle(((Double) value).doubleValue(), CultureInfo.INVARIANT), 2);
            case 3:
                return new CellValue(value, 3);
            case 4:
                LabelSource cell = findCell(a.owner, (ValueResolver) value);
                if (cell == null) return new CellValue("#VALUE!", 3);
                if (cell.getCode() == 2) return new CellValue(cell.getValue(), 3);
                // A referenced cell's text comes from getTitle, not from its raw value.
                return new CellValue(cell.getTitle(), 2);
            default:
                throw new CellUnsupportedDataException(
                        StringUtils.format("Unknown result type '{0}' is encountered in calculation.", EnumFormatter.formatEnum(ValueTypeRegistry.class, type)));
        }
    }

    /**
     * Maps a cell type code to a value type code.
     *
     * <ul>
     *   <li>{@code 0} → {@code 0} (boolean)</li>
     *   <li>{@code 1} → {@code 1} (number)</li>
     *   <li>{@code 2} → {@code 3} (error)</li>
     *   <li>{@code 3}, {@code 4} and {@code 5} → {@code 2} (text)</li>
     * </ul>
     *
     * @param cellType the cell type code
     * @return the corresponding value type code
     * @throws CellUnsupportedDataException if the cell type is unrecognised
     */
    public static int mapCellType(byte cellType) {
        // Codes 3, 4 and 5 all become text. Any other code throws rather than guessing a type.
        switch (cellType) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
            case 4:
            case 5:
                return 2;
            default:
                throw new CellUnsupportedDataException(
                        StringUtils.format("Unknown cell type '{0}' is encountered in calculation.", EnumFormatter.formatEnum(CellType.class, cellType)));
        }
    }

    /**
     * Resolves a cell reference to a new {@link CellValue}.
     *
     * <p>If the current value is a cell reference, the referenced cell is looked
     * up and its type is mapped with {@link #mapCellType(byte)}; an empty numeric
     * cell yields {@code 0.0}. For all other types, a simple copy is returned.</p>
     *
     * @param a the cell in whose worksheet the reference is looked up
     * @return a new {@link CellValue}, or an error value if the cell was not found
     */
    public final CellValue dereference(LabelSource a) {
        // A non-reference returns a new instance that shares the same value object.
        if (type != 4)
            return new CellValue(value, type);
        LabelSource cell = findCell(a, (ValueResolver) value);
        if (cell == null)
            return new CellValue("#VALUE!", 3);
        // Only an empty numeric cell becomes 0.0. Other empty cells keep their null value.
        Object val = (cell.getValue() == null && cell.getCode() == 1) ? Double.valueOf(0) : cell.getValue();
        int t = mapCellType(cell.getCode());
        return new CellValue(val, t);
    }

    /**
     * Looks up the referenced cell in the worksheet of the given cell.
     *
     * @param a         the current cell
     * @param reference the cell reference
     * @return the referenced cell, or {@code null} if not found
     */
    public final LabelSource findCell(LabelSource a, ValueResolver reference) {
        // The reference is resolved against the current cell's style. A null result means no
        // target cell.
        CellReference2 cellRef = reference.transform(a.getStyle());
        if (cellRef == null)
            return null;
        // Arguments are column first, then row.
        return ((CellLookup) a.getDelegate()).cellAt(cellRef.column.index, cellRef.row.index);
    }

    /**
     * Returns a shallow copy of this {@link CellValue}.
     *
     * @return a new, independent {@link CellValue} with the same {@code value} and {@code type}
     */
    public CellValue copy() {
        // The value object is shared, not cloned.
        CellValue result = new CellValue();
        result.value = value;
        result.type = type;
        return result;
    }

    /**
     * Converts this value to a boolean.
     *
     * <ul>
     *   <li><b>null</b>: returns {@code false}</li>
     *   <li><b>Double</b>: {@code != 0 → true}, else {@code false}</li>
     *   <li><b>String</b>: case-insensitive {@code "true"} / {@code "false"}, otherwise error</li>
     *   <li><b>Boolean</b>: returned unchanged</li>
     *   <li><b>Error</b>: returned unchanged</li>
     *   <li><b>CellRef</b>: resolves the referenced cell; returns its error or converts
     *       its boolean value (returns an error if the cell lacks a boolean value)</li>
     * </ul>
     *
     * @param a the evaluation context
     * @return a new {@link CellValue} with type 0 (boolean) or 3 (error)
     * @throws CellUnsupportedDataException if the value type is unknown
     */
    public final CellValue toBoolean(OwnerHolder a) {
        if (value == null)
            return new CellValue(Boolean.FALSE, 0);
        switch (type) {

            case 0:
                return new CellValue(value, 0);
            case 1:
                ObjectConverter.requireNotNull(value);
                return new CellValue(
                        ((Double) value).doubleValue() != 0.0 ? Boolean.TRUE : Boolean.FALSE,
                        0);
            case 2: {
                // Comparison is case-insensitive because of the upper-casing. Any other text,
                // including an empty string, gives #VALUE!.
                String s = StringUtils.toUpper((String) value);
                if ("FALSE".equals(s))
                    return new CellValue(Boolean.FALSE, 0);
                else if ("TRUE".equals(s))
                    return new CellValue(Boolean.TRUE, 0);
                else
                    return new CellValue("#VALUE!", 3);
            }
            case 3:
                return new CellValue(value, 3);
            case 4:
                LabelSource cell = findCell(a.owner, (ValueResolver) value);
                if (cell == null)
                    return new CellValue("#VALUE!", 3);
                if (cell.getCode() == 2)
                    return new CellValue(cell.getValue(), 3);
                // A referenced cell with no boolean value gives #VALUE! rather than false.
                Boolean cellVal = cell.getFlag();
                if (cellVal == null)
                    return new CellValue("#VALUE!", 3);
                return new CellValue(Boolean.valueOf(cellVal.booleanValue()), 0);
            default:
                throw new CellUnsupportedDataException(
                        StringUtils.format("Unknown result type '{0}' is encountered in calculation.", EnumFormatter.formatEnum(ValueTypeRegistry.class, type)));
        }
    }

    /**
     * Creates a {@link DoubleSource} operand from this value.
     *
     * <p>If this is a cell reference, a {@link CellValueIterator} over the
     * referenced cell range is created. Otherwise, a {@link ValueIterator}
     * over a copy of this value is used.</p>
     *
     * @param a the evaluation context
     * @return a new {@link DoubleSource}
     */
    public final DoubleSource toOperand(OwnerHolder a) {
        // A copy is taken, so later reassignment of this instance's fields does not change the
        // iterator's operand.
        if (type != 4)
            return new ValueIterator(this.copy(), a);

        ChartResolver context = new ChartResolver(a.owner.getDelegate());
        CellRange2 r = ((ValueResolver) value).createFrom(context);
        return new CellValueIterator(r, a);
    }

    /**
     * Compares two {@link CellValue} objects by {@code value} and {@code type}.
     *
     * <p>Returns {@code false} for {@code null} or non-CellValue objects and
     * {@code true} for the same instance.</p>
     *
     * @param obj the object to compare against
     * @return {@code true} if value and type are equal
     */
    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj))
            return false;
        if (ValueConverter.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof CellValue))
            return false;
        CellValue that = (CellValue) (obj);
        // Both value equality and the type code must match, so 1.0 as a number differs from 1.0
        // stored under another code.
        return ValueConverter.objectsEqual(that.value, value) && that.type == type;
    }

    /**
     * Default constructor — creates a {@code null} value with type code {@code 0}.
     */
    public CellValue() {
        this.value = null;
        this.type = 0;
    }

    /**
     * Both clone and deepClone return copy(), so the value object is shared.
     */
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object copyValue() {
        return copy();
    }

    /**
     * Constructor with an explicit value and type.
     *
     * @param value the underlying value
     * @param type  the type code of the value
     */
    public CellValue(Object value, int type) {
        this.value = value;
        this.type = type;
    }

}
