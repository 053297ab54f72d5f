package app.layout;

public class RangeExpression extends LayoutNode implements PairNode {
    public final ElementBox getPrimary() {
        return owner.createBox((Integer) properties.get(1));
    }

    /**
     * Property 1 is the base for both boxes; property 0 offsets the secondary one.
     */
    public final ElementBox getSecondary() {
        return owner.createBoxWithOffset((Integer) properties.get(1), (Integer) properties.get(0));
    }

    public int getChartType() {
        return 0;
    }
}
