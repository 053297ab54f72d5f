/*
 * Evaluates a two-operand formula: each operand string is turned into a number against an
 * evaluation context, and the two numbers are folded into one double by a supplied combiner.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public class ArithmeticFormula extends NumericExpression
{
    public ArithmeticFormula(String[] formulaParts, DoubleCombiner operation)
    {
        // At least three parts are needed so that indexes 1 and 2 exist; index 0 is never read
        // here, so a part list like {op, a, b} keeps a and b.
        if (formulaParts.length < 3)
            throw new IllegalArgumentException("Wrong number of formula parts.\r\nParameter name: formulaParts");

        this.leftOperand = formulaParts[1];
        this.rightOperand = formulaParts[2];
        this.operator = operation;
    }

    @Override
    public final double evaluate(Marker3 ctx)
    {
        double left = GuideSet.parseNumber(this.leftOperand, ctx);
        double right = GuideSet.parseNumber(this.rightOperand, ctx);
        return this.operator.combine(left, right);
    }

    public String leftOperand;

    public String rightOperand;

    public DoubleCombiner operator;
}
