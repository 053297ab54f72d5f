/*
 * Layout filter that accepts only records whose for type and ref-for type both equal 1 and whose
 * ref type is not 21.
 */
package app.chart2;

public class SelfConstraintPredicate extends ChartLayout.Filter
{
    public SelfConstraintPredicate(final ChartLayout view) {
        // The view argument is not passed on; the base gets null.
        super(null);
    }

    @Override
    public String getText() {
        return "Aspose.Slides.SmartArt.LayoutTreeConstraintsNode.ForSelfFromSelfPredicate(Aspose.Slides.SmartArt.LayoutTreeConstraintNode)";
    }

    @Override
    public boolean accepts(final ChartRecord chartRecord) {
        boolean b = false;
        if (chartRecord.getForType() == 1 && chartRecord.getRefForType() == 1 && chartRecord.getRefType() != 21) {
            b = true;
        }
        return b;
    }
}
