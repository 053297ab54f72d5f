/*
 * Builds text settings from a diagram layout's parameters. Defaults are size 0, index 2 and kind
 * 2; recognised types then override them, and a later duplicate replaces an earlier one.
 */
package app.chart2;

import app.wmf.math.ValueConverter;
import odf.elements.DiagramLayout2;
import odf.elements.TypeValElement;

public class TextSettings extends AlgorithmParameters {
    public double size = 0.0d;

    public TextSettings(DiagramLayout2 diagramLayout2) {
        this.size = 0.0d;
        this.index = 2;
        this.kind = 2;
        for (TypeValElement next : diagramLayout2.getParams()) {
            int i = next.type;
            if (i == 1) {
                // Type 1 sets size to the absolute parsed value; "-12" gives 12, and unparsable
                // text gives 0.
                this.size = ValueConverter.absDouble(AlgorithmParameters.parseDoubleOr(next.val, 0.0d));
            } else if (i == 21) {
                // Type 21 sets index and type 54 sets kind through the alignment converters; other
                // types are ignored.
                this.index = AlgorithmParameters.toHorizontalAlignment(next.val);
            } else if (i == 54) {
                this.kind = AlgorithmParameters.toVerticalAlignment(next.val);
            }
        }
    }
}
