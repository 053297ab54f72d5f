/*
 * Holds a shadow's kind, blur, distance and color source, and runs its registered actions when the
 * color source reports a change. Each setter stores its value and calls touch, which raises
 * version. The interface accessors map onto these fields: the opacity pair uses blur, the rotation
 * pair uses distance, the alignment pair uses kind, and getFill returns the color source.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import java.util.Iterator;

public class ShadowEffect2 implements Styling, StyleProvider3, ParentProvider, Cloneable {
    public int kind;
    public float blur;
    public double distance;
    public long version;
    /**
     * Set by the listeners registry's initializer to an action that runs every registered action
     * in turn.
     */
    public UpdateAction onChanged;
    public final ItemRegistry<UpdateAction> listeners;
    /**
     * Attached to the color source's listeners; it calls onChanged only when at least one action
     * is registered.
     */
    public final UpdateTask changeListener;
    public ParentProvider owner;
    public ColorFormat3 colorSource;
    
    @Override
    public final float getOpacity() {
        return this.blur;
    }
    
    @Override
    public final double getRotation() {
        return this.distance;
    }
    
    @Override
    public final BaseEffect getStyle() {
        // Builds a new ShadowEffect3 from the current blur, distance, kind and color source.
        return new ShadowEffect3(this.blur, this.distance, this.kind, this.colorSource);
    }
    
    public final void touch() {
        ++this.version;
    }
    
    @Override
    public boolean equals(final Object o) {
        final ShadowEffect2 castOrNull = ObjectConverter.castOrNull(o, ShadowEffect2.class);
        boolean b = false;
        if (castOrNull == null) {
            b = false;
        }
        else if (ValueConverter.referenceEquals(this, o)) {
            b = true;
        }
        else if (ArrayHelper.equalsFloat(this.blur, castOrNull.blur) && ArrayHelper.equalsDouble(this.distance, castOrNull.distance) && ArrayHelper.equalsFloat(this.kind, castOrNull.kind) && ArrayHelper.equalsNullable(this.colorSource, castOrNull.colorSource)) {
            b = true;
        }
        return b;
    }
    
    @Override
    public int hashCode() {
        return super.hashCode();
    }
    
    @Override
    public final void setRotation(final double distance) {
        this.distance = distance;
        this.touch();
    }
    
    @Override
    public final void setOpacity(final float blur) {
        this.blur = blur;
        this.touch();
    }
    
    @Override
    public final ParagraphFormat getFill() {
        return this.colorSource;
    }
    
    @Override
    public final int getAlignment() {
        return this.kind;
    }
    
    @Override
    public final void setAlignment(final int kind) {
        this.kind = kind;
        this.touch();
    }
    
    @Override
    public final ParentProvider getParent() {
        return this.owner;
    }
    
    public ShadowEffect2(final ParentProvider owner) {
        this.kind = 0;
        this.listeners = new ItemRegistry<UpdateAction>() {
            {
                // This instance initializer runs while listeners is being constructed, so
                // onChanged is already set before changeListener is created.
                ShadowEffect2.this.onChanged =  new UpdateAction() {
                    @Override
                    public void execute() {
                        final Iterator<UpdateAction> iterator = items.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().execute();
                        }
                    }
                };
            }
        };
        this.changeListener =  new UpdateTask() {
            @Override
            public void execute() {
                final ShadowEffect2 this$0 = ShadowEffect2.this;
                final UpdateAction onChanged = this$0.onChanged;
                if (onChanged != null && !this$0.listeners.isEmpty()) {
                    onChanged.execute();
                }
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.Effects.PresetShadow.OnEffectChanged()";
            }
        };
        // The color source is created with this object as its owner, and the change listener is
        // attached to it, so color changes reach the registered actions through onChanged.
        this.owner = owner;
        (this.colorSource = new ColorFormat3(this, 7)).listeners.add(this.changeListener);
    }
}
