package app.chart2;

import app.collections2.IDictionary;
import app.collections2.SortedDictionary;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.CellUnsupportedDataException;

/**
 * Addition (operator 0), subtraction (1), multiplication (2), division (3) or power (4) of two
 * operands (the OperationType codes). Both operands are taken as numbers; an error of either is
 * the result, and division by zero gives #DIV/0!.
 */
public class ArithmeticExpression implements Resolver {
    public static final IDictionary<Integer, String> operatorSymbols;

    public final int operator;
    public final Resolver left;
    public final Resolver right;

    public ArithmeticExpression(int operator, Resolver left, Resolver right) {
        this.operator = operator;
        this.left = left;
        this.right = right;
    }

    @Override
    public final CellValue resolve(OwnerHolder owner) {
        CellValue a = left.resolve(owner).toNumber(owner).copy();
        if (a.type == 3) {
            return a;
        }
        CellValue b = right.resolve(owner).toNumber(owner).copy();
        if (b.type == 3) {
            return b;
        }
        ObjectConverter.requireNotNull(a.value);
        ObjectConverter.requireNotNull(b.value);
        double x = (Double) a.value;
        double y = (Double) b.value;
        switch (operator) {
            case 0:
                return new CellValue(x + y, 1);
            case 1:
                return new CellValue(x - y, 1);
            case 2:
                return new CellValue(x * y, 1);
            case 3:
                if (y == 0.0) {
                    return new CellValue("#DIV/0!", 3);
                }
                return new CellValue(x / y, 1);
            case 4: {
                double result = Math.pow(x, y);
                if (Double.isNaN(result) || Double.isInfinite(result)) {
                    return new CellValue("#NUM!", 3);
                }
                return new CellValue(result, 1);
            }
            default:
                throw new CellUnsupportedDataException(StringUtils.format("Unknown binary operator '{0}' is encountered.", EnumFormatter.formatEnum(OperationType.class, operator)));
        }
    }

    @Override
    public final String describe(CellReference2 cell) {
        return left.describe(cell) + operatorSymbols.get(operator) + right.describe(cell);
    }

    @Override
    public String toString() {
        return left.toString() + operatorSymbols.get(operator) + right.toString();
    }

    static {
        operatorSymbols = new SortedDictionary<Integer, String>();
        operatorSymbols.put(0, "+");
        operatorSymbols.put(1, "-");
        operatorSymbols.put(2, "*");
        operatorSymbols.put(3, "/");
        operatorSymbols.put(4, "^");
    }
}
