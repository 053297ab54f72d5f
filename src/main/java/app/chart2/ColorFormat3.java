package app.chart2;

import java.util.Iterator;
import app.drawing3.Color2;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;

/**
 * Paragraph-format view over one lazily created ColorValue. Getters fall back to
 * ColorValue.DEFAULT while no storage exists. Setters call notifyChanged after writing, and so do
 * most mutators.
 */
public class ColorFormat3 extends AbstractElement implements ParagraphFormat {

    public UpdateTask colorChanged;
    public TableOwner tableOwner;
    public SpannedNode spannedNode;
    public TextBodyHolder textBodyHolder;
    public TextStyleHolder textStyleHolder;
    public final ItemRegistry<UpdateTask> listeners = new ItemRegistry<UpdateTask>() {
        {
            // This runs in the registry's instance initializer, so colorChanged is assigned as
            // soon as listeners is built. It then runs every handler in the registry's
            // items, in iteration order.
            ColorFormat3.this.colorChanged = new UpdateTask() {
                @Override
                public void execute() {
                    Iterator iterator = items.iterator();

                    while (iterator.hasNext()) {
                        UpdateTask handler = (UpdateTask) iterator.next();
                        handler.execute();
                    }

                }
            };
        }
    };
    /**
     * Shared instance built with no parent.
     */
    public static final ColorFormat3 EMPTY = new ColorFormat3((ParentProvider) null);
    public final AbstractAction changeAction = new AbstractAction() {
        @Override
        public String getText() {
            return "Aspose.Slides.ColorFormat.OnColorFormatChanged()";
        }

        @Override
        public void run() {
            ColorFormat3.this.notifyChanged();
        }
    };

    public final ColorValue getColorData() {
        return (ColorValue) lazyRef.value;
    }

    public ColorFormat3(ParentProvider parent) {
        super(parent);
    }

    public ColorFormat3(ParentProvider parent, int colorType) {
        super(parent);
        lazyRef.reset();
        lazyRef.value = new ColorValue(parent, colorType, textStyleHolder);
        // Subscribing changeAction makes any change to the effects run notifyChanged.
        getColorData().effects.changed.add(changeAction);
    }

    public ColorFormat3(ParentProvider parent, int colorType, boolean flag) {
        super(parent);
        lazyRef.reset();
        lazyRef.value = new ColorValue(parent, colorType, textStyleHolder, flag);
        getColorData().effects.changed.add(changeAction);
    }

    public ColorFormat3(ParentProvider parent, Color2 color) {
        super(parent);
        lazyRef.reset();
        // The given color is copied, so later changes by the caller do not reach this converter.
        lazyRef.value = new ColorValue(parent, color.copy(), textStyleHolder);
        getColorData().effects.changed.add(changeAction);
    }

    public final void notifyChanged() {
        // Change notification is skipped while no handler is registered, even though colorChanged
        // is already set.
        if (colorChanged != null && !listeners.isEmpty()) {
            colorChanged.execute();
        }
    }

    /**
     * The three arguments are passed to setFromHsl on a value that starts at 0, 0, 0.
     */
    public static ColorValue2 fromRgb(float first, float second, float third) {
        ColorValue2 color;
        (color = new ColorValue2(0.0F, 0.0F, 0.0F)).setFromHsl(first, second, third);
        return color;
    }

    /** fromRgb */
    public static ColorValue2 hslToRgb(float hue, float saturation, float lightness) {
        return fromRgb(hue, saturation, lightness);
    }

    @Override
    public final byte getBoldFlag() {
        return lazyRef.hasValue() ? this.getColorData().getBoldFlag() : ColorValue.DEFAULT.toColor().getRed();
    }

    @Override
    public final void setBullet(byte value) {
        // The setter passes the default red channel alongside the new value, matching the fallback
        // used by getBoldFlag. The data is written and handlers are notified only if storage
        // exists after prepare.
        this.lazyRef.prepare(ColorValue.DEFAULT.toColor().getRed(), value);
        if (this.lazyRef.hasValue()) {
            this.getColorData().setBullet(value);
            this.notifyChanged();
        }

    }

    public final byte getColorIndex2() {
        return lazyRef.hasValue() ? this.getColorData().getCapitals() : ColorValue.DEFAULT.toColor().getGreen();
    }

    /** The green channel (getColorIndex2) under the interface's name. */
    @Override
    public final byte getCapitals() {
        return getColorIndex2();
    }

    @Override
    public final void setUnderlineStyle(byte value) {
        // Paired with getColorIndex2, which falls back to the default green channel.
        this.lazyRef.prepare(ColorValue.DEFAULT.toColor().getGreen(), value);
        if (this.lazyRef.hasValue()) {
            this.getColorData().setUnderlineStyle(value);
            this.notifyChanged();
        }

    }

    @Override
    public final byte getAlignment() {
        return lazyRef.hasValue() ? this.getColorData().getAlignment() : ColorValue.DEFAULT.toColor().getBlue();
    }

    @Override
    public final void setItalic(byte value) {
        // Paired with getAlignment, which falls back to the default blue channel.
        this.lazyRef.prepare(ColorValue.DEFAULT.toColor().getBlue(), value);
        if (this.lazyRef.hasValue()) {
            this.getColorData().setItalic(value);
            this.notifyChanged();
        }

    }

    @Override
    public final float getLineSpacing() {
        return (this.lazyRef.hasValue() ? this.getColorData() : ColorValue.DEFAULT).getLineSpacing();
    }

    @Override
    public final void setLevel(int value) {
        this.lazyRef.prepare(ColorValue.DEFAULT.getLangId(), value);
        if (this.lazyRef.hasValue()) {
            this.getColorData().setLevel(value);
            this.notifyChanged();
        }

    }

    /** Sets a preset colour by its preset index. */
    public final void setIndent(int presetIndex) {
        this.lazyRef.prepare(ColorValue.DEFAULT.getLangId(), presetIndex);
        if (this.lazyRef.hasValue()) {
            this.getColorData().setIndent(presetIndex);
            this.notifyChanged();
        }

    }

    /** setLevel */
    public final void setSchemeColor(int index) {
        setLevel(index);
    }

    public final void setIndentLevel(int value) {
        this.lazyRef.prepare(ColorValue.DEFAULT.getIndentLevel(), value);
        if (this.lazyRef.hasValue()) {
            this.getColorData().setStyleType(value);
            this.notifyChanged();
        }

    }

    public final void setFontIndex(int value) {
        this.lazyRef.prepare(ColorValue.DEFAULT.getFontIndex(), value);
        if (this.lazyRef.hasValue()) {
            this.getColorData().setIndent(value);
            this.notifyChanged();
        }

    }

    @Override
    public final float getSpaceBefore() {
        return (this.lazyRef.hasValue() ? this.getColorData() : ColorValue.DEFAULT).getSpaceBefore();
    }

    @Override
    public final float getKerning() {
        return (this.lazyRef.hasValue() ? this.getColorData() : ColorValue.DEFAULT).getKerning();
    }

    @Override
    public final int getLangId() {
        return (this.lazyRef.hasValue() ? this.getColorData() : ColorValue.DEFAULT).getLangId();
    }

    @Override
    public final void setMarginLeft(int value) {
        // The new value is prepared against DEFAULT.mode, the same field that getStyleType reads.
        this.lazyRef.prepare(ColorValue.DEFAULT.mode, value);
        if (this.lazyRef.hasValue()) {
            this.getColorData().setMarginLeft(value);
            this.notifyChanged();
        }

    }

    /**
     * The one-element arrays act as out-parameters, so the holder and the node are resolved
     * together and both are cached. While the holder stays null, resolution repeats on every call.
     */
    @Override
    public final TextBodyHolder getRenderer2() {
        TextBodyHolder holder = this.textBodyHolder;
        if (holder == null) {
            TextBodyHolder[] holders = {holder};
            SpannedNode[] nodes = {this.spannedNode};
            MathUtil.resolveHolders(this.parent, holders, nodes);
            this.textBodyHolder = holders[0];
            this.spannedNode = nodes[0];
        }
        return this.textBodyHolder;
    }

    @Override
    public final float getSpaceAfter() {
        return (this.lazyRef.hasValue() ? this.getColorData() : ColorValue.DEFAULT).getSpaceAfter();
    }

    @Override
    public final PathBuilder getBulletStyle() {
        // Storage is ensured so the returned effects belong to the live data, whose changes reach
        // changeAction.
        this.lazyRef.ensureValue();
        return this.getColorData().effects;
    }

    @Override
    public final int getIndentLevel() {
        return (this.lazyRef.hasValue() ? this.getColorData() : ColorValue.DEFAULT).getIndentLevel();
    }

    public final String formatString(int index) {
        return (this.lazyRef.hasValue() ? this.getColorData() : ColorValue.DEFAULT).getLevelName(index);
    }

    @Override
    public final String getLevelName(int level) {
        return formatString(level);
    }

    /** The system colour index setter (setIndentLevel) under the interface's name. */
    @Override
    public final void setStyleType(int value) {
        setIndentLevel(value);
    }

    @Override
    public final int getResolvedIndex() {
        return (this.lazyRef.hasValue() ? this.getColorData() : ColorValue.DEFAULT).getResolvedIndex();
    }

    @Override
    public final TableOwner getSheet() {
        TableOwner owner = this.tableOwner;
        if (owner == null) {
            TableOwner[] owners = {owner};
            MathUtil.resolveOwner(TableOwner.class, this.parent, owners);
            this.tableOwner = owners[0];
        }
        return this.tableOwner;
    }

    @Override
    public final float getBaseline() {
        return (this.lazyRef.hasValue() ? this.getColorData() : ColorValue.DEFAULT).getBaseline();
    }

    @Override
    public final float getSize() {
        return (this.lazyRef.hasValue() ? this.getColorData() : ColorValue.DEFAULT).getSize();
    }

    public final void setRedPercent(float value) {
        this.lazyRef.prepare(ColorValue.DEFAULT.getLineSpacing(), value);
        if (this.lazyRef.hasValue()) {
            this.getColorData().setRedPercent(value);
            this.notifyChanged();
        }

    }

    public final void setGreenPercent(float value) {
        this.lazyRef.prepare(ColorValue.DEFAULT.getSpaceAfter(), value);
        if (this.lazyRef.hasValue()) {
            this.getColorData().setGreenPercent(value);
            this.notifyChanged();
        }

    }

    public final void setBluePercent(float value) {
        this.lazyRef.prepare(ColorValue.DEFAULT.getKerning(), value);
        if (this.lazyRef.hasValue()) {
            this.getColorData().setBluePercent(value);
            this.notifyChanged();
        }

    }

    /**
     * This and the other component setters force storage into existence, so they always notify,
     * unlike the prepare-based setters.
     */
    public final void setSaturation(float value) {
        this.lazyRef.ensureValue();
        ColorValue data;
        (data = this.getColorData()).componentA = value;
        data.incrementVersion();
        this.notifyChanged();
    }

    public final void setLightness(float value) {
        this.lazyRef.ensureValue();
        ColorValue data;
        (data = this.getColorData()).componentB = value;
        data.incrementVersion();
        this.notifyChanged();
    }

    /**
     * Only the parent changes while there is no storage. Otherwise the data's parent is updated
     * too, schemeOwner is reset to null, and the version is bumped.
     */
    public final void setOwner(ParentProvider owner) {
        this.parent = owner;
        if (this.lazyRef.hasValue()) {
            ColorValue data;
            (data = this.getColorData()).parent = owner;
            data.schemeOwner = null;
            data.incrementVersion();
            this.notifyChanged();
        }

    }

    /** The color type; the form of {@link #getStyleType} that callers use. */
    public final int getColorType() {
        return getStyleType();
    }

    @Override
    public final int getStyleType() {
        return this.lazyRef.hasValue() ? this.getColorData().mode : ColorValue.DEFAULT.mode;
    }

    public final void setHue(float value) {
        this.lazyRef.ensureValue();
        ColorValue data;
        (data = this.getColorData()).componentC = value;
        data.incrementVersion();
        this.notifyChanged();
    }

    @Override
    public final Integer getColorIndex() {
        return getColorIndexValue();
    }

    public final Integer getColorIndexValue() {
        return (Integer) Color2.toObject(this.getColorValue());
    }

    @Override
    public final void setColorIndex(Integer value) {
        this.setColorValue(Color2.fromObject(value));
    }

    @Override
    public final int getFontIndex() {
        return (this.lazyRef.hasValue() ? this.getColorData() : ColorValue.DEFAULT).getFontIndex();
    }

    /**
     * The color is resolved against host, then the effects are applied to the resolved value in
     * place before it is returned.
     */
    public final ColorValue2 applyColorTransformAndReturn(StyleHost host, ColorValue2 color) {
        this.lazyRef.ensureValue();
        ColorValue data = this.getColorData();
        ColorValue2 resolved = data.resolveColorIn(host, color);
        data.effects.apply(resolved);
        return resolved;
    }

    public final Color2 applyColorTransformAndGet(StyleHost host, ColorValue2 color) {
        this.lazyRef.ensureValue();
        ColorValue data = this.getColorData();
        ColorValue2 resolved = data.resolveColorIn(host, color);
        data.effects.apply(resolved);
        return resolved.asColor();
    }

    /**
     * Same as applyColorTransformAndReturn with no input color.
     */
    public final ColorValue2 applyColorTransform(StyleHost host) {
        this.lazyRef.ensureValue();
        ColorValue data = this.getColorData();
        ColorValue2 resolved = data.resolveColorIn(host, (ColorValue2) null);
        data.effects.apply(resolved);
        return resolved;
    }

    /**
     * When index is -1 and mode is already 4, only setMarginLeft(0) is called, and index and
     * the stored colour (holder) keep their old values. Otherwise mode is switched to 4 first if needed, then the
     * index and a copy of the color are stored. The caller's Color2 instance is never kept, and
     * handlers are notified in both branches.
     */
    public final void setSchemeColor(int index, Color2 color) {
        this.lazyRef.ensureValue();
        ColorValue data = this.getColorData();
        color = color.copy();
        if (index == -1 && data.mode == 4) {
            data.setMarginLeft(0);
        } else {
            if (data.mode != 4) {
                data.setMarginLeft(4);
            }

            data.index = index;
            data.holder.updateStyle(color.copy());
            data.incrementVersion();
        }

        this.notifyChanged();
    }

    public final ColorValue2 getColor() {
        this.lazyRef.ensureValue();
        return this.getColorData().snapshot();
    }

    /** getColor, under the name the scheme-colour readers use (a theme's scheme colour). */
    public final ColorValue2 getBaseColor() {
        return getColor();
    }

    public final void setColorRgb(Color2 color) {
        this.lazyRef.ensureValue();
        ColorValue data = this.getColorData();
        color = color.copy();
        data.setColor(color.copy());
        data.incrementVersion();
        this.notifyChanged();
    }

    /** The form of {@link #setColorTypeDirect} that callers use. */
    public final void setColorType(int mode) {
        setColorTypeDirect(mode);
    }

    public final void setColorTypeDirect(int mode) {
        this.lazyRef.ensureValue();
        ColorValue data;
        (data = this.getColorData()).mode = mode;
        data.incrementVersion();
        this.notifyChanged();
    }

    public final void assignColor(ParagraphFormat source) {
        // Does nothing when neither side has storage. If the source is a ColorFormat3 without
        // storage, this side's storage is set to null right after being ensured. The source must
        // be an AbstractElement, or the cast throws.
        if (this.lazyRef.hasValue() || ((AbstractElement) source).lazyRef.hasValue()) {
            this.lazyRef.ensureValue();
            ColorFormat3 converter;
            if ((converter = ObjectConverter.castOrNull(source, ColorFormat3.class)) != null) {
                if (converter.lazyRef.hasValue()) {
                    ColorValue data;
                    (data = this.getColorData()).copyFrom2(converter.getColorData());
                    data.incrementVersion();
                } else {
                    this.lazyRef.setValue((ColorValue) null);
                }
            } else if (ObjectConverter.isInstanceOfType(source, ColorValue.class)) {
                ColorValue data;
                (data = this.getColorData()).copyFrom2(source);
                data.incrementVersion();
            }

            this.notifyChanged();
        }

    }

    /**
     * Same copy rules as assignColor, but it bumps no version and notifies no handler.
     */
    public final void assignColorNoUpdate(ParagraphFormat source) {
        if (this.lazyRef.hasValue() || ((AbstractElement) source).lazyRef.hasValue()) {
            this.lazyRef.ensureValue();
            ColorFormat3 converter;
            if ((converter = ObjectConverter.castOrNull(source, ColorFormat3.class)) != null) {
                if (converter.lazyRef.hasValue()) {
                    this.getColorData().copyFrom2(converter.getColorData());
                } else {
                    this.lazyRef.setValue((ColorValue) null);
                }
            } else if (ObjectConverter.isInstanceOfType(source, ColorValue.class)) {
                this.getColorData().copyFrom2(source);
            }
        }

    }

    @Override
    public final void copyFrom(ParagraphFormat source) {
        this.assignColor(source);
    }

    /**
     * Uses the same shared resolution as getRenderer2, keyed here on spannedNode being null.
     */
    public final SpannedNode getColorSource() {
        SpannedNode node = this.spannedNode;
        if (node == null) {
            TextBodyHolder[] holders = {this.textBodyHolder};
            SpannedNode[] nodes = {node};
            MathUtil.resolveHolders(this.parent, holders, nodes);
            this.textBodyHolder = holders[0];
            this.spannedNode = nodes[0];
        }
        return this.spannedNode;
    }

    @Override
    public boolean equals(Object obj) {
        ColorFormat3 other;
        if ((other = ObjectConverter.castOrNull(obj, ColorFormat3.class)) == null) {
            return false;
        } else {
            // Two converters that both lack storage are equal. hashCode returns 0 in that case,
            // which keeps the two methods consistent for empty instances.
            return this.lazyRef.hasValue() ? this.getColorData().equals(other.getColorData()) : (!other.lazyRef.hasValue() || other.getColorData().equals(this.getColorData()));
        }
    }

    @Override
    public int hashCode() {
        return this.lazyRef.hasValue() ? this.lazyRef.value.hashCode() : 0;
    }

    @Override
    public void initialize() {
        this.textStyleHolder = new TextStyleHolder(this);
    }

    public void setColorValue(Color2 color) {
        // Both the prepared value and the stored value are copies of color.
        this.lazyRef.prepare(ColorValue.DEFAULT.toColor().copy(), color.copy());
        if (this.lazyRef.hasValue()) {
            this.getColorData().setColor(color.copy());
            this.notifyChanged();
        }

    }

    public Color2 getColorValue() {
        return (this.lazyRef.hasValue() ? this.getColorData() : ColorValue.DEFAULT).toColor();
    }

    /** getColorValue, under the names the chart and text renderers use. */
    public final Color2 toColor() {
        return getColorValue();
    }

    public final Color2 getRgbColor() {
        return getColorValue();
    }

    @Override
    public Object createContent() {
        return new ColorValue(this.parent, this.textStyleHolder);
    }

    /**
     * Returns hue in degrees, in the range 0 to under 360, and 0 for grays where min equals max.
     * Example: (1, 0, 0.5) has max red, so (0 - 0.5) * 60 / 1 = -30, then +360 gives 330.
     */
    public static float computeHue(float red, float green, float blue) {
        float min = green < red ? green : red;
        float max = green > red ? green : red;
        min = blue < min ? blue : min;
        max = blue > max ? blue : max;
        float hue = 0.0F;
        if (min != max) {
            float delta;
            if (max == red) {
                delta = (green - blue) * 60.0F / (max - min);
                if (green < blue) {
                    delta += 360.0F;
                }

                hue = delta;
            } else if (max == green) {
                delta = (blue - red) * 60.0F / (max - min);
                hue = 120.0F + delta;
            } else {
                delta = (red - green) * 60.0F / (max - min);
                hue = 240.0F + delta;
            }
        }

        return hue;
    }

    /**
     * HSL saturation: range / sum when the sum is at most 1, else range / (2 - sum). Example:
     * (0.8, 0.4, 0.4) has sum 1.2, so 0.4 / 0.8 = 0.5.
     */
    public static float computeSaturation(float red, float green, float blue) {
        float min = green < red ? green : red;
        float max = green > red ? green : red;
        min = blue < min ? blue : min;
        max = blue > max ? blue : max;
        if (min == max) {
            return 0.0F;
        } else {
            float sum = min + max;
            if (max != min && sum != 0.0F) {
                float range = max - min;
                return sum > 1.0F ? range / (2.0F - sum) : range / sum;
            } else {
                return 0.0F;
            }
        }
    }

    /**
     * Results are written to element 0 of each array. Hue is brought into 0 to 360 by % and a +360
     * for negatives. Lightness is clamped to 0 to 1. Example: (0.8, 0.4, 0.4) gives hue 0,
     * lightness 0.6 and saturation 0.4 / 0.4 / 2 = 0.5.
     */
    public static void rgbToHsl(float red, float green, float blue, float[] hue, float[] saturation, float[] lightness) {
        float min = green < red ? green : red;
        float max = green > red ? green : red;
        min = blue < min ? blue : min;
        max = blue > max ? blue : max;
        float amount;
        if (min == max) {
            hue[0] = 0.0F;
        } else {
            if (max == red) {
                amount = 60.0F * (green - blue);
                if (green < blue) {
                    hue[0] = 360.0F + amount / (max - min);
                } else {
                    hue[0] = amount / (max - min);
                }
            } else if (max == green) {
                hue[0] = 120.0F + 60.0F * (blue - red) / (max - min);
            } else {
                hue[0] = 240.0F + 60.0F * (red - green) / (max - min);
            }

            hue[0] %= 360.0F;
            if (hue[0] < 0.0F) {
                hue[0] += 360.0F;
            }
        }

        lightness[0] = ColorValue2.clamp((min + max) / 2.0F, 0.0F, 1.0F);
        if (max != min && lightness[0] != 0.0F) {
            amount = max - min;
            if (lightness[0] > 0.5F) {
                saturation[0] = amount / (1.0F - lightness[0]) / 2.0F;
            } else {
                saturation[0] = amount / lightness[0] / 2.0F;
            }
        } else {
            saturation[0] = 0.0F;
        }

    }

    /**
     * The midpoint of max and min, with red reused to hold the max. Unlike rgbToHsl, the result is
     * not clamped.
     */
    public static float computeLightness(float red, float green, float blue) {
        float min = green < red ? green : red;
        red = green > red ? green : red;
        min = blue < min ? blue : min;
        red = blue > red ? blue : red;
        return (min + red) / 2.0F;
    }
}
