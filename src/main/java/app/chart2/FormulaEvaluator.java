/*
 * Compares two formula operands and returns -1, 0 or 1 as a number, or an error text. Operand type
 * 0 is a boolean, 1 a number, 2 a string and 4 a reference, which resolves through the owner's
 * style to a cell of the owner's delegate. Cell code 2 carries error text, and codes 3 to 5 are
 * compared as strings. Each helper reports an error by writing the text into array[0] and
 * returning Integer.MIN_VALUE. The cross-type rules rank any number below any string and any
 * string below any boolean.
 */
package app.chart2;

import globalization.CultureInfo;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.CellUnsupportedDataException;
import com.aspose.slides.exceptions.ArgumentException;

import odf.elements.CellType;

public class FormulaEvaluator
{
    public OwnerHolder context;

    /**
     * Resolves the reference against the owner's style and compares the number with that cell. An
     * unresolved reference yields "#VALUE!" with the error marker.
     */
    public final int evalRefNumber(final Double n, final ValueResolver valueResolver, final String[] array) {
        final CellReference2 transform = valueResolver.transform(this.context.owner.getStyle());
        if (transform == null) {
            array[0] = "#VALUE!";
            return Integer.MIN_VALUE;
        }
        final LabelSource cell = ((CellLookup) this.context.owner.getDelegate()).cellAt(transform.column.index, transform.row.index);
        return this.compareNumberCell(n, cell, array);
    }

    /**
     * Same as evalRefNumber, but compares a string with the referenced cell.
     */
    public final int evalRefString(final String s, final ValueResolver valueResolver, final String[] array) {
        final CellReference2 transform = valueResolver.transform(this.context.owner.getStyle());
        if (transform == null) {
            array[0] = "#VALUE!";
            return Integer.MIN_VALUE;
        }
        return this.compareStringCell(s, ((CellLookup) this.context.owner.getDelegate()).cellAt(transform.column.index, transform.row.index), array);
    }

    /**
     * Lowercases both strings, so the culture comparison ignores case. Only the sign of the result
     * is meaningful, and it is not limited to -1 or 1.
     */
    public final int compareStrings(final String s, final String s2) {
        final String lower = StringUtils.toLower(s);
        final String lower2 = StringUtils.toLower(s2);
        return CultureInfo.getCurrentCulture().getCompareInfo().compareString(lower, lower2, 0L);
    }

    /**
     * Same as evalRefNumber, but compares a boolean with the referenced cell.
     */
    public final int evalRefBool(final boolean b, final ValueResolver valueResolver, final String[] array) {
        final CellReference2 transform = valueResolver.transform(this.context.owner.getStyle());
        if (transform == null) {
            array[0] = "#VALUE!";
            return Integer.MIN_VALUE;
        }
        return this.compareBoolCell(b, ((CellLookup) this.context.owner.getDelegate()).cellAt(transform.column.index, transform.row.index), array);
    }

    /**
     * Switches on the left type, then on the right type. Mirrored pairs reuse the helper that
     * takes the other order and negate its result, so both orders give opposite signs.
     */
    public final CellValue evaluateComparison(final CellValue cellValue, final CellValue cellValue2) {
        final String[] array = {null};
        final CellValue copy = cellValue.copy();
        final CellValue copy2 = cellValue2.copy();
        array[0] = null;
        int result;
        switch (copy.type) {
            case 0: {
                switch (copy2.type) {
                    case 0: {
                        final Object value = copy.value;
                        ObjectConverter.ensureNotNull(value);
                        final boolean left = (Boolean) value;
                        final Object value2 = copy2.value;
                        ObjectConverter.ensureNotNull(value2);
                        final int right = ((Boolean) value2) ? 1 : 0;
                        // Trace: true against false gives 1, true against true gives 0, false
                        // against true gives -1, and false against false gives 0.
                        if (left) {
                            result = right ^ 1;
                        }
                        else if (right == 0) {
                            result = 0;
                        }
                        else {
                            result = -1;
                        }
                        break;
                    }
                    case 1: {
                        final Object value = copy.value;
                        ObjectConverter.ensureNotNull(value);
                        result = ((Boolean) value) ? 1 : 0;
                        // Any non-null number puts the boolean above it. A null number leaves 1
                        // for true and 0 for false.
                        if ((Double) copy2.value != null) {
                            result = 1;
                        }
                        break;
                    }
                    case 2: {
                        final Object value = copy.value;
                        ObjectConverter.ensureNotNull(value);
                        ((Boolean) value).booleanValue();
                        final String text = (String) copy2.value;
                        // A boolean always ranks above a string, whatever the values.
                        result = 1;
                        break;
                    }
                    case 4: {
                        final Object value = copy.value;
                        ObjectConverter.ensureNotNull(value);
                        result = this.evalRefBool((Boolean) value, (ValueResolver) copy2.value, array);
                        break;
                    }
                    default: {
                        // Only types 0, 1, 2 and 4 are handled. Any other type aborts the
                        // evaluation.
                        throw new CellUnsupportedDataException(StringUtils.format("Unknown node result type '{0}' is encountered.", EnumFormatter.formatEnum(ValueTypeRegistry.class, copy2.type)));
                    }
                }
                break;
            }
            case 1: {
                switch (copy2.type) {
                    case 0: {
                        final Object value = copy2.value;
                        ObjectConverter.ensureNotNull(value);
                        final int other = ((Boolean) value) ? 1 : 0;
                        // Mirror of the boolean-to-number case: 5.0 against false gives -1, and
                        // null against false gives 0.
                        result = -((Double) copy.value == null ? other : 1);
                        break;
                    }
                    case 1: {
                        result = this.compareNumbers((Double) copy.value, (Double) copy2.value);
                        break;
                    }
                    case 2: {
                        result = this.compareNumberString((Double) copy.value, (String) copy2.value);
                        break;
                    }
                    case 4: {
                        result = this.evalRefNumber((Double) copy.value, (ValueResolver) copy2.value, array);
                        break;
                    }
                    default: {
                        throw new CellUnsupportedDataException(StringUtils.format("Unknown node result type '{0}' is encountered.", EnumFormatter.formatEnum(ValueTypeRegistry.class, copy2.type)));
                    }
                }
                break;
            }
            case 2: {
                switch (copy2.type) {
                    case 0: {
                        final Object value = copy2.value;
                        ObjectConverter.ensureNotNull(value);
                        ((Boolean) value).booleanValue();
                        final String text = (String) copy.value;
                        // A string always ranks below a boolean.
                        result = -1;
                        break;
                    }
                    case 1: {
                        // compareNumberString takes the number first, so its result is negated
                        // here.
                        result = -this.compareNumberString((Double) copy2.value, (String) copy.value);
                        break;
                    }
                    case 2: {
                        result = this.compareStrings((String) copy.value, (String) copy2.value);
                        break;
                    }
                    case 4: {
                        result = this.evalRefString((String) copy.value, (ValueResolver) copy2.value, array);
                        break;
                    }
                    default: {
                        throw new CellUnsupportedDataException(StringUtils.format("Unknown node result type '{0}' is encountered.", EnumFormatter.formatEnum(ValueTypeRegistry.class, copy2.type)));
                    }
                }
                break;
            }
            case 4: {
                switch (copy2.type) {
                    case 0: {
                        final Object value = copy2.value;
                        ObjectConverter.ensureNotNull(value);
                        // The reference is on the left here, while evalRefBool compares the
                        // literal against the cell, so the sign is flipped.
                        result = -this.evalRefBool((Boolean) value, (ValueResolver) copy.value, array);
                        break;
                    }
                    case 1: {
                        result = -this.evalRefNumber((Double) copy2.value, (ValueResolver) copy.value, array);
                        break;
                    }
                    case 2: {
                        result = -this.evalRefString((String) copy2.value, (ValueResolver) copy.value, array);
                        break;
                    }
                    case 4: {
                        // Both references must resolve, else the result is "#VALUE!".
                        final ValueResolver leftResolver = (ValueResolver) copy.value;
                        final ValueResolver rightResolver = (ValueResolver) copy2.value;
                        final CellReference2 leftReference = leftResolver.transform(this.context.owner.getStyle());
                        if (leftReference == null) {
                            array[0] = "#VALUE!";
                            result = Integer.MIN_VALUE;
                            break;
                        }
                        final CellReference2 rightReference = rightResolver.transform(this.context.owner.getStyle());
                        if (rightReference == null) {
                            array[0] = "#VALUE!";
                            result = Integer.MIN_VALUE;
                            break;
                        }
                        final LabelSource leftCell = ((CellLookup) this.context.owner.getDelegate()).cellAt(leftReference.column.index, leftReference.row.index);
                        final LabelSource rightCell = ((CellLookup) this.context.owner.getDelegate()).cellAt(rightReference.column.index, rightReference.row.index);
                        // Clears any text left over before the right cell is compared.
                        array[0] = null;
                        final LabelSource numberCell = leftCell;
                        // Dispatches on the left cell's code and compares its value with the right
                        // cell, as the literal cases do.
                        switch (numberCell.getCode()) {
                            case 0: {
                                final Object value = numberCell.getValue();
                                ObjectConverter.ensureNotNull(value);
                                result = this.compareBoolCell((Boolean) value, rightCell, array);
                                break;
                            }
                            case 1: {
                                result = this.compareNumberCell((Double) numberCell.getValue(), rightCell, array);
                                break;
                            }
                            case 2: {
                                // An error in the left cell becomes the result text.
                                array[0] = (String) numberCell.getValue();
                                result = Integer.MIN_VALUE;
                                break;
                            }
                            // Codes 3, 4 and 5 are all compared as strings.
                            case 3:
                            case 4:
                            case 5: {
                                result = this.compareStringCell((String) numberCell.getValue(), rightCell, array);
                                break;
                            }
                            default: {
                                throw new ArgumentException(StringUtils.concatObjects("Unexpected cell type ", EnumFormatter.formatEnum(CellType.class, numberCell.getCode()), " is encountered."));
                            }
                        }
                        break;
                    }
                    default: {
                        throw new CellUnsupportedDataException(StringUtils.format("Unknown node result type '{0}' is encountered.", EnumFormatter.formatEnum(ValueTypeRegistry.class, copy2.type)));
                    }
                }
                break;
            }
            default: {
                throw new CellUnsupportedDataException(StringUtils.format("Unknown node result type '{0}' is encountered.", EnumFormatter.formatEnum(ValueTypeRegistry.class, copy.type)));
            }
        }
        // A non-empty error text gives a type 3 value. Otherwise the comparison sign is returned
        // as a type 1 number.
        final String s = array[0];
        if (StringUtils.isNullOrEmpty(s)) {
            return new CellValue(Double.valueOf(result), 1);
        }
        return new CellValue(s, 3);
    }

    public FormulaEvaluator(final OwnerHolder context) {
        this.context = context;
    }

    /**
     * Compares a number with a cell's value. It returns -1, 0 or 1, or the error marker when the
     * cell holds error text.
     */
    public final int compareNumberCell(final Double n, final LabelSource labelSource, final String[] array) {
        array[0] = null;
        switch (labelSource.getCode()) {
            case 0: {
                final Object value = labelSource.getValue();
                ObjectConverter.ensureNotNull(value);
                final int other = ((Boolean) value) ? 1 : 0;
                // A number ranks below a boolean. A null number counts as empty, giving -1 against
                // true and 0 against false.
                return -(n == null ? other : 1);
            }
            case 1: {
                return this.compareNumbers(n, (Double)labelSource.getValue());
            }
            case 3:
            case 4:
            case 5: {
                return this.compareNumberString(n, (String)labelSource.getValue());
            }
            case 2: {
                array[0] = (String)labelSource.getValue();
                return Integer.MIN_VALUE;
            }
            default: {
                throw new ArgumentException(StringUtils.concatObjects("Unexpected cell type ", EnumFormatter.formatEnum(CellType.class, labelSource.getCode()), " is encountered."));
            }
        }
    }

    /**
     * Null counts as 0. Values that differ by less than 1e-15 are equal, so 0.1+0.2 against 0.3
     * gives 0, because their difference is about 5.6e-17.
     */
    public final int compareNumbers(Double value, Double value2) {
        if (value == null) {
            value = 0.0;
        }
        if (value2 == null) {
            value2 = 0.0;
        }
        if (ValueConverter.absDouble(value - value2) < 1.0E-15) {
            return 0;
        }
        return (value < value2) ? -1 : 1;
    }

    /**
     * Any non-null number ranks below any string. A null number equals only the empty string, and
     * it ranks below every other string.
     */
    public final int compareNumberString(final Double n, final String anObject) {
        if (n != null) {
            return -1;
        }
        if ("".equals(anObject)) {
            return 0;
        }
        return -1;
    }

    /**
     * An empty or null string matches a cell whose value is null, whatever the cell's code. Beyond
     * that, strings rank below booleans, and number cells are compared in the mirrored order.
     */
    public final int compareStringCell(final String s, final LabelSource labelSource, final String[] array) {
        array[0] = null;
        if (StringUtils.isNullOrEmpty(s) && labelSource.getValue() == null) {
            return 0;
        }
        switch (labelSource.getCode()) {
            case 0: {
                final Object value = labelSource.getValue();
                ObjectConverter.ensureNotNull(value);
                ((Boolean) value).booleanValue();
                return -1;
            }
            case 2: {
                array[0] = (String)labelSource.getValue();
                return Integer.MIN_VALUE;
            }
            case 1: {
                return -this.compareNumberString((Double)labelSource.getValue(), s);
            }
            case 3:
            case 4:
            case 5: {
                return this.compareStrings(s, (String)labelSource.getValue());
            }
            default: {
                throw new ArgumentException(StringUtils.concatObjects("Unexpected cell type ", EnumFormatter.formatEnum(CellType.class, labelSource.getCode()), " is encountered."));
            }
        }
    }

    /**
     * A null cell value is treated as below true and equal to false.
     */
    public final int compareBoolCell(final boolean b, final LabelSource labelSource, final String[] array) {
        array[0] = null;
        if (labelSource.getValue() == null) {
            return b ? 1 : 0;
        }
        switch (labelSource.getCode()) {
            case 0: {
                final Object value = labelSource.getValue();
                ObjectConverter.ensureNotNull(value);
                final int other = ((Boolean) value) ? 1 : 0;
                if (b) {
                    return other ^ 1;
                }
                return other != 0 ? -1 : 0;
            }
            case 3:
            case 4:
            case 5: {
                final String s = (String)labelSource.getValue();
                // A boolean ranks above any string.
                return 1;
            }
            case 2: {
                array[0] = (String)labelSource.getValue();
                return Integer.MIN_VALUE;
            }
            case 1: {
                // The value is not null here, because of the check above, so this branch returns
                // 1.
                return (Double)labelSource.getValue() != null ? 1 : (b ? 1 : 0);
            }
            default: {
                throw new ArgumentException(StringUtils.concatObjects("Unexpected cell type ", EnumFormatter.formatEnum(CellType.class, labelSource.getCode()), " is encountered."));
            }
        }
    }
}
