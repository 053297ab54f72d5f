/*
 * Holds a glow's radius and a colour holder, and passes changes on to registered listeners. The
 * listeners registry installs radiusListener while it is built, and that listener runs every
 * registered action. radiusChangeNotifier is hooked into the colour's own listeners, so a colour
 * change reaches the glow's listeners the same way a radius change does. getStyle returns a new
 * RadiusFormat snapshot of the current values.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.registry.ItemRegistry;
import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;
import java.util.Objects;

/**
 * This class provides a way to manage an object's glow effect.
 */
public class GlowEffect implements RadiusShape, StyleProvider3, ParentProvider, Cloneable {
    /**
     * The radius of the glow.
     */
    public double radius;

    @Override
    public final double getRadius() {
        return radius;
    }

    @Override
    public final void setRadius(double radius) {
        // There is no equality check here, so every call bumps the version and notifies, even when
        // the radius is unchanged.
        this.radius = radius;
        ++version;
        if (radiusListener != null && !listeners.isEmpty()) {
            radiusListener.execute();
        }

    }

    public ColorFormat3 color;

    @Override
    public final ParagraphFormat getFill() {
        return color;
    }

    public final ItemRegistry<UpdateAction> listeners;

    public UpdateAction radiusListener;

    public final UpdateTask radiusChangeNotifier;

    public long version;

    public ParentProvider parent;

    public GlowEffect(ParentProvider parent) {
        listeners = new ItemRegistry<UpdateAction>() {

            {
                // This runs during construction of the registry, so radiusListener is set before
                // the constructor continues.
                GlowEffect.this.radiusListener = new UpdateAction() {

                    @Override
                    public void execute() {
                        for (UpdateAction item : items) {
                            item.execute();
                        }
                    }
                };
            }
        };

        this.radiusChangeNotifier = new UpdateTask() {

            @Override
            public void execute() {
                // Colour changes are forwarded only when there is at least one glow listener.
                if (GlowEffect.this.radiusListener != null && !GlowEffect.this.listeners.isEmpty()) {
                    GlowEffect.this.radiusListener.execute();
                }
            }

            @Override
            public String getText() {
                return "Aspose.Slides.Effects.Glow.OnEffectChanged()";
            }
        };
        this.parent = parent;
        this.color = new ColorFormat3(this, 4, true);
        // addIfAbsent registers the notifier with the colour holder once, which links colour
        // changes to this glow's listeners.
        this.color.listeners.addIfAbsent(this.radiusChangeNotifier);
    }

    @Override
    public final BaseEffect getStyle() {
        // A new object is built from the current radius and colour on each call.
        return new RadiusFormat(radius, color);
    }

    @Override
    public boolean equals(Object obj) {
        GlowEffect other = ObjectConverter.castOrNull(obj, GlowEffect.class);
        if (other == null) {
            return false;
        } else if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        } else {
            // The colour is compared null-safely first, then the radius.
            return !ArrayHelper.equalsNullable(color, other.color) ? false : ArrayHelper.equalsDouble(radius, other.radius);
        }
    }

    @Override
    public int hashCode() {
        // Adding 0.0 turns -0.0 into +0.0, so both zero radii give the same hash.
        return Objects.hashCode(color) * 31 + Double.hashCode(radius + 0.0);
    }

    @Override
    public final ParentProvider getParent() {
        return parent;
    }
}
