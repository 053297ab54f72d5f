package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

/**
 * An inner shadow: blur radius, direction and distance (the TransformSettings getters read them as
 * y, weight and x) plus its color. Every setter bumps modCount and notifies the registered
 * listeners.
 */
public class InnerShadowEffect implements TransformSettings, StyleProvider3, ParentProvider, Cloneable
{
    public final ItemRegistry<UpdateAction> listenerList;
    public UpdateAction changeAction;
    public final UpdateTask changeHandler;
    
    /**
     * modCount grows on every call, even when nothing is registered. changeAction runs only
     * when at least one listener is present.
     */
    public final void notifyChanged() {
        ++this.modCount;
        if (this.changeAction != null && !this.listenerList.isEmpty()) {
            this.changeAction.execute();
        }
    }
    
    @Override
    public final float getWeight() {
        return this.transparency;
    }
    
    @Override
    public final void setWeight(final float weight2) {
        this.transparency = weight2;
        this.notifyChanged();
    }
    
    @Override
    public final double getX() {
        return this.direction;
    }
    
    @Override
    public final void setX(final double x2) {
        this.direction = x2;
        this.notifyChanged();
    }
    
    @Override
    public final double getY() {
        return this.blurRadius;
    }
    
    @Override
    public final void setY(final double y2) {
        this.blurRadius = y2;
        this.notifyChanged();
    }
    
    @Override
    public final ParagraphFormat getTransform() {
        return this.format;
    }
    
    @Override
    public final BaseEffect getStyle() {
        // A new PlacementBox is built on each call, with arguments in the order blurRadius,
        // transparency, direction, format.
        return new PlacementBox(this.blurRadius, this.transparency, this.direction, this.format);
    }
    
    @Override
    public boolean equals(final Object obj) {
        final InnerShadowEffect other = ObjectConverter.castOrNull(obj, InnerShadowEffect.class);
        return other != null && (ValueConverter.referenceEquals(this, obj) || (ArrayHelper.equalsDouble(this.blurRadius, other.blurRadius) && ArrayHelper.equalsFloat(this.transparency, other.transparency) && ArrayHelper.equalsDouble(this.direction, other.direction) && ArrayHelper.equalsNullable(this.format, other.format)));
    }
    
    @Override
    public int hashCode() {
        return super.hashCode();
    }
    
    public ColorFormat3 format;
    public ParentProvider parent;
    public long modCount;
    public double blurRadius;
    public float transparency;
    public double direction;
    @Override
    public final ParentProvider getParent() {
        return this.parent;
    }
    
    public InnerShadowEffect(final ParentProvider parent) {
        // The registry's initializer assigns changeAction, so it exists as soon as listenerList is
        // constructed.
        this.listenerList = new ItemRegistry<UpdateAction>() {
            {
                InnerShadowEffect.this.changeAction = new UpdateAction() {
                    @Override
                    public void execute() {
                        // forwards the change to every registered listener
                        for (final UpdateAction action : items) {
                            action.execute();
                        }
                    }
                };
            }
        };
        // Relays changes of format to this effect's listeners. Unlike notifyChanged, it leaves
        // modCount unchanged.
        this.changeHandler = new UpdateTask() {
            @Override
            public void execute() {
                final UpdateAction action = InnerShadowEffect.this.changeAction;
                if (action != null && !InnerShadowEffect.this.listenerList.isEmpty()) {
                    action.execute();
                }
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.Effects.InnerShadow.OnEffectChanged()";
            }
        };
        // The format is created with this config as owner and subscribes changeHandler once,
        // through addIfAbsent.
        this.parent = parent;
        (this.format = new ColorFormat3(this, 7)).listeners.addIfAbsent(this.changeHandler);
    }
}
