/*
 * Exposes run or shape formatting properties while the backing ItemState in lazyRef stays
 * uncreated as long as everything is at its default. Scalar getters read the target's field once
 * it exists and otherwise the matching value of StyledShape2.DEFAULT. Setters first let
 * createIfDiffers decide whether the value needs a target, then write only if one exists.
 * Sub-object getters go through ensureInitialized and return fields built by initialize. syncFrom
 * always creates the target, and the attach methods create it unless neither side has one.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

/**
 * Shape properties backed by a lazily created target; reads fall back to
 * {@link StyledShape2#DEFAULT} while no target exists.
 */
public abstract class ShapeProxy
        extends AbstractElement
        implements ShapeProperties5
{

    @Override
    public final float getRotation() {
        // rate is filled by syncFrom from the source's getScale when it is NaN; getFontHeight and
        // getSize read through this getter.
        if (lazyRef.isCreated()) {
            return getTarget().rate;
        }
        return StyledShape2.DEFAULT.rate;
    }

    @Override
    public final void setRotation(float value) {
        // createIfDiffers runs first, so setting a value equal to DEFAULT.rate on a proxy without
        // a target creates nothing and the getter keeps returning the default. The isCreated check
        // then covers both a new and an existing target, so once a target exists even a default
        // value is written.
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.rate, value);
        if (lazyRef.isCreated()) {
            getTarget().setRotation(value);
        }
    }

    // The run fonts. The slot getters and setters cross over (see ItemState): the run-properties
    // reader sets latin/ea/cs through setFillFormat/setEffectFormat/setShadowFormat and the writer
    // reads them back through getLineFormat/getShadowFormat/getFillFormat (TextStyleUtil).
    public final Labeled getLatinFont() {
        return getLineFormat();
    }

    public final void setLatinFont(Labeled value) {
        setFillFormat(value);
    }

    public final Labeled getEastAsianFont() {
        return getShadowFormat();
    }

    public final void setEastAsianFont(Labeled value) {
        setEffectFormat(value);
    }

    public final Labeled getComplexScriptFont() {
        return getFillFormat();
    }

    public final void setComplexScriptFont(Labeled value) {
        setShadowFormat(value);
    }

    /** getRotation/setRotation: the font height, the run property the text reader and writer keep there (sz). */
    public final float getFontHeight() {
        return getRotation();
    }

    public final void setFontHeight(float value) {
        setRotation(value);
    }

    /** The font height again, as the slide copier keeps a run's own size. */
    public final float getSize() {
        return getFontHeight();
    }

    public final void setSize(float value) {
        setFontHeight(value);
    }

    @Override
    public final float getX() {
        // offset is filled by syncFrom from the source's kerning size when it is NaN.
        if (lazyRef.isCreated()) {
            return getTarget().offset;
        }
        return StyledShape2.DEFAULT.offset;
    }

    @Override
    public final void setX(float value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.offset, value);
        if (lazyRef.isCreated()) {
            getTarget().setX(value);
        }
    }

    @Override
    public final float getHeight() {
        if (lazyRef.isCreated()) {
            return getTarget().ratio;
        }
        return StyledShape2.DEFAULT.ratio;
    }

    @Override
    public final void setHeight(float value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.ratio, value);
        if (lazyRef.isCreated()) {
            ItemState target = getTarget();
            // Unlike setRotation, this writes ratio itself and calls markChanged only when the
            // value actually changes. A NaN value always counts as a change, because NaN != NaN.
            if (target.ratio != value) {
                target.ratio = value;
                target.markChanged();
            }
        }
    }

    @Override
    public final float getWidth() {
        if (lazyRef.isCreated()) {
            // power is filled by syncFrom from fontSizeCs when it is NaN.
            return getTarget().power;
        }
        return StyledShape2.DEFAULT.power;
    }

    @Override
    public final void setWidth(float value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.power, value);
        if (lazyRef.isCreated()) {
            getTarget().setWidth(value);
        }
    }

    public final boolean isHidden() {
        if (lazyRef.isCreated()) {
            // isHidden reports the target's dirty field; there is no separate hidden flag.
            return getTarget().dirty;
        }
        return StyledShape2.DEFAULT.dirty;
    }

    /** Sets the flag isHidden reads (the run's dirty flag); the target is created only for a non-default value. */
    public final void setDirty(boolean value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.dirty, value);
        // This uses the same change test as setHeight, so repeating the current value leaves the
        // target unmarked.
        if (lazyRef.isCreated() && getTarget().dirty != value) {
            getTarget().dirty = value;
            getTarget().markChanged();
        }
    }

    public final boolean isFrozen() {
        if (lazyRef.isCreated()) {
            // Mirrors isUnset on the target, or on DEFAULT while no target exists.
            return getTarget().isUnset();
        }
        return StyledShape2.DEFAULT.isUnset();
    }

    public final int getFlagMask() {
        if (lazyRef.isCreated()) {
            return getTarget().flags;
        }
        // Without a target this returns the fixed constant 0x80000, not a value read from DEFAULT.
        return 0x80000;
    }

    @Override
    public final String getTitle() {
        if (lazyRef.isCreated()) {
            // tag is filled by syncFrom from the source's eastAsiaFontName value, cast to String,
            // when it is null.
            return getTarget().tag;
        }
        return StyledShape2.DEFAULT.tag;
    }

    @Override
    public final void setTitle(String value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.tag, value);
        if (lazyRef.isCreated()) {
            getTarget().setTitle(value);
        }
    }

    @Override
    public final String getDescription() {
        if (lazyRef.isCreated()) {
            // label is filled by syncFrom from getAsciiFontName when it is null; getLanguage reads
            // through this getter.
            return getTarget().label;
        }
        return StyledShape2.DEFAULT.label;
    }

    @Override
    public final void setDescription(String value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.label, value);
        if (lazyRef.isCreated()) {
            getTarget().setDescription(value);
        }
    }

    /** The run's language id ("en-US"), which getDescription/setDescription hold. */
    public final String getLanguage() {
        return getDescription();
    }

    public final void setLanguage(String value) {
        setDescription(value);
    }

    @Override
    public final PaintFormat getHyperlink() {
        // ensureInitialized must run before the return, because topEdge, like the other sub-object
        // fields, is assigned only in initialize and is null until then.
        lazyRef.ensureInitialized();
        return topEdge;
    }

    @Override
    public final ItemSlot getBorder() {
        // Returns startPoint, one of the two FillFormat instances built by initialize.
        lazyRef.ensureInitialized();
        return startPoint;
    }

    @Override
    public final ItemSlot getStroke() {
        // Returns endPoint, the other FillFormat.
        lazyRef.ensureInitialized();
        return endPoint;
    }

    @Override
    public final PaintFormat getTextFrame() {
        // Returns bottomEdge, the second LineFormat2.
        lazyRef.ensureInitialized();
        return bottomEdge;
    }

    @Override
    public final ParagraphFormat getFill() {
        // Returns textFrame, the ColorFormat3 built by initialize.
        lazyRef.ensureInitialized();
        return textFrame;
    }

    @Override
    public final ChartHost getGeometry() {
        // Returns transform, the EffectFormatImpl built by initialize.
        lazyRef.ensureInitialized();
        return transform;
    }

    public final SelectionState getTextStyle() {
        // Returns textStyle, the SelectionState built by initialize.
        lazyRef.ensureInitialized();
        return textStyle;
    }

    @Override
    public final byte getFillType() {
        if (lazyRef.isCreated()) {
            // Fill type is kept in the target's readTwoBitField/writeTwoBitField slot 0. syncFrom
            // treats -1 as unset and stores 1 for a bold source and 0 otherwise.
            return getTarget().getFillType();
        }
        return StyledShape2.DEFAULT.getFillType();
    }

    @Override
    public final void setFillType(byte value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.getFillType(), value);
        if (lazyRef.isCreated()) {
            ItemState target = getTarget();
            // Comparing first stops an unchanged value from calling markChanged; setKind, setMode
            // and setLevel do the same with slots 2, 8 and 4.
            if (target.readTwoBitField(0) != value) {
                target.writeTwoBitField(0, value);
                target.markChanged();
            }
        }
    }

    @Override
    public final byte getKind() {
        if (lazyRef.isCreated()) {
            // syncFrom fills this with 1 for an italic source and 0 otherwise.
            return getTarget().getKind();
        }
        return StyledShape2.DEFAULT.getKind();
    }

    @Override
    public final void setKind(byte value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.getKind(), value);
        if (lazyRef.isCreated()) {
            ItemState target = getTarget();
            if (target.readTwoBitField(2) != value) {
                target.writeTwoBitField(2, value);
                target.markChanged();
            }
        }
    }

    @Override
    public final byte getMode() {
        if (lazyRef.isCreated()) {
            // syncFrom fills this with 1 when the source's flagOutline byte is 1.
            return getTarget().getMode();
        }
        return StyledShape2.DEFAULT.getMode();
    }

    @Override
    public final void setMode(byte value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.getMode(), value);
        if (lazyRef.isCreated()) {
            ItemState target = getTarget();
            if (target.readTwoBitField(8) != value) {
                target.writeTwoBitField(8, value);
                target.markChanged();
            }
        }
    }

    @Override
    public final byte getAnchor() {
        if (lazyRef.isCreated()) {
            // syncFrom fills this with 1 when the source's flagCaps byte is 1.
            return getTarget().getAnchor();
        }
        return StyledShape2.DEFAULT.getAnchor();
    }

    @Override
    public final void setAnchor(byte value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.getAnchor(), value);
        if (lazyRef.isCreated()) {
            getTarget().setAnchor(value);
        }
    }

    @Override
    public final byte getStyle5() {
        if (lazyRef.isCreated()) {
            return getTarget().getStyle5();
        }
        return StyledShape2.DEFAULT.getStyle5();
    }

    @Override
    public final void setStyle(byte value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.getFlags(), value);
        if (lazyRef.isCreated()) {
            getTarget().setStyle(value);
        }
    }

    @Override
    public final byte getFlags() {
        if (lazyRef.isCreated()) {
            return getTarget().getFlags();
        }
        return StyledShape2.DEFAULT.getFlags();
    }

    @Override
    public final void setFlags(byte value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.getFlags(), value);
        if (lazyRef.isCreated()) {
            getTarget().setFlags(value);
        }
    }

    @Override
    public final byte getVisibility() {
        if (lazyRef.isCreated()) {
            // syncFrom copies the source's getUnderlineType here when it is -1.
            return getTarget().getVisibility();
        }
        return StyledShape2.DEFAULT.getVisibility();
    }

    @Override
    public final void setVisibility(byte value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.getVisibility(), value);
        if (lazyRef.isCreated()) {
            getTarget().setVisibility(value);
        }
    }

    @Override
    public final byte getAlignment() {
        if (lazyRef.isCreated()) {
            // syncFrom copies the source's getAlignment here when it is -1.
            return getTarget().getAlignment();
        }
        return StyledShape2.DEFAULT.getAlignment();
    }

    @Override
    public final void setAlignment(byte value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.getAlignment(), value);
        if (lazyRef.isCreated()) {
            getTarget().setAlignment(value);
        }
    }

    @Override
    public final byte getLevel() {
        if (lazyRef.isCreated()) {
            // syncFrom fills this with 1 when the source's underlineFlag byte is 1.
            return getTarget().getLevel();
        }
        return StyledShape2.DEFAULT.getLevel();
    }

    @Override
    public final void setLevel(byte value) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.getLevel(), value);
        if (lazyRef.isCreated()) {
            ItemState target = getTarget();
            if (target.readTwoBitField(4) != value) {
                target.writeTwoBitField(4, value);
                target.markChanged();
            }
        }
    }

    @Override
    public final byte getWeight() {
        if (lazyRef.isCreated()) {
            // syncFrom fills this with 1 when the source's flagStrike byte is 1.
            return getTarget().getWeight();
        }
        return StyledShape2.DEFAULT.getWeight();
    }

    @Override
    public final void setWeight(byte weight) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.getWeight(), weight);
        if (lazyRef.isCreated()) {
            getTarget().setWeight(weight);
        }
    }

    @Override
    public final Labeled getFillFormat() {
        if (lazyRef.isCreated()) {
            // This is one of the four font slots syncFrom fills as a group, taking this one from
            // the resolved ASCII font; getComplexScriptFont reads it.
            return getTarget().getFillFormat();
        }
        return StyledShape2.DEFAULT.getFillFormat();
    }

    @Override
    public final void setFillFormat(Labeled fillFormat) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.getFillFormat(), fillFormat);
        if (lazyRef.isCreated()) {
            getTarget().setFillFormat(fillFormat);
        }
    }

    @Override
    public final Labeled getLineFormat() {
        if (lazyRef.isCreated()) {
            // syncFrom fills this slot from resolvedHAnsi; getLatinFont reads it.
            return getTarget().getLineFormat();
        }
        return StyledShape2.DEFAULT.getLineFormat();
    }

    @Override
    public final void setLineFormat(Labeled lineFormat) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.getLineFormat(), lineFormat);
        if (lazyRef.isCreated()) {
            getTarget().setLineFormat(lineFormat);
        }
    }

    @Override
    public final Labeled getShadowFormat() {
        if (lazyRef.isCreated()) {
            // syncFrom fills this slot from resolvedComplex; getEastAsianFont reads it and
            // setComplexScriptFont writes it.
            return getTarget().getShadowFormat();
        }
        return StyledShape2.DEFAULT.getShadowFormat();
    }

    @Override
    public final void setShadowFormat(Labeled shadowFormat) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.getShadowFormat(), shadowFormat);
        if (lazyRef.isCreated()) {
            getTarget().setShadowFormat(shadowFormat);
        }
    }

    @Override
    public final Labeled getEffectFormat() {
        if (lazyRef.isCreated()) {
            // syncFrom fills this slot from resolvedEastAsia; setEastAsianFont writes it.
            return getTarget().getEffectFormat();
        }
        return StyledShape2.DEFAULT.getEffectFormat();
    }

    @Override
    public final void setEffectFormat(Labeled effectFormat) {
        lazyRef.createIfDiffers(StyledShape2.DEFAULT.getEffectFormat(), effectFormat);
        if (lazyRef.isCreated()) {
            getTarget().setEffectFormat(effectFormat);
        }
    }

    // Fills every property of the target that is still unset (null, NaN or -1) from the given font data.
    public final void syncFrom(Marker11 charFont) {
        // Unlike the setters, ensureCreated makes the target unconditionally, so after this call
        // every scalar getter reads the target.
        lazyRef.ensureCreated();
        ItemState data = getTarget();
        // The four font slots are filled only as a group: if any one is already set, none is
        // touched. For example, a target with only the line format set keeps its other three slots
        // null.
        if (data.getFillFormat() == null && data.getEffectFormat() == null && data.getShadowFormat() == null && data.getLineFormat() == null) {
            // charFont must actually be a TextStyle5, otherwise the casts throw
            // ClassCastException.
            TextStyle5 props2 = (TextStyle5) charFont;
            data.setFillFormat(props2.resolvedAscii);
            data.setEffectFormat(props2.resolvedEastAsia);
            data.setShadowFormat(props2.resolvedComplex);
            data.setLineFormat(props2.resolvedHAnsi);
        }
        // frontRef and backRef are reassigned from the source's runLevel and runLevelParent
        // whenever isGradientFilled reports true.
        if (data.frontRef.isGradientFilled()) {
            data.frontRef.assign(((TextStyle5) charFont).runLevel);
        }
        if (data.backRef.isGradientFilled()) {
            data.backRef.assign(((TextStyle5) charFont).runLevelParent);
        }
        // leftRef and rightRef are copied only when the target's fill kind is -1 and the source
        // level's index is not -1.
        if (data.leftRef.getFillKind() == -1 && ((TextStyle5) charFont).paraLevel.getIndex() != -1) {
            data.leftRef.setFrom(((TextStyle5) charFont).paraLevel);
        }
        if (data.rightRef.getFillKind() == -1 && ((TextStyle5) charFont).paraLevelParent.getIndex() != -1) {
            data.rightRef.setFrom(((TextStyle5) charFont).paraLevelParent);
        }
        // The highlight colour (bonusRef) is taken from the source's resolved highlight
        // (sectionLevel), where the source has one.
        if (data.bonusRef.getColorType() == -1 && ((TextStyle5) charFont).sectionLevel.resolvedSource != null) {
            data.bonusRef.assignColor(((TextStyle5) charFont).sectionLevel.resolvedSource);
        }
        // NaN marks an unset float, and each float is checked on its own, so values already set
        // survive.
        if (ValueConverter.isFloatNaN(data.rate)) {
            data.rate = ((TextStyle5) charFont).getScale();
        }
        if (ValueConverter.isFloatNaN(data.power)) {
            // fontSizeCs.value is unboxed from a Float, so it must hold a non-null Float.
            data.power = (Float) ((TextStyle5) charFont).fontSizeCs.value;
        }
        if (ValueConverter.isFloatNaN(data.ratio)) {
            data.ratio = ((TextStyle5) charFont).getFontSize();
        }
        if (ValueConverter.isFloatNaN(data.offset)) {
            data.offset = ((TextStyle5) charFont).getKerningSize();
        }
        if (data.label == null) {
            data.label = ((TextStyle5) charFont).getAsciiFontName();
        }
        if (data.tag == null) {
            data.tag = (String) ((TextStyle5) charFont).eastAsiaFontName.value;
        }
        // -1 marks an unset byte property; each one is filled separately from the matching source
        // flag.
        if (data.getFillType() == -1) {
            data.setFillType(((TextStyle5) charFont).isBold() ? (byte) 1 : (byte) 0);
        }
        if (data.getKind() == -1) {
            data.setKind(((TextStyle5) charFont).isItalic() ? (byte) 1 : (byte) 0);
        }
        if (data.getLevel() == -1) {
            // These Byte casts require each flag's value to be a non-null Byte; a byte equal to 1
            // maps to 1 and any other byte maps to 0.
            data.setLevel(((Byte) ((TextStyle5) charFont).underlineFlag.value) == 1 ? (byte) 1 : (byte) 0);
        }
        if (data.getWeight() == -1) {
            data.setWeight(((Byte) ((TextStyle5) charFont).flagStrike.value) == 1 ? (byte) 1 : (byte) 0);
        }
        if (data.getMode() == -1) {
            data.setMode(((Byte) ((TextStyle5) charFont).flagOutline.value) == 1 ? (byte) 1 : (byte) 0);
        }
        if (data.getVisibility() == -1) {
            data.setVisibility(((TextStyle5) charFont).getUnderlineType());
        }
        if (data.getFlags() == -1) {
            data.setStyle(((TextStyle5) charFont).getVerticalAlign());
        }
        if (data.getAlignment() == -1) {
            data.setAlignment(((TextStyle5) charFont).getAlignment());
        }
        if (data.getAnchor() == -1) {
            data.setAnchor(((Byte) ((TextStyle5) charFont).flagCaps.value) == 1 ? (byte) 1 : (byte) 0);
        }
        if (data.getFlags() == -1) {
            data.setFlags(((Byte) ((TextStyle5) charFont).flagEmboss.value) == 1 ? (byte) 1 : (byte) 0);
        }
    }

    /**
     * These sub-objects are built by initialize with this proxy as parent and returned by getters
     * after ensureInitialized; for example, getHyperlink returns topEdge.
     */
    public LineFormat2 topEdge;
    public EffectFormatImpl transform;
    public LineFormat2 bottomEdge;
    public FillFormat endPoint;
    public FillFormat startPoint;
    public ColorFormat3 textFrame;
    public SelectionState textStyle;

    /**
     * Passes parent to AbstractElement; the sub-object fields stay null until initialize runs.
     */
    public ShapeProxy(ParentProvider parent) {
        super(parent);
    }

    /**
     * Casts lazyRef.value to ItemState; the scalar getters call this only after isCreated is true.
     */
    public ItemState getTarget() {
        return (ItemState) lazyRef.value;
    }

    @Override
    public void initialize() {
        // Each sub-object receives this proxy as its parent.
        startPoint = new FillFormat(this);
        endPoint = new FillFormat(this);
        topEdge = new LineFormat2(this);
        bottomEdge = new LineFormat2(this);
        transform = new EffectFormatImpl(this);
        textFrame = new ColorFormat3(this);
        textStyle = new SelectionState(this);
    }

    public final void attachChild(ShapeProperties5 fill) {
        // The copy is skipped only when this proxy has no target and fill is an AbstractElement
        // without one either, so copying one untouched lazy proxy into another creates nothing.
        // Otherwise the target is created and overwritten from fill through copyFrom.
        if(lazyRef.isCreated() || !ObjectConverter.isInstanceOfType(fill, AbstractElement.class) || ((AbstractElement)fill).lazyRef.isCreated()) {
            lazyRef.ensureCreated();
            getTarget().copyFrom(fill);
        }
    }

    public final void attachChildNode(ShapeProperties5 node) {
        // Uses the same condition as attachChild, but combines the two through mergeFrom instead
        // of copyFrom.
        if(lazyRef.isCreated() || !ObjectConverter.isInstanceOfType(node, AbstractElement.class) || ((AbstractElement)node).lazyRef.isCreated()) {
            lazyRef.ensureCreated();
            getTarget().mergeFrom(node);
        }
    }
}
