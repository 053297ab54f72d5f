/*
 * Keeps an ordered list of colour transform steps and applies them, in list order, to a
 * ColorValue2's red, green, blue and alpha channels. Each step is a ClampedParameter holding a
 * kind number (index) and a float value (value), and applyTransforms switches on the kind. Adding,
 * inserting or clearing steps increments version and calls notifyChanged. notifyChanged runs the
 * changeListener that the listener registry's initializer installs, and that listener runs every
 * registered listener. add, addTransform and apply only forward to addPointWithWeight and
 * applyTransforms, and the enumeration methods all hand out the backing array's iterator.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.office.util.CodecUtils;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import java.util.Iterator;

public final class ColorTransformList implements PathBuilder {
    /**
     * Counts changes: notifyChanged increments it on every add, insert and clear, whether or not
     * any listener is registered.
     */
    public long version;
    /**
     * Assigned as a side effect of constructing the listeners registry below, so it is set once
     * the field initializers have run; notifyChanged calls it to pass one change on to every
     * registered listener.
     */
    public AbstractAction changeListener;
    /**
     * The anonymous subclass's initializer block runs while this field is being initialised and
     * writes the outer changeListener field. Its run() calls each listener in iteration order, so
     * an exception from one listener stops the ones after it.
     */
    public final ItemRegistry<AbstractAction> listeners = new ItemRegistry<AbstractAction>() {
        {
            changeListener = new AbstractAction() {
                @Override
                public void run() {
                    for (AbstractAction listener : items) {
                        listener.run();
                    }
                }
            };
        }
    };
    /** The listener registry, under the name the colour formats subscribe through. */
    public final ItemRegistry<AbstractAction> changed = listeners;
    /**
     * The steps, in the order applyTransforms runs them; every entry is created as a
     * ClampedParameter by addPointWithWeight or addCornerPoint, which copy and applyTransforms
     * rely on when they cast.
     */
    public ResizableArray<Extent> items = new ResizableArray<Extent>();

    /**
     * Builds the clone by re-adding each step's kind and value through addPointWithWeight, so the
     * clone gets new ClampedParameter objects, its own empty listener registry and a version equal
     * to the number of steps. The finally call runs on the iterator even when a cast or iteration
     * step throws.
     */
    @Override
    public Object copy() {
        ColorTransformList clone = new ColorTransformList();
        ResizableArray.ListEnumerator<Extent> iter = items.objectIterator();
        try {
            while (iter.hasNext()) {
                ClampedParameter step = (ClampedParameter) iter.next();
                clone.addPointWithWeight(step.index, step.value);
            }
        } finally {
            ObjectConverter.isIteratorOf(iter, Callback.class);
        }
        return clone;
    }

    /**
     * Runs each step against color in list order, so every step sees the result of the ones before
     * it; kinds with no case are skipped. The clamps below keep adds and multiplies within 0 to 1,
     * while the set kinds (5, 17, 20, 23) store step.value unclamped.
     */
    public final void applyTransforms(ColorValue2 color) {
        for (int i = 0; i < items.size; i++) {
            ClampedParameter step = (ClampedParameter) items.getAt(i);
            switch (step.index) {
            case 0:
                // Kind 0 mixes each channel with 1 in linear space: linear * value + (1 - value).
                // With value 0.25, a linear 0 becomes 0.75 and a linear 1 stays 1, so lower values
                // move the colour further toward white.
                float invWeight = 1f - step.value;
                color.red = ClampedParameter.linearToSrgb(ClampedParameter.srgbToLinear(color.red) * step.value + invWeight);
                color.green = ClampedParameter.linearToSrgb(ClampedParameter.srgbToLinear(color.green) * step.value + invWeight);
                color.blue = ClampedParameter.linearToSrgb(ClampedParameter.srgbToLinear(color.blue) * step.value + invWeight);
                break;
            case 1:
                // Kind 1 scales the linear channel by value, pulling it toward 0; each channel is
                // converted to linear before the multiply and back afterwards, so the scaling does
                // not act on the stored sRGB values directly.
                color.red = ClampedParameter.linearToSrgb(ClampedParameter.srgbToLinear(color.red) * step.value);
                color.green = ClampedParameter.linearToSrgb(ClampedParameter.srgbToLinear(color.green) * step.value);
                color.blue = ClampedParameter.linearToSrgb(ClampedParameter.srgbToLinear(color.blue) * step.value);
                break;
            case 2: {
                float r = color.red;
                float g = color.green;
                float b = color.blue;
                // Kind 2 subtracts each channel from the largest one, so the largest becomes 0:
                // (0.2, 0.5, 0.9) becomes (0.7, 0.4, 0.0).
                float maxChannel = ValueConverter.maxFloat(r, ValueConverter.maxFloat(g, b));
                r = maxChannel - r;
                g = maxChannel - g;
                b = maxChannel - b;
                color.red = r;
                color.green = g;
                color.blue = b;
                break;
            }
            case 3: {
                float r = color.red;
                float g = color.green;
                float b = color.blue;
                // Kind 3 inverts each channel within 0 to 1, so 0.2 becomes 0.8.
                r = 1f - r;
                g = 1f - g;
                b = 1f - b;
                color.red = r;
                color.green = g;
                color.blue = b;
                break;
            }
            case 4: {
                // Pure green (0, 1, 0) gives 547 / 764, about 0.716, on all three channels.
                float grayscale = (color.red * 163.0F + color.green * 547.0F + color.blue * 54.0F) / 764.0F;
                color.red = grayscale;
                color.green = grayscale;
                color.blue = grayscale;
                break;
            }
            // Kinds 5 to 7 set alpha, add to it or multiply it; only the add and multiply results
            // are clamped to 0..1.
            case 5:
                color.alpha = step.value;
                break;
            case 6:
                color.alpha = ColorValue2.clamp(color.alpha + step.value, 0f, 1f);
                break;
            case 7:
                color.alpha = ColorValue2.clamp(color.alpha * step.value, 0f, 1f);
                break;
            // Kinds 8 to 16 go through HSL. rgbToHsl writes hue, saturation and lightness into
            // one-element arrays, one component is set, added to or multiplied by value, and
            // setFromHsl writes the colour back. Kind 8 replaces the hue with value.
            case 8: {
                float h, s, l;
                float[] h2 = new float[] { 0.0F };
                float[] s2 = new float[] { 0.0F };
                float[] l2 = new float[] { 0.0F };
                ColorFormat3.rgbToHsl(color.red, color.green, color.blue, h2, s2, l2);
                h = h2[0];
                s = s2[0];
                l = l2[0];
                color.setFromHsl(step.value, s, l);
                break;
            }
            case 9: {
                float h, s, l;
                float[] h2 = new float[] { 0.0F };
                float[] s2 = new float[] { 0.0F };
                float[] l2 = new float[] { 0.0F };
                ColorFormat3.rgbToHsl(color.red, color.green, color.blue, h2, s2, l2);
                h = h2[0];
                s = s2[0];
                l = l2[0];
                // Java's % keeps the dividend's sign, so a negative result is wrapped once more:
                // hue 30 with value -90 gives -60, then 300.
                h = (h + step.value) % 360f;
                if (h < 0) h += 360;
                color.setFromHsl(h, s, l);
                break;
            }
            case 10: {
                float h, s, l;
                float[] h2 = new float[] { 0.0F };
                float[] s2 = new float[] { 0.0F };
                float[] l2 = new float[] { 0.0F };
                ColorFormat3.rgbToHsl(color.red, color.green, color.blue, h2, s2, l2);
                h = h2[0];
                s = s2[0];
                l = l2[0];
                // Kind 10 multiplies the hue, then wraps it the same way: hue 200 times 2 is 400,
                // which becomes 40.
                h = (h * step.value) % 360f;
                if (h < 0) h += 360;
                color.setFromHsl(h, s, l);
                break;
            }
            case 11: {
                float h, s, l;
                float[] h2 = new float[] { 0.0F };
                float[] s2 = new float[] { 0.0F };
                float[] l2 = new float[] { 0.0F };
                ColorFormat3.rgbToHsl(color.red, color.green, color.blue, h2, s2, l2);
                h = h2[0];
                s = s2[0];
                l = l2[0];
                // Kinds 11 to 13 set, add to or multiply saturation, and kinds 14 to 16 do the
                // same to lightness; no clamping happens here before setFromHsl.
                s = step.value;
                color.setFromHsl(h, s, l);
                break;
            }
            case 12: {
                float h, s, l;
                float[] h2 = new float[] { 0.0F };
                float[] s2 = new float[] { 0.0F };
                float[] l2 = new float[] { 0.0F };
                ColorFormat3.rgbToHsl(color.red, color.green, color.blue, h2, s2, l2);
                h = h2[0];
                s = s2[0];
                l = l2[0];
                s += step.value;
                color.setFromHsl(h, s, l);
                break;
            }
            case 13: {
                float h, s, l;
                float[] h2 = new float[] { 0.0F };
                float[] s2 = new float[] { 0.0F };
                float[] l2 = new float[] { 0.0F };
                ColorFormat3.rgbToHsl(color.red, color.green, color.blue, h2, s2, l2);
                h = h2[0];
                s = s2[0];
                l = l2[0];
                s *= step.value;
                color.setFromHsl(h, s, l);
                break;
            }
            case 14: {
                float h, s, l;
                float[] h2 = new float[] { 0.0F };
                float[] s2 = new float[] { 0.0F };
                float[] l2 = new float[] { 0.0F };
                ColorFormat3.rgbToHsl(color.red, color.green, color.blue, h2, s2, l2);
                h = h2[0];
                s = s2[0];
                l = l2[0];
                l = step.value;
                color.setFromHsl(h, s, l);
                break;
            }
            case 15: {
                float h, s, l;
                float[] h2 = new float[] { 0.0F };
                float[] s2 = new float[] { 0.0F };
                float[] l2 = new float[] { 0.0F };
                ColorFormat3.rgbToHsl(color.red, color.green, color.blue, h2, s2, l2);
                h = h2[0];
                s = s2[0];
                l = l2[0];
                l += step.value;
                color.setFromHsl(h, s, l);
                break;
            }
            case 16: {
                float h, s, l;
                float[] h2 = new float[] { 0.0F };
                float[] s2 = new float[] { 0.0F };
                float[] l2 = new float[] { 0.0F };
                ColorFormat3.rgbToHsl(color.red, color.green, color.blue, h2, s2, l2);
                h = h2[0];
                s = s2[0];
                l = l2[0];
                l *= step.value;
                color.setFromHsl(h, s, l);
                break;
            }
            // Red
            case 17:
                // Kinds 17 to 25 each act on one channel with the same set, add and multiply
                // pattern, for red, then green, then blue; only add and multiply are clamped. For
                // example, red 0.8 with kind 18 and value 0.5 gives 1.0.
                color.red = step.value;
                break;
            case 18:
                color.red = ColorValue2.clamp(color.red + step.value, 0f, 1f);
                break;
            case 19:
                color.red = ColorValue2.clamp(color.red * step.value, 0f, 1f);
                break;
            // Green
            case 20:
                color.green = step.value;
                break;
            case 21:
                color.green = ColorValue2.clamp(color.green + step.value, 0f, 1f);
                break;
            case 22:
                color.green = ColorValue2.clamp(color.green * step.value, 0f, 1f);
                break;
            // Blue
            case 23:
                color.blue = step.value;
                break;
            case 24:
                color.blue = ColorValue2.clamp(color.blue + step.value, 0f, 1f);
                break;
            case 25:
                color.blue = ColorValue2.clamp(color.blue * step.value, 0f, 1f);
                break;
            // Others
            case 26: {
                float[] r = new float[] { color.red };
                float[] g = new float[] { color.green };
                float[] b = new float[] { color.blue };
                // Kinds 26 and 27 pass the channels as one-element arrays so CodecUtils can write
                // the converted values back; they are then copied into color.
                CodecUtils.encodeGamma(r, g, b);
                color.red = r[0];
                color.green = g[0];
                color.blue = b[0];
                break;
            }
            case 27: {
                float[] r = new float[] { color.red };
                float[] g = new float[] { color.green };
                float[] b = new float[] { color.blue };
                CodecUtils.decodeGamma(r, g, b);
                color.red = r[0];
                color.green = g[0];
                color.blue = b[0];
                break;
            }
            }
        }
    }

    /** applyTransforms, as the colour formats call it. */
    public final void apply(ColorValue2 color) {
        applyTransforms(color);
    }

    /** A transform of the given kind and value (addPointWithWeight), as ColorValue adds its alpha. */
    public final Extent addTransform(int idx, float weight) {
        return addPointWithWeight(idx, weight);
    }

    public final void notifyChanged() {
        // The version counter rises before the listener check, so it tracks every change even when
        // nobody is subscribed.
        version++;
        AbstractAction handler = changeListener;
        // The broadcast is skipped when the handler is unset or no listener is registered.
        if (handler == null) return;
        if (!listeners.isEmpty()) {
            handler.run();
        }
    }

    @Override
    public final int size() {
        return items.size;
    }

    @Override
    public final Extent add(int idx) {
        // A step added without a value gets 0.
        return addPointWithWeight(idx, 0.0F);
    }

    @Override
    public final Extent addPointWithWeight(int idx, float weight) {
        // Appends at the end, so the new step runs after all existing ones; listeners are notified
        // only after the step is in the list.
        ClampedParameter result = new ClampedParameter(idx, weight);
        this.items.appendItem(result);
        notifyChanged();
        return result;
    }

    @Override
    public final Extent addCornerPoint(int i, int idx, float weight) {
        // Inserts at position i and shifts later steps back, so the new step runs before the step
        // that was at i.
        ClampedParameter result = new ClampedParameter(idx, weight);
        this.items.insert(i, result);
        notifyChanged();
        return result;
    }

    @Override
    public final void clear() {
        // Notifies even when the list was already empty.
        this.items.clear();
        notifyChanged();
    }

    @Override
    public final void copyTo(SystemArray array, int idx) {
        this.items.copyToArray(array, idx);
    }

    @Override
    public final Object getSyncRoot() {
        // The list itself serves as the lock object.
        return (Object) this;
    }

    @Override
    public final Extent getEntry(int idx) {
        return this.items.getAt(idx);
    }

    @Override
    public final ObjectIterator<Extent> objectIterator() {
        return this.items.objectIterator();
    }

    /**
     * enumerator and iterator both return objectIterator's result, so all three walk the backing
     * ResizableArray.
     */
    @Override
    public Enumerator enumerator() {
        return this.objectIterator();
    }

    @Override
    public Iterator iterator() {
        return this.objectIterator();
    }
}
