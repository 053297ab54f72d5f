/*
 * Holds one level's cached text layout values: a run style, boxed numeric and flag values that use
 * -1 or NaN for unset, tab stops keyed by their value, a spacing value and nested format bindings.
 * createData picks the node for a layout from its parent: the shared DEFAULT, a paragraph's level
 * entry from the style set, or the run layout of a chart or renderable owner's renderer.
 * inheritFrom, loadFromSource and copyFrom fill the same fields from a source layout or another
 * node. needsUpdate overlays theme font tags and cell flags onto the bindings, and isEqualTo
 * compares every field. Every instance runs initDefaults in its constructor, and the static block
 * builds DEFAULT from buildDefault.
 */
package app.chart2;

import app.collections2.KeyValuePair;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.drawing3.Color2;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.exceptions.NotImplementedException;

/**
 * Each instance owns its boxes, tab stop map and bindings, except DEFAULT, whose bindings is the
 * shared PortionFormatData2.DEFAULT.
 */
public class ShapeLayoutNode extends CacheNode implements Marker
{
    /**
     * Created fresh by initDefaults; copyFrom, loadFromSource and isEqualTo defer to its own
     * copyFrom, loadFrom and isSameAs.
     */
    public TextRunProperties style;
    /**
     * These initialisers are replaced by initDefaults, which both constructors call, so every box
     * starts at -1 for whole and byte types or NaN for float types.
     */
    public ValueBox<Short> level = new ValueBox<Short>();
    public ValueBox<Integer> depth = new ValueBox<Integer>();
    public ValueBox<Float> width = new ValueBox<Float>();
    public ValueBox<Float> height = new ValueBox<Float>();
    public ValueBox<Float> offsetX = new ValueBox<Float>();
    public ValueBox<Byte> borderStyle = new ValueBox<Byte>();
    public ValueBox<Byte> fillMode = new ValueBox<Byte>();
    public ValueBox<Byte> lineStyle = new ValueBox<Byte>();
    public ValueBox<Byte> alignType = new ValueBox<Byte>();
    public ValueBox<Float> marginLeft = new ValueBox<Float>();
    public ValueBox<Float> marginRight = new ValueBox<Float>();
    public ValueBox<Float> marginTop = new ValueBox<Float>();
    public ValueBox<Float> marginBottom = new ValueBox<Float>();
    /**
     * Created by initDefaults with this node as owner; inheritFrom, copyFrom and loadFromSource
     * each pass it on to the matching method of the bindings.
     */
    public PortionFormatData2 bindings;
    /**
     * Maps each tab stop's value to a ScalarValue2 holding that value and its rank; the copy and
     * load paths rebuild it with new entries rather than sharing the source's.
     */
    public SortedDictionary<Double, ScalarValue2> tabStops;
    public ValueBox<Integer> spacing = new ValueBox<Integer>();
    /**
     * Assigned in the static block at the end: DEFAULT from buildDefault, and the other two as
     * plain instances left at their unset values.
     */
    public static final ShapeLayoutNode DEFAULT;
    public static final ShapeLayoutNode EMPTY;
    public static final ShapeLayoutNode PLACEHOLDER;
    
    /**
     * Returns a shared node, not a copy: DEFAULT when the layout has no parent, else a node chosen
     * by the parent's type. A parent that is none of a paragraph, chart element or renderable
     * source raises NotImplementedException.
     */
    @Override
    public CacheNode createData(Object layout) {
        LayoutNode3 layoutBase = (LayoutNode3) layout;

        ShapeLayoutNode layout2;
        ParentProvider parent = layoutBase.getParent();
        if (parent == null) {
            layout2 = DEFAULT;
        } else if (ObjectConverter.isInstanceOfType(parent, Paragraph.class)) {
            Paragraph paragraph = (Paragraph)parent;
            ThemeStyleSet map = paragraph.parent.textBody.paragraphFormat.getTextProperties().getStyleSet();
            // Scheme indices of 0 or below use level 0, so only indices above 8 fail the check
            // below.
            int level = (paragraph.textSync.getSchemeIndex() > 0) ? (paragraph.textSync.getSchemeIndex()) : 0;
            if (level < 0 || level > 8) {
                throw new IndexOutOfRangeException("Level index must lay in 0..8 interval.");
            }
            ShapeLayoutNode[] levelStyles = map.entries;
            // Level styles sit one slot on in entries: scheme index 0 reads entries[1], index 3
            // reads entries[4] and index 8 reads entries[9].
            level++;
            layout2 = levelStyles[level];
        } else if (ObjectConverter.isInstanceOfType(parent, ChartElement2.class)) {
            // This cast needs the parent to be a ChartProperties as well as a ChartElement2.
            ChartElement2 shape = (ChartElement2)parent;
            // A chart frame keeps its text defaults on its renderer (ChartProperties.getRenderer, as
            // Chart makes it); the run layout is ParagraphSync.runs.
            LayoutNode3 layoutSrc = ((ChartProperties) shape).getRenderer().runs;
            layout2 = layoutSrc.getPaintInfo();
        } else if (ObjectConverter.isInstanceOfType(parent, RenderableSource.class)) {
            // A renderable source likewise supplies its renderer's run layout.
            RenderableSource tableCell = (RenderableSource)parent;
            LayoutNode3 layoutSrc = tableCell.getRenderer().runs;
            layout2 = layoutSrc.getPaintInfo();
        } else {
            throw new NotImplementedException();
        }

        return layout2;
    }

    /**
     * Hands out the shared DEFAULT itself, so changing the returned node changes DEFAULT for every
     * user.
     */
    @Override
    public CacheNode createDefault() {
        return DEFAULT;
    }

    /**
     * A null source leaves the node unchanged. Otherwise the run style is taken as a block when
     * unset, each box inherits from the matching source getter, and the tab stops are replaced
     * whole. Spacing and bindings come last, the bindings using context.
     */
    public final void inheritFrom(LayoutNode3 source, StyleHost context) {
        if (source == null) {
            return;
        }
        TextRunProperties style = this.style;
        TextPortion3 runSource = source.getStyle();
        // The source run settings are taken only while this style has none of its own.
        if ((style.type == 0 && StringUtils.isNullOrEmpty(style.fontName) || style.type == -1)
                && runSource.getType() != -1 && runSource.getType() != 0) {
            // Type, char code, font name and language tag are copied together; the tag is replaced
            // only when the source's line style is non-null, otherwise the old one stays.
            style.type = runSource.getType();
            style.charCode = (short) runSource.getKeyChar();
            style.fontName = runSource.getLanguageName();
            if (runSource.getLineStyle() != null) {
                style.fontRef = new LanguageTag(runSource.getLineStyle());
            }
            // Height is the one run value taken only when this style's height is NaN and the
            // source has a number, so a height already set survives.
            if (ValueConverter.isNaN(style.height) && !ValueConverter.isNaN(runSource.getHeight())) {
                style.height = runSource.getHeight();
            }
            style.spacing = runSource.getNameIndex();
            style.flags = runSource.getHatchStyle();
            style.paragraphFormat.applyFormat(runSource.getFillFormat(), context);
            // Bold and italic are true only when the source value is exactly 1; -1 or any other
            // value gives false.
            style.bold = runSource.getFlipState() == 1;
            style.italic = runSource.getEffectFlags() == 1;
        }

        // The same getter-to-box pairing is used by loadFromSource.
        this.level.inherit(source.getOrder());
        this.depth.inherit(source.getIntensity());
        this.width.inherit(source.getGreenOff());
        this.height.inherit(source.getHueMod());
        this.offsetX.inherit(source.getBlueOff());
        this.borderStyle.inherit(source.getGreenMod());
        this.fillMode.inherit(source.getPresetIndex());
        this.lineStyle.inherit(source.getBlueFlag());
        this.alignType.inherit(source.getGreenFlag());
        this.marginLeft.inherit(source.getAlpha());
        this.marginRight.inherit(source.getSatMod());
        this.marginTop.inherit(source.getLumOff());
        this.marginBottom.inherit(source.getRedMod());

        // Unlike the boxes, tab stops aren't merged: the map is cleared first, so a source with no
        // stops leaves this node with none.
        this.tabStops.clear();
        ObjectIterator<Weighted> iterator = ((TabStopCollection) source.getTransform()).objectIterator();
        SortedDictionary.ValueEnumerator enumerator = (SortedDictionary.ValueEnumerator) iterator;
        try {
            // The loop reads current after hasNext, so it relies on hasNext to advance the
            // enumerator.
            while (enumerator.hasNext()) {
                Weighted tabStop = (Weighted) enumerator.current;
                ScalarValue2 item = new ScalarValue2();
                item.value = tabStop.getWeight();
                item.rank = tabStop.getRank();
                // The key is the stop's weight, the same number stored in item.value.
                this.tabStops.add(item.value, item);
            }
        } finally {
            // The enumerator is closed only when it is a Callback, and the finally block closes it
            // even if the loop throws.
            if (Callback.class.isInstance(enumerator)) {
                enumerator.close();
            }
        }

        this.spacing.inherit(source.getMode());
        // Bindings inherit last, with the same context used for the run fill format.
        this.bindings.inheritFrom(source.getFrame(), context);
    }

    /**
     * Overwrites every field from src: the style through its own copyFrom, each box's value, a
     * rebuilt tab stop map with new ScalarValue2 entries, spacing, and then bindings.
     */
    public void copyFrom(ShapeLayoutNode src) {
        this.style.copyFrom(src.style);

        // Only the value inside this node's box changes; the box object itself is kept, so anyone
        // holding it sees the new value.
        ValueBox<Short> levelBox = this.level;
        ValueBox<Short> levelCopy = src.level.copyValue();
        if (levelBox == null) {
            // throw null raises a NullPointerException; fields copied before that point stay
            // copied.
            throw null;
        }
        levelBox.value = levelCopy.value;

        ValueBox<Integer> depthBox = this.depth;
        ValueBox<Integer> depthCopy = src.depth.copyValue();
        if (depthBox == null) {
            throw null;
        }
        depthBox.value = depthCopy.value;

        ValueBox<Float> widthBox = this.width;
        ValueBox<Float> widthCopy = src.width.copyValue();
        if (widthBox == null) {
            throw null;
        }
        widthBox.value = widthCopy.value;

        ValueBox<Float> heightBox = this.height;
        ValueBox<Float> heightCopy = src.height.copyValue();
        if (heightBox == null) {
            throw null;
        }
        heightBox.value = heightCopy.value;

        ValueBox<Float> offsetXBox = this.offsetX;
        ValueBox<Float> offsetXCopy = src.offsetX.copyValue();
        if (offsetXBox == null) {
            throw null;
        }
        offsetXBox.value = offsetXCopy.value;

        ValueBox<Byte> borderStyleBox = this.borderStyle;
        ValueBox<Byte> borderStyleCopy = src.borderStyle.copyValue();
        if (borderStyleBox == null) {
            throw null;
        }
        borderStyleBox.value = borderStyleCopy.value;

        ValueBox<Byte> fillModeBox = this.fillMode;
        ValueBox<Byte> fillModeCopy = src.fillMode.copyValue();
        if (fillModeBox == null) {
            throw null;
        }
        fillModeBox.value = fillModeCopy.value;

        ValueBox<Byte> lineStyleBox = this.lineStyle;
        ValueBox<Byte> lineStyleCopy = src.lineStyle.copyValue();
        if (lineStyleBox == null) {
            throw null;
        }
        lineStyleBox.value = lineStyleCopy.value;

        ValueBox<Byte> alignTypeBox = this.alignType;
        ValueBox<Byte> alignTypeCopy = src.alignType.copyValue();
        if (alignTypeBox == null) {
            throw null;
        }
        alignTypeBox.value = alignTypeCopy.value;

        ValueBox<Float> marginLeftBox = this.marginLeft;
        ValueBox<Float> marginLeftCopy = src.marginLeft.copyValue();
        if (marginLeftBox == null) {
            throw null;
        }
        marginLeftBox.value = marginLeftCopy.value;

        ValueBox<Float> marginRightBox = this.marginRight;
        ValueBox<Float> marginRightCopy = src.marginRight.copyValue();
        if (marginRightBox == null) {
            throw null;
        }
        marginRightBox.value = marginRightCopy.value;

        ValueBox<Float> marginTopBox = this.marginTop;
        ValueBox<Float> marginTopCopy = src.marginTop.copyValue();
        if (marginTopBox == null) {
            throw null;
        }
        marginTopBox.value = marginTopCopy.value;

        ValueBox<Float> marginBottomBox = this.marginBottom;
        ValueBox<Float> marginBottomCopy = src.marginBottom.copyValue();
        if (marginBottomBox == null) {
            throw null;
        }
        marginBottomBox.value = marginBottomCopy.value;

        // The map is cleared and refilled with fresh ScalarValue2 objects holding src's value and
        // rank, so later changes to src's stops don't reach this node.
        this.tabStops.clear();
        SortedDictionary.Enumerator<Double, ScalarValue2> enum_ = (SortedDictionary.Enumerator<Double, ScalarValue2>) src.tabStops.iterator();
        try {
            while (enum_.hasNext()) {
                KeyValuePair<Double, ScalarValue2> dp = (KeyValuePair<Double, ScalarValue2>) enum_.next();
                ScalarValue2 item = new ScalarValue2();

                ScalarValue2 sourceValue = dp.value;
                item.value = sourceValue.value;
                item.rank = sourceValue.rank;

                this.tabStops.add(item.value, item);
            }
        } finally {
            if(Callback.class.isInstance(enum_)) {
                enum_.close();
            }
        }

        ValueBox<Integer> spacingBox = this.spacing;
        ValueBox<Integer> spacingCopy = src.spacing.copyValue();
        if (spacingBox == null) {
            throw null;
        }
        spacingBox.value = spacingCopy.value;

        this.bindings.copyFrom(src.bindings);
    }

    /**
     * Casts to ShapeLayoutNode, so any other SyncedValue raises ClassCastException before anything
     * is copied.
     */
    @Override
    public void assignFrom(SyncedValue layout) {
        this.copyFrom((ShapeLayoutNode)layout);
    }

    /**
     * Replaces every field with a fresh object at its unset marker: -1 for level, depth, spacing
     * and the byte boxes, NaN for the float boxes, an empty tab stop map, and bindings owned by
     * this node.
     */
    public final void initDefaults() {
        this.style = new TextRunProperties();
        this.level = new ValueBox<Short>((short)-1);
        this.depth = new ValueBox<Integer>(-1);
        this.width = new ValueBox<Float>(Float.NaN);
        this.height = new ValueBox<Float>(Float.NaN);
        this.offsetX = new ValueBox<Float>(Float.NaN);
        this.borderStyle = new ValueBox<Byte>((byte) -1);
        this.fillMode = new ValueBox<Byte>((byte) -1);
        this.lineStyle = new ValueBox<Byte>((byte) -1);
        this.alignType = new ValueBox<Byte>((byte) -1);
        this.marginLeft = new ValueBox<Float>(Float.NaN);
        this.marginRight = new ValueBox<Float>(Float.NaN);
        this.marginTop = new ValueBox<Float>(Float.NaN);
        this.marginBottom = new ValueBox<Float>(Float.NaN);
        this.tabStops = new SortedDictionary<Double, ScalarValue2>();
        this.spacing = new ValueBox<Integer>(-1);
        this.bindings = new PortionFormatData2(this);
    }

    /**
     * Builds the fallback node: a run style of type 0 with the U+2022 bullet character as its char
     * code and one-character font name, the default font and height 100. Every box is set to a
     * concrete value, so nothing is left unset.
     */
    public static ShapeLayoutNode buildDefault() {
        ShapeLayoutNode result = new ShapeLayoutNode((LayoutNode3) null);

        TextRunProperties runProperties = result.style;
        runProperties.type = 0;
        runProperties.charCode = 0x2022;
        runProperties.fontName = StringUtils.repeatChar('\u2022', 1);

        TextRunProperties runProperties2 = result.style;
        runProperties2.fontRef = FontCache.defaultFont;
        runProperties2.height = 100.0f;
        runProperties2.spacing = (byte) 1;
        runProperties2.flags = 3;

        ColorResolver fillValue = runProperties2.paragraphFormat;
        // Blue: slot 37 of the named colours.
        app.drawing3.SystemColors.byIndex(37).copy().copyTo(fillValue.fillTransform);

        TextRunProperties runProperties3 = result.style;
        runProperties3.bold = false;
        runProperties3.italic = false;

        // Every box gets a real value, mostly 0; width is 100 and marginBottom is 72.
        result.level.value = (short) 0;
        result.depth.value = 0;
        result.width.value = 100.0f;
        result.height.value = 0.0f;
        result.offsetX.value = 0.0f;
        result.borderStyle.value = (byte) 0;
        result.fillMode.value = (byte) 0;
        result.lineStyle.value = (byte) 0;
        result.alignType.value = (byte) 0;
        result.marginLeft.value = 0.0f;
        result.marginRight.value = 0.0f;
        result.marginTop.value = 0.0f;
        result.marginBottom.value = 72.0f;
        result.spacing.value = 0;
        // The shared bindings default replaces the one initDefaults made, so DEFAULT's bindings is
        // the same object as PortionFormatData2.DEFAULT.
        result.bindings = PortionFormatData2.DEFAULT;

        return result;
    }

    public final TextRunProperties getStyle() {
        return this.style;
    }

    /**
     * Null gives false and the same reference gives true. Otherwise the tab stop counts must
     * match, and each key of either map must be in the other with a matching entry. Then the
     * style, every box and the bindings must compare equal. For {10, 20} against {10, 30} the
     * counts match, but 20 is missing, so the result is false.
     */
    @Override
    public boolean isEqualTo(SyncedValue targetNode) {
        // A null argument passes this cast, so the null check below still runs; an argument of a
        // different type raises ClassCastException.
        ShapeLayoutNode other = (ShapeLayoutNode)targetNode;

        boolean result = false;
        if (other == null) {
            result = false;
        } else {
            if (!ValueConverter.referenceEquals(this, other)) {

                if (this.tabStops.count != other.tabStops.count) {
                    result = false;
                } else {
                    SortedDictionary.KeyCollection keys = (SortedDictionary.KeyCollection) this.tabStops.getKeys();
                    SortedDictionary.KeyEnumerator enum_ = (SortedDictionary.KeyEnumerator) keys.iterator();
                    try {
                        // Each key that exists in the other map with a matching entry continues
                        // the walk; the first miss sets false and breaks, and running out of keys
                        // sets true.
                        while (true) {
                            if (enum_.hasNext()) {
                                Object key = enum_.current;
                                ObjectConverter.ensureNotNull(key);
                                double i = (Double) key;
                                if (other.tabStops.containsKey(i) && ((ScalarValue2) this.tabStops.get(i)).matches((ScalarValue2) other.tabStops.get(i))) {
                                    continue;
                                }
                                result = false;
                            } else {
                                result = true;
                            }
                            break;
                        }
                    } finally {
                        if (ObjectConverter.isIteratorOf(enum_, Callback.class)) {
                            enum_.close();
                        }
                    }
                    if(!result) {
                        return result;
                    }
                    // The same walk in reverse, matching other's entry against this one's.
                    keys = (SortedDictionary.KeyCollection) other.tabStops.getKeys();
                    enum_ = (SortedDictionary.KeyEnumerator) keys.iterator();
                    try {
                        while (true) {
                            if (enum_.hasNext()) {
                                Object key = enum_.current;
                                ObjectConverter.ensureNotNull(key);
                                double i = (Double) key;
                                if (this.tabStops.containsKey(i) && ((ScalarValue2) other.tabStops.get(i)).matches((ScalarValue2) this.tabStops.get(i))) {
                                    continue;
                                }
                                result = false;
                            } else {
                                result = true;
                            }
                            break;
                        }
                    } finally {
                        if (Callback.class.isInstance(enum_)) {
                            enum_.close();
                        }
                    }
                    if(!result) {
                        return result;
                    }

                    // Reached only when both tab stop walks passed; && stops at the first field
                    // that differs.
                    result = this.style.isSameAs(other.style)
                            && ValueBox.sameValue(this.level, other.level)
                            && ValueBox.sameValue(this.depth, other.depth)
                            && ValueBox.sameValue(this.width, other.width)
                            && ValueBox.sameValue(this.height, other.height)
                            && ValueBox.sameValue(this.offsetX, other.offsetX)
                            && ValueBox.sameValue(this.borderStyle, other.borderStyle)
                            && ValueBox.sameValue(this.fillMode, other.fillMode)
                            && ValueBox.sameValue(this.lineStyle, other.lineStyle)
                            && ValueBox.sameValue(this.alignType, other.alignType)
                            && ValueBox.sameValue(this.marginLeft, other.marginLeft)
                            && ValueBox.sameValue(this.marginRight, other.marginRight)
                            && ValueBox.sameValue(this.marginTop, other.marginTop)
                            && ValueBox.sameValue(this.marginBottom, other.marginBottom)
                            && ValueBox.sameValue(this.spacing, other.spacing)
                            && this.bindings.isEqualTo(other.bindings);
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Reloads all fields from the changed node through loadFromSource; the cast means a node of
     * any other type raises ClassCastException.
     */
    @Override
    public void onLocalChanged(Object shapeNode) {
        this.loadFromSource((LayoutNode3)shapeNode);
    }

    /**
     * Overlays theme font tags and cell format flags onto the bindings. Returns true when a tag
     * set was applied from the shape overlay or when a cell format was found, and false otherwise.
     */
    @Override
    public boolean needsUpdate(Object target) {
        LayoutNode3 item = (LayoutNode3)target;
        boolean styled = false;

        Paragraph paragraph2 = ObjectConverter.castOrNull(item.getSheet(), Paragraph.class);

        // fillStyle is set only when the target's sheet is a paragraph whose text body owner is a
        // BaseShape.
        EffectTransform fillStyle = null;
        if (paragraph2 != null) {
            BaseShape renderable = ObjectConverter.castOrNull(paragraph2.parent.textBody.owner, BaseShape.class);
            if (renderable != null) {
                fillStyle = renderable.overlay;
            }
        }
        TextBody textBody4 = (paragraph2 == null) ? null : paragraph2.parent.textBody;
        // A frame whose owner keeps its text defaults on a renderer (a table cell or a chart part,
        // as createData reads them) takes the renderer's run layout, whatever the paragraph level.
        ParagraphSync ownerRenderer = (textBody4 == null) ? null
                : (textBody4.owner instanceof RenderableSource) ? ((RenderableSource) textBody4.owner).getRenderer()
                : (textBody4.owner instanceof ChartProperties) ? ((ChartProperties) textBody4.owner).getRenderer() : null;
        ColorDescriptor color = (ownerRenderer == null) ? null : ownerRenderer.runs;

        boolean paragraphStyled = false;
        // Overlay mode 1 picks the secondary list and mode 2 the primary; any other mode leaves
        // styleCollection null, so nothing is set.
        if (fillStyle != null && color == null) {
            Marker13 wrapper = item.getTextBody4().getStyleSet();
            StyleCollection styleCollection = null;
            switch (fillStyle.mode) {
                case 1:
                    styleCollection = ((ShapeStyleSet)wrapper).lineList.secondary;
                    break;
                case 2:
                    styleCollection = ((ShapeStyleSet)wrapper).lineList.primary;
                    break;
            }
            if (styleCollection != null) {
                ValueHolder6<LanguageTag> primaryHolder = this.bindings.themeFontAscii;
                LanguageTag primaryTag = ObjectConverter.castOrNull(styleCollection.getPrimaryStyle(), LanguageTag.class);
                // With castOrNull, a style that isn't a LanguageTag passes null to the holder
                // instead of failing.
                primaryHolder.setValue(primaryTag);

                ValueHolder6<LanguageTag> secondaryHolder = this.bindings.fontAscii;
                LanguageTag secondaryTag = ObjectConverter.castOrNull(styleCollection.getSecondaryStyle(), LanguageTag.class);
                secondaryHolder.setValue(secondaryTag);

                ValueHolder6<LanguageTag> tertiaryHolder = this.bindings.themeFontEastAsia;
                LanguageTag tertiaryTag = ObjectConverter.castOrNull(styleCollection.getTertiaryStyle(), LanguageTag.class);
                tertiaryHolder.setValue(tertiaryTag);

                paragraphStyled = true;
            }
        }
        // Without a cached cell node the method ends here, returning whether the overlay tags were
        // applied.
        if (item.getCachedNode() == null) {
            return paragraphStyled;
        }

        TableCell cell = item.getCachedNode();
        ShapeProperties2 format = (cell == null) ? null : (cell.getCellInfo() == null) ? null : cell.getCellInfo().series;
        if (format == null) {
            return paragraphStyled;
        }

        // From here on the result is always true, whether or not any flag is actually set.
        styled = true;
        ValueBox<Byte> flagD = this.bindings.boldFlag;
        // -1 in the format means no flag. hasFlagD carries that to setIfChangedWhen together with the
        // raw value.
        boolean hasFlagD = format.flagD != -1;
        int flagDValue = format.flagD;
        // For example, flagD 1 passes true and 1, while flagD -1 passes false with the byte -1.
        flagD.setIfChangedWhen(hasFlagD, format, (byte) flagDValue);

        ValueBox<Byte> flagE = this.bindings.italicFlag;
        boolean hasFlagE = format.flagE != -1;
        int flagEValue = format.flagE;
        flagE.setIfChangedWhen(hasFlagE, format, (byte) flagEValue);

        ColorResolver fillStyleValue = this.bindings.sectionLevel;
        // The section level source is replaced only when the effects style type isn't -1;
        // otherwise the previous source stays.
        boolean hasEffects = format.effects.getStyleType() != -1;
        ColorFormat3 colorFormat = format.effects;
        if (hasEffects) {
            fillStyleValue.setSource(colorFormat);
        }

        Marker13 wrapper = item.getTextBody4().getStyleSet();
        StyleCollection cellStyles = null;
        // The cell text style's font reference index (flagI, the tcTxStyle fontRef idx that
        // TcTxStyleHelper stores) uses the same 1 and 2 mapping as the paragraph branch. When it
        // matches, these tags replace any set there.
        switch (format.flagI) {
            case 1:
                cellStyles = ((ShapeStyleSet)wrapper).lineList.secondary;
                break;
            case 2:
                cellStyles = ((ShapeStyleSet)wrapper).lineList.primary;
                break;
        }
        // A flagI other than 1 or 2 leaves the tags as they were.
        if (cellStyles != null) {
            ValueHolder6<LanguageTag> primaryLanguage = this.bindings.themeFontAscii;
            primaryLanguage.setValue(ObjectConverter.castOrNull(cellStyles.getPrimaryStyle(), LanguageTag.class));

            ValueHolder6<LanguageTag> secondaryLanguage = this.bindings.fontAscii;
            secondaryLanguage.setValue(ObjectConverter.castOrNull(cellStyles.getSecondaryStyle(), LanguageTag.class));

            ValueHolder6<LanguageTag> tertiaryLanguage = this.bindings.themeFontEastAsia;
            tertiaryLanguage.setValue(ObjectConverter.castOrNull(cellStyles.getTertiaryStyle(), LanguageTag.class));
        }

        return styled;
    }

    /**
     * Reads the same source getters as inheritFrom into the same boxes, but through
     * setIfChangedWhen; the run style loads through its own loadFrom.
     */
    public void loadFromSource(LayoutNode3 source) {
        this.style.loadFrom(source.getStyle());

        ValueBox<Short> levelBox = this.level;
        Short levelValue = source.getOrder();
        levelBox.setIfChangedWhen(levelValue);

        ValueBox<Integer> depthBox = this.depth;
        Integer depthValue = source.getIntensity();
        depthBox.setIfChangedWhen(depthValue);

        ValueBox<Float> widthBox = this.width;
        Float widthValue = source.getGreenOff();
        widthBox.setIfChangedWhen(widthValue);

        ValueBox<Float> heightBox = this.height;
        Float heightValue = source.getHueMod();
        heightBox.setIfChangedWhen(heightValue);

        ValueBox<Float> offsetXBox = this.offsetX;
        Float offsetXValue = source.getBlueOff();
        offsetXBox.setIfChangedWhen(offsetXValue);

        ValueBox<Byte> borderStyleBox = this.borderStyle;
        Byte borderStyleValue = source.getGreenMod();
        borderStyleBox.setIfChangedWhen(borderStyleValue);

        ValueBox<Byte> fillModeBox = this.fillMode;
        Byte fillModeValue = source.getPresetIndex();
        fillModeBox.setIfChangedWhen(fillModeValue);

        ValueBox<Byte> lineStyleBox = this.lineStyle;
        Byte lineStyleValue = source.getBlueFlag();
        lineStyleBox.setIfChangedWhen(lineStyleValue);

        ValueBox<Byte> alignTypeBox = this.alignType;
        Byte alignTypeValue = source.getGreenFlag();
        alignTypeBox.setIfChangedWhen(alignTypeValue);

        ValueBox<Float> marginLeftBox = this.marginLeft;
        Float marginLeftValue = source.getAlpha();
        marginLeftBox.setIfChangedWhen(marginLeftValue);

        ValueBox<Float> marginRightBox = this.marginRight;
        Float marginRightValue = source.getSatMod();
        marginRightBox.setIfChangedWhen(marginRightValue);

        ValueBox<Float> marginTopBox = this.marginTop;
        Float marginTopValue = source.getLumOff();
        marginTopBox.setIfChangedWhen(marginTopValue);

        ValueBox<Float> marginBottomBox = this.marginBottom;
        Float marginBottomValue = source.getRedMod();
        marginBottomBox.setIfChangedWhen(marginBottomValue);

        // Unlike inheritFrom, tab stops are replaced only when the source has children, so with
        // none the existing stops stay. The loop reads getAt(i) for every child index, so the tab
        // stop collection needs at least getChildCount entries.
        if (source.getChildCount() > 0) {
            this.tabStops.clear();
            for (int i = 0; i < source.getChildCount(); ++i) {
                ScalarValue2 item2 = new ScalarValue2();

                TabStopCollection ts = (TabStopCollection) source.getTransform();
                // Each element is cast to LazyValueProperty for its weight and rank.
                LazyValueProperty question = (LazyValueProperty) ts.getAt(i);

                double value = question.getWeight();
                item2.value = value;

                int rank = question.getRank();
                item2.rank = rank;

                this.tabStops.add(item2.value, item2);
            }
        }

        ValueBox<Integer> spacingBox = this.spacing;
        Integer spacingValue = source.getMode();
        spacingBox.setIfChangedWhen(spacingValue);

        PortionFormatData2 bindings = this.bindings;
        bindings.loadFromPortion(source.getFrame());
    }

    /**
     * Both constructors hand their argument to CacheNode and then run initDefaults, so a new node
     * has every value unset.
     */
    public ShapeLayoutNode(ThemeStyleSet colorMap) {
        super(colorMap);
        this.initDefaults();
    }

    /**
     * Used with null for the three static instances.
     */
    public ShapeLayoutNode(LayoutNode3 layout) {
        super(layout);
        this.initDefaults();
    }

    /**
     * The getters return the box values directly: NaN for the float ones and -1 for the others
     * while never set.
     */
    public final float getMarginBottom() {
        return this.marginBottom.value;
    }

    public final short getLevel2() {
        return this.level.value;
    }

    public final float getMarginTop() {
        return this.marginTop.value;
    }

    public final float getMarginLeft() {
        return this.marginLeft.value;
    }

    public final float getMarginRight() {
        return this.marginRight.value;
    }

    /**
     * True only when fillMode is exactly 1; unset (-1) and 0 both give false.
     */
    public final boolean isFillEnabled() {
        return this.fillMode.value == 1;
    }

    public final float getOffsetX() {
        return this.offsetX.value;
    }

    public final float getHeight() {
        return this.height.value;
    }

    public final int getDepth() {
        return this.depth.value;
    }

    public final float getWidth() {
        return this.width.value;
    }

    /**
     * Disposes the run style first and the bindings last, passing the same markers to both;
     * between them the tab stop values are walked and the enumerator is closed if it is a
     * Callback.
     */
    @Override
    public void dispose(StyleHost markers) {
        this.style.dispose(markers);
        SortedDictionary.ValueCollection tabStopRefs = (SortedDictionary.ValueCollection) this.tabStops.getValues();
        Callback tabStopRef = tabStopRefs.objectIterator();
        try {
            while (true) {
                SortedDictionary.ValueEnumerator item = (SortedDictionary.ValueEnumerator) tabStopRef;
                if (item.hasNext()) {
                    if (item.current == null) throw null;

                } else {
                    break;
                }
            }
        } finally {
            if (Callback.class.isInstance(tabStopRef)) {
                tabStopRef.close();
            }
        }
        this.bindings.dispose(markers);

    }

    /**
     * Renders the run style before the bindings, both into the same host and snippet pair.
     */
    @Override
    public void render(StyleHost div, StylePair snippets) {
        this.style.render(div, snippets);

        SortedDictionary.ValueCollection tabStopRefs = (SortedDictionary.ValueCollection) this.tabStops.getValues();
        Callback tabStopRef = tabStopRefs.objectIterator();

        try {
            while (true) {
                SortedDictionary.ValueEnumerator item = (SortedDictionary.ValueEnumerator) tabStopRef;
                if (item.hasNext()) {
                    if (item.current == null) throw null;

                } else {
                    break;
                }
            }
        } finally {
            if (Callback.class.isInstance(tabStopRef)) {
                tabStopRef.close();
            }
        }

        this.bindings.render(div, snippets);
    }

    static {
        // DEFAULT is built first from buildDefault; EMPTY and PLACEHOLDER are distinct nodes left
        // at the unset values from initDefaults.
        DEFAULT = buildDefault();
        EMPTY = new ShapeLayoutNode((LayoutNode3) null);
        PLACEHOLDER = new ShapeLayoutNode((LayoutNode3) null);
    }
}
