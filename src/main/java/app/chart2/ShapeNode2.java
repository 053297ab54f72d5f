/*
 * Keeps a node's text-run properties in a StyledShape2 state that lazyRef creates on demand.
 * Getters read that state or StyledShape2.DEFAULT. Setters first hand the default and the new
 * value to lazyRef.prepareSet, then write the state only if an instance exists. getStyle and
 * copyFrom force the instance into being, and copyFrom bulk-loads a PortionFormatData2 into it,
 * including packed bit fields. getFrameData keeps a per-node PortionFormatData2, which attach
 * drops when the node gets a new parent.
 */
package app.chart2;

/**
 * Property reads fall back to StyledShape2.DEFAULT while lazyRef holds no instance, so reading never
 * forces the state to be created.
 */
public class ShapeNode2 extends ShapeProxy implements TextHolder {
    /**
     * Created by initialize with this node as its owner, and handed out by getStyle6.
     */
    public SelectionControl textStyle2;
    /**
     * Cache for getFrameData; null until first built, and reset by attach.
     */
    public PortionFormatData2 frameData;

    @Override
    public Object createContent() {
        // getStyle6 runs the element's initialize before the plot is built from the current fields.
        return new StyledShape2(
                parent,
                topEdge,
                startPoint,
                bottomEdge,
                endPoint,
                transform,
                textFrame,
                getStyle6(),
                getTextStyle()
        );
    }

    /**
     * Same object getState returns, typed as ItemState for callers of this interface.
     */
    @Override
    public ItemState getTarget() {
        return getState();
    }

    public ShapeNode2() { super(null); }

    public ShapeNode2(ParentProvider parent) { super(parent); }

    /**
     * Base initialization runs first, then textStyle2 is created, so getStyle6 can return it once
     * ensureInitialized has run.
     */
    @Override
    public void initialize() {
        super.initialize();
        textStyle2 = new SelectionControl(this);
    }

    @Override
    public final Marker11 getFormat() { return getFrameData(); }

    @Override
    public final String getTitle2() {
        return (lazyRef.hasInstance() ? getState() : StyledShape2.DEFAULT).styleName;
    }

    /**
     * prepareSet gets the default and the new value before the instance check. The state is
     * written and marked changed only if an instance exists after that call.
     */
    @Override
    public final void setTitle2(String value) {
        lazyRef.prepareSet(StyledShape2.DEFAULT.styleName, value);
        if (lazyRef.hasInstance()) {
            StyledShape2 state = getState();
            state.styleName = value;
            state.markChanged();
        }
    }

    @Override
    public final boolean isSelected() {
        return (lazyRef.hasInstance() ? getState() : StyledShape2.DEFAULT).isSelected();
    }

    @Override
    public final void setVisible(boolean value) {
        // The default handed to prepareSet is the value isSelected reports, while the write goes
        // through setVisible on the state.
        lazyRef.prepareSet(StyledShape2.DEFAULT.isSelected(), value);
        if (lazyRef.hasInstance()) { getState().setVisible(value); }
    }

    @Override
    public final ShapeInfo getCurrentTrack() {
        return lazyRef.hasInstance()
                ? getState().fillStyle
                : StyledShape2.DEFAULT.fillStyle;
    }

    @Override
    public final void setCurrentTrack(ShapeInfo value) {
        lazyRef.prepareSet(StyledShape2.DEFAULT.fillStyle, value);
        // With a state present the value is stored. Only a non-null value also gets this node set
        // as parent3 of the stored fill style.
        if (lazyRef.hasInstance()) {
            getState().setCurrentTrack(value);
            if (value != null) {
                getState().fillStyle.parent3 = this;
            }
        }
    }

    @Override
    public final ShapeInfo getDefaultTrack() {
        return lazyRef.hasInstance()
                ? getState().lineStyle
                : StyledShape2.DEFAULT.lineStyle;
    }

    @Override
    public final void setDefaultTrack(ShapeInfo value) {
        lazyRef.prepareSet(StyledShape2.DEFAULT.lineStyle, value);
        // Mirrors setCurrentTrack for lineStyle, the field getDefaultTrack reads.
        if (lazyRef.hasInstance()) {
            getState().setDefaultTrack(value);
            if (value != null) {
                getState().lineStyle.parent3 = this;
            }
        }
    }

    /**
     * Unlike the property getters, this forces the state to exist before returning its property
     * collection.
     */
    @Override
    public final ParentLink getStyle() {
        lazyRef.ensureInstance();
        return getState().propertyCollection;
    }

    public final SelectionControl getStyle6() {
        lazyRef.ensureInitialized();
        return textStyle2;
    }

    /**
     * A null value gives null; a value of any type other than StyledShape2 throws
     * ClassCastException.
     */
    public final StyledShape2 getState() { return (StyledShape2)lazyRef.value; }

    /**
     * Re-parents the node and drops styleRef, rendererCache and frameData, so getFrameData looks
     * up or builds a fresh one on its next call.
     */
    public final void attach(TextPortion value) {
        parent = value;
        styleRef = null;
        rendererCache = null;
        frameData = null;
    }

    /**
     * Forces the state to exist, then copies each field of value into it. value and every holder
     * field read here must be non-null.
     */
    public final void copyFrom(PortionFormatData2 value) {
        lazyRef.ensureInstance();
        StyledShape2 state = getState();
        state.leftRef.setFrom(value.paraLevel);
        state.rightRef.setFrom(value.paraLevelParent);
        state.sensorRef.copyFromHolder(value.tableLevel);
        state.bonusRef.assignColor(value.sectionLevel.getSource());
        state.frontRef.assign(value.runLevel);
        state.backRef.assign(value.runLevelParent);
        state.tracker.setSelectedIndex(value.languageId.value.longValue());
        // Flags go into the state's bit field at offsets that do not overlap: two-bit fields at 0,
        // 2, 4, 6 and 8, a five-bit field at 10 to 14, two-bit counters at 15 and 17, one flag at
        // 19, and two-bit fields at 20 and 22.
        state.writeTwoBitField(0, value.boldFlag.value.byteValue());
        state.writeTwoBitField(2, value.italicFlag.value.byteValue());
        state.writeTwoBitField(4, value.underlineFlag.value.byteValue());
        state.writeTwoBitField(6, value.flagStrike.value.byteValue());
        state.writeTwoBitField(8, value.flagOutline.value.byteValue());
        state.writeFiveBitField(10, value.underlineType.value.byteValue());
        state.writeTwoBitCounter(15, value.verticalAlign.value.byteValue());
        state.writeTwoBitCounter(17, value.alignment.value.byteValue());
        // The flag is set only when the source byte is exactly 1; any other byte clears it.
        state.writeFlag(19, value.flagShadow.value.byteValue() == 1);
        state.writeTwoBitField(20, value.flagCaps.value.byteValue());
        state.writeTwoBitField(22, value.flagEmboss.value.byteValue());
        state.rate = value.scale.value.floatValue();
        state.setFillFormat(value.resolvedAscii);
        state.setEffectFormat(value.resolvedEastAsia);
        state.setShadowFormat(value.resolvedComplex);
        state.setLineFormat(value.resolvedHAnsi);
        state.ratio = value.fontSize.value.floatValue();
        state.power = value.fontSizeCs.value.floatValue();
        state.label = value.asciiFontName.value;
        state.tag = value.eastAsiaFontName.value;
        state.offset = value.kerningSize.value.floatValue();
        // markChanged follows the bulk copy, and again follows the styleName write, as in
        // setTitle2.
        state.markChanged();
        state.styleName = value.typeface.value;
        state.markChanged();
        state.setCurrentTrack(value.getFillColor());
        state.setDefaultTrack(value.getStrokeColor());
    }

    /**
     * setRotation gets the product, so a reading of 10 scaled by 2 stores 20. The second write
     * happens only when lazyRef reports the state as created.
     */
    public final void scale(float value) {
        setRotation(getRotation() * value);
        // The character spacing is kept in the slot getX reads and the target's setHeight writes.
        if (lazyRef.isCreated()) {
            getTarget().setHeight(getX() * value);
        }
    }

    /**
     * A non-null lookup result from the shared NULL_INSTANCE is returned as is, neither cached in
     * frameData nor refreshed. Only a node-owned instance is cached, and it is refreshed on every
     * call, including the first.
     */
    public final PortionFormatData2 getFrameData() {
        if (frameData == null) {
            PortionFormatData2 valueField = (PortionFormatData2) PortionFormatData2.NULL_INSTANCE.lookup(
                    this, new EmptyEffectiveData(), 1);
            if (valueField != null) {
                return valueField;
            }
            frameData = new PortionFormatData2(this);
        }
        frameData.refresh();
        return frameData;
    }

    /**
     * The new node starts without a parent and is linked to this node through attachChild before
     * it is returned.
     */
    public final ShapeNode2 copy() {
        ShapeNode2 result = new ShapeNode2();
        result.attachChild(this);
        return result;
    }
}
