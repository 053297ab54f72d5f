/*
 * Evaluates and prints a unary operator applied to one operand expression. `resolve` evaluates the
 * operand, converts the result to a number and applies either negation or division by 100.
 * `formatPattern` and the symbol table together produce text: the operator symbol goes before the
 * operand for negation and after it for percent. Any operator code other than 1 or 5 throws in
 * both evaluation and formatting.
 */
package app.chart2;

import app.collections2.IDictionary;
import app.collections2.LookupMap;
import app.collections2.SortedDictionary;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.CellUnsupportedDataException;

public class UnaryExpression implements Resolver {
    /**
     * Only codes 1 and 5 have symbols, which matches the cases that `resolve` and `formatPattern`
     * accept.
     */
    public static final IDictionary<Integer,String> operatorSymbols;

    public final int operator;
    public final Resolver operand;

    @Override
    public final CellValue resolve(OwnerHolder owner) {
        CellValue r = operand.resolve(owner).copy();
        // A result of type 3 is returned unchanged, both from the operand and from numeric
        // conversion.
        if (r.type == 3) {
            return r;
        }

        r = r.toNumber(owner).copy();
        if (r.type == 3) {
            return r;
        }

        Object value = r.value;
        ObjectConverter.requireNotNull(value);
        double x = (Double) value;
        switch (operator) {
            case 1: {
                return new CellValue(-x, 1);
            }

            case 5: {
                // Percent divides by 100, so 50 becomes 0.5. Both cases return type 1.
                return new CellValue(x / 100, 1);
            }

            default: {
                throw new CellUnsupportedDataException(StringUtils.format("Unknown unary operator '{0}' is encountered.", EnumFormatter.formatEnum(OperationType.class, operator)));
            }
        }
    }

    public final String formatPattern() {
        switch (operator) {
            case 1: {
                // Placeholder {0} holds the symbol and {1} the operand text. With operand A1, code
                // 1 gives "-A1" and code 5 gives "A1%".
                return "{0}{1}";
            }

            case 5: {
                return "{1}{0}";
            }

            default: {
                throw new CellUnsupportedDataException(StringUtils.format("Unknown unary operator '{0}' is encountered.", EnumFormatter.formatEnum(OperationType.class, operator)));
            }
        }
    }

    @Override
    public final String describe(CellReference2 cell) {
        String symbol = (String) operatorSymbols.get(operator);
        return StringUtils.format(formatPattern(), symbol, operand.describe(cell));
    }

    @Override
    public String toString() {
        String symbol = (String) operatorSymbols.get(operator);
        // Unlike `describe`, this formats the operand through its own `toString` rather than
        // against a cell.
        return StringUtils.format(formatPattern(), symbol, operand);
    }

    public UnaryExpression(int operator, Resolver operand) {
        this.operator = operator;
        this.operand = operand;
    }

    static {
        operatorSymbols = new SortedDictionary<Integer,String>();
        operatorSymbols.put(1, "-");
        operatorSymbols.put(5, "%");
    }
}
