/*
 * Holds a gradient fill's settings and color stops, fills them from a GradientFill, copies and
 * compares them, and expands the stops into a position-to-color map for drawing. load is also
 * called from onLocalChanged, and it overwrites only the fields the source sets, where -1 or NaN
 * means unset, so repeated loads layer on top of earlier values. copyFrom and isSameAs back the
 * SyncedValue hooks assignFrom and isEquivalent. render resolves each stop's paint against a
 * StyleHost. buildColorMap reads only the stops and the static stopFractions and curveFactors
 * tables, which are paired by index.
 */
package app.chart2;

import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.drawing3.Color2;
import app.helpers.Calculations;
import app.logging.DebugLog;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotSupportedException;

public final class GradientFormatData extends SyncedValue implements FormatSource
{
    /**
     * Positions of the extra stops that buildColorMap inserts, measured from each end of a span;
     * paired by index with curveFactors, and both hold five values.
     */
    public static final float[] stopFractions;
    /**
     * Share of the linear-light channel distance covered at the matching stopFractions position;
     * 0.2 paired with 0.3 means the stop at 0.3 is 20% of the way from the start color in linear
     * terms.
     */
    public static final float[] curveFactors;
    /**
     * Set from GradientFill.getAlpha; isSameAs switches on it, and only kind 0 compares offset and
     * reverse.
     */
    public byte kind;
    /**
     * -1 after construction and reset; load always replaces it with the source count, or with 4
     * when the count is unset and getAlpha is 2, otherwise with 0.
     */
    public int style;
    public float offset;
    /**
     * True only when the source's getBlue is 1; any other set value clears it.
     */
    public boolean reverse;
    public int extend;
    public FillPoint transform;
    public FillPoint matrix;
    /**
     * Each item is a Pen whose width is the stop position and whose color is the stop color.
     */
    public NodeCollection3 stops;
    
    /**
     * FormatSource is the theme-override holder (a slide's or chart's override theme, see ThemedShape); a gradient
     * holds none, so it reports nothing to write and has no override theme or format to hand out.
     */
    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public ItemContainer2 getColor() {
        return null;
    }

    @Override
    public void setColor(ItemContainer2 color) {
        throw new NotSupportedException("A gradient holds no theme override.");
    }

    @Override
    public Marker13 getFormat() {
        return null;
    }

    @Override
    public void setFormat(StyleProvider2 value) {
        throw new NotSupportedException("A gradient holds no theme override.");
    }

    /**
     * Starts with no stops and style -1, the same state that reset leaves behind.
     */
    public GradientFormatData() {
        this.stops = new NodeCollection3();
        this.stops.items.clear();
        this.transform = new FillPoint();
        this.matrix = new FillPoint();
        this.style = -1;
    }
    
    /**
     * Returns every field to the constructor's state while reusing the existing stop list and
     * FillPoint objects.
     */
    public void reset() {
        this.stops.items.clear();
        this.transform.clear();
        this.matrix.clear();
        this.style = -1;
        this.kind = 0;
        this.extend = 0;
        this.offset = 0.0f;
        this.reverse = false;
    }
    
    public void load(final GradientFill gradientFill) {
        if (gradientFill == null) {
            return;
        }
        // Each getter reports -1, or NaN for the scale, when its value is absent, and the matching
        // field then keeps its current value.
        if (gradientFill.getAlpha() != -1) {
            this.kind = gradientFill.getAlpha();
        }
        if (gradientFill.getCount() != -1) {
            this.style = gradientFill.getCount();
            final FillPoint matrix = this.matrix;
            // The source fill rectangle is copied into matrix and normalized; the style 4 branch
            // repeats this step.
            final FillPoint fillPoint = new FillPoint(gradientFill.getFillLeft(), gradientFill.getFillTop(), gradientFill.getFillRight(), gradientFill.getFillBottom());
            matrix.copyFrom(fillPoint);
            matrix.normalize();
        }
        else {
            // Tests the source's getAlpha, not this.kind, so a kind kept from an earlier load
            // cannot select style 4 here.
            if (gradientFill.getAlpha() == 2) {
                this.style = 4;
                final FillPoint matrix2 = this.matrix;
                final FillPoint fillPoint2 = new FillPoint(gradientFill.getFillLeft(), gradientFill.getFillTop(), gradientFill.getFillRight(), gradientFill.getFillBottom());
                matrix2.copyFrom(fillPoint2);
                matrix2.normalize();
            }
            else {
                this.style = 0;
            }
        }
        if (!ValueConverter.isFloatNaN(gradientFill.getScale())) {
            this.offset = gradientFill.getScale();
        }
        if (gradientFill.getBlue() != -1) {
            this.reverse = (gradientFill.getBlue() == 1);
        }
        if (gradientFill.getIndex() != -1) {
            this.extend = gradientFill.getIndex();
        }
        if (gradientFill.getStartPoint() != null) {
            final FillPoint transform = this.transform;
            transform.copyFrom(gradientFill.getStartPoint());
            transform.normalize();
        }
        // A null or empty palette leaves the existing stops untouched instead of clearing them.
        if (gradientFill.getPalette() == null || gradientFill.getPalette().size() <= 0) {
            return;
        }
        this.stops.items.clear();
        final ObjectIterator iterator = gradientFill.getPalette().objectIterator();
        try {
            while (iterator.hasNext()) {
                final TransparencyNode gradientStop = (TransparencyNode)iterator.next();
                final NodeCollection3 stops = this.stops;
                final float position = gradientStop.getOffset();
                final ColorFormat3 colorFormat3 = gradientStop.getColor();
                stops.items.appendItem(new Pen(position, colorFormat3));
            }
        }
        finally {
            // The iterator is disposed only when it implements Callback, and the finally block
            // does this even if a cast inside the loop throws.
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.dispose();
            }
        }
    }
    
    /**
     * A null source is ignored; otherwise every field is replaced and each stop is rebuilt through
     * new Pen(pen), so both objects hold their own Pen instances.
     */
    public void copyFrom(final GradientFormatData gradientFormatData) {
        if (gradientFormatData == null) {
            return;
        }
        this.extend = gradientFormatData.extend;
        this.style = gradientFormatData.style;
        this.offset = gradientFormatData.offset;
        this.reverse = gradientFormatData.reverse;
        this.kind = gradientFormatData.kind;
        final FillPoint transform = this.transform;
        transform.copyFrom(gradientFormatData.transform);
        transform.normalize();
        final FillPoint matrix = this.matrix;
        matrix.copyFrom(gradientFormatData.matrix);
        matrix.normalize();
        this.stops.items.clear();
        final ObjectIterator<Measurable2> iterator = ObjectIterator.of(gradientFormatData.stops.iterator());
        try {
            while (iterator.hasNext()) {
                final Pen pen = (Pen)iterator.next();
                final NodeCollection3 stops = this.stops;
                stops.items.appendItem(new Pen(pen));
            }
        }
        finally {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.dispose();
            }
        }
    }
    
    /**
     * Compares style and kind first; which other fields matter depends on kind, and extend plus
     * every stop in order are compared only for kinds 0 to 3.
     */
    public boolean isSameAs(final GradientFormatData gradientFormatData) {
        if (gradientFormatData == null) {
            return false;
        }
        if (this.style != gradientFormatData.style) {
            return false;
        }
        if (this.kind != gradientFormatData.kind) {
            return false;
        }
        switch (this.kind) {
            case 0: {
                if (!ArrayHelper.equalsFloat(this.offset, gradientFormatData.offset) || this.reverse != gradientFormatData.reverse) {
                    return false;
                }
                break;
            }
            case 1:
            case 2: {
                if (this.style != gradientFormatData.style) {
                    return false;
                }
                break;
            }
            case 3: {
                break;
            }
            // Any kind outside 0 to 3 counts as equal once style and kind match, without looking
            // at extend or the stops.
            default: {
                return true;
            }
        }
        if (this.extend != gradientFormatData.extend || this.stops.items.size != gradientFormatData.stops.items.size) {
            return false;
        }
        // Stops must match pairwise in order, so the same stops in a different order compare
        // unequal.
        for (int i = 0; i < this.stops.items.size; ++i) {
            if (!this.stops.getNode(i).equals(gradientFormatData.stops.getNode(i))) {
                return false;
            }
        }
        return true;
    }
    
    // Maps stop positions to colors; simple two-color gradients get extra gamma-corrected intermediate stops.
    public final SortedDictionary<Float, Color2> buildColorMap() {
        // Fewer than two stops yield null rather than a map.
        if (this.stops.items.size < 2) {
            return null;
        }
        final SortedDictionary<Float, Color2> sortedDictionary = new SortedDictionary<Float, Color2>();
        // Tracks the largest position seen; starting at -1 makes the first stop always qualify,
        // and >= lets a later stop at the same position win.
        float n = -1.0f;
        final Color2 copy = Color2.prototype.copy();
        final ObjectIterator<Measurable2> iterator = ObjectIterator.of(this.stops.iterator());
        try {
            while (iterator.hasNext()) {
                final Pen pen = (Pen)iterator.next();
                // For a repeated position the first stop's color is kept, except at positions at
                // or below 1e-6, where the later stop replaces it.
                if (!sortedDictionary.containsKey(pen.width)) {
                    sortedDictionary.add(pen.width, pen.getColor().copy());
                }
                else if (pen.width <= 1.0E-6f) {
                    sortedDictionary.set(pen.width, pen.getColor().copy());
                }
                if (pen.width >= n) {
                    n = pen.width;
                    pen.getColor().copyTo(copy);
                }
            }
        }
        finally {
            if (Callback.class.isInstance(iterator)) {
                iterator.dispose();
            }
        }
        final IndexedItemList keys = sortedDictionary.getKeys();
        final int n2 = sortedDictionary.count - 1;
        // Keys are sorted, so the last key is the largest; if it is below 1 the span is closed at
        // 1 with the color of the stop at the greatest position. Example: stops at 0 and 0.6 gain
        // a key 1.0 that holds the 0.6 color.
        if ((Float)((SortedDictionary.KeyCollection)keys).getAt(n2) < 1.0f) {
            sortedDictionary.add(1.0f, copy.copy());
        }
        // Count 1 is possible only when every stop shares one key of at least 1; that color is
        // then copied to key 0 so the map has two ends.
        if (sortedDictionary.count == 1) {
            sortedDictionary.add(0.0f, ((Color2)((SortedDictionary.ValueCollection)sortedDictionary.getValues()).getAt(0)).copy());
        }
        // Applies only to exactly two stops at 0 and 1 with different colors; alpha is
        // interpolated directly, and RGB is interpolated in the linear space produced by
        // decodeGamma.
        if (this.stops.items.size == 2 && sortedDictionary.count == 2 && ((Float)((SortedDictionary.KeyCollection)sortedDictionary.getKeys()).getAt(0)).floatValue() == 0.0f && ((Float)((SortedDictionary.KeyCollection)sortedDictionary.getKeys()).getAt(1)).floatValue() == 1.0f) {
            final Color2 copy2 = ((Color2)((SortedDictionary.ValueCollection)sortedDictionary.getValues()).getAt(0)).copy();
            final Color2 copy3 = ((Color2)((SortedDictionary.ValueCollection)sortedDictionary.getValues()).getAt(1)).copy();
            if (!copy3.equals(copy2.copy())) {
                final float n3 = (copy2.getAlpha() & 0xFF) / 255.0f;
                final float decodeGamma = decodeGamma((copy2.getRed() & 0xFF) / 255.0f);
                final float decodeGamma2 = decodeGamma((copy2.getGreen() & 0xFF) / 255.0f);
                final float decodeGamma3 = decodeGamma((copy2.getBlue() & 0xFF) / 255.0f);
                final float n4 = (copy3.getAlpha() & 0xFF) / 255.0f;
                final float decodeGamma4 = decodeGamma((copy3.getRed() & 0xFF) / 255.0f);
                final float decodeGamma5 = decodeGamma((copy3.getGreen() & 0xFF) / 255.0f);
                final float decodeGamma6 = decodeGamma((copy3.getBlue() & 0xFF) / 255.0f);
                sortedDictionary.setCapacity(GradientFormatData.curveFactors.length * 2 + 2);
                // Each factor adds a pair of stops mirrored about the center, ten in all, which
                // together with the two ends fills the capacity of 12. Example, black to white at
                // i = 3: key 0.3 gets red encodeGamma(0.2), about 0.48, and key 0.7 gets
                // encodeGamma(0.8).
                for (int i = 0; i < GradientFormatData.curveFactors.length; ++i) {
                    final float n5 = n4 - n3;
                    final float n6 = decodeGamma4 - decodeGamma;
                    final float n7 = decodeGamma5 - decodeGamma2;
                    final float n8 = decodeGamma6 - decodeGamma3;
                    sortedDictionary.add(GradientFormatData.stopFractions[i], new ColorValue2(GradientFormatData.stopFractions[i] * n5 + n3, encodeGamma(GradientFormatData.curveFactors[i] * n6 + decodeGamma), encodeGamma(GradientFormatData.curveFactors[i] * n7 + decodeGamma2), encodeGamma(GradientFormatData.curveFactors[i] * n8 + decodeGamma3)).toPackedColor().copy());
                    sortedDictionary.add(1.0f - GradientFormatData.stopFractions[i], new ColorValue2(Calculations.affineProduct(1.0f, GradientFormatData.stopFractions[i], n5, n3), encodeGamma((1.0f - GradientFormatData.curveFactors[i]) * n6 + decodeGamma), encodeGamma((1.0f - GradientFormatData.curveFactors[i]) * n7 + decodeGamma2), encodeGamma((1.0f - GradientFormatData.curveFactors[i]) * n8 + decodeGamma3)).toPackedColor().copy());
                }
            }
        }
        else if (this.stops.items.size == 3 && sortedDictionary.count == 3 && ((Color2)((SortedDictionary.ValueCollection)sortedDictionary.getValues()).getAt(0)).equals(((Color2)((SortedDictionary.ValueCollection)sortedDictionary.getValues()).getAt(2)).copy()) && ((Float)((SortedDictionary.KeyCollection)sortedDictionary.getKeys()).getAt(0)).floatValue() == 0.0f && ((Float)((SortedDictionary.KeyCollection)sortedDictionary.getKeys()).getAt(2)).floatValue() == 1.0f) {
            // Handles exactly three stops at 0, m and 1 whose end colors match; the curve runs
            // from each end toward the middle stop's color.
            final Color2 copy4 = ((Color2)((SortedDictionary.ValueCollection)sortedDictionary.getValues()).getAt(0)).copy();
            final Color2 copy5 = ((Color2)((SortedDictionary.ValueCollection)sortedDictionary.getValues()).getAt(1)).copy();
            // Nothing is added when the middle color equals the end color.
            if (!copy5.equals(copy4.copy())) {
                final float n9 = (copy4.getAlpha() & 0xFF) / 255.0f;
                final float decodeGamma7 = decodeGamma((copy4.getRed() & 0xFF) / 255.0f);
                final float decodeGamma8 = decodeGamma((copy4.getGreen() & 0xFF) / 255.0f);
                final float decodeGamma9 = decodeGamma((copy4.getBlue() & 0xFF) / 255.0f);
                final float n10 = (copy5.getAlpha() & 0xFF) / 255.0f;
                final float decodeGamma10 = decodeGamma((copy5.getRed() & 0xFF) / 255.0f);
                final float decodeGamma11 = decodeGamma((copy5.getGreen() & 0xFF) / 255.0f);
                final float decodeGamma12 = decodeGamma((copy5.getBlue() & 0xFF) / 255.0f);
                sortedDictionary.setCapacity(GradientFormatData.curveFactors.length * 2 + 2);
                final float floatValue = (Float)((SortedDictionary.KeyCollection)sortedDictionary.getKeys()).getAt(1);
                // Per factor f and curve c, four keys are added: f*m and (1-f)*m on the left half,
                // 1-f*(1-m) and m+f*(1-m) on the right. Keys near an end take c and keys near m
                // take 1-c. Example with m = 0.5 and f = 0.05: keys 0.025, 0.475, 0.975 and 0.525.
                for (int j = 0; j < GradientFormatData.curveFactors.length; ++j) {
                    final float n11 = n10 - n9;
                    final float n12 = decodeGamma10 - decodeGamma7;
                    final float n13 = decodeGamma11 - decodeGamma8;
                    final float n14 = decodeGamma12 - decodeGamma9;
                    sortedDictionary.add(GradientFormatData.stopFractions[j] * floatValue, new ColorValue2(GradientFormatData.stopFractions[j] * n11 + n9, encodeGamma(GradientFormatData.curveFactors[j] * n12 + decodeGamma7), encodeGamma(GradientFormatData.curveFactors[j] * n13 + decodeGamma8), encodeGamma(GradientFormatData.curveFactors[j] * n14 + decodeGamma9)).toPackedColor().copy());
                    sortedDictionary.add((1.0f - GradientFormatData.stopFractions[j]) * floatValue, new ColorValue2(Calculations.affineProduct(1.0f, GradientFormatData.stopFractions[j], n11, n9), encodeGamma((1.0f - GradientFormatData.curveFactors[j]) * n12 + decodeGamma7), encodeGamma((1.0f - GradientFormatData.curveFactors[j]) * n13 + decodeGamma8), encodeGamma((1.0f - GradientFormatData.curveFactors[j]) * n14 + decodeGamma9)).toPackedColor().copy());
                    final float n15 = 1.0f - floatValue;
                    sortedDictionary.add(1.0f - GradientFormatData.stopFractions[j] * n15, new ColorValue2(GradientFormatData.stopFractions[j] * n11 + n9, encodeGamma(GradientFormatData.curveFactors[j] * n12 + decodeGamma7), encodeGamma(GradientFormatData.curveFactors[j] * n13 + decodeGamma8), encodeGamma(GradientFormatData.curveFactors[j] * n14 + decodeGamma9)).toPackedColor().copy());
                    sortedDictionary.add(n15 * GradientFormatData.stopFractions[j] + floatValue, new ColorValue2(Calculations.affineProduct(1.0f, GradientFormatData.stopFractions[j], n11, n9), encodeGamma((1.0f - GradientFormatData.curveFactors[j]) * n12 + decodeGamma7), encodeGamma((1.0f - GradientFormatData.curveFactors[j]) * n13 + decodeGamma8), encodeGamma((1.0f - GradientFormatData.curveFactors[j]) * n14 + decodeGamma9)).toPackedColor().copy());
                }
            }
        }
        return sortedDictionary;
    }
    
    @Override
    public void render(final StyleHost styleHost, final StylePair stylePair) {
        // Resolves every stop's paint against the host and pair, keeping the stops in their stored
        // order without filtering.
        final ObjectIterator<Measurable2> iterator = ObjectIterator.of(this.stops.iterator());
        try {
            while (iterator.hasNext()) {
                ((Pen)iterator.next()).paint.resolve(styleHost, stylePair);
            }
        }
        finally {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.dispose();
            }
        }
    }
    
    /**
     * Raises to about 1/2.2, inverting decodeGamma; buildColorMap uses it to turn interpolated
     * linear channels back into stored values.
     */
    public static float encodeGamma(final float n) {
        return (float)ValueConverter.powerOrNaN(n, 0.45454543828964233);
    }
    
    public static float decodeGamma(final float n) {
        // Callers here pass byte channels divided by 255, so inputs stay within 0 to 1, as the
        // check expects.
        DebugLog.check(n <= 1.0);
        return (float)ValueConverter.powerOrNaN(n, 2.200000047683716);
    }
    
    @Override
    public void onLocalChanged(final Object o) {
        // Casts to GradientFill, so any other object type throws ClassCastException, while null
        // makes load return at once.
        this.load((GradientFill)o);
    }
    
    /**
     * Nothing to release.
     */
    @Override
    public void dispose(final StyleHost styleHost) {
    }
    
    @Override
    public boolean isEquivalent(final SyncedValue other) {
        // Casts without a type check, so a different SyncedValue subtype throws
        // ClassCastException; null gives false.
        return this.isSameAs((GradientFormatData)other);
    }
    
    @Override
    public void assignFrom(final SyncedValue other) {
        // Uses the same cast; a null other is ignored by copyFrom.
        this.copyFrom((GradientFormatData)other);
    }
    
    static {
        stopFractions = new float[] { 0.05f, 0.1f, 0.2f, 0.3f, 0.4f };
        curveFactors = new float[] { 0.014f, 0.033f, 0.096f, 0.2f, 0.333f };
    }
}
