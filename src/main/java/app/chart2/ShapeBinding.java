package app.chart2;

import app.registry.ObjectConverter;
import odf.elements.ChainedNode;

public class ShapeBinding extends GeometryBase {

    /**
     * The fill.
     */
    public ChainedNode fill;

    /**
     * The owner.
     */
    public ChartElements target;

    /**
     * Sets the fill.
     *
     * @param value The value.
     */
    public final void setFill(final ChainedNode value) {
        // Setting the fill invalidates the owner's data only when the owner is an AbstractElement;
        // other owners are not notified.
        this.fill = value;
        if (ObjectConverter.isInstanceOfType(this.target, AbstractElement.class)) {
            ((AbstractElement) this.target).lazyRef.invalidate();
        }
    }

    /**
     * Initializes a new instance of the <see cref="ShapeBinding"/> class.
     *
     * @param owner The owner.
     */
    public ShapeBinding(final ChartElements owner) {
        super();
        this.target = owner;
    }
}
