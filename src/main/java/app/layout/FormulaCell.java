/*
 * Numeric expression whose three operand strings are parsed against the formula set and combined
 * by the interpolator.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public class FormulaCell extends NumericExpression {
    public Interpolator operator;
    public String first;
    public String second;
    public String third;

    public FormulaCell(String[] formulaParts, Interpolator operator) {
        // Element 0 of formulaParts is not kept, and elements 1 to 3 become the operands.
        if (formulaParts.length < 4) {
            throw new IllegalArgumentException("Wrong number of formula parts.\r\nParameter name: formulaParts");
        }
        this.first = formulaParts[1];
        this.second = formulaParts[2];
        this.third = formulaParts[3];
        this.operator = operator;
    }

    @Override
    public final double evaluate(Marker3 formulas) {
        // Operands are parsed again at every call, so results follow changes in formulas.
        double value1 = GuideSet.parseNumber(first, formulas);
        double basis = GuideSet.parseNumber(second, formulas);
        double factor = GuideSet.parseNumber(third, formulas);
        return operator.interpolate(value1, basis, factor);
    }
}
