package app.chart2;

import app.collections2.ResizableArray;
import app.text.StringUtils;
import com.aspose.slides.CellUnsupportedDataException;

/**
 * A worksheet function call of a chart-data formula. SUM, AVERAGE, MIN, MAX, COUNT and PRODUCT
 * take the numbers of their arguments (cells of a range that hold no number are skipped, as are
 * text and logical values met through references), ABS and ROUND one number, IF a condition and
 * two branches. Other names are not calculated.
 */
public class FunctionCall implements Resolver {
    public final String name;
    public final ResizableArray<Resolver> arguments;

    public FunctionCall(String name, ResizableArray<Resolver> arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    @Override
    public final CellValue resolve(OwnerHolder owner) {
        String upper = StringUtils.toUpper(name);
        if ("IF".equals(upper)) {
            if (arguments.size < 2) {
                return new CellValue("#VALUE!", 3);
            }
            CellValue condition = arguments.getAt(0).resolve(owner).toBoolean(owner).copy();
            if (condition.type == 3) {
                return condition;
            }
            boolean test = ((Boolean) condition.value).booleanValue();
            if (test) {
                return arguments.getAt(1).resolve(owner).dereference(owner.owner);
            }
            return arguments.size > 2 ? arguments.getAt(2).resolve(owner).dereference(owner.owner) : new CellValue(Boolean.FALSE, 0);
        }
        if ("ABS".equals(upper) || "ROUND".equals(upper)) {
            if (arguments.size < 1) {
                return new CellValue("#VALUE!", 3);
            }
            CellValue number = arguments.getAt(0).resolve(owner).toNumber(owner).copy();
            if (number.type == 3) {
                return number;
            }
            double x = (Double) number.value;
            if ("ABS".equals(upper)) {
                return new CellValue(Math.abs(x), 1);
            }
            int digits = 0;
            if (arguments.size > 1) {
                CellValue d = arguments.getAt(1).resolve(owner).toNumber(owner).copy();
                if (d.type == 3) {
                    return d;
                }
                digits = (int) ((Double) d.value).doubleValue();
            }
            return new CellValue(new java.math.BigDecimal(Double.toString(x)).setScale(digits, java.math.RoundingMode.HALF_UP).doubleValue(), 1);
        }
        ResizableArray<Double> numbers = new ResizableArray<Double>();
        for (int i = 0; i < arguments.size; i++) {
            CellValue error = collect(arguments.getAt(i).resolve(owner), owner, numbers);
            if (error != null) {
                return error;
            }
        }
        double sum = 0.0;
        double product = 1.0;
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < numbers.size; i++) {
            double x = numbers.getAt(i).doubleValue();
            sum += x;
            product *= x;
            min = Math.min(min, x);
            max = Math.max(max, x);
        }
        switch (upper) {
            case "SUM":
                return new CellValue(sum, 1);
            case "PRODUCT":
                return new CellValue(numbers.size == 0 ? 0.0 : product, 1);
            case "COUNT":
                return new CellValue((double) numbers.size, 1);
            case "AVERAGE":
                return numbers.size == 0 ? new CellValue("#DIV/0!", 3) : new CellValue(sum / numbers.size, 1);
            case "MIN":
                return new CellValue(numbers.size == 0 ? 0.0 : min, 1);
            case "MAX":
                return new CellValue(numbers.size == 0 ? 0.0 : max, 1);
            default:
                throw new CellUnsupportedDataException(StringUtils.format("The function '{0}' is not supported.", name));
        }
    }

    /**
     * Adds the numbers of one argument; returns the error value that stops the call, else null. A
     * range of cells gives the numbers of its cells, a single reference the number of its cell.
     */
    private static CellValue collect(CellValue value, OwnerHolder owner, ResizableArray<Double> numbers) {
        if (value.type == 4) {
            if (value.value instanceof CellRange) {
                CellRange range = (CellRange) value.value;
                ValueResolver resolved = range.resolve(owner.owner.getStyle());
                CellRange cells = (CellRange) resolved;
                if (!(cells.start instanceof CellReference2) || !(cells.end instanceof CellReference2)) {
                    throw new CellUnsupportedDataException("Whole row and column ranges are not supported in functions.");
                }
                CellReference2 start = (CellReference2) cells.start;
                CellReference2 end = (CellReference2) cells.end;
                CellLookup lookup = (CellLookup) owner.owner.getDelegate();
                for (int column = Math.min(start.column.index, end.column.index); column <= Math.max(start.column.index, end.column.index); column++) {
                    for (int row = Math.min(start.row.index, end.row.index); row <= Math.max(start.row.index, end.row.index); row++) {
                        LabelSource cell = lookup.cellAt(column, row);
                        if (cell == null || cell.getValue() == null) {
                            continue;
                        }
                        if (cell.getCode() == 2) {
                            return new CellValue(cell.getValue(), 3);
                        }
                        if (cell.getCode() == 1) {
                            Double number = cell.toBoxedDouble();
                            if (number != null) {
                                numbers.appendItem(number);
                            }
                        }
                    }
                }
                return null;
            }
            CellValue cellValue = value.dereference(owner.owner);
            if (cellValue.type == 3) {
                return cellValue;
            }
            if (cellValue.type == 1 && cellValue.value != null) {
                numbers.appendItem((Double) cellValue.value);
            }
            return null;
        }
        if (value.value == null) {
            return null;
        }
        CellValue number = value.toNumber(owner).copy();
        if (number.type == 3) {
            return number;
        }
        numbers.appendItem((Double) number.value);
        return null;
    }

    @Override
    public final String describe(CellReference2 cell) {
        StringBuilder text = new StringBuilder(name).append('(');
        for (int i = 0; i < arguments.size; i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append(arguments.getAt(i).describe(cell));
        }
        return text.append(')').toString();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('(');
        for (int i = 0; i < arguments.size; i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append(arguments.getAt(i).toString());
        }
        return text.append(')').toString();
    }
}
