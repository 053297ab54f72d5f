package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

/**
 * Holds y, weight and x plus a ColorFormat3. Every setter bumps version and notifies the
 * registered listeners.
 */
public class Config2 implements TransformSettings, StyleProvider3, ParentProvider, Cloneable
{
    public final ItemRegistry<UpdateAction> listeners;
    public UpdateAction changeAction;
    public final UpdateTask changeHandler;
    
    /**
     * The version grows on every call, even when nothing is registered. changeAction runs only
     * when at least one listener is present.
     */
    public final void notifyChanged() {
        ++this.version;
        if (this.changeAction != null && !this.listeners.isEmpty()) {
            this.changeAction.execute();
        }
    }
    
    @Override
    public final float getWeight() {
        return this.weight;
    }
    
    @Override
    public final void setWeight(final float weight2) {
        this.weight = weight2;
        this.notifyChanged();
    }
    
    @Override
    public final double getX() {
        return this.x;
    }
    
    @Override
    public final void setX(final double x2) {
        this.x = x2;
        this.notifyChanged();
    }
    
    @Override
    public final double getY() {
        return this.y;
    }
    
    @Override
    public final void setY(final double y2) {
        this.y = y2;
        this.notifyChanged();
    }
    
    @Override
    public final ParagraphFormat getTransform() {
        return this.format;
    }
    
    @Override
    public final BaseEffect getStyle() {
        // A new PlacementBox is built on each call, with arguments in the order y, weight, x,
        // format.
        return new PlacementBox(this.y, this.weight, this.x, this.format);
    }
    
    @Override
    public boolean equals(final Object obj) {
        final Config2 other = ObjectConverter.castOrNull(obj, Config2.class);
        return other != null && (ValueConverter.referenceEquals(this, obj) || (ArrayHelper.equalsDouble(this.y, other.y) && ArrayHelper.equalsFloat(this.weight, other.weight) && ArrayHelper.equalsDouble(this.x, other.x) && ArrayHelper.equalsNullable(this.format, other.format)));
    }
    
    @Override
    public int hashCode() {
        return super.hashCode();
    }
    
    public ColorFormat3 format;
    public ParentProvider parent;
    public long version;
    public double y;
    public float weight;
    public double x;
    @Override
    public final ParentProvider getParent() {
        return this.parent;
    }
    
    public Config2(final ParentProvider parent) {
        // The registry's initializer assigns changeAction, so it exists as soon as listeners is
        // constructed.
        this.listeners = new ItemRegistry<UpdateAction>() {
            {
                Config2.this.changeAction = new UpdateAction() {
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
        // Relays changes of format to this config's listeners. Unlike notifyChanged, it leaves
        // version unchanged.
        this.changeHandler = new UpdateTask() {
            @Override
            public void execute() {
                final UpdateAction action = Config2.this.changeAction;
                if (action != null && !Config2.this.listeners.isEmpty()) {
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
