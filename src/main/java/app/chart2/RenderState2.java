/*
 * Holds fourteen rendering values with change notification. Each value has one setter and one
 * getter from the implemented interfaces, and every setter stores its value and then calls
 * notifyChanged. notifyChanged counts the change in version and, when the listeners registry is
 * not empty, runs changeListener, which executes each registered UpdateAction. getStyle copies the
 * current values into a TextStyleSnapshot, and equality covers all fourteen values but not version
 * or parent.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class RenderState2 implements DimensionData, StyleProvider3, ParentProvider, Cloneable {
    public final ItemRegistry<UpdateAction> listeners;
    public UpdateAction changeListener;
    public ParentProvider parent;
    public long version;
    public byte style;
    public double posX;
    public float posY;
    public double width;
    public float leftInset;
    public float rightInset;
    public float topInset;
    public float bottomInset;
    public float rotation;
    public double shearX;
    public double shearY;
    public boolean visible;
    public double scaleX;
    public double scaleY;

    {
        // Creating the anonymous registry runs its initializer, which assigns changeListener, so
        // the listener exists before the constructor body runs and walks this registry's items
        // each time it is executed.
        this.listeners = new ItemRegistry<UpdateAction>() {
            {
                RenderState2.this.changeListener = new UpdateAction() {
                    @Override
                    public void execute()
                    {
                        var instance = items.iterator();
                        while (instance.hasNext()) {
                            var listener = instance.next();
                            listener.execute();
                        }
                    }
                };
            }
        };
        // With style at -1 and visible true, a fresh state hashes to 31 * -1 + 1 = -30; posX,
        // posY, width, shearX and shearY are not set here and start at zero.
        this.style = -1;
        this.leftInset = 0.0F;
        this.rightInset = 100.0F;
        this.topInset = 90.0F;
        this.bottomInset = 100.0F;
        this.rotation = 0.0F;
        this.visible = true;
        this.scaleX = 100.0D;
        this.scaleY = 100.0D;
    }

    public final void notifyChanged()
    {
        // version is bumped before the listener check, so it counts every change whether or not
        // anyone is notified.
        ++this.version;
        UpdateAction listener = this.changeListener;
        // Reading changeListener into a local means the null check and the call use the same
        // reference.
        if (listener != null && !this.listeners.isEmpty()) {
            listener.execute();
        }
    }

    public RenderState2(ParentProvider parent)
    {
        this.parent = parent;
    }

    @Override
    public final void setFlags(byte flags)
    {
        this.style = flags;
        notifyChanged();
    }

    /**
     * setLeft stores bottomInset, which getMargin returns; setter and getter pair up by field, not
     * by name.
     */
    @Override
    public final void setLeft(float margin)
    {
        this.bottomInset = margin;
        notifyChanged();
    }

    /**
     * setTop stores rightInset, which getWeight returns.
     */
    @Override
    public final void setTop(float width)
    {
        this.rightInset = width;
        notifyChanged();
    }

    /**
     * setRight stores rotation, read back by getLineWidth.
     */
    @Override
    public final void setRight(float height)
    {
        this.rotation = height;
        notifyChanged();
    }

    @Override
    public final void setBottom(float weight)
    {
        // setBottom stores topInset, read back by getSize.
        this.topInset = weight;
        notifyChanged();
    }

    @Override
    public final void setInset(float gap)
    {
        // setInset stores leftInset, read back by getPadding.
        this.leftInset = gap;
        notifyChanged();
    }

    @Override
    public final float getAlpha()
    {
        return this.posY;
    }

    @Override
    public final double getScale()
    {
        return this.width;
    }

    @Override
    public final BaseEffect getStyle()
    {
        // The arguments are primitive copies of the current values, so later setter calls do not
        // change this snapshot.
        return new TextStyleSnapshot(this.style,
                this.posX, this.posY, this.width, this.leftInset, this.rightInset,
                this.topInset, this.bottomInset, this.rotation, this.shearX, this.shearY,
                this.visible, this.scaleX, this.scaleY);
    }

    @Override
    public final double getOffset()
    {
        return this.posX;
    }

    @Override
    public int hashCode() {
        // Only style and visible feed the hash; both are compared in equals, so equal states
        // always share a hash, and states differing only in the other twelve values collide.
        return 31 * this.style + (this.visible ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        RenderState2 state = ObjectConverter.castOrNull(obj, RenderState2.class);
        if (state == null) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        // style is a byte widened for the float comparison; version and parent are left out, so
        // states with the same values but different change counts are equal.
        return ArrayHelper.equalsFloat(this.style, state.style) &&
                ArrayHelper.equalsDouble(this.posX, state.posX) &&
                ArrayHelper.equalsFloat(this.posY, state.posY) &&
                ArrayHelper.equalsDouble(this.width, state.width) &&
                ArrayHelper.equalsFloat(this.leftInset, state.leftInset) &&
                ArrayHelper.equalsFloat(this.rightInset, state.rightInset) &&
                ArrayHelper.equalsFloat(this.topInset, state.topInset) &&
                ArrayHelper.equalsFloat(this.bottomInset, state.bottomInset) &&
                ArrayHelper.equalsFloat(this.rotation, state.rotation) &&
                ArrayHelper.equalsDouble(this.shearX, state.shearX) &&
                ArrayHelper.equalsDouble(this.shearY, state.shearY) &&
                ArrayHelper.equalsNullable(this.visible, state.visible) &&
                ArrayHelper.equalsDouble(this.scaleX, state.scaleX) &&
                ArrayHelper.equalsDouble(this.scaleY, state.scaleY);
    }

    @Override
    public final double getRatio()
    {
        return this.shearY;
    }

    @Override
    public final boolean isEnabled()
    {
        return this.visible;
    }

    @Override
    public final double getAngle()
    {
        return this.shearX;
    }

    @Override
    public final void setAngle(double angle)
    {
        // setAngle stores width, returned by getScale, while getAngle reads shearX, which
        // setLineWidth stores.
        this.width = angle;
        notifyChanged();
    }

    @Override
    public final byte getMode()
    {
        return this.style;
    }

    @Override
    public final double getSpacing()
    {
        return this.scaleX;
    }

    @Override
    public final void setSpacing(float spacing)
    {
        // setSpacing stores posY, returned by getAlpha, whereas getSpacing reads scaleX, set by
        // setWeight.
        this.posY = spacing;
        notifyChanged();
    }

    @Override
    public final double getDepth()
    {
        return this.scaleY;
    }

    @Override
    public final void setDepth(double width)
    {
        // setDepth stores posX, returned by getOffset; getDepth reads scaleY, which setHeight
        // stores.
        this.posX = width;
        notifyChanged();
    }

    @Override
    public final float getMargin()
    {
        return this.bottomInset;
    }

    @Override
    public final void setHeight(double height)
    {
        this.scaleY = height;
        notifyChanged();
    }

    @Override
    public final float getPadding()
    {
        return this.leftInset;
    }

    @Override
    public final void setWidth(double width)
    {
        // setWidth stores shearY, read back by getRatio.
        this.shearY = width;
        notifyChanged();
    }

    @Override
    public final float getLineWidth()
    {
        return this.rotation;
    }

    @Override
    public final void setLineWidth(double lineWidth)
    {
        this.shearX = lineWidth;
        notifyChanged();
    }

    @Override
    public final float getWeight()
    {
        return this.rightInset;
    }

    @Override
    public final void setWeight(double weight)
    {
        this.scaleX = weight;
        notifyChanged();
    }

    @Override
    public final void setEnabled(boolean state)
    {
        this.visible = state;
        notifyChanged();
    }

    @Override
    public final float getSize()
    {
        return this.topInset;
    }

    @Override
    public final ParentProvider getParent()
    {
        return this.parent;
    }
}
