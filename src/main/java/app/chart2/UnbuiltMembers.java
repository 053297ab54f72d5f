package app.chart2;

import app.collections2.LookupMap;
import app.layout.PairSegmentImpl;
import app.text.SystemArray;
import app.text.StringUtils;
import app.media.chunks.ByteFlagTable;
import app.media.chunks.BidiCharacters;
import app.encoding.TextBuilder;
import app.collections2.SortedDictionary;
import app.doc.layout.ElementList;
import app.doc.layout.model.arrays.ArrayUtil;
import app.doc.layout.model.glyphs.GlyphByteReader;
import app.doc.layout.model.glyphs.GlyphRun;
import app.media.chunks.BiMap;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.ArgumentNullException;
import color.icc.TagReader;
import ppt.records.LongValueRecord;
import ppt.records.RecordCollection;

/**
 * Members moved here unchanged and kept out of the build: nothing calls or reads them, and the types or factories
 * they need exist nowhere in the tree.
 * - SlideDocumentGetters: getters SlideDocument declared that nothing calls; their marker types (ThemeOverride,
 *   ViewMarker, FontMarker, LayoutSlots, LayoutInfo) exist nowhere or are empty interfaces.
 * - PptAdjustConversions: 17 of its 19 binary enum tables (only intToByteMapI and byteToIntMapO are read), their
 *   OleShapeUtil factories (which exist nowhere), and byteToInt/byteToCode, the uncalled readers of two of them.
 * - PresentationCalculations: uncalled helpers on types or members found nowhere (ElementList.children, GlyphRun,
 *   GlyphByteReader, TagReader.readValue, ArrayUtil.mix, ByteFlagSet.add, EffectPreset constructors,
 *   LookupMap.setInt, ...); getChildValue lost its one caller when ShapeLayout read the group's gap width directly.
 * - SlideCanvasMembers, SlideTemplateMembers: the uncalled createShape/createSizedShape of Slide2 and SlideTemplate,
 *   which construct the slide's vector canvas (no drawing canvas subclass exists).
 * - SlideThemeContextMembers, DocumentStateThemeContextMembers: Slide.getTree and DocumentState.getTheme with their
 *   cache fields (ThemeContext found nowhere; nothing calls them), and DocumentState's unread _styleCaches.
 * - SubsystemHolderMembers: SubsystemHolder's unread dispatcher (a Dispatcher(WorkbookLoader) found nowhere).
 * - PositionHelperMembers: PositionHelper's uncalled attachToArray/attachWithBounds (ElementBox slots cast to the
 *   slide canvas).
 * - SlideElement2Members: SlideElement2's uncalled createBackgroundPainter (BackgroundData, ShapeRenderContext,
 *   FillBrush found nowhere in these forms) and updateTextFrames (PlaceholderTypeMap found nowhere).
 * - ElementFormatMembers: ElementFormat's field prefs, read nowhere (TableCellPrefs found nowhere).
 * - DataPointMembers: DataPoint declarations nothing calls through a DataPoint; ElementFormat, the one
 *   implementer, had none of them.
 * - FormattedCellMembers: FormattedCell.clearCache, called nowhere; it overrides a clearCache and reads a
 *   cacheEnabled flag that none of its bases (TextShapeBase, AxisElement) has.
 * - ImageFileMembers: ImageFile's field renderData, read nowhere (RenderData found nowhere), and its uncalled
 *   fitToBounds (CodecUtils.getDefaultSize, Size.isZero and a four-value Size found nowhere).
 * - ShapePartFactoryMembers: ShapePartFactory.createShapePart, called nowhere (odf.elements.OtherShapeElement found
 *   nowhere); the DrsShape/E2oDoc/DrsConnector/DrsPicture read it was meant for.
 * - BidiResolverMembers: BidiResolver's constructor, called nowhere (app.media.chunks.BidiCharacters found nowhere).
 * - SlideContextMembers: SlideContext's settings field, read nowhere (SlideSettings found nowhere).
 * - WorkbookLoaderMembers: WorkbookLoader's state and cachedState, read nowhere (WorkbookState, Placeholder found nowhere).
 * - EncryptionOptionsMembers: EncryptionOptions' protection field, read and written nowhere (ppt.records.PlaceholderRecord
 *   found nowhere).
 * - ShapeNode3Members: the chart group's fields listener and target, read nowhere (ScrollState and PathSettings
 *   found nowhere).
 * - ElementRendererMembers: ElementRenderer's field labelLayout, read nowhere (no LabelLayout takes an ElementRenderer).
 * - ChartHelpersMembers: ChartHelpers' uncalled createChart/createChartFromView (a chart shape's binary client records;
 *   the ContentWriter.writeRecord they write through and ChartSetup are found nowhere), applyChartSettings (the text
 *   frame's textSource and FormatState.commit found nowhere) and buildSeriesByName/buildSeries (paragraphs to an
 *   ODF list; the run writer MathUtil.appendRun and StyleFactory.lookup are found nowhere, and nothing writes ODF text).
 */
public final class UnbuiltMembers
{
    /** Moved from SlideDocument. */
    public interface SlideDocumentGetters
    {
        LayoutSlots getLayoutSlots();

        int getIndex();

        DataPointRenderable getDataPointRenderable();

        RenderFlag getRenderFlag();

        SerializableMarker getSerializableMarker();

        ChartOptions getChartOptions();

        LayoutInfo getLayoutInfo();

        ViewMarker getViewMarker();

        FontMarker getFontMarker();

        ThemeOverride getThemeOverride();
    }

    /** Moved from PptAdjustConversions. */
    public static final class PptAdjustConversionTables
    {
        public static final BiMap<Integer, Byte> intToByteMapA;
        public static final BiMap<Byte, Integer> byteToIntMapB;
        public static final BiMap<Byte, Integer> byteToIntMapC;
        public static final BiMap<Byte, Integer> byteToIntMapD;
        public static final BiMap<Byte, Integer> byteToIntMapE;
        public static final BiMap<Byte, Integer> byteToIntMapF;
        public static final BiMap<Integer, Integer> intToIntMapG;
        public static final BiMap<Integer, Integer> intToIntMapH;
        public static final BiMap<Byte, Integer> byteToIntMapJ;
        public static final BiMap<Byte, Integer> byteToIntMapK;
        public static final BiMap<Integer, Byte> intToByteMapL;
        public static final BiMap<Byte, Integer> byteToIntMapM;
        public static final BiMap<Integer, Byte> intToByteMapN;
        public static BiMap<Integer, Byte> intToByteMapP;
        public static BiMap<Integer, Byte> intToByteMapQ;
        public static final BiMap<Byte, Integer> byteToIntMapR;
        public static final BiMap<Byte, Integer> byteToIntMapS;

        static
        {
            intToByteMapA = OleShapeUtil.intToByteA();
            byteToIntMapB = OleShapeUtil.byteToIntB();
            byteToIntMapC = OleShapeUtil.byteToIntC();
            byteToIntMapD = OleShapeUtil.byteToIntD();
            byteToIntMapE = OleShapeUtil.byteToIntE();
            byteToIntMapF = OleShapeUtil.byteToIntF();
            intToIntMapG = OleShapeUtil.intToIntG();
            intToIntMapH = OleShapeUtil.intToIntH();
            byteToIntMapJ = OleShapeUtil.byteToIntJ();
            byteToIntMapK = OleShapeUtil.byteToIntK();
            intToByteMapL = OleShapeUtil.intToByteL();
            byteToIntMapM = OleShapeUtil.byteToIntM();
            intToByteMapN = OleShapeUtil.intToByteN();
            intToByteMapP = OleShapeUtil.intToByteP();
            intToByteMapQ = OleShapeUtil.intToByteQ();
            byteToIntMapR = OleShapeUtil.byteToIntR();
            byteToIntMapS = OleShapeUtil.byteToIntS();
        }

        public static int byteToInt(byte value)
        {
            // Bytes missing from the map give 0.
            return byteToIntMapB.getValueOrDefault(value, 0);
        }

        public static int byteToCode(byte value)
        {
            // Bytes missing from the map give 0.
            return byteToIntMapD.getValueOrDefault(value, 0);
        }
    }

    /** Moved from PresentationCalculations. */
    public static final class PresentationCalculationHelpers
    {
        public static int getChildValue(ElementList stream, int idx) {
            return stream.children.get(idx).getProperties().getIntValue();
        }

        public static void sendTimedEvent(int eventType, long detail, RecordCollection records, int timeTag) {
            records.put(new LongValueRecord(eventType, detail));
            // The record is stored before the tag changes, so the tag set here applies only after the
            // put.
            records.owner.setTag(timeTag);
        }

        public static void applySizeValues(ShapeProxy proxy, float s1, LayoutNode3 node, float s2, float s3) {
            proxy.setScale(s1);
            node.setWidth(s2);
            node.setHeight(s3);
        }

        public static int decodeTagValue(TagReader reader, int version) {
            return ObjectConverter.toInt32(reader.readValue(), version);
        }

        public static int decodeRunCount(GlyphRun run, int version) {
            return ObjectConverter.toInt32(run.getCount(), version);
        }

        public static int decodeReadValue(GlyphByteReader reader, int index, int version) {
            return ObjectConverter.toInt32(reader.read(index), version);
        }

        public static TimeValue createTimeValueWithSum(int v1, int v2, LookupMap map, String s1, String s2, String s3) {
            map.setInt(s1, v1 + v2);
            return new TimeValue(s2, s3);
        }

        public static int clampedOffsetSum(int v1, int v2, int scale, int offset) {
            return ArrayUtil.mix(v1 + v2, scale) + offset;
        }

        public static Byte storeByteValue(int value, ByteFlagSet set, Byte key, byte defaultVal) {
            set.add(key, value);
            // The value is always defaultVal, whatever add does.
            return defaultVal;
        }

        public static Integer storeIntegerValue(byte value, ByteFlagSet set, Integer key, int defaultVal) {
            set.add(key, value);
            return defaultVal;
        }

        public static void storeHandlerKey(int version, SortedDictionary dict, Integer key) {
            dict.put(key, new EffectPreset(version));
        }

        public static void storeNamedKey(int type, String label, SortedDictionary dict, Integer key) {
            dict.put(key, new EffectPreset(type, label));
        }

        public static int clampedDiffOffset(int a, int b_val, int scale, int offset) {
            return ArrayUtil.mix(a - b_val, scale) + offset;
        }
    }

    /** Moved from SlideElement2: createBackgroundPainter and updateTextFrames, called nowhere. */
    public abstract static class SlideElement2Members extends SlideElement2
    {
        public SlideElement2Members(final ParentProvider parent) {
            super(parent);
        }

        public final BackgroundPainter createBackgroundPainter(final BackgroundData backgroundData, final RotatedBox frame, final DrawingSurface surface, final RenderOptions options) {
            BackgroundPainter painter;
            // A null background gives a null painter, so callers must check the result.
            if (backgroundData != null) {
                ShapeRenderContext context;
                if (surface != null) {
                    context = new ShapeRenderContext(frame, surface, null, this, 5, options);
                }
                else {
                    context = new ShapeRenderContext(frame, null, null, this, options);
                }
                final FillFormatData fill = backgroundData.getFillFormat();
                final FillBrush brush = new FillBrush(fill.getEffectiveFill(), new ColorBrush(fill.colorFormat.getColor().copy()));
                painter = new BackgroundPainter(context, brush);
                painter.fillMode = fill.fillMode;
            }
            else {
                painter = null;
            }
            return painter;
        }

        public final void updateTextFrames(final UpdateContext context) {
            final ResizableArray.Iter<Shape> iterator = this.getAllShapes().iterate();
            try {
                while (iterator.hasNext()) {
                    final TextShape textShape = ObjectConverter.as((Shape)iterator.next(), TextShape.class);
                    // Text is refreshed for plain text shapes, and for placeholders only when their
                    // category is 0 and no other shape depends on them.
                    if (textShape != null && textShape.textFrame != null
                            && (!textShape.isPlaceholder() || PlaceholderTypeMap.CATEGORIES.get(Byte.valueOf(textShape.placeholder.type)).intValue() == 0 && textShape.getDependents().length <= 0)) {
                        textShape.textFrame.content.getTextBody().update(context, this.getPresentationRoot().getFieldSettings());
                    }
                }
            }
            finally {
                if (Disposable.class.isInstance(iterator)) {
                    iterator.dispose();
                }
            }
        }
        
    }

    /**
     * Moved from PositionHelper: the array forms of attachToOwner/attachBounds, which nothing
     * calls; they cast an ElementBox slot to the slide canvas, which no ElementBox can be.
     */
    public static class PositionHelperMembers extends PositionHelper
    {
        public PositionHelperMembers(ChartContext layout) {
            super(layout);
        }

    	/**
    	 * Restores the root element at index zero
    	 * 
    	 * @param rootAnchor Target reference array
    	 */
    	public final void attachToArray(ElementBox[] rootAnchor) {
    		// Counterpart of attachWithBounds. Only element 0 is read or replaced.
    		if (this.cachedSegment != null) {
    			Rect3 gm = ObjectConverter.cast(rootAnchor[0], Tokenizer.class).region;
    			this.cachedSegment.region.set(gm);
    			rootAnchor[0] = this.cachedSegment;
    		} else
    			rootAnchor[0].setBounds(this.bounds.copy());
    	}

    	/**
    	 * Replaces the root element at index zero, and sets supplied rectangle as its bounds
    	 * 
    	 * @param rootAnchor Target reference array
    	 */
    	public final void attachWithBounds(ElementBox[] rootAnchor, RectangleF r) {
    		// Unlike attachBounds, no transform mapping is applied.
    		if (ObjectConverter.isInstance(rootAnchor[0], Tokenizer.class)) {
    			this.cachedSegment = (Tokenizer) rootAnchor[0];
    			rootAnchor[0] = ((Tokenizer) rootAnchor[0]).getRoot();
    		}
    		rootAnchor[0].getBounds().copyTo(this.bounds);
    		rootAnchor[0].setBounds(r.copy());
    	}
    }

    /**
     * Moved from Slide2 (a final class, so as statics taking the slide in place of this) and from
     * SlideTemplate: the uncalled createSizedShape/createShape that build the slide's vector canvas
     * (the Tokenizer/ShapeCanvas of these bodies; ShapeCanvas is written only as far as its live
     * users need it, without the drawing calls).
     */
    public static final class SlideCanvasMembers
    {
        /**
         * Renders at 72 dpi in both axes at the presentation's slide size, passing the given style map
         * on.
         */
        public static Tokenizer createSizedShape(final Slide2 slide, boolean parseOnly, LruCache<ImageCacheKey, ImageSource> cache, DrawingSettings settings, SortedDictionary<Integer, Integer> styles, NoOpSink sink)
        {
            Tokenizer tm = new Tokenizer(ObjectConverter.round(slide.getTable().getSlideSize().getSize().width, 13), ObjectConverter.round(slide.getTable().getSlideSize().getSize().height, 13), 72.0F, 72.0F, parseOnly, settings.locked, ((Presentation)slide.getTable()).dataWriter, styles);
            slide.renderDefault(tm, cache, settings, sink);
            return tm;
        }

        /**
         * Same as createSizedShape but with no style map.
         */
        public static Tokenizer createShape(final Slide2 slide, boolean parseOnly, LruCache<ImageCacheKey, ImageSource> bitmaps, DrawingSettings settings, NoOpSink sink)
        {
            Tokenizer tm = new Tokenizer(ObjectConverter.round(slide.getTable().getSlideSize().getSize().width, 13), ObjectConverter.round(slide.getTable().getSlideSize().getSize().height, 13), 72.0F, 72.0F, parseOnly, settings.locked, ((Presentation)slide.getTable()).dataWriter, null);
            slide.renderDefault(tm, bitmaps, settings, sink);
            return tm;
        }
    }

    public abstract static class SlideTemplateMembers extends SlideTemplate
    {
        public SlideTemplateMembers(final NotesSlideProvider notes) {
            super(notes);
        }

        /**
         * Draws the slide onto a new canvas.
         *
         * @param active The active value.
         * @return The path of the canvas.
         */
        public final PathNode createShape(final boolean active, final LruCache<ImageCacheKey, ImageSource> cache, final DrawingSettings settings) {
            // The canvas is sized from the slide size, converted to integers, at 72 by 72 resolution.
            // The table must be a Presentation whose custom properties are PresentationProps, or the
            // casts throw.
            final ShapeCanvas canvas = new ShapeCanvas(
                    ObjectConverter.toInt32(this.getTable().getCustomProperties().getSize().width, 13),
                    ObjectConverter.toInt32(this.getTable().getCustomProperties().getSize().height, 13),
                    72.0f,
                    72.0f,
                    active,
                    settings.locked,
                    ((Presentation) this.getTable()).dataWriter,
                    null);

            this.drawContent(canvas, cache, settings);
            return canvas.path;
        }
    }

    /**
     * Moved from Slide and DocumentState (final classes; the members as they stood there): the
     * uncalled lazy theme contexts of a binary slide record, on ThemeContext, which exists nowhere.
     */
    public static final class SlideThemeContextMembers
    {
        /** Slide.slideObject, read by getTree. */
        public SlideElement2 slideObject;

        /** Slide.setSlideObject also set this to null, so getTree rebuilt it for the new object. */
        public ThemeContext tree;
        /**
         * This reads the slideObject field directly and never triggers getSlideObject.
         */
        public final ThemeContext getTree() {
            if (null == tree) {
                tree = ThemeContext.fromSlide(this.slideObject);
            }
            return tree;
        }
    }

    public static final class DocumentStateThemeContextMembers
    {
        /** DocumentState.sourceSlide, read by getTheme. */
        public SlideElement2 sourceSlide;

        /** An unread field of DocumentState (CellList found nowhere). */
        public ResizableArray<CellList> _styleCaches = new ResizableArray();

        public ThemeContext theme;
        public final ThemeContext getTheme()
        {
            if (this.theme == null) {
                this.theme = ThemeContext.fromSlide(this.sourceSlide);
            }
            return this.theme;
        }
    }

    /** Moved from EncryptionOptions: the protection field, read and written nowhere. */
    public static final class EncryptionOptionsMembers
    {
        public ppt.records.PlaceholderRecord protection;
    }

    /**
     * Moved from SubsystemHolder: its unread dispatcher field and the constructor line that set it,
     * new Dispatcher(reader); the tree's Dispatcher is the paragraph change notifier, which takes
     * no workbook reader.
     */
    public static final class SubsystemHolderMembers
    {
        public SubsystemHolderMembers(WorkbookLoader reader)
        {
            this.dispatcher = new Dispatcher(reader);
        }

        public final Dispatcher dispatcher;
    }

    /** Moved from ElementFormat: the field prefs, read nowhere. */
    public abstract static class ElementFormatMembers
    {
        public TableCellPrefs prefs = new TableCellPrefs();
    }

    /** Moved from FormattedCell: clearCache, called nowhere (no base declares clearCache or cacheEnabled). */
    public abstract static class FormattedCellMembers extends FormattedCell
    {
        public FormattedCellMembers(Object value, FlowNode context) {
            super(value, context);
        }

        @Override
        public void clearCache()
        {
            // The cache is only cleared while caching is enabled.
            if (cacheEnabled)
                super.clearCache();
        }
    }

    /** Moved from ShapePartFactory: createShapePart, called nowhere. */
    public static class ShapePartFactoryMembers extends ShapePartFactory
    {
        public ShapePartFactoryMembers(app.contenttype.ContentPart part, MediaCache context) {
            super(part, context);
        }

        public final DrawingBase createShapePart(IdRegistry idRegistry) {
            // The part is loaded first so that its content type can be read.
            beginRead();
            switch (SHAPE_CONTENT_TYPES.indexOfName(((app.contenttype.ContentPart) this.part).contentType.contentType())) {
                // Indices 0 and 3 both produce an OtherShapeElement.
                case 0:
                    return new odf.elements.OtherShapeElement(this.parsedTree);
                case 1:
                    // Only an E2o document part becomes the id source of idRegistry.
                    app.contenttype.ContentPart contentPart = (app.contenttype.ContentPart) this.part;
                    if (contentPart != null) {
                        idRegistry.m_Source = contentPart;
                    }
                    return new odf.elements.ShapeFrameElement(this.parsedTree);
                case 2:
                    return new odf.elements.ConnectorShape(this.parsedTree);
                case 3:
                    return new odf.elements.OtherShapeElement(this.parsedTree);
                // For an unrecognised content type, the part is finished and null is returned, so
                // callers must handle null.
                default:
                    endRead();
                    return null;
            }
        }
    }

    /** Moved from ImageFile: the field renderData, read nowhere, and fitToBounds, called nowhere. */
    public abstract static class ImageFileMembers extends ImageFile
    {
        public ImageFileMembers(byte[] bytes) {
            super(bytes);
        }

        public RenderData renderData;

        /**
         * EMF and WMF return the bounds unchanged. Otherwise the image width is scaled by
         * pointWidth/96; for example, dpi 192 and width 300 give 600. A result no wider than the
         * default cell also returns the bounds unchanged.
         */
        public final app.drawing3.Size fitToBounds(CellStyle style, app.drawing3.Size bounds) {
            app.metafile.header.MetafileBase metaFile = new app.metafile.header.MetafileBase(this.getBytes());
            if ("image/x-emf".equals(this.getContentType())
                    || "image/x-wmf".equals(this.getContentType())) {
                return bounds;
            }

            app.drawing3.Size cellSize = app.office.util.CodecUtils.getDefaultSize().copy();

            float pngDpi = 96.0F;
            float width = metaFile.getImageSize().width;
            int sizePx = app.registry.ObjectConverter.toInt32(this.getPointSize().getX() * width / pngDpi, 13);
            if (sizePx <= cellSize.width) {
                return bounds;
            }

            ImageFile image = style.fontSettings.data;
            // Zero bounds are returned before any scale is divided out.
            if (bounds.isZero()) {
                return bounds;
            }

            double scaleX = (float) cellSize.width / (float) style.fontSettings.data.getWidth();
            double scaleY = (float) cellSize.height / (float) style.fontSettings.data.getHeight();
            // Cropping applies only when the cell is under 98% of the image width. Example: scaleX
            // 0.5, top 10, right 20 gives cropStartX 5 and cropEndX 100−5−70×0.5 = 60, returned as
            // 0.05 and 0.6.
            if (scaleX < 0.98) {
                double cropStartX = style.getTopPercent() * scaleX;
                double cropEndX = 100.0D - cropStartX - (100.0D - style.getTopPercent() - style.getRightPercent()) * scaleX;
                double cropStartY = 0.0D;
                double cropEndY;
                // The vertical crop applies only when the height scale is also under 0.98. That scale
                // is reduced by a further factor of 0.98.
                if (scaleY < 0.98) {
                    double adjustedScaleY = scaleY * 0.98;
                    cropStartY = style.getBottomPercent() * adjustedScaleY;
                    cropEndY = 100.0D - cropStartY - (100.0D - style.getBottomPercent() - style.getLeftPercent()) * adjustedScaleY;
                } else {
                    cropEndY = 0.0D;
                }

                return new app.drawing3.Size(cropStartX / 100.0D, cropEndX / 100.0D, cropStartY / 100.0D, cropEndY / 100.0D);
            } else {
                return bounds;
            }
        }
    }

    /**
     * Moved from BidiResolver: its constructor, called nowhere (no BidiResolver is ever built; TextCursor
     * reads levels/classes of a resolver it is handed). It needs app.media.chunks.BidiCharacters (bidi
     * classes, level resolution, joining types, paged start/end flag tables), found nowhere, and reads the
     * entries' names as app.layout.PairSegmentImpl.
     */
    public static final class BidiResolverMembers
    {
        public SlideState paragraph;
        public int[] levels;
        public byte[] classes;

        public BidiResolverMembers(SlideState paragraph) {
            this.paragraph = paragraph;
            this.levels = new int[paragraph.entries.size];
            // Despite the name, levels[i] holds the offset where entry i's text starts in the joined
            // string.
            if (this.levels.length >= 1) {
                TextBuilder text = new TextBuilder(null);

                for(int index = 0; index < this.paragraph.entries.size; ++index) {
                    text.appendString(((PairSegmentImpl)this.paragraph.entries.getAt(index)).name);
                }

                int length = text.length;
                // All entries empty: classes stays null.
                if (length < 1) {
                    return;
                }

                this.classes = new byte[length];
                byte[] directions = new byte[length];
                int position = 0;

                for(int index = 0; index < this.paragraph.entries.size; ++index) {
                    this.levels[index] = position;
                    int remaining = ((PairSegmentImpl)this.paragraph.entries.getAt(index)).name.length();
                    String language = this.paragraph.entries.getAt(index).value.getStringValue();
                    FontSettings2.LocaleInfo[] localeRef = new FontSettings2.LocaleInfo[]{null};
                    boolean found = !StringUtils.isNullOrEmpty(language) && FontSettings2.localeMap.lookupLocale(language, localeRef);
                    FontSettings2.LocaleInfo locale = localeRef[0];
                    // Characters of an entry whose locale has direction 2 get class 3; unknown or
                    // missing languages get 0.
                    int classValue = (found ? locale.direction : 0) == 2 ? 3 : 0;

                    while(remaining > 0) {
                        directions[position] = BidiCharacters.getDirection(text.charAt(position));
                        this.classes[position] = (byte)classValue;
                        --remaining;
                        ++position;
                    }
                }

                byte[][] classesRef = new byte[][]{this.classes};
                // resolveLevels may replace the array, so it is passed through a one-element holder
                // and read back.
                BidiCharacters.resolveLevels(directions, classesRef);
                this.classes = classesRef[0];
                String content = text.toString();
                if (content.length() >= 1) {
                    int textLength = content.length();
                    // A null result is replaced by a zeroed array so the flag bits below can be OR-ed
                    // in.
                    if (classesRef[0] == null) {
                        classesRef[0] = new byte[textLength];
                        SystemArray.clear(SystemArray.fromArray(classesRef[0]), 0, textLength);
                    }

                    StringUtils.ensureNotNull(content);
                    int index = 0;
                    int joinType = 0;
                    char previous = '\0';

                    // Marks where joining runs start (0x4) and end (0x8), lam-alef pairs and combining marks.
                    for(; index < textLength; ++index) {
                        char current = content.charAt(index);
                        int type = BidiCharacters.getJoiningType(current);
                        boolean startsJoin = joinType != type && type != 0;
                        boolean endsJoin = joinType != type && joinType != 0;
                        if (type != 0) {
                            if (!startsJoin) {
                                int page = previous >> 8 & 0xff;
                                ByteFlagTable[] tables = BidiCharacters.tables;
                                if (tables[page] == null) {
                                    startsJoin = false;
                                } else {
                                    startsJoin = tables[page].startFlags[previous & 0xff];
                                }

                                // Lam followed by an alef form: lam gets 0x10 and the alef 0x20. At
                                // index 0 previous is '\0', so index - 1 is never negative here.
                                if (previous == '\u0644' && (current == '\u0622' || current == '\u0623' || current == '\u0625' || current == '\u0627')) {
                                    classesRef[0][index - 1] = (byte)(classesRef[0][index - 1] & 0xff | 0x10);
                                    classesRef[0][index] = (byte)(classesRef[0][index] & 0xff | 0x20);
                                }
                            }

                            if (!endsJoin) {
                                int page = current >> 8 & 0xff;
                                ByteFlagTable[] tables = BidiCharacters.tables;
                                // Flag tables are paged by high byte and indexed by low byte; a
                                // missing page means no flag.
                                if (tables[page] == null ? false : tables[page].endFlags[current & 0xff]) {
                                    joinType = 0;
                                    endsJoin = true;
                                    startsJoin = false;
                                } else {
                                    joinType = type;
                                }
                            } else {
                                joinType = type;
                            }
                        } else {
                            joinType = type;
                        }

                        // A combining mark gets 0x20 and the walk moves back over non-joining
                        // characters, marking each with 0x10, until a joining one or index 0.
                        if (current >= '\u064b' && current <= '\u065e') {
                            int mark = index;

                            do {
                                classesRef[0][mark] = (byte)(classesRef[0][mark] & 0xff | 0x20);
                                if (mark > 0) {
                                    --mark;
                                }

                                classesRef[0][mark] = (byte)(classesRef[0][mark] & 0xff | 0x10);
                            } while(mark > 0 && BidiCharacters.getJoiningType(content.charAt(mark)) == 0);
                        }

                        // A run end is flagged on the character before the one that broke it.
                        if (endsJoin && index > 0) {
                            classesRef[0][index - 1] = (byte)(classesRef[0][index - 1] & 0xff | 8);
                        }

                        if (startsJoin) {
                            classesRef[0][index] = (byte)(classesRef[0][index] & 0xff | 4);
                        }

                        previous = content.charAt(index);
                    }

                    // Text ending inside a joining run closes it on the last character.
                    if (index > 0 && joinType != 0) {
                        classesRef[0][index - 1] = (byte)(classesRef[0][index - 1] & 0xff | 8);
                    }
                }

                // Read back because the array may have been replaced above.
                this.classes = classesRef[0];
            }
        }
    }

    /** Moved from SlideContext: the field settings, read nowhere (SlideSettings found nowhere). */
    public abstract static class SlideContextMembers
    {
        public SlideSettings settings = new SlideSettings();
    }

    /**
     * Moved from WorkbookLoader: the fields state and cachedState, read nowhere (WorkbookState and
     * Placeholder found nowhere); both constructors set cachedState to a new Placeholder.
     */
    public abstract static class WorkbookLoaderMembers
    {
        public WorkbookState state;

        public final Placeholder cachedState = new Placeholder();
    }

    /**
     * Moved from ShapeNode3: the fields listener and target, read nowhere (ScrollState and PathSettings found
     * nowhere); the constructor set them to new ScrollState(this) and new PathSettings(this).
     */
    public abstract static class ShapeNode3Members
    {
        public ScrollState listener;

        public PathSettings target;
    }

    /**
     * Moved from ElementRenderer: the field labelLayout, read nowhere; the constructor set it to
     * new LabelLayout(this), a constructor found nowhere (LabelLayout is the fraction layout of math text).
     */
    public abstract static class ElementRendererMembers
    {
        public LabelLayout labelLayout;
    }

    /**
     * Moved from DataPoint: declarations nothing calls through a DataPoint (its one implementer,
     * ElementFormat, has none of them; ModelHolder/Styleable/ShapeGeometry getters, order,
     * highlight, selection and the numeric/maximum/label values).
     */
    public interface DataPointMembers
    {
	app.chart2.ShapeGeometry getGeometry();

	void setOrder(int value);

	ModelHolder getHolder();

	void setHighlighted(boolean value);

	Styleable getStyleable();

	void setSelected(boolean value);
	Scalable getNumericValue();
	Scalable getMaxValue();
	boolean isLabelVisible();
	Scalable getLabelValue();
    }

    /** Moved from ChartHelpers: uncalled, and the writers they need are found nowhere. */
    public static final class ChartHelpersMembers
    {
   public static ppt.records.EscherClientRecords createChart(PaintFormat target, app.drawing3.IntRectangle bounds, FormatBinding binding)
   {
      ppt.records.EscherClientRecords localRec;
      ppt.records.EscherSpRecord shapeRec;
      ppt.records.ShapeRecordInfo shapeInfo;
      ppt.records.SlideIdList capList;
      ppt.records.FlagSet oleInfo;
      ppt.records.FlagWrapperRecord oleData;
      ppt.records.RecordCollection oleContainer;
      ppt.records.AnchorRecord anchorRec;
   
      localRec = new ppt.records.EscherClientRecords();
      binding.getContext().children.appendItem(localRec);
      localRec.setDirty(true);
   
      shapeRec = localRec.getEscherSpRecord();
      shapeRec.setBit2(true);
      shapeRec.setBit512(true);
      shapeRec.setBit2048(true);
      shapeRec.setInstance(20);
   
      shapeInfo = localRec.getShapeRecordInfo();
      capList = localRec.getSlideIdList();
   
      oleInfo = new ppt.records.FlagSet();
      shapeInfo.recordCollection.records.set(oleInfo.type, oleInfo);
      oleInfo.setFlag(true);
   
      oleData = (ppt.records.FlagWrapperRecord)shapeInfo.recordCollection.get(959);
      if (oleData == null)
      {
         oleContainer = shapeInfo.recordCollection;
         oleData = new ppt.records.FlagWrapperRecord();
         oleContainer.records.set(oleData.type, oleData);
      }
   
      oleData.setHidden(true);
      oleData.setSelected(false);
      oleData.setVisible(false);
      oleData.setSystem(false);
      oleData.setReadOnly(false);
   
      ContentWriter.writeRecord(target, localRec, (byte)0x02, binding.getStyle().styles);
      // containers that stayed empty are removed again
      if (shapeInfo.recordCollection.records.version == 0)
         localRec.children.removeItem(shapeInfo);
      if (capList.children.records.version == 0)
         localRec.children.removeItem(capList);
   
      anchorRec = new ppt.records.AnchorRecord();
      localRec.children.appendItem(anchorRec);
      anchorRec.setRect(bounds.duplicate());
      return localRec;
   }
   public static ppt.records.EscherClientRecords createChartFromView(app.drawing3.IntRectangle bounds, ChartSetup chart)
   {
      ppt.records.EscherClientRecords localRec;
      ppt.records.ShapeRecordInfo shapeInfo;
      ppt.records.FlagSet oleInfo;
      ppt.records.FlagWrapperRecord oleData;
      ppt.records.RecordCollection oleContainer;
      ppt.records.AnchorRecord anchorRec;
      FormatBinding binding;
   
      localRec = chart.getClientRecords();
      shapeInfo = localRec.getShapeRecordInfo();
      localRec.getSlideIdList();
   
      oleInfo = new ppt.records.FlagSet();
      shapeInfo.recordCollection.records.set(oleInfo.type, oleInfo);
      oleInfo.setFlag(true);
   
      oleData = (ppt.records.FlagWrapperRecord)shapeInfo.recordCollection.get(959);
      if (oleData == null)
      {
         oleContainer = shapeInfo.recordCollection;
         oleData = new ppt.records.FlagWrapperRecord();
         oleContainer.records.set(oleData.type, oleData);
      }
   
      oleData.setHidden(true);
      oleData.setSelected(false);
      oleData.setVisible(false);
      oleData.setSystem(false);
      oleData.setReadOnly(false);
   
      binding = app.registry.ObjectConverter.castOrNull(chart.owner, FormatBinding.class);
      ContentWriter.writeRecord(chart.host, localRec, (byte)0x02, binding.getStyle().styles);
      anchorRec = new ppt.records.AnchorRecord();
      localRec.children.appendItem(anchorRec);
      anchorRec.setRect(bounds.duplicate());
      chart.release();
      return localRec;
   }
   public static void applyChartSettings(TableCell cell)
   {
      ParagraphFormat2 format;
      ParagraphFormat2 text;
   
      format = cell.textFrame.format;
      if (!Double.isNaN(format.getSpaceBefore()))
      {
         cell.borderLeft = format.getSpaceBefore();
         cell.refreshVisible();
      }
   
      if (!Double.isNaN(format.getSpaceWithin()))
      {
         cell.borderTop = format.getSpaceWithin();
         cell.refreshVisible();
      }
   
      if (!Double.isNaN(format.getSpaceAfter()))
      {
         cell.borderRight = format.getSpaceAfter();
         cell.refreshVisible();
      }
   
      if (!Double.isNaN(format.getSpaceBottom()))
      {
         cell.borderBottom = format.getSpaceBottom();
         cell.refreshVisible();
      }
   
      cell.setTextAnchorType((format.getOutlineLevel() == -1 ? (byte)0x00 : format.getOutlineLevel()));
      cell.wrapText = (format.getAlignment() == 1);
      cell.refreshVisible();
   
      text = cell.textFrame.format;
      text.textSource.clear();
      text.getCurrentProperties().commit();
      cell.setTextVerticalType((format.getMarginLevel() != -1 ? format.getMarginLevel() : (byte)0x00));
   }
   public static void buildSeries(TextBody model, odf.elements.StyleEntry.StyleFactory factory, StyleFactory target)
   {
      ParagraphCollection elements;
      byte level;
      int depth;
      odf.elements.ListElement current;
      app.collections2.LookupMap<odf.elements.ListElement, Short> layout;
      byte lastDepth;
      app.collections2.ObjectIterator<TextElement3> iterator;
      Paragraph item;
      byte[] depthOut;
      boolean includeInSeries;
      odf.elements.ListElement[] appendRun;
   
      elements = model.paragraphs;
      if (elements.list.count == 0)
   	     return;
   
      layout = new app.collections2.LookupMap<odf.elements.ListElement, Short>();
      iterator = elements.iterator();
      current = null;
      depth = 0;
   	  lastDepth = (byte)-1;
   
      try
      {
         while (iterator.hasNext())
         {
            item = (Paragraph)iterator.next();
            depthOut = new byte[] {0};
            includeInSeries = readVisibility(item, depthOut);
            level = depthOut[0];
            if (includeInSeries)
            {
               if (current == null || current.getListItems().length == 0 || lastDepth != -1 && level != lastDepth)
               {
                  current = (odf.elements.ListElement)factory.create("").value;
                  layout.clear();
                  layout.put(current, item.textSync.getLevelValue());
                  depth = 0;
               }
               else
               {
                  if (layout.get(current).shortValue() < item.textSync.getLevelValue())
                  {
                     current = (odf.elements.ListElement)current.getListItems()[current.getListItems().length - 1].itemFactory.create("").value;
                     layout.put(current, item.textSync.getLevelValue());
                  }
                  else
                  {
                     if (layout.get(current).shortValue() > item.textSync.getLevelValue())
   					     current = takeEntriesAboveKey(item.textSync.getLevelValue(), layout);
                  }
   
                  if (current != null)
                     depth = layout.get(current).shortValue();
                  else
                     depth = 0;
               }
            }
            else
            {
               current = null;
               depth = 0;
            }
   
            // paragraphs without text are skipped and keep the previous depth marker
            if (!app.text.StringUtils.isNullOrEmpty(item.getPlainText()))
            {
               appendRun = new odf.elements.ListElement[] {current};
               MathUtil.appendRun(item, model, appendRun, depth + 1, factory, target);
               current = appendRun[0];
               if (current != null)
                  layout.put(current, item.textSync.getLevelValue());
   
               lastDepth = level;
            }
         }
      }
      catch (Throwable e)
      {
         app.registry.ObjectConverter.disposeIfInstance(iterator, app.text.Callback.class);
         throw e;
      }
   
      app.registry.ObjectConverter.disposeIfInstance(iterator, app.text.Callback.class);
   }
   public static void buildSeriesByName(TextBody model, odf.elements.StyleEntry.StyleFactory lookup, String name, StyleFactory target)
   {
      odf.elements.StyleElement2 style;
   
      if (model == null)
         throw new ArgumentNullException("");
     	if (lookup == null)
         throw new ArgumentNullException("");
   
      style = target.lookup.names.findByName(name);
      applyChartFormat(model, style);
      buildSeries(model, lookup, target);
   }
    }
}
