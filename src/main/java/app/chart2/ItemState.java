/*
 * Holds a shape's formatting state in which every property may be unset: floats use NaN, strings
 * use null, the four label slots use an empty Nullable2 that would otherwise hold an index into
 * encoders, and small enumerated values are packed into flags, where -1 means unset. Six
 * sub-format objects carry the nested formatting; the no-argument constructor builds them with
 * this object as their parent, and the other constructor receives them. Values move between
 * instances in four ways: fillBlanks and fillBlanksFrom fill only unset properties, copyFrom
 * overwrites everything, mergeFrom copies what differs from StyledShape2.DEFAULT, and copyTo
 * pushes set values outward. Each setter calls markChanged when it changes a value, getVersion
 * folds that counter together with the sub-format counters, and several setters drop the cached
 * isUnset scan.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.Nullable2;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public abstract class ItemState implements ShapeProperties5, VersionedNode {
    /**
     * Cached TableOwner found by getSheet. It stays null until a lookup up the owner chain returns
     * one.
     */
    public TableOwner definitions;
    /**
     * Parent returned by getParent. It is the starting point of both getSheet's TableOwner lookup
     * and setRotation's GraphicFrame lookup.
     */
    public ParentProvider owner;
    public final FillFormat leftRef;
    public final FillFormat rightRef;
    public final LineFormat2 frontRef;
    public final LineFormat2 backRef;
    public final EffectFormatImpl sensorRef;
    /**
     * rate, power, ratio and offset use NaN as unset, which the fill methods test and copyTo
     * skips. getRotation reads rate, getWidth reads power, getHeight reads ratio and getX reads
     * offset. However, setX writes ratio and setHeight writes offset.
     */
    public float rate;
    public float power;
    public float ratio;
    public float offset;
    /**
     * Own change counter, incremented by markChanged. getVersion adds the six sub-format counters
     * to it.
     */
    public long version;
    // Packed bit fields; every field stores its value + 1, so 0 reads back as -1 (unset).
    public int flags;
    /**
     * Indices into encoders, where empty means unset. getLineFormat and setFillFormat use
     * primarySlot, getShadowFormat and setEffectFormat use secondarySlot, getFillFormat and
     * setShadowFormat use tertiarySlot, and getEffectFormat and setLineFormat use quaternarySlot.
     * Each copy method in this class pairs the getters and setters in this same way.
     */
    public Nullable2<Integer> primarySlot;
    public Nullable2<Integer> secondarySlot;
    public Nullable2<Integer> tertiarySlot;
    public Nullable2<Integer> quaternarySlot;
    public final ColorFormat3 bonusRef;
    /**
     * getDescription reads label and setTitle writes it. getTitle reads tag and setDescription
     * writes it. Both setters store an empty string as null.
     */
    public String label;
    public String tag;
    /**
     * Resolved from getSheet at construction. The label slots index into it.
     */
    public final FontCache encoders;
    public boolean dirty;
    /**
     * Cached result of isUnset's final scan. An empty value forces that scan to run again, and
     * each setter whose field the scan reads resets this to empty.
     */
    public Nullable2<Boolean> cachedValid;
    /**
     * Its selectedIndex is compared as an unsigned 32-bit value in equals and mergeFrom.
     */
    public final SelectionState tracker;

    /**
     * Builds every sub-format with this as its parent and starts all properties unset. 524288 is 1
     * << 19, a bit outside every packed field (0-1, 2-3, 4-5, 6-7, 8-9, 10-14, 15-16, 17-18,
     * 20-21, 22-23), so every field reads -1. cachedValid starts as a held false, so isUnset skips
     * its scan and falls back to false until a setter clears the cache.
     */
    public ItemState() {
        this.flags = 524288;
        this.primarySlot = new Nullable2<>();
        this.secondarySlot = new Nullable2<>();
        this.tertiarySlot = new Nullable2<>();
        this.quaternarySlot = new Nullable2<>();
        this.rate = Float.NaN;
        this.power = Float.NaN;
        this.ratio = Float.NaN;
        this.offset = Float.NaN;
        this.label = null;
        this.tag = null;
        this.dirty = false;
        this.cachedValid = new Nullable2<>(Boolean.valueOf(false));
        this.frontRef = new LineFormat2(this);
        this.leftRef = new FillFormat(this);
        this.backRef = new LineFormat2(this);
        this.rightRef = new FillFormat(this);
        this.bonusRef = new ColorFormat3(this);
        this.sensorRef = new EffectFormatImpl(this);
        this.encoders = Encoders.resolveStyle(getSheet());
        this.tracker = new SelectionState(this);
    }

    /**
     * Takes existing sub-formats instead of creating them. The floats are not assigned here, so
     * they keep Java's default of 0 rather than NaN. cachedValid starts empty, so the first
     * isUnset call runs the scan.
     */
    public ItemState(ParentProvider parentProvider, LineFormat2 paintFormat, FillFormat itemSlot, LineFormat2 paintFormat2, FillFormat itemSlot2, EffectFormatImpl chartHost, ColorFormat3 paragraphFormat, SelectionState selectionState) {
        this.flags = 524288;
        this.primarySlot = new Nullable2<>();
        this.secondarySlot = new Nullable2<>();
        this.tertiarySlot = new Nullable2<>();
        this.quaternarySlot = new Nullable2<>();
        this.cachedValid = new Nullable2<>();
        this.owner = parentProvider;
        this.frontRef = paintFormat;
        this.leftRef = itemSlot;
        this.backRef = paintFormat2;
        this.rightRef = itemSlot2;
        this.bonusRef = paragraphFormat;
        this.sensorRef = chartHost;
        this.tracker = selectionState;
        // owner is assigned above this line because getSheet starts its lookup from owner.
        this.encoders = Encoders.resolveStyle(getSheet());
    }

    /**
     * Fills only the properties of this that are unset. When the first argument has a property
     * set, its value is copied. When only the second argument has it set, a fixed default is
     * written instead of the second's value: LanguageTag.ROOT, level 12, indent 136, 18 for rate,
     * 12 for power, and 0 elsewhere. Example: with rate NaN, first.getRotation() NaN and
     * second.getRotation() 30, rate becomes 18. Apart from the selection value, properties already
     * set on this are left alone.
     */
    public void fillBlanks(ShapeProperties5 shapeProperties5, ShapeProperties5 shapeProperties52) {
        if (getLineFormat() == null) {
            if (shapeProperties5.getLineFormat() != null) {
                setFillFormat(shapeProperties5.getLineFormat());
            } else if (shapeProperties52.getLineFormat() != null) {
                setFillFormat(LanguageTag.ROOT);
            }
        }
        if (getShadowFormat() == null) {
            if (shapeProperties5.getShadowFormat() != null) {
                setEffectFormat(shapeProperties5.getShadowFormat());
            } else if (shapeProperties52.getShadowFormat() != null) {
                setEffectFormat(LanguageTag.ROOT);
            }
        }
        if (getFillFormat() == null) {
            if (shapeProperties5.getFillFormat() != null) {
                setShadowFormat(shapeProperties5.getFillFormat());
            } else if (shapeProperties52.getFillFormat() != null) {
                setShadowFormat(LanguageTag.ROOT);
            }
        }
        if (getEffectFormat() == null) {
            if (shapeProperties5.getEffectFormat() != null) {
                setLineFormat(shapeProperties5.getEffectFormat());
            } else if (shapeProperties52.getEffectFormat() != null) {
                setLineFormat(LanguageTag.ROOT);
            }
        }
        // For sub-formats, unset means isEmpty() or a -1 kind or type. When only the second
        // argument has a value, the fallback writes an effect level of 0 on the border rather than
        // merging anything.
        if (this.frontRef.isEmpty()) {
            if (!shapeProperties5.getHyperlink().isGradientFilled()) {
                this.frontRef.mergeFrom(shapeProperties5.getHyperlink());
            } else if (!shapeProperties52.getHyperlink().isGradientFilled()) {
                this.frontRef.getBorder().setEffectLevel((byte) 0);
            }
        }
        if (this.backRef.isEmpty()) {
            if (!shapeProperties5.getTextFrame().isGradientFilled()) {
                this.backRef.mergeFrom(shapeProperties5.getTextFrame());
            } else if (!shapeProperties52.getTextFrame().isGradientFilled()) {
                this.backRef.getBorder().setEffectLevel((byte) 0);
            }
        }
        if (this.leftRef.getFillKind() == -1) {
            if (shapeProperties5.getBorder().getLevel() != -1) {
                this.leftRef.copyFrom(shapeProperties5.getBorder());
            } else if (shapeProperties52.getBorder().getLevel() != -1) {
                // The fallback sets type 1 and then casts getFillBase() to ColorFormat3, so that
                // type must produce a ColorFormat3 base or the cast throws ClassCastException.
                this.leftRef.setType((byte) 1);
                ((ColorFormat3) this.leftRef.getFillBase()).setLevel(12);
            }
        }
        if (this.rightRef.getFillKind() == -1) {
            if (shapeProperties5.getStroke().getLevel() != -1) {
                this.rightRef.copyFrom(shapeProperties5.getStroke());
            } else if (shapeProperties52.getStroke().getLevel() != -1) {
                this.rightRef.setType((byte) 1);
                ((ColorFormat3) this.rightRef.getFillBase()).setLevel(12);
            }
        }
        if (this.bonusRef.getColorType() == -1) {
            if (shapeProperties5.getFill().getColorType() != -1) {
                this.bonusRef.assignColor(shapeProperties5.getFill());
            } else if (shapeProperties52.getFill().getColorType() != -1) {
                this.bonusRef.setIndent(136);
            }
        }
        // The four floats use NaN as unset on all three objects. When the first argument holds a
        // real value, it wins even if the second also has one.
        if (ValueConverter.isNaN(this.rate)) {
            if (!ValueConverter.isNaN(shapeProperties5.getRotation())) {
                this.rate = shapeProperties5.getRotation();
            } else if (!ValueConverter.isNaN(shapeProperties52.getRotation())) {
                this.rate = 18.0f;
            }
        }
        if (ValueConverter.isNaN(this.power)) {
            if (!ValueConverter.isNaN(shapeProperties5.getWidth())) {
                this.power = shapeProperties5.getWidth();
            } else if (!ValueConverter.isNaN(shapeProperties52.getWidth())) {
                this.power = 12.0f;
            }
        }
        if (ValueConverter.isNaN(this.ratio)) {
            if (!ValueConverter.isNaN(shapeProperties5.getHeight())) {
                this.ratio = shapeProperties5.getHeight();
            } else if (!ValueConverter.isNaN(shapeProperties52.getHeight())) {
                this.ratio = 0.0f;
            }
        }
        if (ValueConverter.isNaN(this.offset)) {
            if (!ValueConverter.isNaN(shapeProperties5.getX())) {
                this.offset = shapeProperties5.getX();
            } else if (!ValueConverter.isNaN(shapeProperties52.getX())) {
                this.offset = 0.0f;
            }
        }
        // label and tag come from the first argument only. A null there leaves them null, because
        // there is no fallback default.
        if (this.label == null && shapeProperties5.getDescription() != null) {
            this.label = shapeProperties5.getDescription();
        }
        if (this.tag == null && shapeProperties5.getTitle() != null) {
            this.tag = shapeProperties5.getTitle();
        }
        // Each getter here shares its packed field with a differently named setter: getStyle5 with
        // setFillType, getMode with setKind, getLayout with setMode, getAlignment with
        // setVisibility, getFlags with setStyle, getKind with setAlignment, and getVisibility with
        // setFlags.
        if (getStyle5() == -1) {
            if (shapeProperties5.getStyle5() != -1) {
                setFillType(shapeProperties5.getStyle5());
            } else if (shapeProperties52.getStyle5() != -1) {
                setFillType((byte) 0);
            }
        }
        if (getMode() == -1) {
            if (shapeProperties5.getMode() != -1) {
                setKind(shapeProperties5.getMode());
            } else if (shapeProperties52.getMode() != -1) {
                setKind((byte) 0);
            }
        }
        if (getLevel() == -1) {
            if (shapeProperties5.getLevel() != -1) {
                setLevel(shapeProperties5.getLevel());
            } else if (shapeProperties52.getLevel() != -1) {
                setLevel((byte) 0);
            }
        }
        if (getWeight() == -1) {
            if (shapeProperties5.getWeight() != -1) {
                setWeight(shapeProperties5.getWeight());
            } else if (shapeProperties52.getWeight() != -1) {
                setWeight((byte) 0);
            }
        }
        // This compares getLayout on this with getFillType on the source. Both read bits 8-9 on an
        // ItemState.
        if (getLayout() == -1) {
            if (shapeProperties5.getFillType() != -1) {
                setMode(shapeProperties5.getFillType());
            } else if (shapeProperties52.getFillType() != -1) {
                setMode((byte) 0);
            }
        }
        if (getAlignment() == -1) {
            if (shapeProperties5.getAlignment() != -1) {
                setVisibility(shapeProperties5.getAlignment());
            } else if (shapeProperties52.getAlignment() != -1) {
                setVisibility((byte) 0);
            }
        }
        if (getFlags() == -1) {
            if (shapeProperties5.getFlags() != -1) {
                setStyle(shapeProperties5.getFlags());
            } else if (shapeProperties52.getFlags() != -1) {
                setStyle((byte) 0);
            }
        }
        if (getKind() == -1) {
            if (shapeProperties5.getKind() != -1) {
                setAlignment(shapeProperties5.getKind());
            } else if (shapeProperties52.getKind() != -1) {
                setAlignment((byte) 0);
            }
        }
        // Casts this and the first argument to TextHolder unconditionally, so both must implement
        // it or a ClassCastException is thrown. The value passed to setVisible is the OR of both
        // isSelected results.
        TextHolder ownHolder = (TextHolder) this;
        ownHolder.setVisible(ownHolder.isSelected() | ((TextHolder) shapeProperties5).isSelected());
        if (getAnchor() == -1) {
            if (shapeProperties5.getAnchor() != -1) {
                setAnchor(shapeProperties5.getAnchor());
            } else if (shapeProperties52.getAnchor() != -1) {
                setAnchor((byte) 0);
            }
        }
        if (getVisibility() == -1) {
            if (shapeProperties5.getVisibility() != -1) {
                setFlags(shapeProperties5.getVisibility());
            } else if (shapeProperties52.getVisibility() != -1) {
                setFlags((byte) 0);
            }
        }
        // Tracks and title2 are copied only when both objects are TextHolders and this one's value
        // is null.
        TextHolder textHolder = ObjectConverter.castOrNull(this, TextHolder.class);
        TextHolder textHolder2 = ObjectConverter.castOrNull(shapeProperties5, TextHolder.class);
        if (textHolder != null && textHolder2 != null) {
            if (textHolder.getCurrentTrack() == null && textHolder2.getCurrentTrack() != null) {
                textHolder.setCurrentTrack(textHolder2.getCurrentTrack());
            }
            if (textHolder.getDefaultTrack() == null && textHolder2.getDefaultTrack() != null) {
                textHolder.setDefaultTrack(textHolder2.getDefaultTrack());
            }
            if (textHolder.getTitle2() == null && textHolder2.getTitle2() != null) {
                textHolder.setTitle2(textHolder2.getTitle2());
            }
        }
    }

    /**
     * Single-source form of fillBlanks. Unset properties take the source's value as is, with no
     * fallback defaults, so a property unset on both stays unset (NaN, null or -1). The four label
     * slots are handled as a group: they are copied only when all four are unset here, and then
     * all four are overwritten, nulls included.
     */
    public void fillBlanksFrom(ShapeProperties5 shapeProperties5) {
        if (getLineFormat() == null && getShadowFormat() == null && getFillFormat() == null && getEffectFormat() == null) {
            setFillFormat(shapeProperties5.getLineFormat());
            setEffectFormat(shapeProperties5.getShadowFormat());
            setShadowFormat(shapeProperties5.getFillFormat());
            setLineFormat(shapeProperties5.getEffectFormat());
        }
        if (this.frontRef.isEmpty()) {
            this.frontRef.mergeFrom(shapeProperties5.getHyperlink());
        }
        if (this.backRef.isEmpty()) {
            this.backRef.mergeFrom(shapeProperties5.getTextFrame());
        }
        if (this.leftRef.getFillKind() == -1) {
            this.leftRef.copyFrom(shapeProperties5.getBorder());
        }
        if (this.rightRef.getFillKind() == -1) {
            this.rightRef.copyFrom(shapeProperties5.getStroke());
        }
        if (this.bonusRef.getColorType() == -1) {
            this.bonusRef.assignColor(shapeProperties5.getFill());
        }
        // If the source float is also NaN, the field stays NaN.
        if (ValueConverter.isNaN(this.rate)) {
            this.rate = shapeProperties5.getRotation();
        }
        if (ValueConverter.isNaN(this.power)) {
            this.power = shapeProperties5.getWidth();
        }
        if (ValueConverter.isNaN(this.ratio)) {
            this.ratio = shapeProperties5.getHeight();
        }
        if (ValueConverter.isNaN(this.offset)) {
            this.offset = shapeProperties5.getX();
        }
        // Assigned directly, which bypasses the empty-to-null handling in setTitle and
        // setDescription.
        if (this.label == null) {
            this.label = shapeProperties5.getDescription();
        }
        if (this.tag == null) {
            this.tag = shapeProperties5.getTitle();
        }
        // Writing -1 stores 0 in the field, so an unset source leaves the field unset.
        if (getStyle5() == -1) {
            setFillType(shapeProperties5.getStyle5());
        }
        if (getMode() == -1) {
            setKind(shapeProperties5.getMode());
        }
        if (getLevel() == -1) {
            setLevel(shapeProperties5.getLevel());
        }
        if (getWeight() == -1) {
            setWeight(shapeProperties5.getWeight());
        }
        if (getLayout() == -1) {
            setMode(shapeProperties5.getFillType());
        }
        if (getAlignment() == -1) {
            setVisibility(shapeProperties5.getAlignment());
        }
        if (getFlags() == -1) {
            setStyle(shapeProperties5.getFlags());
        }
        if (getKind() == -1) {
            setAlignment(shapeProperties5.getKind());
        }
        if (getAnchor() == -1) {
            setAnchor(shapeProperties5.getAnchor());
        }
        if (getVisibility() == -1) {
            setFlags(shapeProperties5.getVisibility());
        }
    }

    /**
     * Pushes each set property of this onto the target through its setters and leaves the target's
     * value alone wherever this one is unset. The target's sub-formats are cast to LineFormat2,
     * FillFormat, EffectFormatImpl and ColorFormat3, so the target must return those types.
     * sensorRef is copied whenever it is non-null, with no emptiness test.
     */
    public void copyTo(ShapeProperties5 shapeProperties5) {
        if (getLineFormat() != null) {
            shapeProperties5.setFillFormat(getLineFormat());
        }
        if (getShadowFormat() != null) {
            shapeProperties5.setEffectFormat(getShadowFormat());
        }
        if (getFillFormat() != null) {
            shapeProperties5.setShadowFormat(getFillFormat());
        }
        if (getEffectFormat() != null) {
            shapeProperties5.setLineFormat(getEffectFormat());
        }
        if (!this.frontRef.isEmpty()) {
            ((LineFormat2) shapeProperties5.getHyperlink()).mergeFrom(this.frontRef);
        }
        if (!this.backRef.isEmpty()) {
            ((LineFormat2) shapeProperties5.getTextFrame()).mergeFrom(this.backRef);
        }
        if (this.leftRef.getFillKind() != -1) {
            ((FillFormat) shapeProperties5.getBorder()).copyFrom(this.leftRef);
        }
        if (this.rightRef.getFillKind() != -1) {
            ((FillFormat) shapeProperties5.getStroke()).copyFrom(this.rightRef);
        }
        if (this.sensorRef != null) {
            ((EffectFormatImpl) shapeProperties5.getGeometry()).copyFromFormat(this.sensorRef);
        }
        if (this.bonusRef.getColorType() != -1) {
            ((ColorFormat3) shapeProperties5.getFill()).assignColor(this.bonusRef);
        }
        if (!ValueConverter.isNaN(this.rate)) {
            shapeProperties5.setRotation(this.rate);
        }
        if (!ValueConverter.isNaN(this.power)) {
            shapeProperties5.setWidth(this.power);
        }
        if (!ValueConverter.isNaN(this.ratio)) {
            // ratio goes to setX and offset goes to setHeight, matching the field each setter
            // writes in this class. label goes to setTitle and tag to setDescription for the same
            // reason.
            shapeProperties5.setX(this.ratio);
        }
        if (!ValueConverter.isNaN(this.offset)) {
            shapeProperties5.setHeight(this.offset);
        }
        if (this.label != null) {
            shapeProperties5.setTitle(this.label);
        }
        if (this.tag != null) {
            shapeProperties5.setDescription(this.tag);
        }
        if (getStyle5() != -1) {
            shapeProperties5.setFillType(getStyle5());
        }
        if (getMode() != -1) {
            shapeProperties5.setKind(getMode());
        }
        if (getLevel() != -1) {
            shapeProperties5.setLevel(getLevel());
        }
        if (getWeight() != -1) {
            shapeProperties5.setWeight(getWeight());
        }
        if (getLayout() != -1) {
            shapeProperties5.setMode(getLayout());
        }
        if (getAlignment() != -1) {
            shapeProperties5.setVisibility(getAlignment());
        }
        if (getFlags() != -1) {
            shapeProperties5.setStyle(getFlags());
        }
        if (getKind() != -1) {
            shapeProperties5.setAlignment(getKind());
        }
        if (getAnchor() != -1) {
            shapeProperties5.setAnchor(getAnchor());
        }
        if (getVisibility() != -1) {
            shapeProperties5.setFlags(getVisibility());
        }
    }

    @Override
    public boolean equals(Object obj) {
        ShapeProperties5 shapeProperties5 = ObjectConverter.castOrNull(obj, ShapeProperties5.class);
        if (shapeProperties5 == null) {
            return false;
        }
        if (ObjectConverter.isInstanceOfType(shapeProperties5, ItemState.class)) {
            ItemState itemState = (ItemState) shapeProperties5;
            if (this.flags != itemState.flags || (this.tracker.selectedIndex & 4294967295L) != (itemState.tracker.selectedIndex & 4294967295L)) {
                return false;
            }
        } else if (ObjectConverter.isInstanceOfType(shapeProperties5, ShapeNode2.class)) {
            ShapeNode2 shapeNode2 = (ShapeNode2) shapeProperties5;
            if (this.flags != shapeNode2.getFlags() || (this.tracker.selectedIndex & 4294967295L) != (shapeNode2.getTextStyle().selectedIndex & 4294967295L)) {
                return false;
            }
        } else if (ObjectConverter.isInstanceOfType(shapeProperties5, ChartElement3.class)) {
            ChartElement3 chartElement3 = (ChartElement3) shapeProperties5;
            if (this.flags != chartElement3.getFlags() || (this.tracker.selectedIndex & 4294967295L) != (chartElement3.getTextStyle().selectedIndex & 4294967295L)) {
                return false;
            }
        }
        if (!ArrayHelper.equalsNullable(this.frontRef, shapeProperties5.getHyperlink())) {
            return false;
        }
        if (!ArrayHelper.equalsNullable(this.leftRef, shapeProperties5.getBorder())) {
            return false;
        }
        if (!ArrayHelper.equalsNullable(this.sensorRef, shapeProperties5.getGeometry())) {
            return false;
        }
        if (!ArrayHelper.equalsNullable(this.bonusRef, shapeProperties5.getFill())) {
            return false;
        }
        if (!ArrayHelper.equalsNullable(this.backRef, shapeProperties5.getTextFrame())) {
            return false;
        }
        // Each field is compared with the getter that reads it on this: for example, ratio with
        // getHeight, offset with getX, label with getDescription and tag with getTitle.
        if (!ArrayHelper.equalsNullable(this.rightRef, shapeProperties5.getStroke()) || !ArrayHelper.equalsFloat(this.rate, shapeProperties5.getRotation()) || !ArrayHelper.equalsNullable(getLineFormat(), shapeProperties5.getLineFormat()) || !ArrayHelper.equalsNullable(getShadowFormat(), shapeProperties5.getShadowFormat()) || !ArrayHelper.equalsNullable(getFillFormat(), shapeProperties5.getFillFormat()) || !ArrayHelper.equalsNullable(getEffectFormat(), shapeProperties5.getEffectFormat()) || !ArrayHelper.equalsFloat(this.ratio, shapeProperties5.getHeight()) || !ArrayHelper.equalsFloat(this.power, shapeProperties5.getWidth()) || !StringUtils.equalsNullSafe(this.label, shapeProperties5.getDescription()) || !StringUtils.equalsNullSafe(this.tag, shapeProperties5.getTitle()) || !ArrayHelper.equalsFloat(this.offset, shapeProperties5.getX())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Lazily finds the nearest TableOwner by walking up from owner through MathUtil.resolveFirst,
     * which writes its result into the one-element holder. If the lookup gives null, definitions
     * stays null and the next call searches again.
     */
    @Override
    public final TableOwner getSheet() {
        TableOwner current = this.definitions;
        if (current == null) {
            TableOwner[] holder = {current};
            MathUtil.resolveFirst(TableOwner.class, this.owner, holder);
            this.definitions = holder[0];
        }
        return this.definitions;
    }

    /**
     * Packed field at bits 0-1, written by setFillType.
     */
    @Override
    public final byte getStyle5() {
        return readTwoBitField(0);
    }

    /**
     * Returns true at once in three cases: leftRef is default, frontRef's data is visible
     * (LineFormatImpl.EMPTY stands in when its lazy reference is unset), or sensorRef is not
     * empty. Otherwise it returns the cached scan and recomputes it when cachedValid is empty.
     */
    public boolean isUnset() {
        if (this.leftRef.isDefault()) {
            return true;
        }
        if ((this.frontRef.lazyRef.isSet() ? this.frontRef.getData() : LineFormatImpl.EMPTY).isVisible()) {
            return true;
        }
        if (!this.sensorRef.isEmpty()) {
            return true;
        }
        if (!this.cachedValid.hasValue) {
            this.cachedValid = new Nullable2<>(Boolean.valueOf(false));
            // cachedValid was just given a value, so every ternary below takes its first branch,
            // and each step ORs one condition into the result. The conditions are: a fractional
            // rate (12.5 % 1 = 0.5 counts, 12 does not), a nonzero offset, a set power, getKind()
            // above 0, getFlags() above 0, getAlignment() above 2, or getWeight() equal to 1.
            // Unset packed fields read -1, so they fail these tests.
            if (!ValueConverter.isNaN(this.rate)) {
                (this.cachedValid.hasValue ? new Nullable2<>(Boolean.valueOf(this.cachedValid.getValueOrDefault(Boolean.TYPE).booleanValue() || this.rate % 1.0f != 0.0f)) : new Nullable2<Boolean>()).copyTo(this.cachedValid);
            }
            if (!ValueConverter.isNaN(this.offset)) {
                (this.cachedValid.hasValue ? new Nullable2<>(Boolean.valueOf(this.cachedValid.getValueOrDefault(Boolean.TYPE).booleanValue() || this.offset != 0.0f)) : new Nullable2<Boolean>()).copyTo(this.cachedValid);
            }
            (this.cachedValid.hasValue ? new Nullable2<>(Boolean.valueOf(this.cachedValid.getValueOrDefault(Boolean.TYPE).booleanValue() || !ValueConverter.isNaN(this.power))) : new Nullable2<Boolean>()).copyTo(this.cachedValid);
            (this.cachedValid.hasValue ? new Nullable2<>(Boolean.valueOf(this.cachedValid.getValueOrDefault(Boolean.TYPE).booleanValue() || getKind() > 0)) : new Nullable2<Boolean>()).copyTo(this.cachedValid);
            (this.cachedValid.hasValue ? new Nullable2<>(Boolean.valueOf(this.cachedValid.getValueOrDefault(Boolean.TYPE).booleanValue() || getFlags() > 0)) : new Nullable2<Boolean>()).copyTo(this.cachedValid);
            (this.cachedValid.hasValue ? new Nullable2<>(Boolean.valueOf(this.cachedValid.getValueOrDefault(Boolean.TYPE).booleanValue() || getAlignment() > 2)) : new Nullable2<Boolean>()).copyTo(this.cachedValid);
            (this.cachedValid.hasValue ? new Nullable2<>(Boolean.valueOf(this.cachedValid.getValueOrDefault(Boolean.TYPE).booleanValue() || getWeight() == 1)) : new Nullable2<Boolean>()).copyTo(this.cachedValid);
        }
        // The result stays cached until a setter in this class resets cachedValid to empty.
        return this.cachedValid.getValueOrThrow().booleanValue();
    }

    /**
     * Reads primarySlot, which setFillFormat writes. The stored index is masked to its low 16 bits
     * before the lookup in encoders.
     */
    @Override
    public final Labeled getLineFormat() {
        if (!this.primarySlot.hasValue) {
            return null;
        }
        return this.encoders.getEntry(this.primarySlot.getValueOrThrow().intValue() & 65535).getLabel();
    }

    /**
     * Writes quaternarySlot, which getEffectFormat reads. Unlike the other slot setters, its first
     * resolveIndex argument comes from FontCache.indexOfPrefix of the label rather than from a
     * constant. Null clears the slot, and markChanged runs even when nothing differs.
     */
    @Override
    public final void setLineFormat(Labeled labeled) {
        if (labeled != null) {
            this.quaternarySlot = new Nullable2<>(Integer.valueOf(this.encoders.resolveIndex(FontCache.indexOfPrefix(labeled.getLabel()), labeled)));
        } else {
            this.quaternarySlot = new Nullable2<>();
        }
        markChanged();
    }

    @Override
    public final float getWidth() {
        return this.power;
    }

    /**
     * Clamps to 0..4000, so 5000 is stored as 4000. It clears cachedValid because isUnset tests
     * whether power is set.
     */
    @Override
    public final void setWidth(float f) {
        if (this.power != f) {
            this.power = ArrayHelper.clampFloat(f, 0.0f, 4000.0f);
            markChanged();
            this.cachedValid = new Nullable2<>();
        }
    }

    /**
     * Returns ratio, which setX writes.
     */
    @Override
    public final float getHeight() {
        return this.ratio;
    }

    /**
     * Writes offset, the field that getX returns. It clamps to -1000..1000, so 1500 becomes 1000,
     * and clears cachedValid because isUnset tests whether offset is nonzero.
     */
    @Override
    public final void setHeight(float f) {
        if (this.offset != f) {
            this.offset = ArrayHelper.clampFloat(f, -1000.0f, 1000.0f);
            markChanged();
            this.cachedValid = new Nullable2<>();
        }
    }

    /**
     * Writes ratio, which getHeight reads, with no clamping. cachedValid is left as is because
     * isUnset never reads ratio.
     */
    @Override
    public final void setX(float v) {
        if (this.ratio != v) {
            this.ratio = v;
            markChanged();
        }
    }

    @Override
    public final float getX() {
        return this.offset;
    }

    @Override
    public final ParentProvider getParent() {
        return this.owner;
    }

    /**
     * Adds the own counter to the six sub-format counters, so a change inside any sub-format also
     * changes this value. Example: a version of 0xFFFFFFFF plus a sub-format version of 2 gives
     * 0x100000001, which the mask reduces to 1.
     */
    @Override
    public final long getVersion() {
        // Every partial sum is kept to 32 bits.
        return ((((((this.version & 4294967295L) + (this.frontRef.getVersion() & 4294967295L) & 4294967295L) + (this.leftRef.getVersion() & 4294967295L) & 4294967295L) + (this.sensorRef.getVersion() & 4294967295L) & 4294967295L) + (this.bonusRef.getVersion() & 4294967295L) & 4294967295L) + (this.backRef.getVersion() & 4294967295L) & 4294967295L) + (this.rightRef.getVersion() & 4294967295L) & 4294967295L;
    }

    /**
     * Five-bit field at bits 10-14, which getAlignment reads; values from -1 to 30 fit. It clears
     * cachedValid because isUnset tests getAlignment() > 2.
     */
    @Override
    public final void setVisibility(byte b) {
        if (readFiveBitField(10) != b) {
            writeFiveBitField(10, b);
            markChanged();
            this.cachedValid = new Nullable2<>();
        }
    }

    @Override
    public final PaintFormat getHyperlink() {
        return this.frontRef;
    }

    @Override
    public final byte getAlignment() {
        return readFiveBitField(10);
    }

    @Override
    public final float getRotation() {
        return this.rate;
    }

    @Override
    public final void setRotation(float f) {
        // The old value is saved before clamping, so the change test compares the clamped result
        // against what was stored before.
        float f2 = this.rate;
        // Clamped to 1..4000 before the comparison. Only an actual change bumps the version and
        // invalidates the row heights of the table found up the owner chain (the text of a cell
        // takes another height).
        this.rate = ArrayHelper.clampFloat(f, 1.0f, 4000.0f);
        if (this.rate != f2) {
            markChanged();
            this.cachedValid = new Nullable2<>();
            // resolveFirst fills the one-element array and reports whether a GraphicFrame was
            // found. refresh runs only in that case.
            GraphicFrame[] chartModels = {null};
            boolean found = MathUtil.resolveFirst(GraphicFrame.class, this.owner, chartModels);
            GraphicFrame chartModel = chartModels[0];
            if (found) {
                chartModel.refresh();
            }
        }
    }

    @Override
    public final ItemSlot getBorder() {
        return this.leftRef;
    }

    @Override
    public final String getTitle() {
        return this.tag;
    }

    /**
     * Bits 15-16, which getFlags reads. It clears cachedValid because isUnset tests getFlags() >
     * 0.
     */
    @Override
    public final void setStyle(byte b) {
        if (readCounterField(15) != b) {
            writeTwoBitCounter(15, b);
            markChanged();
            this.cachedValid = new Nullable2<>();
        }
    }

    @Override
    public final PaintFormat getTextFrame() {
        return this.backRef;
    }

    @Override
    public final ParagraphFormat getFill() {
        return this.bonusRef;
    }

    /**
     * Bits 0-1, which getStyle5 reads. The cache is kept because isUnset does not read this field.
     */
    @Override
    public final void setFillType(byte b) {
        if (readTwoBitField(0) != b) {
            writeTwoBitField(0, b);
            markChanged();
        }
    }

    /**
     * Bits 20-21. Switching to 1 also gives backRef's border an effect level of 0 when its level
     * is still -1.
     */
    @Override
    public final void setAnchor(byte b) {
        if (readTwoBitField(20) != b) {
            writeTwoBitField(20, b);
            if (b == 1 && this.backRef.getBorder().getLevel() == -1) {
                this.backRef.getBorder().setEffectLevel((byte) 0);
            }
            markChanged();
        }
    }

    @Override
    public final byte getAnchor() {
        return readTwoBitField(20);
    }

    /**
     * Reads tertiarySlot, which setShadowFormat writes.
     */
    @Override
    public final Labeled getFillFormat() {
        if (!this.tertiarySlot.hasValue) {
            return null;
        }
        return this.encoders.getEntry(this.tertiarySlot.getValueOrThrow().intValue() & 65535).getLabel();
    }

    /**
     * Writes primarySlot, which getLineFormat reads, resolving with index 0. Null clears it.
     */
    @Override
    public final void setFillFormat(Labeled labeled) {
        if (labeled != null) {
            this.primarySlot = new Nullable2<>(Integer.valueOf(this.encoders.resolveIndex(0, labeled)));
        } else {
            this.primarySlot = new Nullable2<>();
        }
        markChanged();
    }

    /**
     * Bits 22-23, which getVisibility reads. Switching to 1 also sets rightRef's type to 0 when
     * its fill kind is still -1.
     */
    @Override
    public final void setFlags(byte b) {
        if (readTwoBitField(22) != b) {
            writeTwoBitField(22, b);
            if (b == 1 && this.rightRef.getFillKind() == -1) {
                this.rightRef.setType((byte) 0);
            }
            markChanged();
        }
    }

    @Override
    public final byte getVisibility() {
        return readTwoBitField(22);
    }

    @Override
    public final ChartHost getGeometry() {
        return this.sensorRef;
    }

    /**
     * Bits 6-7, shared with setWeight.
     */
    @Override
    public final byte getWeight() {
        return readTwoBitField(6);
    }

    /**
     * Clears cachedValid because isUnset tests getWeight() == 1.
     */
    @Override
    public final void setWeight(byte b) {
        if (readTwoBitField(6) != b) {
            writeTwoBitField(6, b);
            markChanged();
            this.cachedValid = new Nullable2<>();
        }
    }

    /**
     * Bits 8-9, the same bits that getFillType reads and setMode writes.
     */
    public final byte getLayout() {
        return readTwoBitField(8);
    }

    /** getLayout under the name the effective text data reads it by (TextStyle5.loadFrom). */
    @Override
    public final byte getFillType() {
        return readTwoBitField(8);
    }

    /**
     * Writes bits 8-9, which getLayout and getFillType read.
     */
    @Override
    public final void setMode(byte b) {
        if (readTwoBitField(8) != b) {
            writeTwoBitField(8, b);
            markChanged();
        }
    }

    /**
     * Bits 4-5, shared with getLevel.
     */
    @Override
    public final void setLevel(byte b) {
        if (readTwoBitField(4) != b) {
            writeTwoBitField(4, b);
            markChanged();
        }
    }

    @Override
    public final byte getLevel() {
        return readTwoBitField(4);
    }

    /**
     * Bits 2-3, which getMode reads.
     */
    @Override
    public final void setKind(byte b) {
        if (readTwoBitField(2) != b) {
            writeTwoBitField(2, b);
            markChanged();
        }
    }

    @Override
    public final byte getMode() {
        return readTwoBitField(2);
    }

    /**
     * Bits 15-16, which setStyle writes.
     */
    @Override
    public final byte getFlags() {
        return readCounterField(15);
    }

    /**
     * Bits 17-18, which setAlignment writes.
     */
    @Override
    public final byte getKind() {
        return readCounterField(17);
    }

    /**
     * Clears cachedValid because isUnset tests getKind() > 0.
     */
    @Override
    public final void setAlignment(byte b) {
        if (readCounterField(17) != b) {
            writeTwoBitCounter(17, b);
            markChanged();
            this.cachedValid = new Nullable2<>();
        }
    }

    /**
     * Writes label, which getDescription reads. An empty string is stored as null, so "" and null
     * both mean unset. The change test is null-safe, and only an actual change bumps the version.
     */
    @Override
    public final void setTitle(String str) {
        String string = (str == null || str.length() != 0) ? str : null;
        if (!StringUtils.equalsNullSafe(this.label, string)) {
            this.label = string;
            markChanged();
        }
    }

    @Override
    public final String getDescription() {
        return this.label;
    }

    /**
     * Writes tag, which getTitle reads, with the same empty-to-null rule and change test as
     * setTitle.
     */
    @Override
    public final void setDescription(String str) {
        String string = (str == null || str.length() != 0) ? str : null;
        if (!StringUtils.equalsNullSafe(this.tag, string)) {
            this.tag = string;
            markChanged();
        }
    }

    @Override
    public final ItemSlot getStroke() {
        return this.rightRef;
    }

    /**
     * Reads quaternarySlot, which setLineFormat writes.
     */
    @Override
    public final Labeled getEffectFormat() {
        if (!this.quaternarySlot.hasValue) {
            return null;
        }
        return this.encoders.getEntry(this.quaternarySlot.getValueOrThrow().intValue() & 65535).getLabel();
    }

    /**
     * Writes secondarySlot, which getShadowFormat reads, resolving with index 1.
     */
    @Override
    public final void setEffectFormat(Labeled labeled) {
        if (labeled != null) {
            this.secondarySlot = new Nullable2<>(Integer.valueOf(this.encoders.resolveIndex(1, labeled)));
        } else {
            this.secondarySlot = new Nullable2<>();
        }
        markChanged();
    }

    /**
     * Reads secondarySlot, which setEffectFormat writes.
     */
    @Override
    public final Labeled getShadowFormat() {
        if (!this.secondarySlot.hasValue) {
            return null;
        }
        return this.encoders.getEntry(this.secondarySlot.getValueOrThrow().intValue() & 65535).getLabel();
    }

    /**
     * Writes tertiarySlot, which getFillFormat reads, resolving with index 2.
     */
    @Override
    public final void setShadowFormat(Labeled labeled) {
        if (labeled != null) {
            this.tertiarySlot = new Nullable2<>(Integer.valueOf(this.encoders.resolveIndex(2, labeled)));
        } else {
            this.tertiarySlot = new Nullable2<>();
        }
        markChanged();
    }

    /**
     * Overwrites every property with the source's value, unset values included. For ItemState and
     * ShapeNode2 sources, the whole packed flags word and the selected index are copied. A
     * StyledShape2 copying from a ShapeNode2 also takes owner6's selected index and flags. Other
     * sources leave flags unchanged. Floats and strings are assigned directly, bypassing setter
     * clamping and empty-string handling, and markChanged runs once at the end.
     */
    public void copyFrom(ShapeProperties5 shapeProperties5) {
        if (ObjectConverter.isInstanceOfType(shapeProperties5, ItemState.class)) {
            ItemState itemState = (ItemState) shapeProperties5;
            this.flags = itemState.flags;
            this.tracker.setSelectedIndex(itemState.tracker.selectedIndex);
        } else if (ObjectConverter.isInstanceOfType(shapeProperties5, ShapeNode2.class)) {
            ShapeNode2 shapeNode2 = (ShapeNode2) shapeProperties5;
            this.flags = shapeNode2.getFlags();
            this.tracker.setSelectedIndex(shapeNode2.getTextStyle().selectedIndex);
            if (ObjectConverter.isInstanceOfType(this, StyledShape2.class)) {
                StyledShape2 styledShape2 = (StyledShape2) this;
                styledShape2.owner6.selectedIndex = shapeNode2.getStyle6().selectedIndex.copy();
                styledShape2.owner6.setFlags(shapeNode2.getStyle6().flags);
            }
        }
        setFillFormat(shapeProperties5.getLineFormat());
        setEffectFormat(shapeProperties5.getShadowFormat());
        setShadowFormat(shapeProperties5.getFillFormat());
        setLineFormat(shapeProperties5.getEffectFormat());
        this.frontRef.mergeFrom(shapeProperties5.getHyperlink());
        this.backRef.mergeFrom(shapeProperties5.getTextFrame());
        this.leftRef.copyFrom(shapeProperties5.getBorder());
        this.sensorRef.copyFromFormat(shapeProperties5.getGeometry());
        this.rightRef.copyFrom(shapeProperties5.getStroke());
        this.bonusRef.assignColor(shapeProperties5.getFill());
        this.rate = shapeProperties5.getRotation();
        this.power = shapeProperties5.getWidth();
        this.ratio = shapeProperties5.getHeight();
        this.offset = shapeProperties5.getX();
        this.label = shapeProperties5.getDescription();
        this.tag = shapeProperties5.getTitle();
        markChanged();
    }

    /**
     * Copies each source property that differs from StyledShape2.DEFAULT and leaves the rest of
     * this unchanged, so a value equal to the default is never merged in. Label slots are compared
     * by reference, sub-formats through equalsNullable, and some bit fields through equalsFloat on
     * the widened values. The source is cast to ShapeNode2 near the end, so any other type throws
     * there, after the earlier properties have already been merged.
     */
    public void mergeFrom(ShapeProperties5 shapeProperties5) {
        if (shapeProperties5.getLineFormat() != StyledShape2.DEFAULT.getLineFormat()) {
            setFillFormat(shapeProperties5.getLineFormat());
        }
        if (shapeProperties5.getShadowFormat() != StyledShape2.DEFAULT.getShadowFormat()) {
            setEffectFormat(shapeProperties5.getShadowFormat());
        }
        if (shapeProperties5.getFillFormat() != StyledShape2.DEFAULT.getFillFormat()) {
            setShadowFormat(shapeProperties5.getFillFormat());
        }
        if (shapeProperties5.getEffectFormat() != StyledShape2.DEFAULT.getEffectFormat()) {
            setLineFormat(shapeProperties5.getEffectFormat());
        }
        if (!ArrayHelper.equalsNullable(shapeProperties5.getHyperlink(), StyledShape2.DEFAULT.frontRef)) {
            this.frontRef.mergeFrom(shapeProperties5.getHyperlink());
        }
        if (!ArrayHelper.equalsNullable(shapeProperties5.getTextFrame(), StyledShape2.DEFAULT.backRef)) {
            this.backRef.mergeFrom(shapeProperties5.getTextFrame());
        }
        if (!ArrayHelper.equalsNullable(shapeProperties5.getBorder(), StyledShape2.DEFAULT.leftRef)) {
            this.leftRef.copyFrom(shapeProperties5.getBorder());
        }
        if (!ArrayHelper.equalsNullable(shapeProperties5.getStroke(), StyledShape2.DEFAULT.rightRef)) {
            this.rightRef.copyFrom(shapeProperties5.getStroke());
        }
        if (!ArrayHelper.equalsNullable(shapeProperties5.getGeometry(), StyledShape2.DEFAULT.sensorRef)) {
            this.sensorRef.copyFromFormat(shapeProperties5.getGeometry());
        }
        if (!ArrayHelper.equalsNullable(shapeProperties5.getFill(), StyledShape2.DEFAULT.bonusRef)) {
            this.bonusRef.assignColor(shapeProperties5.getFill());
        }
        // Floats are assigned directly, so no clamping is applied.
        if (!ArrayHelper.equalsFloat(shapeProperties5.getRotation(), StyledShape2.DEFAULT.rate)) {
            this.rate = shapeProperties5.getRotation();
        }
        if (!ArrayHelper.equalsFloat(shapeProperties5.getWidth(), StyledShape2.DEFAULT.power)) {
            this.power = shapeProperties5.getWidth();
        }
        if (!ArrayHelper.equalsFloat(shapeProperties5.getHeight(), StyledShape2.DEFAULT.ratio)) {
            this.ratio = shapeProperties5.getHeight();
        }
        if (!ArrayHelper.equalsFloat(shapeProperties5.getX(), StyledShape2.DEFAULT.offset)) {
            this.offset = shapeProperties5.getX();
        }
        if (!StringUtils.equalsNullSafe(shapeProperties5.getDescription(), StyledShape2.DEFAULT.label)) {
            this.label = shapeProperties5.getDescription();
        }
        if (!StringUtils.equalsNullSafe(shapeProperties5.getTitle(), StyledShape2.DEFAULT.tag)) {
            this.tag = shapeProperties5.getTitle();
        }
        if (!ArrayHelper.equalsFloat(shapeProperties5.getStyle5(), StyledShape2.DEFAULT.getStyle5())) {
            setFillType(shapeProperties5.getStyle5());
        }
        if (!ArrayHelper.equalsFloat(shapeProperties5.getMode(), StyledShape2.DEFAULT.getMode())) {
            setKind(shapeProperties5.getMode());
        }
        if (!ArrayHelper.equalsFloat(shapeProperties5.getLevel(), StyledShape2.DEFAULT.getLevel())) {
            setLevel(shapeProperties5.getLevel());
        }
        if (!ArrayHelper.equalsFloat(shapeProperties5.getWeight(), StyledShape2.DEFAULT.getWeight())) {
            setWeight(shapeProperties5.getWeight());
        }
        // The source's getFillType is compared with DEFAULT.getLayout; both read bits 8-9.
        if (!ArrayHelper.equalsFloat(shapeProperties5.getFillType(), StyledShape2.DEFAULT.getLayout())) {
            setMode(shapeProperties5.getFillType());
        }
        if (shapeProperties5.getAlignment() != StyledShape2.DEFAULT.getAlignment()) {
            setVisibility(shapeProperties5.getAlignment());
        }
        if (shapeProperties5.getFlags() != StyledShape2.DEFAULT.getFlags()) {
            setStyle(shapeProperties5.getFlags());
        }
        if (shapeProperties5.getKind() != StyledShape2.DEFAULT.getKind()) {
            setAlignment(shapeProperties5.getKind());
        }
        if (shapeProperties5.getAnchor() != StyledShape2.DEFAULT.getAnchor()) {
            setAnchor(shapeProperties5.getAnchor());
        }
        if (shapeProperties5.getVisibility() != StyledShape2.DEFAULT.getVisibility()) {
            setFlags(shapeProperties5.getVisibility());
        }
        ShapeNode2 shapeNode2 = (ShapeNode2) shapeProperties5;
        // Compared as unsigned 32-bit values, matching equals.
        if ((shapeNode2.getTextStyle().selectedIndex & 4294967295L) != (StyledShape2.DEFAULT.tracker.selectedIndex & 4294967295L)) {
            this.tracker.setSelectedIndex(shapeNode2.getTextStyle().selectedIndex);
        }
        markChanged();
    }

    /**
     * Example: a stored 2 at bits 8-9 (0x200) gives (0x200 & 0x300) >> 8 = 2, and subtracting 1
     * gives 1. flags is widened to an unsigned long before masking.
     */
    public final byte readTwoBitField(int i) {
        return (byte) ((((this.flags & 4294967295L) & 4294967295L & ((long) (3 << i))) >> i) - 1);
    }

    /**
     * Clears the two bits, then ORs in b + 1. Only b from -1 to 2 stays within the field: a larger
     * b spills into higher bits, and b + 1 is negative for any b below -1.
     */
    public final void writeTwoBitField(int i, byte b) {
        this.flags &= ~(3 << i);
        this.flags |= (b + 1) << i;
    }

    /**
     * Same scheme over five bits, giving readable values from -1 to 30.
     */
    public final byte readFiveBitField(int i) {
        return (byte) ((((this.flags & 4294967295L) & 4294967295L & ((long) (31 << i))) >> i) - 1);
    }

    /**
     * b must lie in -1..30 to stay within bits i..i+4.
     */
    public final void writeFiveBitField(int i, byte b) {
        this.flags &= ~(31 << i);
        this.flags |= (b + 1) << i;
    }

    /**
     * Same arithmetic as readTwoBitField. It is used for the fields at bits 15-16 and 17-18.
     */
    public final byte readCounterField(int i) {
        return (byte) ((((this.flags & 4294967295L) & 4294967295L & ((long) (3 << i))) >> i) - 1);
    }

    /**
     * Same arithmetic as writeTwoBitField, with the same -1..2 range for b.
     */
    public final void writeTwoBitCounter(int i, byte b) {
        this.flags &= ~(3 << i);
        this.flags |= (b + 1) << i;
    }

    /**
     * Sets or clears bit i directly, with no +1 offset and no markChanged call.
     */
    public final void writeFlag(int i, boolean z) {
        if (z) {
            this.flags |= 1 << i;
        } else {
            this.flags &= ~(1 << i);
        }
    }

    /**
     * Only increments the counter. Resetting cachedValid is left to each setter.
     */
    public final void markChanged() {
        this.version++;
    }
}
