/*
 * Builds animation timing settings from a diagram layout's typed parameters: defaults are set
 * first, then each parameter's type code picks which field its text value fills, and unrecognized
 * codes are skipped.
 */
package app.chart2;

import odf.elements.DiagramLayout2;
import odf.elements.TypeValElement;

public class AnimationTiming2 extends AlgorithmParameters {
    public String targetId;
    public int repeatCount;
    public String title;
    public String eventName;
    public int stepMode;
    public int triggerAfter;

    public AnimationTiming2(final DiagramLayout2 diagramLayout2) {
        // These defaults hold when no parameter of the matching type is present; a later parameter
        // of the same type overwrites an earlier one.
        this.repeatCount = 4;
        this.triggerAfter = 0;
        this.stepMode = 0;
        for (final TypeValElement typeValElement : diagramLayout2.getParams()) {
            final int type = typeValElement.type;
            if (type == 22) {
                this.repeatCount = AlgorithmParameters.toFromSide(typeValElement.val);
            }
            else if (type == 53) {
                AlgorithmParameters.toFromSide(typeValElement.val);
            }
            else if (type == 33) {
                // Only the exact value "aft" gives 1; any other value, null included, gives 0.
                this.triggerAfter = ("aft".equals(typeValElement.val) ? 1 : 0);
            }
            else if (type == 34) {
                // This test is inverted against triggerAfter: "step" gives 0, and every other
                // value, null included, gives 1.
                this.stepMode = ("step".equals(typeValElement.val) ? 0 : 1);
            }
            else if (type == 36) {
                this.targetId = typeValElement.val;
            }
            else if (type == 32) {
                this.title = typeValElement.val;
            }
            else if (type == 35) {
                this.eventName = typeValElement.val;
            }
        }
    }
}
