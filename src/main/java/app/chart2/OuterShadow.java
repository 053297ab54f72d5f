/*
 * Holds the settings of an outer shadow (alignment, distance, blur, spread, offsets, scales,
 * rotate flag and colour) and reports edits to registered listeners. Each setter stores its value
 * and then calls notifyChanged, which bumps changeCount and, when listeners is non-empty, runs
 * changeCallback to call every listener. The colour object effectData carries changeHandler, so
 * colour edits reach the same listeners without touching changeCount. changeCallback is created
 * inside the listeners initializer, and copy gives the copy a fresh colour wired to the copy
 * itself.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import java.util.Iterator;

public class OuterShadow implements OuterShadowFormat, StyleProvider3, ParentProvider,
        Cloneable {
    public byte alignment;
    public double distance;
    public float blurRadius;
    public double spread;
    public double offsetX;
    public double offsetY;
    public boolean rotateWithShape;
    public double scaleX;
    public double scaleY;
    public ColorFormat3 effectData;
    /**
     * Counts notifyChanged calls; equals and hashCode ignore it, and colour edits routed through
     * changeHandler leave it unchanged.
     */
    public long changeCount;

    /**
     * Object.clone copies fields shallowly, so the copy shares listeners, changeCallback,
     * changeHandler and parent with this shadow; only effectData is replaced below, with the
     * colour values brought in through assignColor.
     */
    public final OuterShadow copy() {
        final OuterShadow result;
        try {
            result = (OuterShadow) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        result.effectData = new ColorFormat3(null);
        result.effectData.assignColor(effectData);
        // The new handler reads through result instead of reusing changeHandler, whose enclosing
        // instance is the original shadow.
        result.effectData.listeners
                .add(new UpdateTask() {
                    @Override
                    public void execute() {
                        final OuterShadow target = result;
                        final UpdateAction changeCallback = target.changeCallback;
                        if (changeCallback != null && !target.listeners.isEmpty()) {
                            changeCallback.execute();
                        }
                    }

                    @Override
                    public String getText() {
                        // Prefixing the copy's identity hash makes this text vary with the copy
                        // object, unlike changeHandler's fixed text.
                        return System.identityHashCode(result) + "Aspose.Slides.Effects.OuterShadow.OnEffectChanged()";
                    }
                });

        return result;
    }

    @Override
    public final void setAlignment(byte value) {
        alignment = value;
        notifyChanged();
    }

    @Override
    public final float getBlurRadius() {
        return blurRadius;
    }

    @Override
    public final double getSpread() {
        return spread;
    }

    @Override
    public final BaseEffect getStyle() {
        // A new ShadowEffect is built on every call from the current field values, so repeated
        // calls return distinct objects.
        return new ShadowEffect(alignment, distance, blurRadius,
                spread, offsetX, offsetY, rotateWithShape, scaleX, scaleY, effectData);
    }

    @Override
    public final double getDistance() {
        return distance;
    }

    @Override
    public boolean equals(Object obj) {
        final OuterShadow rhs = ObjectConverter.castOrNull(obj, OuterShadow.class);

        if (rhs == null) {
            return false;
        }

        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }

        // Compares every shadow setting including the colour; changeCount, parent and the listener
        // fields are left out, so shadows with the same settings are equal however often they were
        // edited.
        return ArrayHelper.equalsFloat(alignment,
                rhs.alignment) && ArrayHelper.equalsDouble(distance,
                rhs.distance) && ArrayHelper.equalsFloat(blurRadius,
                rhs.blurRadius) && ArrayHelper.equalsDouble(spread,
                rhs.spread) && ArrayHelper.equalsDouble(offsetX,
                rhs.offsetX) && ArrayHelper.equalsDouble(offsetY,
                rhs.offsetY) && ArrayHelper.equalsNullable(rotateWithShape,
                rhs.rotateWithShape) && ArrayHelper.equalsDouble(scaleX,
                rhs.scaleX) && ArrayHelper.equalsDouble(scaleY,
                rhs.scaleY) && ArrayHelper.equalsNullable(effectData,
                rhs.effectData);

    }

    @Override
    public final double getOffsetY() {
        return offsetY;
    }

    @Override
    public final boolean isAutoSize() {
        // Reports the rotateWithShape flag, which the constructor sets to true.
        return rotateWithShape;
    }

    @Override
    public final double getOffsetX() {
        return offsetX;
    }

    @Override
    public int hashCode() {

        // Built from fields that equals compares exactly, so equal shadows hash alike.
        return 31 * alignment + (rotateWithShape ? 1 : 0);
    }

    @Override
    public final void setSpread(double value) {
        spread = value;
        notifyChanged();
    }

    @Override
    public final byte getAlignment() {
        return alignment;
    }

    @Override
    public final double getScaleX() {
        return scaleX;
    }

    @Override
    public final void setBlurRadius(float value) {
        blurRadius = value;
        notifyChanged();
    }

    @Override
    public final ParagraphFormat getBorder() {
        // Hands out the live effectData object, the same one getShadowColor returns.
        return effectData;
    }

    /** The shadow colour, as the animation and style code read it. */
    public final ColorFormat3 getShadowColor() {
        return effectData;
    }

    @Override
    public final double getScaleY() {
        return scaleY;
    }

    @Override
    public final void setDistance(double value) {
        distance = value;
        notifyChanged();
    }

    @Override
    public final void setScaleY(double value) {
        scaleY = value;
        notifyChanged();
    }

    @Override
    public final void setOffsetY(double value) {
        offsetY = value;
        notifyChanged();
    }

    @Override
    public final void setOffsetX(double value) {
        offsetX = value;
        notifyChanged();
    }

    @Override
    public final void setScaleX(double value) {
        scaleX = value;
        notifyChanged();
    }

    @Override
    public final void setRotateWithShape(boolean value) {
        rotateWithShape = value;
        notifyChanged();
    }

    @Override
    public final ParentProvider getParent() {
        return parent;
    }

    /**
     * Set while listeners is initialized, before the constructor body runs; being declared above
     * listeners with no initializer, nothing resets it afterwards.
     */
    public UpdateAction changeCallback;
    public final ItemRegistry<UpdateAction> listeners = new ItemRegistry<UpdateAction>() {
        {
            // The callback forwards a change to every registered listener.
            OuterShadow.this.changeCallback = new UpdateAction() {
                @Override
                public void execute() {
                    // Listeners are called in the registry's iteration order; one that throws
                    // stops the rest from running.
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        UpdateAction listener = (UpdateAction) iterator.next();
                        listener.execute();
                    }
                }
            };
        }
    };
    /**
     * The constructor adds this to effectData's listeners; it only forwards to changeCallback and
     * does not bump changeCount.
     */
    public final UpdateTask changeHandler = new UpdateTask() {
        @Override
        public void execute() {
            final UpdateAction changeCallback = OuterShadow.this.changeCallback;
            if (changeCallback != null && !OuterShadow.this.listeners.isEmpty()) {
                changeCallback.execute();
            }
        }

        @Override
        public String getText() {
            return "Aspose.Slides.Effects.OuterShadow.OnEffectChanged()";
        }
    };

    /**
     * Example: a fresh shadow with no listeners gets setDistance(5.0); changeCount goes from 0 to
     * 1 and the callback is skipped because listeners is empty.
     */
    public final void notifyChanged() {
        ++changeCount;

        final UpdateAction changeCallback = this.changeCallback;
        if (changeCallback != null && !listeners.isEmpty()) {
            changeCallback.execute();
        }
    }

    public ParentProvider parent;

    public OuterShadow(ParentProvider parent) {
        // Defaults are alignment 7, rotate-with-shape on and both scales at 100.0; distance, blur,
        // spread and offsets stay 0.
        alignment = ((byte) 7);
        rotateWithShape = true;
        scaleX = 100.0;
        scaleY = 100.0;

        this.parent = parent;
        // The colour is created with this shadow as its owner and gets changeHandler, so its edits
        // reach this shadow's listeners.
        effectData = new ColorFormat3(this,
                (byte) 7);
        effectData.listeners.add(changeHandler);
    }
}
