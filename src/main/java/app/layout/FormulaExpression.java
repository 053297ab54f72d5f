/*
 * A numeric expression that reads one named part from a marker as a number and passes it through a
 * transform.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public class FormulaExpression extends NumericExpression {
    public String partName;
    public Transform formulaFunction;

    public FormulaExpression(String[] formulaParts, Transform formulaFunction) {
        // At least two parts are required, but only the second (index 1) is kept as the part name
        // and the others are ignored.
        if(formulaParts.length < 2) {
            throw new IllegalArgumentException("Wrong number of formula parts.\r\nParameter name: formulaParts");
        } else {
            this.partName = formulaParts[1];
            this.formulaFunction = formulaFunction;
        }
    }

    @Override
    public final double evaluate(Marker3 marker) {
        // The part is parsed against the given marker first, and the transform is then applied to
        // that number.
        double value = GuideSet.parseNumber(this.partName, marker);
        return this.formulaFunction.apply(value);
    }
}
