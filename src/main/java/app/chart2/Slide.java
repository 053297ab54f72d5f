/*
 * Loads one slide record from a binary presentation and builds its object model on demand. The
 * constructor finds the slide container by persist id and sets slideType from the parent list and
 * the container. It registers the slide's ids in the shared SlideCache and picks out the root
 * group, body-style shape and a 61445 record from the drawing's children. linkRelatedSlides fills
 * relatedSlides from the cache's nodeMap and bucketMap. getSlideObject reads those links to find
 * the master and layout, then creates the model object once. applyProperties needs that object, so
 * it runs later and fills placeholder text styles from the slot records and any embedded XML text
 * styles.
 */
package app.chart2;

import app.collections2.ICollection;
import app.collections2.IDictionary;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.contenttype.ContentPart;
import app.contenttype.PartRegistry;
import app.encoding.CodePageEncoding;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.DateTimeValue;
import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.streams.StreamException;
import odf.elements.SlideMaster;
import odf.elements.SlideMasterTextStyles;
import ppt.records.ColorSchemeAtom;
import ppt.records.DocumentContainer2;
import ppt.records.DocumentRoot;
import ppt.records.EscherClientRecords;
import ppt.records.EscherSpContainer;
import ppt.records.FormatRecord;
import ppt.records.ListContainer;
import ppt.records.LongValueAtom;
import ppt.records.DocumentModel2;
import ppt.records.PathInfoContainer;
import ppt.records.RawBytesAtom;
import ppt.records.Record;
import ppt.records.RecordContainer;
import ppt.records.EscherContainerRecord;
import ppt.records.RecordList;
import ppt.records.ShapeAtom2;
import ppt.records.ShapeBuilder;
import ppt.records.SlideContainer2;
import ppt.records.EndMarker;
import ppt.records.SlideShowContainer;
import ppt.records.TextMasterStyleAtom;
import ppt.records.TextMasterStyleLevel;
import ppt.records.TextRulerContainer;
import ppt.records.ZoomAtom;
import xml.namespace.writer.XmlReader;

public final class Slide {
    /**
     * The atom passed to the constructor. Its shapeId is the persist id, and its parent is
     * slideAtom. Its propertyBits picks the service-slide subtype, keys nodeMap, and is passed to
     * reserveId, reserveIndex and setDuration.
     */
    public ShapeAtom2 persistAtom;

    /**
     * Cache shared by the slides of one document. It holds nodeMap, bucketMap, the presentation
     * and the builder context used when parsing text styles.
     */
    public SlideCache context;

    /**
     * Strategy of the first 61444 record whose shape flags have bit 1024 set; later matches are
     * ignored.
     */
    public ChartNodeView bodyStyle;

    /**
     * Strategy of the first 61443 container among the drawing's children; getShapes dereferences
     * it.
     */
    public TreeNode2 rootShape;

    /**
     * Built lazily by getSlideObject, or replaced through setSlideObject.
     */
    public SlideElement2 slideObject;

    /**
     * Found by persistId. Its runtime type decides which branches run: DocumentRoot, EndMarker,
     * PathInfoContainer, DocumentContainer2 or EscherSpContainer.
     */
    public SlideContainer2 container;

    /**
     * First 61445 record among the drawing's children.
     */
    public EscherContainerRecord headerFooter;

    public IdRegistry builder;

    /**
     * For slide types (0–4) the DocumentRoot's editor info, later read as a ColorSchemeAtom. For
     * types 5 and 6 the notes container's primary child.
     */
    public Record sourceSlide;

    /**
     * Font collection of the DocumentRoot, set only for slide types.
     */
    public FormatRecord headerInfo;

    public long persistId = 0L;

    /**
     * Nine placeholder style slots. getPlaceholders exposes them only for types 0–3, and
     * applyProperties copies levels between them by slot index.
     */
    public ChartGroupRecord[] shapeSlots = new ChartGroupRecord[9];

    /**
     * Set false here. When true, linkRelatedSlides does not promote a slide with child ids to type
     * 1.
     */
    public boolean fromTemplate;

    /**
     * Size of the presentation's slide list, read just before deleteSlide removes the new wrapper
     * in the type 4 case.
     */
    public int anchorOffset;

    /**
     * Set in the constructor: list instance 0 gives 4, 1 gives 0 or 3, 2 gives 6, 255 gives 5 or
     * 7. linkRelatedSlides may later change it to 1 or 2, so it is final only after linking.
     */
    public int slideType;

    public ResizableArray<ShapeBuilder> patterns;

    /**
     * colorScheme of the container's ColorSchemeAtom, left null when the container has none.
     */
    public ResizableArray<Long> ids;

    /**
     * Links to other slides, keyed by relation. Keys 0 and 3 come from the lastSaved reference, 1
     * and 2 from bucketMap ids, 4 points to a notes page's owner and 6 back to the notes.
     * getMaster prefers key 1 over 0.
     */
    public final IDictionary < Integer, Slide > relatedSlides = new MapAdapter<Integer, Slide>(new LookupMap<Integer, Slide>());

    public IDictionary < Byte, BinaryRecord > byteShapes;

    public final LookupMap < Long, ShapeLoader > shapeWrappers = new LookupMap < Long, ShapeLoader > ();

    public final ResizableArray < ShapeLoader > shapeList = new ResizableArray < ShapeLoader > ();

    public final LookupMap < StyledShape, TextRulerContainer > textMap = new LookupMap < StyledShape, TextRulerContainer > ();

    /**
     * Created on first use by getShapesMap.
     */
    public SortedDictionary < Long, ShapeLoader > shapesById = null;

    /**
     * The object that the first effective setSlideObject call replaced. applyProperties falls back
     * to it when looking for a MasterSlide.
     */
    public SlideElement2 previousObject = null;

    /** The normal slide waiting for this slide's layout, and the one linked to it (set by the presentation loader). */
    public Slide2 pendingSlide;

    public Slide2 linkedSlide;

    /** The id the next time node read from the binary timing gets; time node ids start at 1. */
    public int sequence = 1;

    public int guidesCount;

    /**
     * Layouts of a master keyed by layout id. The type 4 case looks them up by the tags
     * container's viewType, and uses a master's only entry when it has just one.
     */
    public final SortedDictionary < Integer, LayoutSlide > layoutsByIndex = new SortedDictionary < Integer, LayoutSlide > ();

    /**
     * Guard that makes linkRelatedSlides run once per slide.
     */
    public boolean initialized = false;

    /**
     * Dg container of the slide's drawing; its children are scanned in the constructor.
     */
    public SlideShowContainer shapeTree;

    /**
     * The slide list that owns persistAtom. Its header.instance picks the slide kind and gates
     * setDuration.
     */
    public ListContainer slideAtom;

    /**
     * Fields are assigned before the null checks, so persistAtom and context are set even when the
     * constructor throws.
     */
    public Slide(ShapeAtom2 atom, SlideCache context) {
        persistAtom = atom;
        this.context = context;
        fromTemplate = false;
        if (atom == null) throw new ArgumentNullException("slidePersistAtom", "Can't deserialize a slide without SlidePersistAtom!");
        persistId = atom.shapeId;
        slideAtom = (ListContainer) atom.parent;
        // This check comes after atom.parent is read but before the first use of context.
        if (context == null) throw new ArgumentNullException("deserializationContext", "Something is wrong! DeserializationContext is not found!");
        builder = new IdRegistry(context.context, null);
        // The cache's presentation document must hold a SlideContainer2 under this persist id; a
        // missing record fails with ArgumentOutOfRangeException.
        container = (SlideContainer2) this.context.document.presentationDocument.findRecordByPersistId(persistId);
        if (container == null) throw new ArgumentOutOfRangeException("Can't recognize a Slide Container!");
        shapeTree = container.getDrawingContainer().getDgContainer();
        if (null != container.getColorSchemeAtom()) {
            ids = container.getColorSchemeAtom().colorScheme;
        }
        // Parent list kinds: 0 slides, 1 masters, 2 notes, 255 service slides
        switch (slideAtom.header.instance) {
            case 0:
                slideType = 4;
                break;
            case 1:
                slideType = 0;
                // Only the low 16 bits of the type code are compared. A master-list entry whose
                // code is not 1016 becomes type 3, which getSlideObject builds as a LayoutSlide
                // under its master.
                if ((container.getTypeCode() & 0xffff) != 1016) slideType = 3;
                break;
            case 2:
                slideType = 6;
                break;
            case 255:
                // Service slides are told apart by the atom's propertyBits, truncated to int: 1
                // gives type 5 and 2 gives type 7; any other value throws.
                int rootType = (int) persistAtom.propertyBits;
                switch (rootType) {
                    case 1:
                        slideType = 5;
                        break;

                    case 2:
                        slideType = 7;
                        break;

                    default:
                        throw new ArgumentOutOfRangeException("Unknown service slide type!");
                }
                break;
            default:
                throw new ArgumentOutOfRangeException("Unknown parent SlidesList!");
        }
        if (isSlideType()) {
            // Types 0–4 require a DocumentRoot container; any other container class throws
            // NullReferenceException.
            DocumentRoot root = ObjectConverter.castOrNull(container, DocumentRoot.class);
            if (null == root) throw new NullReferenceException("Wrong type of source SlideContainer!");
            sourceSlide = root.getEditorInfo();
            headerInfo = ((DocumentRoot) container).getFontCollection();
        }
        // Types 5 and 6 need a EndMarker. sourceSlide set here is later cast to DocumentModel2
        // in linkRelatedSlides.
        if (isHandoutType()) {
            EndMarker notesContainer = ObjectConverter.castOrNull(container, EndMarker.class);
            if (null == notesContainer) throw new NullReferenceException("Wrong type of source NotesContainer!");
            this.sourceSlide = notesContainer.getPrimaryChild();
        }
        // Registers the slide in the cache. A ZoomAtom registers it under its zoomLevel with index
        // -1, and linkRelatedSlides later finds a master that way via byIndex.get(-1). A
        // LongValueAtom then replaces currentId, and each child key is registered under that id.
        // Example: zoomLevel 7, no LongValueAtom, child keys 2 and 5 give addEntry(7,-1), (7,2),
        // (7,5). With neither atom, keys go under id 0.
        PathInfoContainer pathContainer = ObjectConverter.castOrNull(container, PathInfoContainer.class);
        if (null != pathContainer) {
            long currentId = 0L;
            ZoomAtom zi = (ZoomAtom) pathContainer.findChildByType(ObjectConverter.toUInt16(1052, 9));
            if (null != zi) {
                currentId = zi.zoomLevel;
                this.context.addEntry(currentId, -1, this);
            }
            LongValueAtom guidAtom = pathContainer.getSlideInfo();
            if (null != guidAtom) {
                currentId = guidAtom.value;
            }
            if (null != pathContainer.getChildrenById()) {
                SortedDictionary.KeyEnumerator keyIterator = (SortedDictionary.KeyEnumerator) ((SortedDictionary.KeyCollection) pathContainer.getChildrenById().getKeys()).iterator();
                try {
                    while (keyIterator.hasNext()) {
                        Object current = keyIterator.current;
                        ObjectConverter.checkNotNull(current);
                        int key = (Integer) current;
                        context.addEntry(currentId, key, this);
                    }
                } finally {
                    // The enumerator is disposed only when it also implements Callback, even if
                    // the loop throws.
                    if (Callback.class.isInstance(keyIterator)) keyIterator.dispose();
                }
            }
        }
        // Every RecordContainer child gets a ShapeLoader. Only the first match of each record type
        // is kept, and a non-container child can supply only headerFooter.
        ResizableArray.ArrayIterator < Record > records = shapeTree.children.iterator();
        while (records.hasNext()) {
            Record subRecord = records.next();
            ShapeLoader loader = null;
            RecordContainer nested = ObjectConverter.castOrNull(subRecord, RecordContainer.class);
            if (null != nested) {
                loader = new ShapeLoader(nested, this);
            }
            switch (subRecord.getTypeCode()) {
                case 61443:
                    if (null == rootShape && loader != null) {
                        rootShape = (TreeNode2) loader.getStrategy();
                    }
                    break;

                case 61444:
                    if (null == bodyStyle && loader != null) {
                        EscherClientRecords clientRecords = (EscherClientRecords) subRecord;
                        // Bit 1024 of the shape record's flags picks the body-style shape; a
                        // record without a shape record is skipped.
                        if (clientRecords.getEscherSpRecord() != null && (clientRecords.getEscherSpRecord().flags & 1024) != 0) {
                            bodyStyle = (ChartNodeView) loader.getStrategy();
                        }
                    }
                    break;

                case 61445:
                    if (headerFooter == null) headerFooter = (EscherContainerRecord) subRecord;
                    break;
            }
        }
        // Types 4 to 7 link their related slides at construction. For types 0–3, linkRelatedSlides
        // is not called here.
        if (slideType >= 4) {
            linkRelatedSlides();
        }
        // Registers under propertyBits after linking, replacing any slide already there. A type 4
        // slide is therefore not yet in nodeMap while its own links are resolved.
        if (isSlideType()) {
            if (persistAtom != null) {
                long key = persistAtom.propertyBits;
                if (context.nodeMap.containsKey(key)) {
                    context.nodeMap.set(key, this);
                } else {
                    context.nodeMap.add(key, this);
                }
            }
        }
    }

    public final boolean isInteractive() {
        return false;
    }

    /**
     * The master's title, body and default styles are copied into placeholder slots 0, 1 and 4
     * first, where the master has them.
     */
    public final void applyProperties() {
        // Calling getSlideObject builds the slide object first if it does not exist yet.
        MasterSlide master = ObjectConverter.castOrNull(getSlideObject(), MasterSlide.class);
        if (null != master) {
            // A master without its own "other" style (4, kept by the document's environment) or
            // without a title or body style leaves that slot empty.
            if (null != getPlaceholders()[0]) getPlaceholders()[0].chartGroup = master.titleStyle;
            if (null != getPlaceholders()[1]) getPlaceholders()[1].chartGroup = master.bodyStyle;
            if (null != getPlaceholders()[4]) getPlaceholders()[4].chartGroup = master.defaultStyle;
        }
        // Each slot not yet initialized is filled once. Slots below 5 only link and build; slot 6
        // copies from slot 0, and slots 5, 7 and 8 copy from slot 1.
        for (ChartGroupRecord placeHolder : shapeSlots) {
            if (null != placeHolder && !placeHolder.initialized) {
                // Placeholders from index 5 on take their levels from slot 0 (index 6) or slot 1
                int importId;
                if (placeHolder.index < 5) {
                    importId = -1;
                } else if (placeHolder.index == 6) {
                    importId = 0;
                } else {
                    importId = 1;
                }
                if (importId >= 0 && null != shapeSlots[importId]) {
                    ChartGroupRecord source = shapeSlots[importId];
                    source.linkLevels();
                    // Each present level copies the nearest source level at or below it. Example:
                    // the source has levels 0 and 2; level 3 copies level 2 and level 1 copies
                    // level 0. If no lower source level exists, the loop stops and later levels
                    // are left as they are.
                    for (int idx8 = 0; idx8 < 5; idx8++) {
                        if (null != placeHolder.levels[idx8]) {
                            int idxJ = idx8;
                            while (idxJ >= 0 && null == source.levels[idxJ]) idxJ--;
                            if (idxJ >= 0) {
                                placeHolder.levels[idx8].copyFrom(source.levels[idxJ]);
                            } else break;
                        }
                    }
                }
                // Linking and building happen even when there was no source slot to copy from.
                placeHolder.linkLevels();
                placeHolder.buildGroup();
            }
        }
        isInteractive();
        PathInfoContainer pathContainer = ObjectConverter.castOrNull(container, PathInfoContainer.class);
        if (null != pathContainer) {
            // A raw-bytes child of type 1059 holds a package whose second part carries XML text
            // styles for the master.
            RawBytesAtom legacyData = (RawBytesAtom) pathContainer.findChildByType(1059);
            if (null != legacyData) {
                MasterSlide targetMaster = ObjectConverter.castOrNull(getSlideObject(), MasterSlide.class);
                // After setSlideObject has replaced a master, its previous object still receives
                // the styles.
                if (null == targetMaster) targetMaster = ObjectConverter.castOrNull(previousObject, MasterSlide.class);
                if (null != targetMaster) {
                    PartRegistry packObject = null;
                    try {
                        // If the constructor throws StreamException, packObject stays null and
                        // this whole step is skipped.
                        packObject = new PartRegistry(new MemoryStream(legacyData.data), new InterruptionCheck2(this));
                    } catch (StreamException iex) {}
                    if (null != packObject && (null != packObject.secondaryPart)) {
                        ContentPart tStPart = packObject.secondaryPart;
                        context.context.data = CodePageEncoding.getUtf8().encodeString("Generated by Aspose.Slides for Android via Java ");
                        long temp = DateTimeValue.now().ticks();
                        if (0 == (temp % 2)) {
                            context.context.data = new byte[] {
                                0,
                                0xA,
                                -6,
                                1,
                                7,
                                0x12,
                                -1,
                                0,
                                -38,
                                1,
                                3,
                                -1,
                                -1,
                                0x17,
                                0,
                                0x23,
                                0,
                                0,
                                -1,
                                0x43,
                                0x78,
                                0,
                                0x53,
                                -102,
                                0x74,
                                0x17
                            };
                        }
                        // The relationships go on the shared builder before parsing.
                        // readTextStyle below resolves through context.context.
                        context.context.relationships = tStPart.relationships;
                        // The part's bytes are parsed as a slide master document; only its text
                        // styles are used.
                        MemoryStream tStStream = new MemoryStream(tStPart.getBytes());
                        XmlReader tStReader = new XmlReader(tStStream);
                        SlideMaster slideMaster = new SlideMaster(tStReader);
                        SlideMasterTextStyles textStyles = slideMaster.textStyles;
                        if (null != textStyles) {
                            if (null != textStyles.titleStyle) {
                                // Each style is copied into a fresh IndentLevels, cleared,
                                // refilled from the XML style and then recombined with the saved
                                // copy. The title uses assignFrom, while body and other use
                                // mergeFrom.
                                IndentLevels tstyle = new IndentLevels(targetMaster);
                                tstyle.assignFrom(targetMaster.titleStyle);
                                targetMaster.titleStyle.clearLevels();
                                OleShapeUtil.readTextStyle(targetMaster.titleStyle, textStyles.titleStyle, context.context);
                                // This is IndentLevels.assignFrom: the saved levels are written back.
                                targetMaster.titleStyle.assignFrom(tstyle);
                            }
                            if (null != textStyles.bodyStyle) {
                                IndentLevels tstyle = new IndentLevels(targetMaster);
                                tstyle.assignFrom(targetMaster.bodyStyle);
                                targetMaster.bodyStyle.clearLevels();
                                OleShapeUtil.readTextStyle(targetMaster.bodyStyle, textStyles.bodyStyle, context.context);
                                targetMaster.bodyStyle.mergeFrom(tstyle);
                            }
                            if (null != textStyles.otherStyle) {
                                IndentLevels tstyle = new IndentLevels(targetMaster);
                                tstyle.assignFrom(targetMaster.defaultStyle);
                                targetMaster.defaultStyle.clearLevels();
                                OleShapeUtil.readTextStyle(targetMaster.defaultStyle, textStyles.otherStyle, context.context);
                                targetMaster.defaultStyle.mergeFrom(tstyle);
                            }
                        }
                    }
                }

            }
        }
        // Every non-null slot needs a chartGroup, and getLevels must return at least six entries,
        // because index 5 is read. Level 0 is paired with format 1 and level 4 with format 5. Null
        // levels are passed through unchanged.
        for (ChartGroupRecord placeholder : shapeSlots) {
            if (null != placeholder) {
                IndentLevels groupLevels = placeholder.chartGroup;
                TextMasterStyleLevel[] levels = placeholder.levels;
                int idx = 0;
                while (idx < 5) {
                    TextMasterStyleLevel level = levels[idx];
                    LayoutNode3[] formats = groupLevels.getLevels();
                    idx++;
                    // Level formats are read one slot ahead of the style levels
                    StyleConverter.finishRun(level, formats[idx]);
                }
            }
        }
    }

    public final void linkRelatedSlides() {
        if (initialized) return;
        initialized = true;
        // Slide types link through the ColorSchemeAtom's lastSaved id. Only the low 32 bits are
        // tested for zero, but the full value is looked up in nodeMap.
        if (isSlideType()) {
            ColorSchemeAtom refactor = (ColorSchemeAtom) sourceSlide;
            long refId = refactor.lastSaved;
            if ((refId & 0xFFFFFFFFL) != 0 && context.nodeMap.containsKey(refId)) {
                Slide linkedSlide = ObjectConverter.castOrNull(context.nodeMap.get(refactor.lastSaved), Slide.class);
                // A linked slide of type 3 is stored under key 3 and any other type under key 0,
                // which getSlideObject reads as the parent in that order.
                if (linkedSlide.slideType == 3) {
                    relatedSlides.add(3, linkedSlide);
                } else {
                    relatedSlides.add(0, linkedSlide);
                }
            }
        }
        // A notes master (5) links to its slide under key 0. A notes page (6) links to its owner
        // under key 4, and the owner gets key 6 back. The method then returns, so the path and
        // tags lookups below do not run for these types.
        if (isHandoutType()) {
            DocumentModel2 atom = (DocumentModel2) sourceSlide;
            if (context.nodeMap.containsKey(atom.timestamp)) {
                Slide linkedSlide = ObjectConverter.castOrNull(context.nodeMap.get(atom.timestamp), Slide.class);
                if (slideType == 5) {
                    relatedSlides.add(0, linkedSlide);
                } else {
                    relatedSlides.add(4, linkedSlide);
                    linkedSlide.relatedSlides.add(6, this);
                }
            }
            return;
        }
        // Type 7 must be backed by an EscherSpContainer; other types pass this check.
        if (slideType >= 7 && (null == ObjectConverter.castOrNull(container, EscherSpContainer.class))) throw new NullReferenceException("Wrong type of source HandoutContainer!");
        Slide source = null;
        PathInfoContainer pathContainer = ObjectConverter.castOrNull(container, PathInfoContainer.class);
        if (null != pathContainer) {
            LongValueAtom guidAtom = pathContainer.getSlideInfo();
            if (null != guidAtom) {
                long id = guidAtom.value;
                // The id must already be in bucketMap, because the result is not checked. Entry -1
                // is the slide whose ZoomAtom registered that id. When it is another slide, this
                // slide becomes type 2 and refers to it under key 1.
                source = (Slide) ((SlideCache.Bucket) context.bucketMap.get(id)).byIndex.get(-1);
                if (source != this) {
                    slideType = 2;
                    relatedSlides.add(1, source);
                }
            }
            // A slide with child ids that is neither from a template nor type 2 becomes type 1,
            // overriding the type from the constructor.
            if (null != pathContainer.getChildrenById() && !fromTemplate && slideType != 2) {
                slideType = 1;
            }
        }
        DocumentContainer2 iso = ObjectConverter.castOrNull(container, DocumentContainer2.class);
        if (null != iso) {
            // The tags container's linkId is stored under key 1 and the slide info id under key 2.
            // Each is stored only when bucketMap has the id, and both resolve to the bucket's -1
            // entry.
            if (null != iso.getTagsContainer()) {
                long id = iso.getTagsContainer().linkId;
                if (context.bucketMap.containsKey(id)) {
                    source = (Slide) ((SlideCache.Bucket) context.bucketMap.get(id)).byIndex.get(-1);
                    relatedSlides.add(1, source);
                }
            }
            if (null != iso.getSlideInfo()) {
                long id = iso.getSlideInfo().value;
                if (context.bucketMap.containsKey(id)) {
                    source = (Slide) ((SlideCache.Bucket) context.bucketMap.get(id)).byIndex.get(-1);
                    relatedSlides.add(2, source);
                }
            }
        }
    }

    /**
     * rootShape must have been set from a 61443 record. A root without a group takes the slide
     * object's group as its paint, with a line format and shape id 1. Children are refreshed only in
     * that case. The live shapeList field is returned.
     */
    public final ICollection < ShapeLoader > getShapes() {
        TreeNode2 shape = rootShape;
        boolean needsrequest = false;
        // Initialization runs only while the root has no paint, so the shape id and line format
        // are set once.
        if (null == shape.fillPaint) {
            if (shape.isRoot) {
                // The root's group comes from the presentation object reached through the shape's
                // own context, not from this slide's fields.
                SlideElement2 root = shape.context.presentation.getSlideObject();
                // The root's paint is the slide's own group (made with the slide, and read as its
                // drawing and shapes): its children's getRenderer adds to it.
                GroupShape group = root.childGroup;
                shape.fillPaint = group;
                group.handle = new LineFormat2(group);
                group.assignShapeId(1L);
                needsrequest = true;
            } else {
                throw new InvalidDataException("The trying to initialize a non-root group-shape!");
            }
        }
        if (needsrequest) {
            rootShape.refreshChildren();
        }
        return shapeList;
    }

    /**
     * The object is built once and cached. Types 5 and 7 and the slide case skip
     * model.reserveId; the slide case uses reserveIndex. Only types 0 and 1 add their master to
     * drawingCache.items.
     */
    public final SlideElement2 getSlideObject() {
        if (null == slideObject) {
            SlideElement2 subShape = null;
            Presentation presentation = context.presentation;
            // Cases 0–3 call reserveId with propertyBits. Cases 0 and 1 also add the new master to
            // drawingCache.slides, while case 2 builds a master that is not added.
            switch (slideType) {
                case 0:
                case 1:
                    {
                        presentation.model.reserveId(persistAtom.propertyBits);
                        subShape = new MasterSlide(presentation.drawingCache);
                        slideObject = subShape;
                        presentation.drawingCache.slides.appendItem((MasterSlide) subShape);
                        break;
                    }
                case 2:
                    {
                        presentation.model.reserveId(persistAtom.propertyBits);
                        subShape = new MasterSlide(presentation.drawingCache);
                        slideObject = subShape;
                        break;
                    }
                case 3:
                    {
                        presentation.model.reserveId(persistAtom.propertyBits);
                        ColorSchemeAtom refactor = (ColorSchemeAtom) sourceSlide;
                        // The layout hangs off the master found through key 1 or key 0. An
                        // existing layout of type 0 is reused before a new one is created.
                        MasterSlide master = ObjectConverter.castOrNull(getMaster().getSlideObject(), MasterSlide.class);
                        slideObject = (LayoutSlide) master.children.findByType((byte) 0);
                        if (null == slideObject) {
                            slideObject = new LayoutSlide(master, (byte) 0);
                        }
                        break;
                    }
                case 4:
                    {
                        // Normal slides reserve an index rather than an id.
                        presentation.model.reserveIndex(persistAtom.propertyBits);
                        Slide2 slideWrapper = new Slide2(presentation.slideCollection);
                        slideObject = slideWrapper;
                        SlideList slides = presentation.slideCollection;
                        // The size is read before deleteSlide removes the wrapper.
                        anchorOffset = slides.slides.size;
                        slides.deleteSlide(slideWrapper);
                        DocumentContainer2 holder = (DocumentContainer2) container;
                        // Parent is the key 0 link, else key 3. Original is key 2, else key 1,
                        // else a parent of type 2. A type 2 original is followed one step further
                        // through its key 1 link, and that step must find a slide.
                        Slide parentSlide = getRelatedSlide(0);
                        if (null == parentSlide) {
                            parentSlide = getRelatedSlide(3);
                        }
                        Slide original = getRelatedSlide(2);
                        if (null == original) {
                            original = getRelatedSlide(1);
                        }
                        if (null == original && null != parentSlide && parentSlide.slideType == 2) {
                            original = parentSlide;
                        }
                        LayoutSlide current = null;
                        if (null != original) {
                            if (original.slideType == 2) {
                                original = original.getRelatedSlide(1);
                            }
                            if (null == original) {
                                throw new NullReferenceException("Haven't original master for composite master slide!");
                            }
                            // The layout is chosen first by the tags viewType in the original's
                            // layoutsByIndex. Otherwise the parent's only layout is used when it
                            // has exactly one.
                            if (null != holder.getTagsContainer()) {
                                int layoutID = holder.getTagsContainer().viewType;
                                if (original.layoutsByIndex.containsKey(layoutID)) {
                                    current = (LayoutSlide) original.layoutsByIndex.get(layoutID);
                                }
                            }
                            if (null == current && null != parentSlide && parentSlide.layoutsByIndex.count == 1) {
                                current = (LayoutSlide) ((SortedDictionary.ValueCollection) parentSlide.layoutsByIndex.getValues()).getAt(0);
                            }
                        }
                        if (null != original) {
                            parentSlide = original;
                        }
                        if (null == parentSlide) {
                            throw new NullReferenceException("Can't find any assigned MasterSlide!");
                        }
                        // Failing that, the parent's own object is used if it is a LayoutSlide. A
                        // MasterSlide parent gets its layout by type instead, as below.
                        if (null == current) {
                            current = ObjectConverter.castOrNull(parentSlide.getSlideObject(), LayoutSlide.class);
                        }
                        if (null == current) {
                            MasterSlide parentMaster = ObjectConverter.castOrNull(parentSlide.getSlideObject(), MasterSlide.class);
                            if (null != parentMaster) {
                                ColorSchemeAtom refactor = (ColorSchemeAtom) sourceSlide;
                                int attr1 = refactor.schemeFlags;
                                // schemeFlags is mapped to a layout type, with 11 as the default
                                // for unmapped values. A missing layout of that type is created.
                                byte layoutIndex = PptAdjustConversions.intToByteMapI.getValueOrDefault(attr1, (byte) 11).byteValue();
                                refactor.schemeFlags = attr1;
                                current = (LayoutSlide) parentMaster.children.findByType(layoutIndex);
                                if (null == current) {
                                    current = MathUtils.createLayout(parentMaster, layoutIndex, context);
                                    // Numbering for the new layout starts at 10. Each numbered
                                    // placeholder of the master whose type also exists in the new
                                    // layout takes the next value. Example: two matching
                                    // placeholders get 10 and 11; placeholders with no matching
                                    // layout shape use no number.
                                    long i = 10;
                                    ResizableArray.ArrayIterator < Shape > shapes = getAllShapes(parentMaster).iterator();
                                    while (shapes.hasNext()) {
                                        Shape shape = shapes.next();
                                        BinaryRecord placeholder = ObjectConverter.castOrNull(shape.placeholder, BinaryRecord.class);
                                        if (ChartRenderer.isNumberedPlaceholder(placeholder)) {
                                            Shape layoutShape = current.findShapeByPlaceholderType(placeholder.type);
                                            if (null != layoutShape) {
                                                layoutShape.placeholder.value = i;
                                                i++;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (null == current) throw new NullReferenceException("Can't find a Layout Slide!!!");
                        slideWrapper.setLayoutSlide(current);
                        break;
                    }
                case 5:
                    {
                        // The theme is reset while overriding is switched off, and overriding is
                        // turned back on afterwards.
                        NotesMasterSlide notesMaster = (NotesMasterSlide) presentation.notesMaster.createSlide();
                        subShape = notesMaster;
                        notesMaster.shapes.setOverridden(false);
                        ByteUtil.reset(notesMaster.shapes.theme);
                        notesMaster.shapes.setOverridden(true);
                        slideObject = subShape;
                        break;
                    }
                case 6:
                    {
                        // A notes page takes its notes slide from the owner's Slide2. Without an
                        // owner, slideObject stays null, null is returned and the next call tries
                        // again.
                        Slide ownerSlide = getRelatedSlide(4);
                        if (null != ownerSlide) {
                            Slide2 node = ObjectConverter.castOrNull(ownerSlide.getSlideObject(), Slide2.class);
                            subShape = (SlideTemplate) node.notesProvider.getNotesSlide();
                            slideObject = subShape;
                        }
                        break;
                    }
                case 7:
                    {
                        MasterHandoutSlide handoutMaster = (MasterHandoutSlide) presentation.handoutMaster.prepareContext();
                        subShape = handoutMaster;
                        handoutMaster.shapeCollection.setOverridden(false);
                        ByteUtil.reset(handoutMaster.shapeCollection.theme);
                        handoutMaster.shapeCollection.setOverridden(true);
                        slideObject = subShape;
                        break;
                    }
                default:
                    throw new ArgumentException(StringUtils.concatStrings("Unprocessed slide type: ", EnumFormatter.formatEnum(SlideViewKind.class, slideType)));
            }
            SlideElement2 sub = slideObject;
            if (null != sub) {
                // Lists 0–2 set a duration from propertyBits; service slides (instance 255) skip
                // it.
                if (slideAtom.header.instance < 4) {
                    sub.createLayout().setDuration(persistAtom.propertyBits);
                }
                MasterSlide master = ObjectConverter.castOrNull(slideObject, MasterSlide.class);
                if (null != master) {
                    PathInfoContainer iso = ObjectConverter.castOrNull(container, PathInfoContainer.class);
                    if (null != iso) {
                        // One placeholder record is built for each text master style child. Its
                        // index picks the master style it is bound to, and indexes other than 0,
                        // 1, 2, 4, 5 and 6 get a fresh IndentLevels.
                        TextMasterStyleAtom[] htmlChilds = iso.getChildArray();
                        for (int idx1 = 0; idx1 < htmlChilds.length; idx1++) {
                            ChartGroupRecord placeholder = new ChartGroupRecord(htmlChilds[idx1], this);
                            switch (placeholder.index) {
                                case 0:
                                    placeholder.chartGroup = master.titleStyle;
                                    break;

                                case 1:
                                    placeholder.chartGroup = master.bodyStyle;
                                    break;

                                case 2:
                                    placeholder.chartGroup = master.notesStyle;
                                    break;

                                case 4:
                                    placeholder.chartGroup = master.defaultStyle;
                                    break;

                                case 5:
                                    placeholder.chartGroup = master.layoutTextStyle;
                                    break;

                                case 6:
                                    placeholder.chartGroup = master.handoutStyle;
                                    break;

                                default:
                                    placeholder.chartGroup = new IndentLevels(master);
                            }
                        }
                    }
                }
            }
        }
        return slideObject;
    }

    /**
     * Walks the group depth first and keeps child order. Groups are entered but not added, and
     * leaf shapes are added only when getEffects is non-null.
     */
    public static void collectShapes(GroupShape source10, ResizableArray < Shape > list) {
        ResizableArray.ArrayIterator < StyledShape > iterator = (ResizableArray.ArrayIterator < StyledShape >) source10.children.iterator();
        try {
            while (iterator.hasNext()) {
                StyledShape shape = iterator.next();
                GroupShape group = ObjectConverter.castOrNull(shape, GroupShape.class);
                if (null != group) {
                    Slide.collectShapes(group, list);
                    continue;
                }
                if (null != shape.getEffects()) {
                    list.appendItem((Shape) shape);
                }
            }
        } finally {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) iterator.dispose();
        }
    }
    /**
     * A null element yields an empty list.
     */
    public static ResizableArray < Shape > getAllShapes(SlideElement2 master) {
        ResizableArray < Shape > ret = new ResizableArray < Shape > ();
        if (null != master) {
            Slide.collectShapes(master.childGroup, ret);
        }
        return ret;
    }
    /**
     * The key 1 link wins over key 0; null when neither is set.
     */
    public final Slide getMaster() {
        Slide master = getRelatedSlide(1);
        if (null == master) {
            master = getRelatedSlide(0);
        }
        return master;
    }
    public final RecordList getPersistInfo() {
        return this.container.getMasterStream();
    }
    /**
     * Returns null for a relation that was never linked.
     */
    public final Slide getRelatedSlide(int type) {
        if (relatedSlides.containsKey(type))
            return (Slide) relatedSlides.get(type);
        else return null;
    }
    /** getSlideObject, under the name the presentation loader calls it. */
    public final SlideElement2 getTarget() {
        return getSlideObject();
    }

    /** setSlideObject, under the name the presentation loader calls it. */
    public final void setTarget(SlideElement2 value) {
        setSlideObject(value);
    }

    /**
     * Only the first replacement sticks, and the old object is kept for applyProperties. If
     * slideObject was still null at that point, previousObject stays null and a later call can
     * replace the value again.
     */
    public final void setSlideObject(SlideElement2 value) {
        // Once previousObject holds a non-null value, later calls are ignored.
        if (previousObject != null) return;
        previousObject = slideObject;
        this.slideObject = value;
    }
    /**
     * Types 0–4 count as slides, covering masters, layouts and normal slides.
     */
    public final boolean isSlideType() {
        return slideType <= 4;
    }
    /**
     * Only the notes master (5) and notes pages (6); the handout master (7) is neither.
     */
    public final boolean isHandoutType() {
        return slideType == 5 || slideType == 6;
    }

    public final ChartGroupRecord[] getPlaceholders() {
        // Types 4 and above have no placeholder slots and get null.
        if (slideType <= 3) return shapeSlots;
        else return null;
    }

    public final SortedDictionary < Long, ShapeLoader > getShapesMap() {
        if (null == shapesById) {
            shapesById = new SortedDictionary < Long, ShapeLoader > ();
        }
        return shapesById;
    }
}
