/*
 * Holds a radius, counts its changes in version and notifies registered UpdateAction listeners
 * after each radius change. The listener registry's initializer installs changeListener, which
 * runs every registered item in order. setRadius bumps version and calls changeListener only when
 * the registry has items. Equality and hashing look at radius alone, and getStyle wraps the
 * current radius in a new Radius object.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;

public class CircleGeometry implements RadiusHolder, StyleProvider3, ParentProvider, Cloneable {
    public UpdateAction changeListener;
    public long version;

    @Override
    public final void setRadius(double radius) {
        this.radius = radius;
        version++;
        if (changeListener != null && !listenerHolder.isEmpty()) {
            changeListener.execute();
        }
    }

    /**
     * This anonymous registry's initializer sets changeListener while the instance's fields are
     * initialized, so the listener exists before the constructor body runs.
     */
    public final ItemRegistry<UpdateAction> listenerHolder = new ItemRegistry<UpdateAction>() {
        {
            changeListener = new UpdateAction() {
                @Override
                public void execute() {
                    for (UpdateAction item : items) {
                        item.execute();
                    }
                }
            };
        }
    };
    public double radius = 1;
    public ParentProvider parent;

    public CircleGeometry(ParentProvider parent) {
        this.parent = parent;
    }

    @Override public final BaseEffect getStyle() {
        return new Radius(radius);
    }

    @Override public boolean equals(Object obj) {
        CircleGeometry geom = ObjectConverter.castOrNull(obj, CircleGeometry.class);
        if (geom == null)
            return false;
        if (ValueConverter.referenceEquals(this, obj))
            return true;
        return ArrayHelper.equalsDouble(this.radius, geom.radius);
    }

    @Override public int hashCode() {
        // Radius 0 is mapped to 0.0, so -0.0 and 0.0, whose Double hash codes differ, hash alike.
        return Double.valueOf(radius == 0 ? 0.0 : radius).hashCode();
    }

    @Override public final double getRadius() {
        return radius;
    }

    @Override public final ParentProvider getParent() {
        return parent;
    }
}
