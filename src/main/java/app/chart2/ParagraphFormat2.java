/*
 * Holds a paragraph-level set of formatting values whose data live in a lazily created FormatState
 * reached through lazyRef; each scalar getter returns the matching FormatState.DEFAULT_STATE value
 * while that state does not exist. Setters hand the default and the new value to
 * lazyRef.prepareChange, then store the value and mark the state dirty only if the state exists
 * afterward; some of them also call notifyChanged, which bumps version and reaches the change
 * listener. initialize builds the sub-objects that createContent bundles into the state. assign
 * copies a whole format, resolveMarginLevel follows placeholders for an unset level, and
 * computeHashValue folds the versions into a 32-bit value.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.text.MemberInfoBase;
import app.text.Nullable2;
import odf.elements.ChainedNode;

public class ParagraphFormat2 extends AbstractElement implements Markable, ChartElementProperties 
{
    /**
     * Created in initialize, returned by getIndentationInfo after ensureLoaded, and its value is
     * one of the three terms summed by computeHashValue.
     */
    public Paragraph.Counter indentationInfo;
    /**
     * Set from outside this class; notifyChanged calls into it only when it is non-null.
     */
    public ChangeListener changeListener;
    
    /**
     * Starts at 0 and grows by one on each notifyChanged call; only its low 32 bits enter
     * computeHashValue, so wrapping past 2^32 changes the hash the same way as any other step.
     */
    public long version;
    /**
     * Added to textProperties' level registry in initialize, but only when a sheet with a table is
     * present.
     */
    public final LayoutNode3.Holder parentListener;
    /**
     * Added to the presentation's defaultLevels registry in initialize under the same
     * sheet-and-table condition as parentListener.
     */
    public final LayoutNode3.Holder defParentListener;

    /**
     * These four sub-objects stay null until initialize runs; the getters below call
     * lazyRef.ensureLoaded before returning them.
     */
    public IndentLevels textProperties;
    public CellFormatKey tabStops;
    public SeriesCollection2 bulletFormat;
    public TimedUpdateTask bulletList;
    public static TextStyle DEFAULT;
    
    /**
     * Filled by getDefaultFormat only when the style lookup finds nothing; it is refreshed on
     * every later call.
     */
    public TextStyle defaultFormatCache;
    
    static {
        // The constructed instance is not kept; DEFAULT then takes the value of TextStyle.DEFAULT.
        new TextStyle(null);
        DEFAULT = TextStyle.DEFAULT;
    }
    
    
    public ParagraphFormat2() {
        this(null);
    }

    /**
     * Only the two holders and version are set here; the sub-objects and the registrations wait
     * for initialize.
     */
    public ParagraphFormat2(ParentProvider parent) {
        super(parent);
        // Each holder reports a fixed identifying text through getText and has no other behaviour
        // of its own.
        this.parentListener = new LayoutNode3.Holder() {
            
            @Override
            public String getText() {
                return "Aspose.Slides.Paragraph.TextPropertiesVersion.ParentPropertiesChanded(Aspose.Slides.ParagraphFormat)";
            }


        };
        this.defParentListener = new LayoutNode3.Holder() {
            
            @Override
            public String getText() {
                return "Aspose.Slides.Paragraph.TextPropertiesVersion.defParentPropertiesChanded(Aspose.Slides.ParagraphFormat)";
            }


        };        
        // A new format starts with version 0, so its first hash depends only on the shape version
        // and the indentation counter.
        this.version = 0L;
    }

    @Override
    public void initialize() {
        // Every sub-object receives this format as its owner, and textProperties must exist before
        // parentListener is added to its registry below.
        this.textProperties = new IndentLevels(this);
        this.tabStops = new CellFormatKey(this);
        this.bulletFormat = new SeriesCollection2(this);
        this.bulletList = new TimedUpdateTask(this);
        this.indentationInfo = new Paragraph.Counter();
        // Without a sheet or a table the two holders are never registered. With them, the table
        // must be a Presentation or the cast throws ClassCastException.
        if (this.getSheet() != null && this.getSheet().getTable() != null) {
            this.textProperties.levelRegistry.add(this.parentListener);
            ((Presentation)this.getSheet().getTable()).defaultLevels.levelRegistry.add(this.defParentListener);
        }
    }
 
    @Override
    public Object createContent() {
        // Bundles the parent and the four sub-objects built in initialize, so initialize must have
        // run before the state is created or the FormatState receives nulls.
        return new FormatState(this.parent, this.textProperties, this.tabStops, this.bulletFormat, this.bulletList);
    }
    
    public final FormatState getCurrentProperties() {
        // Casts lazyRef.value without a check, so callers read it only after isCreated is true or
        // after lazyRef.create().
        return (FormatState)this.lazyRef.value;
    }
    
    @Override
    public final ItemProvider2 getTextPropertiesView() {
        return this.getTextProperties();
    }
    
    /**
     * The version feeds computeHashValue. A listener set here must be a
     * TextFrameModel.FormatListener (the text frame's model sets it), or the cast throws
     * ClassCastException.
     */
    public final void notifyChanged() {
        // The version grows before the listener runs, so a listener that calls computeHashValue
        // already sees the new count.
        ++this.version;
        if (this.changeListener != null) {
            ((TextFrameModel.FormatListener)this.changeListener).owner.onChanged();
        }
    }
    
    public final byte getTextLevel()
    {
    	// The read pattern used by each scalar getter: an existing state supplies the stored
    	// value; otherwise the shared default is returned and nothing is allocated.
    	if (this.lazyRef.isCreated()) {
            return this.getCurrentProperties().textLevel;
        }
        return FormatState.DEFAULT_STATE.textLevel;    	
    }

    public final CellFormatKey getTabStops()
    {
        // ensureLoaded runs before the field is read, so callers get the sub-object built by
        // initialize rather than a null.
        this.lazyRef.ensureLoaded();

        return this.tabStops;
    }

    public final void setTextLevel( byte value )
    {
        // The write pattern used by each scalar setter: prepareChange sees the default and the new
        // value, and the value is stored and marked dirty only if a state exists after that call.
        // This setter does not call notifyChanged, so version does not move.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.textLevel, value);
        if (this.lazyRef.isCreated()) {
            FormatState currentProperties = this.getCurrentProperties();
            currentProperties.textLevel = value;
            currentProperties.markDirty();
        }

    }

    public final SeriesCollection2 getBulletFormat()
    {
        this.lazyRef.ensureLoaded();
        return this.bulletFormat;
    }
    
    public final IndentLevels getTextProperties() {
        this.lazyRef.ensureLoaded();
        return this.textProperties;
    }

    @Override
    public final byte getAlignment() {
        // Reads the lineStyle slot of the state, which is what assign fills from a source's
        // getAlignment.
        if (this.lazyRef.isCreated()) {
            return this.getCurrentProperties().lineStyle;
        }
        return FormatState.DEFAULT_STATE.lineStyle;
    }
    
    @Override
    public final void setAlignment(final byte value) {
        // Stores into lineStyle without calling notifyChanged.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.lineStyle, value);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.lineStyle = value;
            currentProperties.markDirty();
        }
    }
    
    @Override
    public final double getSpaceWithin() {
        if (this.lazyRef.isCreated()) {
            return this.getCurrentProperties().skew;
        }
        return FormatState.DEFAULT_STATE.skew;
    }
    
    @Override
    public final void setSpaceWithin(final double n) {
        // Unlike setAlignment, this setter also calls notifyChanged once the state exists, so
        // version rises by one and the listener runs.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.skew, n);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.skew = n;
            currentProperties.markDirty();
            this.notifyChanged();
        }
    }
    
    public final TimedUpdateTask getBulletList() {
        this.lazyRef.ensureLoaded();
        return this.bulletList;
    }
    
    @Override
    public final byte getBulletType() {
        if (this.lazyRef.isCreated()) {
            return this.getCurrentProperties().bulletType;
        }
        return FormatState.DEFAULT_STATE.bulletType;
    }
    
    @Override
    public final void setBulletType(final byte value) {
        // Stores the value and then notifies, the same as setSpaceWithin.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.bulletType, value);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.bulletType = value;
            currentProperties.markDirty();
            this.notifyChanged();
        }
    }

    /**
     * Identical to setBulletType except that notifyChanged is not called, so version and the
     * listener stay untouched.
     */
    public final void setBulletTypeWithoutNotify(final byte value) {
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.bulletType, value);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.bulletType = value;
            currentProperties.markDirty();
        }
    }
    
    public final byte getNumberingStyle() {
        if (this.lazyRef.isCreated()) {
            // The numbering style is kept in the byte slot named tabStops of the state.
            return this.getCurrentProperties().tabStops;
        }
        return FormatState.DEFAULT_STATE.tabStops;
    }
    
    public final void setNumberingStyle(final byte value) {
        // No notification follows, unlike setBulletType.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.tabStops, value);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.tabStops = value;
            currentProperties.markDirty();
        }
    }
    
    public final byte getBulletStyle() {
        if (this.lazyRef.isCreated()) {
            return this.getCurrentProperties().bulletStyle;
        }
        return FormatState.DEFAULT_STATE.bulletStyle;
    }
    
    public final void setBulletStyle(final byte value) {
        // Stores into bulletStyle without notifying.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.bulletStyle, value);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.bulletStyle = value;
            currentProperties.markDirty();
        }
    }
    
    @Override
    public final double getLeftIndent() {
        if (this.lazyRef.isCreated()) {
            // The left indent is kept in the state slot named angle.
            return this.getCurrentProperties().angle;
        }
        return FormatState.DEFAULT_STATE.angle;
    }
    
    public final void setLeftIndent(double value) {
        // Negative input is clamped before anything is stored; for example -3.5 is passed on as
        // 0.0, while 0.0 and 12.0 pass unchanged.
        if (value < 0.0) {
            value = 0.0;
        }
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.angle, value);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.angle = value;
            currentProperties.markDirty();
            this.notifyChanged();
        }
    }
    
    @Override
    public final byte getMarginLevel() {
        if (this.lazyRef.isCreated()) {
            return this.getCurrentProperties().layerCount;
        }
        return FormatState.DEFAULT_STATE.layerCount;
    }
    
    @Override
    public final void setMarginLevel(final byte layerCount) {
        // Besides storing layerCount, this setter replaces multipleCache with a new Nullable2 but
        // does not call notifyChanged.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.layerCount, layerCount);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.layerCount = layerCount;
            currentProperties.markDirty();
            currentProperties.multipleCache = new Nullable2<>();
        }
    }
    
    @Override
    public final float getFirstLineIndent() {
        if (this.lazyRef.isCreated()) {
            return this.getCurrentProperties().firstLineIndent;
        }
        return FormatState.DEFAULT_STATE.firstLineIndent;
    }
    
    public final void setFirstLineIndent(final float inset) {
        // Stores firstLineIndent as a float, without notifying.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.firstLineIndent, inset);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.firstLineIndent = inset;
            currentProperties.markDirty();
        }
    }
    
    public final float getRightMargin() {
        if (this.lazyRef.isCreated()) {
            return this.getCurrentProperties().rightMargin;
        }
        return FormatState.DEFAULT_STATE.rightMargin;
    }
    
    public final void setRightMargin(final float gap) {
        // Stores into rightMargin without notifying.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.rightMargin, gap);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.rightMargin = gap;
            currentProperties.markDirty();
        }
    }
    
    public final float getBaselineOffset() {
        if (this.lazyRef.isCreated()) {
            return this.getCurrentProperties().thickness;
        }
        return FormatState.DEFAULT_STATE.thickness;
    }
    
    public final void setBaselineOffset(final float thickness) {
        // The baseline offset is kept in the state slot named thickness; no notification follows.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.thickness, thickness);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.thickness = thickness;
            currentProperties.markDirty();
        }
    }
    
    public final byte getIndentLevel() {
        if (this.lazyRef.isCreated()) {
            // The indent level is kept in the byte slot named rightToLeft of the state.
            return this.getCurrentProperties().rightToLeft;
        }
        return FormatState.DEFAULT_STATE.rightToLeft;
    }
    
    public final void setIndentLevel(final byte value) {
        // Stores into rightToLeft without notifying.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.rightToLeft, value);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.rightToLeft = value;
            currentProperties.markDirty();
        }
    }
    
    @Override
    public final int getBulletIndent() {
        if (this.lazyRef.isCreated()) {
            // The bullet indent is kept in the int slot named passCount.
            return this.getCurrentProperties().passCount;
        }
        return FormatState.DEFAULT_STATE.passCount;
    }
    
    public final void setBulletIndent(int passCount) {
        // Negative counts are clamped to 0; for example -2 is stored as 0. When the state exists,
        // multipleCache is also reset and notifyChanged runs.
        if (passCount < 0) {
            passCount = 0;
        }
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.passCount, passCount);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.passCount = passCount;
            currentProperties.markDirty();
            currentProperties.multipleCache = new Nullable2<>();
            this.notifyChanged();
        }
    }
    
    // The frame insets under the margin names (bodyPr lIns, tIns, rIns, bIns, as BodyPropertiesMapper
    // reads and writes them).
    /** setOutlineLevel: the text anchor (bodyPr anchor), as the readers and writers keep it there. */
    public final void setAnchor(final byte value) { setOutlineLevel(value); }
    /**
     * getLeftInset and getMarginLeft both read the same spaceBefore value, and each margin setter
     * calls the underlying setter, so it notifies when that setter does. For example,
     * setMarginTop(4.0) goes through setSpaceWithin and raises version once the state exists.
     */
    public final double getLeftInset() { return getSpaceBefore(); }
    public final void setLeftInset(final double value) { setSpaceBefore(value); }
    public final double getMarginLeft() { return getSpaceBefore(); }
    public final void setMarginLeft(final double value) { setSpaceBefore(value); }
    public final double getMarginTop() { return getSpaceWithin(); }
    public final void setMarginTop(final double value) { setSpaceWithin(value); }
    public final double getMarginRight() { return getSpaceAfter(); }
    public final void setMarginRight(final double value) { setSpaceAfter(value); }
    public final double getMarginBottom() { return getSpaceBottom(); }
    public final void setMarginBottom(final double value) { setSpaceBottom(value); }

    /** getMarginLevel: the text direction (bodyPr vert) that the body-properties reader and writer keep there. */
    public final byte getVerticalType() {
        // Returns the stored byte as is, including -1; unlike resolveMarginLevel it does not
        // follow placeholders.
        return getMarginLevel();
    }

    /** setLineRule: the autofit kind (0 none, 1 normal, 2 shape), as the body-properties readers set it. */
    public final void setLineSpacingRule(final byte value) {
        // Goes through setLineRule, so no notification follows.
        setLineRule(value);
    }

    @Override
    public final byte getLineRule() {
        if (this.lazyRef.isCreated()) {
            // The line rule is kept in the state slot named alignment.
            return this.getCurrentProperties().alignment;
        }
        return FormatState.DEFAULT_STATE.alignment;
    }
    
    @Override
    public final void setLineRule(final byte alignment) {
        // Stores into alignment without notifying.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.alignment, alignment);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.alignment = alignment;
            currentProperties.markDirty();
        }
    }
    
    @Override
    public final byte getHangingIndent() {
        if (this.lazyRef.isCreated()) {
            // The hanging indent is kept in the state slot named blendMode.
            return this.getCurrentProperties().blendMode;
        }
        return FormatState.DEFAULT_STATE.blendMode;
    }
    
    @Override
    public final void setHangingIndent(final byte blendMode) {
        // Stores into blendMode without notifying.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.blendMode, blendMode);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.blendMode = blendMode;
            currentProperties.markDirty();
        }
    }
    
    public final byte getTabStyle() {
        if (this.lazyRef.isCreated()) {
            return this.getCurrentProperties().tabStyle;
        }
        return FormatState.DEFAULT_STATE.tabStyle;
    }
    
    public final void setTabStyle(final byte arrowStyle) {
        // Stores into tabStyle without notifying.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.tabStyle, arrowStyle);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.tabStyle = arrowStyle;
            currentProperties.markDirty();
        }
    }
    
    public final byte getOutlineLevel() {
        if (this.lazyRef.isCreated()) {
            // The outline level is kept in the state slot named fillType, which setAnchor also
            // writes.
            return this.getCurrentProperties().fillType;
        }
        return FormatState.DEFAULT_STATE.fillType;
    }
    
    public final void setOutlineLevel(final byte fillType) {
        // Stores into fillType without notifying.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.fillType, fillType);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.fillType = fillType;
            currentProperties.markDirty();
        }
    }
    
    @Override
    public final double getSpaceBefore() {
        if (this.lazyRef.isCreated()) {
            // The space-before value is kept in the state slot named opacity, which getLeftInset
            // and getMarginLeft also read.
            return this.getCurrentProperties().opacity;
        }
        return FormatState.DEFAULT_STATE.opacity;
    }
    
    @Override
    public final void setSpaceBefore(final double opacity) {
        // Stores into opacity and then notifies.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.opacity, opacity);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.opacity = opacity;
            currentProperties.markDirty();
            this.notifyChanged();
        }
    }
    
    @Override
    public final double getSpaceAfter() {
        if (this.lazyRef.isCreated()) {
            // The space-after value is kept in the state slot named offsetX.
            return this.getCurrentProperties().offsetX;
        }
        return FormatState.DEFAULT_STATE.offsetX;
    }
    
    @Override
    public final void setSpaceAfter(final double offsetX) {
        // Stores into offsetX and then notifies.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.offsetX, offsetX);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.offsetX = offsetX;
            currentProperties.markDirty();
            this.notifyChanged();
        }
    }
    
    @Override
    public final double getSpaceBottom() {
        if (this.lazyRef.isCreated()) {
            // The space-bottom value is kept in the state slot named scale.
            return this.getCurrentProperties().scale;
        }
        return FormatState.DEFAULT_STATE.scale;
    }
    
    @Override
    public final void setSpaceBottom(final double scale) {
        // Stores into scale and then notifies.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.scale, scale);
        if (this.lazyRef.isCreated()) {
            final FormatState currentProperties = this.getCurrentProperties();
            currentProperties.scale = scale;
            currentProperties.markDirty();
            this.notifyChanged();
        }
    }
    
    
    
    public final boolean isRightToLeft()
    {
        if (this.lazyRef.isCreated())
        {
            // Reads the numbered slot. Within this class only assign writes that slot, so an
            // existing value comes from a copied source.
            return this.getCurrentProperties().numbered;
        }

        return FormatState.DEFAULT_STATE.numbered;
    }

    public final byte getVerticalAlignment()
    {
        if (this.lazyRef.isCreated())
        {
            return this.getCurrentProperties().verticalAlignment;
        }

        return FormatState.DEFAULT_STATE.verticalAlignment;
    }
    
    public final void setVerticalAlignment( final byte value )
    {
        // Stores into verticalAlignment without notifying.
        this.lazyRef.prepareChange(FormatState.DEFAULT_STATE.verticalAlignment, value);
        if (this.lazyRef.isCreated())
        {
            final FormatState  currentProperties = this.getCurrentProperties();
            currentProperties.verticalAlignment = value;
            currentProperties.markDirty();
        }

    }

    /** The same as assign. */
    public final void copyFrom(final ChartElementProperties source) {
        assign(source);
    }

    // Copies every property of the given format into this one, creating the local state on demand.
    public final void assign(final ChartElementProperties source) {
        // When neither side has local state, this format keeps no state. If this side has state
        // but the source has none, the copy still runs and fills in the source's default values.
        // The source must be an AbstractElement or this cast throws.
        if (!this.lazyRef.isCreated() && !((AbstractElement)source).lazyRef.isCreated()) {
            return;
        }
        // Creating the state first means the writes below always have a FormatState to land in.
        // The fields are set directly, so none of the setters' clamping or notifications apply
        // here.
        this.lazyRef.create();
        final FormatState currentProperties = this.getCurrentProperties();
        // The source's text-properties view must be an IndentLevels, or the cast throws
        // ClassCastException.
        currentProperties.indentLevels.assignFrom((IndentLevels)source.getTextPropertiesView());
        currentProperties.opacity = source.getSpaceBefore();
        currentProperties.offsetX = source.getSpaceAfter();
        currentProperties.skew = source.getSpaceWithin();
        currentProperties.scale = source.getSpaceBottom();
        currentProperties.lineStyle = source.getAlignment();
        currentProperties.alignment = source.getLineRule();
        currentProperties.blendMode = source.getHangingIndent();
        currentProperties.layerCount = source.getMarginLevel();
        currentProperties.bulletType = source.getBulletType();
        currentProperties.firstLineIndent = source.getFirstLineIndent();

        final CellFormatKey targetTabs = currentProperties.cellFormatKey;
        final CellFormatKey sourceTabs;
        // A source that is not a ParagraphFormat2 is cast to FormatState, so it must be one or
        // this throws ClassCastException.
        if (ObjectConverter.isInstance(source, ParagraphFormat2.class)) {
            sourceTabs = ((ParagraphFormat2)source).getTabStops();
        } else {
            sourceTabs = ((FormatState) (Object) source).cellFormatKey;
        }
        // A new array is filled with new TimeValue instances, so the two formats never share one
        // array. A null source array stays null rather than becoming empty.
        final TimeValue[] sourceTabArray = sourceTabs.items;
        if (sourceTabArray != null) {
            targetTabs.items = new TimeValue[sourceTabArray.length];
            for (int i = 0; i < targetTabs.items.length; i++) {
                targetTabs.items[i] = new TimeValue(sourceTabs.items[i]);
            }
        } else {
            targetTabs.items = null;
        }
        // The flags are copied after the array, and markModified then flags the target tab stops
        // as changed.
        targetTabs.flags = sourceTabs.flags;
        targetTabs.markModified();

        // Each of these fields uses the same choice: a ParagraphFormat2 source answers through its
        // getters, which give defaults when it has no state, while any other source has the
        // FormatState field read directly.
        currentProperties.passCount = ObjectConverter.isInstance(source, ParagraphFormat2.class) ? ((ParagraphFormat2)source).getBulletIndent() : ((FormatState) (Object) source).passCount;
        currentProperties.angle = ObjectConverter.isInstance(source, ParagraphFormat2.class) ? ((ParagraphFormat2)source).getLeftIndent() : ((FormatState) (Object) source).angle;
        currentProperties.tabStops = ObjectConverter.isInstance(source, ParagraphFormat2.class) ? ((ParagraphFormat2)source).getNumberingStyle() : ((FormatState) (Object) source).tabStops;
        currentProperties.rightMargin = ObjectConverter.isInstance(source, ParagraphFormat2.class) ? ((ParagraphFormat2)source).getRightMargin() : ((FormatState) (Object) source).rightMargin;
        currentProperties.thickness = ObjectConverter.isInstance(source, ParagraphFormat2.class) ? ((ParagraphFormat2)source).getBaselineOffset() : ((FormatState) (Object) source).thickness;
        currentProperties.rightToLeft = ObjectConverter.isInstance(source, ParagraphFormat2.class) ? ((ParagraphFormat2)source).getIndentLevel() : ((FormatState) (Object) source).rightToLeft;
        currentProperties.bulletStyle = ObjectConverter.isInstance(source, ParagraphFormat2.class) ? ((ParagraphFormat2)source).getBulletStyle() : ((FormatState) (Object) source).bulletStyle;
        currentProperties.tabStyle = ObjectConverter.isInstance(source, ParagraphFormat2.class) ? ((ParagraphFormat2)source).getTabStyle() : ((FormatState) (Object) source).tabStyle;
        currentProperties.fillType = ObjectConverter.isInstance(source, ParagraphFormat2.class) ? ((ParagraphFormat2)source).getOutlineLevel() : ((FormatState) (Object) source).fillType;
        currentProperties.textLevel = ObjectConverter.isInstance(source, ParagraphFormat2.class) ? ((ParagraphFormat2)source).getTextLevel() : ((FormatState) (Object) source).textLevel;
        currentProperties.numbered = ObjectConverter.isInstance(source, ParagraphFormat2.class) ? ((ParagraphFormat2)source).isRightToLeft() : ((FormatState) (Object) source).numbered;
        currentProperties.verticalAlignment = ObjectConverter.isInstance(source, ParagraphFormat2.class) ? ((ParagraphFormat2)source).getVerticalAlignment() : ((FormatState) (Object) source).verticalAlignment;

        final TimedUpdateTask targetBullets = currentProperties.updateTask;
        final TimedUpdateTask sourceBullets;
        if (ObjectConverter.isInstance(source, ParagraphFormat2.class)) {
            sourceBullets = ((ParagraphFormat2)source).getBulletList();
        } else {
            sourceBullets = ((FormatState) (Object) source).updateTask;
        }
        // bindingSet and frame are assigned directly, whereas the node goes through copyDeep.
        targetBullets.bindingSet = sourceBullets.bindingSet;
        final ChainedNode sourceNode = sourceBullets.shapeBinding;
        // A null source node clears the target's node.
        targetBullets.shapeBinding = sourceNode != null ? sourceNode.copyDeep() : null;
        targetBullets.frame = sourceBullets.frame;
        // tick runs on the target bullets after all three parts are in place, and markDirty then
        // flags the whole state once.
        targetBullets.tick();
        currentProperties.markDirty();
    }
    
    public final TextStyle getDefaultFormat()
    {
        // When the lookup finds a style, that style is returned without being cached or refreshed,
        // so the lookup runs again on each call until it finds nothing.
        if (this.defaultFormatCache == null )
        {
            TextStyle textStyle = (TextStyle)TextStyle.EMPTY.lookup(this, new TextFrameEffectiveFactory(), 1);
            if (textStyle != null)
            {
                return textStyle;
            }

            // Only on a failed lookup is a local style created and cached; every later call
            // refreshes that same instance before returning it.
            this.defaultFormatCache = new TextStyle(this);
        }

        this.defaultFormatCache.refresh();
        return this.defaultFormatCache;
    }
    
    public final Decoration getDefaultFormatView() {
        return this.getDefaultFormat();
    }
    
    public final void scaleBy(final float scale) {
        // Each product goes through the matching setter, so with local state each step notifies
        // and version can rise by four. For example, spaceBefore 10.0 with scale 1.5 becomes 15.0.
        this.setSpaceBefore(this.getSpaceBefore() * scale);
        this.setSpaceAfter(this.getSpaceAfter() * scale);
        this.setSpaceWithin(this.getSpaceWithin() * scale);
        this.setSpaceBottom(this.getSpaceBottom() * scale);
    }
    
    // An unset margin level (-1) is taken from the matching placeholder's paragraph format.
    public final byte resolveMarginLevel() {
        // -1 marks an unset level. The lookup needs a TextBodyHolder sheet, a TextBody parent
        // owned by a Shape with a placeholder, and a ShapeFrame with a text body as the first
        // matching child. If any link is missing, -1 is returned.
        if (this.getMarginLevel() == -1) {
            final TextBodyHolder textBodyHolder = ObjectConverter.castOrNull(this.getSheet(), TextBodyHolder.class);
            Shape shape = null;
            SlideElement2 tpr;
            if (textBodyHolder != null) {
                tpr = (SlideElement2)textBodyHolder.getTextBody4();
            } else {
                tpr = null;
            }

            // The shape link needs the parent to be a TextBody whose owner is a Shape; either cast
            // may yield null, which skips the lookup.
            final TextBody textFrame = ObjectConverter.castOrNull(this.parent, TextBody.class);
            if (textFrame != null) {
                shape = ObjectConverter.castOrNull(textFrame.owner, Shape.class);
            }
            if (tpr != null && shape != null) {
                final BinaryRecord placeholder = shape.placeholder;
                if (placeholder != null) {
                    // Only the first child returned for the placeholder is considered; an empty
                    // result keeps the local -1.
                    final Shape[] childrenFor = tpr.getChildrenFor(placeholder);
                    if (childrenFor.length > 0) {
                        final ShapeFrame frame = ObjectConverter.castOrNull(childrenFor[0], ShapeFrame.class);
                        if (frame != null) {
                            final TextBody textBody = frame.textBody;
                            if (textBody != null) {
                                // The placeholder's format applies the same rule, so the lookup
                                // repeats through a chain of placeholders until a set level or a
                                // broken link is reached.
                                return textBody.paragraphFormat.resolveMarginLevel();
                            }
                        }
                    }
                }
            }
        }
        return this.getMarginLevel();
    }
    
    public final Paragraph.Counter getIndentationInfo() {
        // ensureLoaded runs first, and computeHashValue depends on this, since it reads the
        // counter through this getter.
        this.lazyRef.ensureLoaded();
        return this.indentationInfo;
    }

    // Combines this format's version, the owning shape's version and the indentation counter.
    public final long computeHashValue() {
        // The three terms are reduced to their low 32 bits, added, and masked again, so the result
        // wraps modulo 2^32. For example, version 0xFFFFFFFF plus shape version 2 gives 1, and
        // adding a counter value of 3 gives 4. When the sheet is not a Shape, the shape term is 0.
        return ((this.version & 0xFFFFFFFFL)
                + ((this.getSheet() != null && ObjectConverter.isInstance(this.getSheet(), Shape.class) ? ((Shape)this.getSheet()).version : 0L) & 0xFFFFFFFFL)
                & 0xFFFFFFFFL) + (this.getIndentationInfo().value & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    /**
     * notifyChanged casts this type to TextFrameModel.FormatListener, so an instance set as
     * changeListener must also be of that type.
     */
    public abstract static class ChangeListener extends MemberInfoBase {}
}
