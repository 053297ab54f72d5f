/*
 * Filter that accepts a record only when its for-type isn't 1 and its ref-type isn't 21; the base
 * filter gets null, and getText returns a fixed name.
 */
package app.chart2;

/**
 * Filter for children constraints.
 */
public class ForChildrenPredicate extends ChartLayout.Filter
{
    public ForChildrenPredicate(ChartLayout constraints) {
        super(null);
    }

    @Override
    public boolean accepts(ChartRecord constraint) {
        return constraint.getForType() != 1 && constraint.getRefType() != 21;
    }

    @Override
    public String getText() {
        return "Aspose.Slides.SmartArt.LayoutTreeConstraintsNode.ForChildrenPredicate(Aspose.Slides.SmartArt.LayoutTreeConstraintNode)";
    }
}
