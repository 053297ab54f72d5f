/*
 * Holds color settings in a lazily created ColorData. Every getter reads from
 * ColorData.defaultInstance until lazyRef has a value, and every setter creates or keeps the
 * value, writes it, and then calls notifyListeners. Listeners are kept in the listeners registry,
 * whose initializer sets changeListener to one composite that calls updateTicks on each registered
 * listener in turn, so a single notification reaches all of them.
 */
package app.chart2;

import java.util.Iterator;

import app.registry.ItemRegistry;

public class ColorFormat2 extends AbstractElement implements ColorSource2 {
    public ScaleAxisBase changeListener;

    // The registry installs a composite listener that forwards each update to every registered listener.
    public final ItemRegistry<ScaleAxisBase> listeners = new ItemRegistry<ScaleAxisBase>() {
        {
            ColorFormat2.this.changeListener = new ScaleAxisBase() {
                @Override
                public void updateTicks() {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        ScaleAxisBase listener = (ScaleAxisBase) iterator.next();
                        listener.updateTicks();
                    }
                }
            };
        }
    };

    /**
     * Fires only when the composite exists and at least one listener is registered, so updates
     * with an empty registry reach no one.
     */
    public final void notifyListeners() {
        ScaleAxisBase listener = this.changeListener;
        if (listener != null) {
            ItemRegistry<ScaleAxisBase> registry = this.listeners;
            if (!registry.isEmpty()) {
                listener.updateTicks();
            }
        }
    }

    @Override
    public final float[] toArray() {
        return (!this.lazyRef.hasValue() ? ColorData.defaultInstance : getColorData()).toArray();
    }

    @Override
    public Object createContent() {
        return new ColorData(this.parent);
    }

    public final ColorData getColorData() {
        return (ColorData) this.lazyRef.value;
    }

    public final float[] getRgbValues() {
        if (!this.lazyRef.hasValue()) {
            return ColorData.defaultInstance.values;
        }
        return getColorData().values;
    }

    @Override
    public final void setMode(int value) {
        // The setter acts only when lazyRef holds a value after this call; it then stores the mode
        // as sizeValue, clears dirty and marks the data changed before notifying.
        this.lazyRef.ensureValueFor(ColorData.defaultInstance.sizeValue, value);
        if (this.lazyRef.hasValue()) {
            ColorData data = getColorData();
            data.sizeValue = value;
            data.dirty = false;
            data.markChanged();
            this.notifyListeners();
        }
    }

    @Override
    public final void setRgb(float red, float green, float blue) {
        // With no data yet, black is skipped, so setRgb(0, 0, 0) leaves the default in place and
        // notifies no one; any nonzero channel, or existing data, creates the value and writes all
        // three channels.
        if (this.lazyRef.hasValue() || red != 0.0F || green != 0.0F || blue != 0.0F) {
            this.lazyRef.createValue();
            getColorData().setRgb(red, green, blue);
            this.notifyListeners();
        }
    }

    @Override
    public final int getLength() {
        // The length comes from indexValue, the field setIndex writes, not from the RGB values.
        if (this.lazyRef.hasValue()) {
            ColorData data = getColorData();
            return data.indexValue;
        } else {
            return ColorData.defaultInstance.indexValue;
        }
    }

    @Override
    public final void setIndex(int value) {
        this.lazyRef.ensureValueFor(ColorData.defaultInstance.indexValue, value);
        if (this.lazyRef.hasValue()) {
            ColorData data = getColorData();
            data.indexValue = value;
            data.dirty = false;
            data.markChanged();
            this.notifyListeners();
        }
    }

    @Override
    public final int getFlags() {
        int value;
        if (this.lazyRef.hasValue()) {
            ColorData data = getColorData();
            value = data.sizeValue;
        } else {
            value = ColorData.defaultInstance.sizeValue;
        }

        return value;
    }

    /**
     * Without a parent, the color data is created at once rather than on first write.
     */
    public ColorFormat2() {
        super(null);
        this.lazyRef.clear();
        ColorData data = new ColorData();
        this.lazyRef.value = data;
    }

    public ColorFormat2(ParentProvider context) {
        super(context);
    }

    /**
     * Registers nothing here; listeners hear only from the setters.
     */
    @Override
    public void initialize() {}
}
