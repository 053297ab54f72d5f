/*
 * Filter that accepts a chart record only when its for-type is 1, its ref-for-type is not 1 and
 * its ref-type is not 21, under a fixed descriptive text.
 */
package app.chart2;

public class ForSelfFromChildrenPredicate extends ChartLayout.Filter {
    @Override
    public String getText() {
        return "Aspose.Slides.SmartArt.LayoutTreeConstraintsNode.ForSelfFromChildrenPredicate(Aspose.Slides.SmartArt.LayoutTreeConstraintNode)";
    }

    public ForSelfFromChildrenPredicate(ChartLayout tree) {
        super(null);
    }

    @Override
    public boolean accepts(ChartRecord c) {
        return (c.getForType() == 1
                && c.getRefForType() != 1
                && c.getRefType() != 21);
    }
}
