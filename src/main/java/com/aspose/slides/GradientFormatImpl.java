/*
 * Holds the settings of a gradient fill: its stop collection, primary and secondary four-component
 * vectors, shape, preset direction, linear angle, scaling flag and tile flip. It also turns the
 * stops into a position-ordered map of ARGB colors for drawing. Setters and loaders bump a private
 * counter, and getVersion folds that counter together with the versions of the stop collection and
 * both vectors, so callers can detect any change. The preset direction and the primary vector are
 * kept in step: setting a direction rewrites both vectors from a fixed table, and setting the
 * primary vector derives the direction back from it. A shared DEFAULTS instance supplies the
 * starting values of the scalar fields.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.drawing.ArgbColor;
import app.registry.ObjectConverter;
import app.text.IDisposable;

import java.util.Iterator;

class GradientFormatImpl implements IGradientFormat, IVersionedChild {
    /**
     * Counter of this object's own changes; getVersion adds the child versions on top of it.
     */
    private long version;

    /**
     * Keeps the given stop collection and both vectors by reference, so edits made through those
     * objects later are seen here. Scalar fields start from the DEFAULTS sentinels (-1, or NaN for
     * the angle), not from the arguments.
     */
    GradientFormatImpl(ILayoutHost parent, GradientStopCollection gradientStops,
                       FloatVector4 secondaryVector, FloatVector4 primaryVector) {
        this.gradientStops = gradientStops;
        this.secondaryVector = secondaryVector;
        this.primaryVector = primaryVector;
        this.parent = parent;
        this.tileFlip = GradientFormatImpl.DEFAULTS.getTileFlip();
        this.linearGradientAngle = GradientFormatImpl.DEFAULTS.getLinearGradientAngle();
        this.linearGradientScaled = GradientFormatImpl.DEFAULTS.getLinearGradientScaled();
        this.gradientShape = GradientFormatImpl.DEFAULTS.getGradientShape();
        this.gradientDirection = GradientFormatImpl.DEFAULTS.getGradientDirection();
    }

    private void incrementVersion() {
        this.version += 1L;
    }

    // Gamma-encoded component to linear space
    private static float toLinear(float f) {
        return (float) com.aspose.slides.ms.System.MathHelper.pow(f, 2.2F);
    }

    // Linear component back to gamma-encoded space
    private static float toGamma(float f) {
        // The exponent is about 1/2.2, so toGamma applied after toLinear returns roughly the
        // original component.
        return (float) com.aspose.slides.ms.System.MathHelper.pow(f, 0.45454543828964233);
    }

    // Derives the preset direction from the primary vector, or -1 if it matches none
    private final void updateGradientDirection() {
        // Only a vector with z and w both zero can match a preset. The x, y pairs tested below are
        // exactly the primary entries of DIRECTION_VECTORS, e.g. (1, 1) gives 3 and (0.5, 0.5)
        // gives 4, so this inverts what setGradientDirection writes.
        if (this.primaryVector.getZ() == 0.0F && this.primaryVector.getW() == 0.0F) {
            if (this.primaryVector.getX() == 0.0F) {
                if (this.primaryVector.getY() == 0.0F)
                    this.gradientDirection = 0;
                else if (this.primaryVector.getY() == 1.0F)
                    this.gradientDirection = 2;
                else
                    this.gradientDirection = -1;
            } else if (this.primaryVector.getX() == 1.0F) {
                if (this.primaryVector.getY() == 0.0F)
                    this.gradientDirection = 1;
                else if (this.primaryVector.getY() == 1.0F)
                    this.gradientDirection = 3;
                else
                    this.gradientDirection = -1;
            } else if (this.primaryVector.getX() == 0.5F && this.primaryVector.getY() == 0.5F)
                this.gradientDirection = 4;
            else
                this.gradientDirection = -1;
        } else
            this.gradientDirection = -1;
        // Bumps the version even when the derived direction is the same as before.
        incrementVersion();
    }

    /**
     * Returns stops sorted by position with resolved ARGB colors, or null when there are fewer
     * than two stops. Missing ends are filled in, and plain two- or three-stop blends gain extra
     * stops that ease the transition in linear space.
     */
    final SortedList<Float, ArgbColor> buildColorStops(IBaseSlide slide, ColorValue colorValue) {
        if (this.gradientStops.size() < 2)
            return null;
        SortedList sortedlist = new SortedList();
        ColorFormat lastColor = null;
        float maxPosition = -1F;
        Iterator iterator = this.gradientStops.iterator();
        try {
            while (iterator.hasNext()) {
                GradientStop gradientstop = (GradientStop) iterator.next();
                // When several stops share a position, the first one met keeps its color and later
                // ones are dropped.
                if (!sortedlist.containsKey(Float.valueOf(gradientstop.getPosition())))
                    sortedlist.addItem(Float.valueOf(gradientstop.getPosition()),
                        ((ColorFormat) gradientstop.getColor()).resolveColorValue(slide, colorValue));
                // Uses >= so that, among stops tied at the largest position, the last one in the
                // collection supplies the end color; this is the opposite of the first-wins rule
                // above.
                if (gradientstop.getPosition() >= maxPosition) {
                    maxPosition = gradientstop.getPosition();
                    lastColor = (ColorFormat) gradientstop.getColor();
                }
            }
        } finally {
            // Runs in finally so the iterator is released even when resolving a color throws.
            if (ObjectConverter.implementsType(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // Keys are kept sorted, so the last key is the largest. If it is below 1, the gradient is
        // extended to 1 with the end color; e.g. stops at 0 and 0.6 gain a stop at 1 carrying the
        // 0.6 color.
        if (((Float) sortedlist.getKeys().get_Item(sortedlist.size() - 1)).floatValue() < 1.0F)
            sortedlist.addItem(Float.valueOf(1.0F), lastColor.resolveColorValue(slide, colorValue));
        // A single key remains only when every stop sits at one position of 1 or more. Its color
        // is copied to 0 so the range still has two ends.
        if (sortedlist.size() == 1)
            sortedlist.addItem(Float.valueOf(0.0F), sortedlist.getValues().get_Item(0));
        // Eases only a plain two-stop gradient running from exactly 0 to exactly 1, and only when
        // the two colors differ.
        if (this.gradientStops.size() == 2 && sortedlist.size() == 2 && ((Float) sortedlist.getKeys().get_Item(0)).floatValue() == 0.0F && ((Float) sortedlist.getKeys().get_Item(1)).floatValue() == 1.0F) {
            ColorValue first = (ColorValue) sortedlist.getValues().get_Item(0);
            ColorValue second = (ColorValue) sortedlist.getValues().get_Item(1);
            if (!second.sameAs(first)) {
                // Channels, alpha included, are interpolated in linear space and converted back
                // with toGamma.
                float r1 = toLinear(first.r);
                float g1 = toLinear(first.g);
                float b1 = toLinear(first.b);
                float a1 = toLinear(first.a);
                float r2 = toLinear(second.r);
                float g2 = toLinear(second.g);
                float b2 = toLinear(second.b);
                float a2 = toLinear(second.a);
                sortedlist.setCapacity(GradientFormatImpl.BLEND_FACTORS.length * 2 + 2);
                // Adds a mirrored pair for each factor. The first stop sits near the start at
                // STOP_OFFSETS[i], BLEND_FACTORS[i] of the way to the second color. The second
                // sits at 1 minus that offset with 1 minus the factor. For example, i = 2 puts a
                // 9.6% blend at 0.2 and a 90.4% blend at 0.8, giving ten extra stops and twelve in
                // all.
                for (int i = 0; i < GradientFormatImpl.BLEND_FACTORS.length; i++) {
                    sortedlist.addItem(Float.valueOf(GradientFormatImpl.STOP_OFFSETS[i]), new ColorValue(toGamma(r1 + (r2 - r1) * GradientFormatImpl.BLEND_FACTORS[i]), toGamma(g1 + (g2 - g1) * GradientFormatImpl.BLEND_FACTORS[i]), toGamma(b1 + (b2 - b1) * GradientFormatImpl.BLEND_FACTORS[i]), toGamma(a1 + (a2 - a1) * GradientFormatImpl.BLEND_FACTORS[i])));
                    sortedlist.addItem(Float.valueOf(1.0F - GradientFormatImpl.STOP_OFFSETS[i]), new ColorValue(toGamma((r2 - r1) * (1.0F - GradientFormatImpl.BLEND_FACTORS[i]) + r1), toGamma(g1 + (g2 - g1) * (1.0F - GradientFormatImpl.BLEND_FACTORS[i])), toGamma(b1 + (b2 - b1) * (1.0F - GradientFormatImpl.BLEND_FACTORS[i])), toGamma(a1 + (a2 - a1) * (1.0F - GradientFormatImpl.BLEND_FACTORS[i]))));
                }

            }
        } else if (this.gradientStops.size() == 3 && sortedlist.size() == 3 && ((ColorValue) sortedlist.getValues().get_Item(0)).sameAs((ColorValue) sortedlist.getValues().get_Item(2)) && ((Float) sortedlist.getKeys().get_Item(0)).floatValue() == 0.0F && ((Float) sortedlist.getKeys().get_Item(2)).floatValue() == 1.0F) {
            // Reached for three stops whose ends at exactly 0 and 1 share one color; easing
            // happens only when the middle color differs.
            ColorValue outer = (ColorValue) sortedlist.getValues().get_Item(0);
            ColorValue middle = (ColorValue) sortedlist.getValues().get_Item(1);
            if (!middle.sameAs(outer)) {
                float r1 = toLinear(outer.r);
                float g1 = toLinear(outer.g);
                float b1 = toLinear(outer.b);
                float a1 = toLinear(outer.a);
                float r2 = toLinear(middle.r);
                float g2 = toLinear(middle.g);
                float b2 = toLinear(middle.b);
                float a2 = toLinear(middle.a);
                sortedlist.setCapacity(GradientFormatImpl.BLEND_FACTORS.length * 2 + 2);
                // mid is the middle stop's position. Each factor yields four stops, two on each
                // side of mid, scaled into [0, mid] and [mid, 1].
                float mid = ((Float) sortedlist.getKeys().get_Item(1)).floatValue();
                // For mid = 0.5 and j = 0, stops land at 0.025 and 0.975 with 1.4% of the middle
                // color, and at 0.475 and 0.525 with 98.6%. Color therefore changes slowly near
                // both ends and near the middle.
                for (int j = 0; j < GradientFormatImpl.BLEND_FACTORS.length; j++) {
                    sortedlist.addItem(Float.valueOf(GradientFormatImpl.STOP_OFFSETS[j] * mid), new ColorValue(toGamma(r1 + (r2 - r1) * GradientFormatImpl.BLEND_FACTORS[j]), toGamma(g1 + (g2 - g1) * GradientFormatImpl.BLEND_FACTORS[j]), toGamma(b1 + (b2 - b1) * GradientFormatImpl.BLEND_FACTORS[j]), toGamma(a1 + (a2 - a1) * GradientFormatImpl.BLEND_FACTORS[j])));
                    sortedlist.addItem(Float.valueOf(mid * (1.0F - GradientFormatImpl.STOP_OFFSETS[j])), new ColorValue(toGamma((1.0F - GradientFormatImpl.BLEND_FACTORS[j]) * (r2 - r1) + r1), toGamma((1.0F - GradientFormatImpl.BLEND_FACTORS[j]) * (g2 - g1) + g1), toGamma((1.0F - GradientFormatImpl.BLEND_FACTORS[j]) * (b2 - b1) + b1), toGamma(a1 + (1.0F - GradientFormatImpl.BLEND_FACTORS[j]) * (a2 - a1))));
                    sortedlist.addItem(Float.valueOf(1.0F - (1.0F - mid) * GradientFormatImpl.STOP_OFFSETS[j]), new ColorValue(toGamma(r1 + (r2 - r1) * GradientFormatImpl.BLEND_FACTORS[j]), toGamma(g1 + (g2 - g1) * GradientFormatImpl.BLEND_FACTORS[j]), toGamma(b1 + (b2 - b1) * GradientFormatImpl.BLEND_FACTORS[j]), toGamma(a1 + (a2 - a1) * GradientFormatImpl.BLEND_FACTORS[j])));
                    sortedlist.addItem(Float.valueOf(mid + (1.0F - mid) * GradientFormatImpl.STOP_OFFSETS[j]), new ColorValue(toGamma(r1 + (r2 - r1) * (1.0F - GradientFormatImpl.BLEND_FACTORS[j])), toGamma(g1 + (g2 - g1) * (1.0F - GradientFormatImpl.BLEND_FACTORS[j])), toGamma(b1 + (b2 - b1) * (1.0F - GradientFormatImpl.BLEND_FACTORS[j])), toGamma(a1 + (a2 - a1) * (1.0F - GradientFormatImpl.BLEND_FACTORS[j]))));
                }

            }
        }
        // Converts each resolved color to ARGB while copying keys in the same ascending order.
        SortedList colorStops = new SortedList();

        for (int k = 0; k < sortedlist.size(); k++)
            colorStops.addItem(sortedlist.getKeys().get_Item(k), ((ColorValue) sortedlist.getValues().get_Item(k)).toColorFormat().toArgb());

        return colorStops;
    }

    /**
     * Returns the live vector rather than a copy, so changing it changes this format.
     */
    final FloatVector4 getSecondaryVector() {
        return this.secondaryVector;
    }

    /**
     * updateGradientDirection already bumps the counter, so one call here raises it by two.
     */
    final void setPrimaryVector(float x, float y, float z, float w) {
        this.primaryVector.setX(x);
        this.primaryVector.setY(y);
        this.primaryVector.setZ(z);
        this.primaryVector.setW(w);
        this.updateGradientDirection();
        this.incrementVersion();
    }

    /**
     * copyFromFormat does not touch this object's counter; this wrapper adds the bump.
     */
    final void copyFrom(IGradientFormat format) {
        this.copyFromFormat(format);
        this.incrementVersion();
    }

    /**
     * Replaces every scalar and all stops with the effective values. Both vectors are rewritten
     * only when the loaded direction is a preset; for -1 they keep their previous contents.
     */
    final void loadEffectiveData(IGradientFormatEffectiveData data) {
        this.tileFlip = data.getTileFlip();
        this.linearGradientAngle = data.getLinearGradientAngle();
        this.linearGradientScaled = (byte) (data.getLinearGradientScaled() ? 1 : 0);
        this.gradientShape = data.getGradientShape();
        // Cleared first so the loaded stops replace the existing ones instead of being appended to
        // them.
        this.gradientStops.clear();
        Iterator iterator = data.getGradientStops().iterator();
        try {
            while (iterator.hasNext()) {
                IGradientStopEffectiveData stopData = (IGradientStopEffectiveData) iterator.next();
                GradientStop stop = (GradientStop) this.gradientStops.appendNewStop();
                stop.loadEffectiveData(stopData);
            }
        } finally {
            if (ObjectConverter.implementsType(iterator, IDisposable.class))

                ((IDisposable) iterator).dispose();
        }
        this.gradientDirection = data.getGradientDirection();
        if (this.gradientDirection != -1) {
            int j = this.gradientDirection;
            // The direction indexes DIRECTION_VECTORS directly, so any value other than -1 must be
            // 0 to 4, or the lookup throws ArrayIndexOutOfBoundsException.
            this.primaryVector.setX(GradientFormatImpl.DIRECTION_VECTORS[j - 0][0]);
            this.primaryVector.setY(GradientFormatImpl.DIRECTION_VECTORS[j - 0][1]);
            this.primaryVector.setZ(0.0F);
            this.primaryVector.setW(0.0F);
            this.secondaryVector.setX(GradientFormatImpl.DIRECTION_VECTORS[j - 0][2]);
            this.secondaryVector.setY(GradientFormatImpl.DIRECTION_VECTORS[j - 0][3]);
            this.secondaryVector.setZ(GradientFormatImpl.DIRECTION_VECTORS[j - 0][4]);
            this.secondaryVector.setW(GradientFormatImpl.DIRECTION_VECTORS[j - 0][5]);
        }
        this.incrementVersion();
    }

    /**
     * Swaps the collection reference without bumping the counter; getVersion then reads the new
     * collection's version.
     */
    final void setGradientStops(IGradientStopCollection collection) {
        this.gradientStops = (GradientStopCollection) collection;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects that are not gradient formats fall back to Object identity equality.
        IGradientFormat format = ObjectConverter.asType(obj, IGradientFormat.class);
        if (format == null)
            return super.equals(obj);
        if (this.getGradientDirection() != format.getGradientDirection())
            return false;
        if (this.gradientShape != format.getGradientShape())
            return false;
        // Only shape 0 compares the angle, scaling, tile flip and each stop in order. Other shapes
        // are equal once shape and direction match.
        switch (this.gradientShape) {
            default:
                break;

            case 0:
                if (this.linearGradientAngle != format.getLinearGradientAngle() || this.linearGradientScaled != format.getLinearGradientScaled() || this.tileFlip != format.getTileFlip() || this.gradientStops.size() != format.getGradientStops().size())
                    return false;
                for (int i = 0; i < this.gradientStops.size(); i++)
                    if (!this.gradientStops.get_Item(i).equals(format.getGradientStops().get_Item(i)))
                        return false;

                return true;

            case 1:
            case 2:
                return this.getGradientDirection() == format.getGradientDirection();
        }
        return true;
    }

    @Override
    public final int getGradientDirection() {
        return this.gradientDirection;
    }

    @Override
    public final byte getGradientShape() {
        return this.gradientShape;
    }

    @Override
    public final IGradientStopCollection getGradientStops() {
        return this.gradientStops;
    }

    @Override
    public final float getLinearGradientAngle() {
        return this.linearGradientAngle;
    }

    @Override
    public final byte getLinearGradientScaled() {
        return this.linearGradientScaled;
    }

    /**
     * Finds the nearest presentation-component ancestor of the layout host and caches it, passing
     * a one-slot array as the out parameter. If none is found, the field stays null and the search
     * runs again on the next call.
     */
    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        if (this.parentComponent == null) {
            IPresentationComponent components[] = {this.parentComponent};
            ComponentFinder.findAncestor(com.aspose.slides.IPresentationComponent.class, this.parent, components);
            this.parentComponent = components[0];
        }
        return this.parentComponent;
    }

    @Override
    public final ILayoutHost getParent_Immediate() {
        return this.parent;
    }

    @Override
    public final int getTileFlip() {
        return this.tileFlip;
    }

    @Override
    public final long getVersion() {
        // Sums this object's counter with the versions of the stops and both vectors, keeping the
        // low 32 bits after each step; e.g. 3 plus 0xFFFFFFFF wraps to 2. A change in any child
        // therefore changes the result without touching this object's own counter.
        long l = this.version & 0xffffffffL;
        l += this.gradientStops.getVersion() & 0xffffffffL;
        l &= 0xffffffffL;
        l += this.secondaryVector.getVersion() & 0xffffffffL;
        l &= 0xffffffffL;
        l += this.primaryVector.getVersion() & 0xffffffffL;
        l &= 0xffffffffL;
        return l;
    }

    @Override
    public int hashCode() {
        // The same constant for every instance, so formats that compare equal always share a hash
        // code.
        return 23456;
    }

    final FloatVector4 getPrimaryVector() {
        return this.primaryVector;
    }

    /**
     * Copies the scalars and vectors, then replaces this object's stops with copies of the source
     * stops.
     */
    final void copyFromFormat(IGradientFormat format) {
        this.tileFlip = format.getTileFlip();
        this.linearGradientAngle = format.getLinearGradientAngle();
        this.linearGradientScaled = format.getLinearGradientScaled();
        this.gradientShape = format.getGradientShape();
        this.gradientDirection = format.getGradientDirection();
        // Vectors are copied only from the two concrete types checked here; any other
        // IGradientFormat leaves both vectors as they were.
        if (ObjectConverter.isInstanceOf(format, GradientFormat.class)) {
            this.secondaryVector.copyFrom(((GradientFormat) format).getSecondaryVector());
            this.primaryVector.copyFrom(((GradientFormat) format).getPrimaryVector());
        } else if (ObjectConverter.isInstanceOf(format, GradientFormatImpl.class)) {
            this.secondaryVector.copyFrom(((GradientFormatImpl) format).getSecondaryVector());
            this.primaryVector.copyFrom(((GradientFormatImpl) format).getPrimaryVector());
        }
        // Removing the existing stops first makes the result hold only copies of the source's
        // stops.
        this.gradientStops.removeAllStops();
        Iterator iterator = format.getGradientStops().iterator();
        try {
            while (iterator.hasNext()) {
                // Each source stop is cast to GradientStop, so a source whose stops are of another
                // type throws ClassCastException.
                GradientStop gradientstop = (GradientStop) iterator.next();
                GradientStop stop = (GradientStop) this.gradientStops.addNewStop();
                stop.copyFrom(gradientstop);
            }
        } finally {
            if (ObjectConverter.implementsType(iterator, IDisposable.class))

                ((IDisposable) iterator).dispose();
        }
    }

    @Override
    public final void setGradientDirection(int direction) {
        // Setting the current direction again does nothing and leaves the version unchanged.
        if (this.gradientDirection == direction) {
            return;
        } else {
            this.gradientDirection = direction;
            if (this.gradientDirection != -1) {
                int j = this.gradientDirection;
                this.primaryVector.setX(GradientFormatImpl.DIRECTION_VECTORS[j - 0][0]);
                this.primaryVector.setY(GradientFormatImpl.DIRECTION_VECTORS[j - 0][1]);
                this.primaryVector.setZ(0.0F);
                this.primaryVector.setW(0.0F);
                this.secondaryVector.setX(GradientFormatImpl.DIRECTION_VECTORS[j - 0][2]);
                this.secondaryVector.setY(GradientFormatImpl.DIRECTION_VECTORS[j - 0][3]);
                this.secondaryVector.setZ(GradientFormatImpl.DIRECTION_VECTORS[j - 0][4]);
                this.secondaryVector.setW(GradientFormatImpl.DIRECTION_VECTORS[j - 0][5]);
            }
            this.incrementVersion();
            return;
        }
    }

    @Override
    public final void setGradientShape(byte shape) {
        // Shape decides which fields equals compares; any byte is stored as given.
        this.gradientShape = shape;
        this.incrementVersion();
    }

    @Override
    public final void setLinearGradientAngle(float f) {
        // Maps the angle into [0, 360). Java's % keeps the sign, so -90 stays -90 and then becomes
        // 270, while 725 becomes 5.
        f = f % 360F;
        if (f < 0.0F)
            f += 360F;
        this.linearGradientAngle = f;
        this.incrementVersion();
    }

    @Override
    public final void setLinearGradientScaled(byte scaled) {
        this.linearGradientScaled = scaled;
        this.incrementVersion();
    }

    @Override
    public final void setTileFlip(int flip) {
        this.tileFlip = flip;
        this.incrementVersion();
    }

    // Positions of the extra stops inserted to smooth two-color blends
    private static final float STOP_OFFSETS[] = {
            0.05F, 0.1F, 0.2F, 0.3F, 0.4F
    };
    // Blend weights used at the matching STOP_OFFSETS
    private static final float BLEND_FACTORS[] = {
            0.014F, 0.033F, 0.096F, 0.2F, 0.333F
    };
    // Per preset direction: primary x, y, then secondary x, y, z, w
    private static final float DIRECTION_VECTORS[][] = {
            {
                    0.0F, 0.0F, -1F, -1F, 2.0F, 2.0F
            }, {
            1.0F, 0.0F, 0.0F, -1F, 2.0F, 2.0F
    }, {
            0.0F, 1.0F, -1F, 0.0F, 2.0F, 2.0F
    }, {
            1.0F, 1.0F, 0.0F, 0.0F, 2.0F, 2.0F
    }, {
            0.5F, 0.5F, 0.0F, 0.0F, 1.0F, 1.0F
    }
    };
    /**
     * Built by the private constructor; its -1 and NaN values seed the scalar fields of each
     * instance made by the public constructor.
     */
    final static GradientFormatImpl DEFAULTS = new GradientFormatImpl();
    /**
     * Cached result of getParent_IPresentationComponent.
     */
    private IPresentationComponent parentComponent;
    private int tileFlip;
    private float linearGradientAngle;
    private byte linearGradientScaled;
    private byte gradientShape;
    /**
     * -1 when the primary vector matches no preset; otherwise 0 to 4, indexing DIRECTION_VECTORS.
     */
    private int gradientDirection;
    private GradientStopCollection gradientStops;
    private final FloatVector4 secondaryVector;
    private final FloatVector4 primaryVector;
    private ILayoutHost parent;

    /**
     * Builds the DEFAULTS instance: -1 marks each integer and byte field as unset, 0/0 yields NaN
     * for the angle, and it owns its own empty stop collection and vectors.
     */
    private GradientFormatImpl() {
        this.tileFlip = -1;
        this.linearGradientAngle = (0.0F / 0.0F);
        this.linearGradientScaled = -1;
        this.gradientShape = -1;
        this.gradientDirection = -1;
        this.gradientStops = new GradientStopCollection(this);
        this.secondaryVector = new FloatVector4();
        this.primaryVector = new FloatVector4();
    }

}
