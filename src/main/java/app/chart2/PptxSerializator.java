/*
 * Serializes a presentation into an Open XML presentation package. savePresentationToZipFile
 * builds the package and one MediaCache2 context, then adds parts in a fixed order: presentation
 * part, kept parts, custom XML, properties, thumbnail, comment authors, slide names, masters with
 * layouts, notes and handout masters, slides, then presentation XML, settings, VBA, table styles
 * and signatures. Writers hand part names and parts to each other through the context's textCache,
 * frameCache and themeMap, and number parts with its counters, so that order matters. In mode 0
 * masters, notes and slides are linked from the presentation part; mode 1 drops those links but
 * keeps comments; mode 2 drops both.
 */
package app.chart2;

import com.aspose.slides.exceptions.OperationCanceledException;

import app.cache.ImageCacheKey;
import app.cache.ImageSource;
import app.cache2.LruCache;
import app.collections.Enumerator;
import app.collections2.LookupMap;
import app.collections2.KeyValuePair;
import app.collections2.SortedDictionary;
import app.contenttype.CommentAuthorsContentType;
import app.contenttype.CommentsPart;
import app.contenttype.ContentPart;
import app.contenttype.CorePropertiesType;
import app.contenttype.CustomPropertiesType;
import app.contenttype.CustomXmlPropsContentType;
import app.contenttype.DigitalSignatureOriginType;
import app.contenttype.DigitalSignatureType;
import app.contenttype.DocumentLoader;
import app.contenttype.ExtendedPropertiesPartType;
import app.contenttype.HandoutMasterPart;
import app.contenttype.MacroEnabledPresentationTemplateContentType;
import app.contenttype.MacroEnabledSlideShowType;
import app.contenttype.MacroPresentationMainType;
import app.contenttype.NotesMasterContentType;
import app.contenttype.NotesSlideContentType;
import app.contenttype.PartType;
import app.contenttype.PresentationPackage;
import app.contenttype.PresentationPart;
import app.contenttype.PresentationPropertiesType;
import app.contenttype.PresentationTemplateContentType;
import app.contenttype.SlideLayoutType;
import app.contenttype.SlideMasterType;
import app.contenttype.SlideShowType;
import app.contenttype.SlideType2;
import app.contenttype.TableStylesContentType;
import app.contenttype.ThemeType;
import app.contenttype.ThumbnailType;
import app.contenttype.VbaProjectPartType;
import app.contenttype.ViewPropsType;
import app.contenttype.XmlType;
import datasource.ByteArrayDataSource;
import app.drawing3.FloatSize;
import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Size;
import app.drawing3.Color2;
import app.encoding.CodePageEncoding;
import app.image.model.ImageFormat;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.media.chunks.ArrayHelper;
import app.media.chunks.EvaluationText;
import app.zip.PackageSerializer;
import odf.elements.PositionElement2;
import odf.elements.ColorTransforms;
import odf.elements.CommentAuthorParser;
import odf.elements.CommentAuthors;
import odf.elements.CommentElement;
import odf.elements.CommentListParser;
import odf.elements.DigitalSignature;
import odf.elements.EffectListElement;
import odf.elements.ExtensionList;
import odf.elements.ExtensionList4;
import odf.elements.ChainedNode;
import odf.elements.Extent;
import odf.elements.FloatValueElement2;
import odf.elements.FontElement;
import odf.elements.HandoutMasterElement;
import odf.elements.NonVisualDrawingProps;
import odf.elements.NotesMasterElement;
import odf.elements.NotesSlideParser;
import odf.elements.NvSpPr;
import odf.elements.OuterShadowEffect;
import odf.elements.OutlineViewProperties;
import odf.elements.ParagraphProps;
import odf.elements.PercentValueElement;
import odf.elements.PresentationPropertiesElement;
import odf.elements.FormulaElement;
import odf.elements.PresetGeometry2;
import odf.elements.RegularTextRunElement;
import odf.elements.SizeElement;
import odf.elements.TableShapeFactory;
import odf.elements.ShapeLocking;
import odf.elements.ShapeNonVisualProps;
import odf.elements.ShapeProperties2;
import odf.elements.GroupShapeTree;
import odf.elements.PresentationSlide;
import odf.elements.SlideLayoutIdElement;
import odf.elements.SlideLayoutIdListParser;
import odf.elements.RelationshipRef4;
import odf.elements.SlideListParser;
import odf.elements.SlideMaster;
import odf.elements.SolidColorFillProperties;
import odf.elements.TableStyleElement2;
import odf.elements.TableStyleListElement;
import odf.elements.TextBodyProperties;
import odf.elements.TextCharacterProperties;
import odf.elements.SlideMasterTextStyles;
import odf.elements.TransformParser;
import odf.elements.ViewProperties;
import odf.elements.WindowViewState;
import odf.elements.ViewPropertiesElement;
import odf.elements.SlideViewPrElement;
import app.registry.ObjectConverter;
import app.text.StyleGuid;
import app.text.DateTimeValue;
import app.text.IDisposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlAttribute;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;
import xml.namespace.writer.XmlWriter;
import app.helpers.Calculations;
import app.vba.VbaProject;
import app.wmf.math.ValueConverter;

import java.util.Iterator;

/**
 * One instance writes one presentation. The written flag rejects a second
 * savePresentationToZipFile call, and the context field set by that call is what the instance
 * methods pass to their part writers; the static methods take the MediaCache2 as a parameter
 * instead of reading the field.
 */
public class PptxSerializator {
    /**
     * Null until savePresentationToZipFile creates it, after the package exists.
     * writeCommentAuthors, writeTableStyles, writeCoreProperties, writeThumbnail and the other
     * instance writers read it, so they depend on that call having set it first.
     */
    public MediaCache2 context;
    /**
     * Set to true before any part is written, so even a save that fails part-way leaves the
     * instance unable to save again.
     */
    public boolean written = false;

    /**
     * Creates one slideLayoutN.xml part, records its name under the layout in context.textCache,
     * and links it to its master in both directions when a master part is given.
     */
    public static ContentPart writeSlideLayout(PresentationPackage presentationPackage, TextFormat layout, ContentPart masterPart, MediaCache2 context) {
        // The number that fills {0} comes from the ParseContext below. layoutCounter lives on the
        // shared context, so layouts of every master draw from one sequence and are numbered in
        // the order they are written across the whole package.
        ContentPart layoutPart = presentationPackage.addPartWithBytes("/ppt/slideLayouts/slideLayout{0}.xml", new DocumentLoader.ParseContext() {
            @Override
            public int getCount() {
                // Pre-increment: with layoutCounter at 0 the first number handed out is 1 and the
                // next 2, and every call to getCount consumes one number.
                return ++context.layoutCounter;
            }

            @Override
            public String getText() {
                // A new builder is made on each call, so the text from appendIdentityHash never
                // carries over from an earlier call.
                StringBuilder builder = new StringBuilder();
                return PresentationCalculations.appendIdentityHash(context, builder,
                        "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextLayoutFileNumber()");
            }
        }, new SlideLayoutType(), null);
        // The layout XML is written before the name is cached and the master links are made, so a
        // failure while writing leaves no textCache entry and no relationship for this layout.
        new SlideLayoutPart(layoutPart, context, layout).writeLayout(layout);
        context.textCache.put(layout, layoutPart.partName);
        // Two-way link. The master's relationship to this layout is the one writeSlideMaster later
        // looks up by part to fill each sldLayoutId rId, and the layout's own relationship points
        // back at its master. With a null master part the layout is written unlinked.
        if (masterPart != null) {
            layoutPart.relationships.addPart(masterPart);
            masterPart.relationships.addPart(layoutPart);
        }
        // Carries the relationships held by the layout's format source over to the new layout
        // part, after the master link has been added.
        SheetUtil.applyRelations(layout.getFormatSource(), layoutPart.relationships, context);
        return layoutPart;
    }

    /**
     * Writes one slideMasterN.xml, and, when includeLayouts is true, each of its layouts before
     * the master's own XML, because the master's sldLayoutIdLst reads the master-to-layout
     * relationships that writeSlideLayout creates. The master's theme is written last and linked
     * from the master part, which is returned.
     */
    public static ContentPart writeSlideMaster(PresentationPackage presentationPackage, LayoutNode4 master, boolean includeLayouts, MediaCache2 context) {
        ContentPart masterPart = presentationPackage.addPartWithBytes("/ppt/slideMasters/slideMaster{0}.xml", new DocumentLoader.ParseContext() {
            @Override
            public int getCount() {
                // Same pre-increment scheme as layouts, on masterCounter: with the counter at 0
                // the first master gets 1, the second 2, in the order savePresentationToZipFile
                // enumerates them.
                return ++context.masterCounter;
            }

            @Override
            public String getText() {
                StringBuilder builder = new StringBuilder();
                return PresentationCalculations.appendIdentityHash(context, builder,
                        "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextMasterSlideFileNumber()");
            }
        }, new SlideMasterType(), null);
        // The writer is created before any XML is produced; its part, writeContext and text shape
        // context serve every step below up to endWrite.
        MasterSlideReader writer = new MasterSlideReader(masterPart, context, master);
        // Mode 0 links the master from the presentation part; modes 1 and 2 write the master
        // without that link; any other mode throws before the master is recorded or any layout is
        // written.
        switch (context.mode) {
            case 0:
                presentationPackage.presentationPart.relationships.add(masterPart);
                break;
            case 1:
            case 2:
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }
        // Recorded before the layouts are written, so the master's part name is already in
        // textCache while each layout is serialized.
        context.textCache.put(master, masterPart.partName);
        if (includeLayouts) {
            // Each layout is written and linked to masterPart here. The enumerator is disposed in
            // finally when it implements IDisposable, even if one layout fails.
            Enumerator<TextFormat> layouts = master.getLayouts().getEnumerator();
            try {
                while (layouts.hasNext()) {
                    writeSlideLayout(presentationPackage, layouts.next(), masterPart, context);
                }
            } finally {
                if (IDisposable.class.isInstance(layouts)) {
                    ((IDisposable) layouts).dispose();
                }
            }
        }
        // beginWrite opens writer.xmlStream; everything up to endWrite goes through that stream,
        // and the one writeContent call on masterElement below is what fills it.
        writer.beginWrite();
        SlideMaster masterElement = new SlideMaster();
        MasterSlideData masterData = ((MasterSlide) master).getMasterData();
        // The master is mapped to its own part in the text shape context's frameCache; the same
        // map is read further down to find each layout's part.
        writer.getTextShape().frameCache.put(master, (ContentPart) writer.part);
        // Shape ids are assigned from the master's shape formats before the timeline and common
        // slide data are written, since both are built from writer.writeContext.
        writer.assignShapeIds(((SlideElement2) master).groupShape.getNumberFormats(), writer.writeContext);
        // masterElement is new, so its timing element is created here and then filled by
        // writeTimeline, whose ObjectIdSet is built from the owner and forward map of the same
        // writeContext that just received the ids.
        if (masterElement.timing == null) {
            masterElement.timing = new odf.elements.SlideTimingElement();
        }
        ObjectRegistry shapeContext = writer.writeContext;
        TimingUtils.writeTimeline(master.getTimeline(), ((SlideElement2) master).groupShape.getNumberFormats(), masterElement.timing, new ObjectIdSet(shapeContext.owner, shapeContext.forward));
        SheetUtil.writeCommonSlideData(master, masterElement.commonSlideData, writer.writeContext);
        // Copies the color mapping held by the master's drawing into the clrMap element.
        ClrMappingHelper.readClrMappingFrom(master.getDrawing(), masterElement.colorMapping);
        // The id list is written only when layouts were written above: a master without layouts,
        // or one written with includeLayouts false, gets no sldLayoutIdLst. The null check keeps a
        // second list from being added to the same element.
        if (master.getLayouts().size() > 0 && includeLayouts) {
            if (masterElement.layoutIdList != null) {
                throw new com.aspose.slides.exceptions.Exception("Only one <sldLayoutIdLst> element can be added.");
            }
            SlideLayoutIdListParser layoutIdList = masterElement.layoutIdList = new SlideLayoutIdListParser();
            Enumerator<TextFormat> layouts = master.getLayouts().getEnumerator();
            try {
                while (layouts.hasNext()) {
                    LayoutSlide layout = (LayoutSlide) layouts.next();
                    SlideLayoutIdElement layoutId = new SlideLayoutIdElement();
                    layoutIdList.layoutIds.add(layoutId);
                    // id and extList come from the layout's getBackground2(); rId is the relId of
                    // the master-part relationship that points to the part frameCache holds for
                    // this layout, the relationship writeSlideLayout added a moment earlier.
                    layoutId.id = layout.getBackground2().id;
                    layoutId.rId = ((ContentPart) writer.part).relationships.findByPart(writer.getTextShape().frameCache.get(layout)).relId;
                    layoutId.extList = layout.getBackground2().extList;
                }
            } finally {
                if (IDisposable.class.isInstance(layouts)) {
                    ((IDisposable) layouts).dispose();
                }
            }
        }
        // Writes the master's transition through transitionAdder, using the text shape context.
        TransitionMapper.applyTransition(master.getTransition(), masterElement.transitionAdder, writer.getTextShape());
        // The guard stops a second txStyles element; masterElement is new here, so the new
        // SlideMasterTextStyles is what gets filled.
        if (masterElement.textStyles != null) {
            throw new com.aspose.slides.exceptions.Exception("Only one <txStyles> element can be added.");
        }
        SlideMasterTextStyles textStyles = new SlideMasterTextStyles();
        masterElement.textStyles = textStyles;
        // The three default text styles: title from getShadowFormat, body from getEffectFormat and
        // other from getFillFormat, each written into its factory by writeDefaultTextStyle.
        OleShapeUtil.writeDefaultTextStyle(master.getShadowFormat(), textStyles.titleStyleFactory, writer.getTextShape());
        OleShapeUtil.writeDefaultTextStyle(master.getEffectFormat(), textStyles.bodyStyleFactory, writer.getTextShape());
        OleShapeUtil.writeDefaultTextStyle(master.getFillFormat(), textStyles.otherStyleFactory, writer.getTextShape());
        // The preserve flag and header/footer settings are copied from the master.
        // masterData.lineFormat and masterData.fillFormat supply the extension lists of the master
        // element and of txStyles as casts, which throw ClassCastException if either holds another
        // type.
        masterElement.preserveFlag = master.getPreserveFlag();
        MathUtils.writeHeaderFooter(masterData.textStyle, masterElement.headerFooterAdder);
        masterElement.extList = (odf.elements.ExtListModify) masterData.lineFormat;
        masterElement.textStyles.extLst = (odf.elements.ExtensionList4) masterData.fillFormat;
        // Serializes the built element with root name sldMaster; endWrite then completes the
        // part's stream.
        masterElement.writeContent(null, writer.xmlStream, "sldMaster");
        writer.endWrite();
        // The theme is written after endWrite, outside the master's stream. writeThemePart writes
        // a given theme once, so masters sharing a theme share one theme part, and each master
        // then gets a relationship to the part found in themeMap.
        NamedElement theme = ((ThemeHolder2) master.getDrawing()).getTheme();
        writeThemePart(presentationPackage, theme, context);
        masterPart.relationships.add(context.themeMap.get(theme));
        return masterPart;
    }

    /**
     * Writes the single notes master under the fixed name notesMaster1.xml and returns its part,
     * or returns null when the presentation has none. writeSlide links every notes slide to this
     * part in mode 0, so it must run before the slides.
     */
    public static ContentPart writeNotesMaster(PresentationPackage presentationPackage, SlideDocument presentation, MediaCache2 context) {
        NotesMasterSlide notesMaster = presentation.getNotesMaster().slide;
        if (notesMaster != null) {
            // A null ParseContext goes with a fixed name that has no {0} to fill.
            ContentPart notesMasterPart = presentationPackage.addPartWithBytes("/ppt/notesMasters/notesMaster1.xml", null, new NotesMasterContentType(), null);
            SlideNotesReader writer = new SlideNotesReader(notesMasterPart, context, notesMaster);
            writer.beginWrite();
            NotesMasterElement notesMasterElement = new NotesMasterElement();
            // The notes master is mapped to its part in frameCache before its content is written,
            // as masters and slides are.
            writer.getTextShape().frameCache.put(notesMaster, (ContentPart) writer.part);
            SheetUtil.writeCommonSlideData(notesMaster, notesMasterElement.commonSlideData, writer.writeContext);
            ClrMappingHelper.readClrMappingFrom(notesMaster.shapes, notesMasterElement.colorMap);
            // The default notes text style comes from the notes master's getFrame().
            OleShapeUtil.writeDefaultTextStyle(notesMaster.getFrame(), notesMasterElement.notesStyleListener, writer.getTextShape());
            // getBackgroundFill() supplies the header/footer settings through its info field and
            // the extension list through its bitmap field, both copied as they stand.
            PictureInfo properties = notesMaster.getBackgroundFill();
            notesMasterElement.headerFooter = properties.info;
            notesMasterElement.extensionList = properties.bitmap;
            notesMasterElement.writeContent(null, writer.xmlStream, "notesMaster");
            writer.endWrite();
            // Same mode rule as for masters: only mode 0 adds the presentation-to-notes-master
            // relationship, while the part itself is written in modes 1 and 2 too.
            switch (context.mode) {
                case 0:
                    presentationPackage.presentationPart.relationships.add(notesMasterPart);
                    break;
                case 1:
                case 2:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
            // The theme is written once and linked from the notes master part, as for slide
            // masters.
            NamedElement theme = notesMaster.shapes.getTheme();
            writeThemePart(presentationPackage, theme, context);
            notesMasterPart.relationships.add(context.themeMap.get(theme));
            return notesMasterPart;
        }
        return null;
    }

    /**
     * Writes one slide part, then its notes slide and its comments as the mode allows, then the
     * slide XML with shapes, timing and the text box block. Needs the slide's name reserved in
     * context.textCache, a part for slide.getStyle() in context.frameCache in mode 0, and, in mode
     * 0 with a notes master, the notes master part already in the package.
     */
    public static ContentPart writeSlide(PresentationPackage presentationPackage, SlideRef slide, MediaCache2 context) {
        // The part name was reserved earlier in savePresentationToZipFile. A slide with no
        // reserved name in context.textCache has no name to be written under.
        ContentPart slidePart = presentationPackage.addPart(context.textCache.get(slide), null, new SlideType2());
        // The writer for the slide body is created here, but its stream is opened only after the
        // notes and comments parts are complete.
        SlideCommentsReader writer = new SlideCommentsReader(slidePart, context, slide);
        switch (context.mode) {
            case 0:
                // Mode 0: the slide links to the part that context.frameCache holds for
                // slide.getStyle(), the presentation part links to the slide, and the slide's
                // format-source relationships are added. Modes 1 and 2 add none of these.
                slidePart.relationships.add(context.frameCache.get(slide.getStyle()));
                presentationPackage.presentationPart.relationships.add(slidePart);
                SheetUtil.applyRelations(((Slide2) slide).getFormatSource(), slidePart.relationships, context);
                break;
            case 1:
            case 2:
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }
        // Notes are written only when the slide has a notes slide. NotesFileNumberGenerator works
        // from the shared context, so notes parts are numbered across the whole package, not per
        // slide.
        if (slide.getNotes().notesSlide != null) {
            SlideTemplate notes = slide.getNotes().notesSlide;
            ContentPart notesPart = presentationPackage.createPart("/ppt/notesSlides/notesSlide{0}.xml", new NotesFileNumberGenerator(context), new NotesSlideContentType(), null);
            NotesParser notesWriter = new NotesParser(notesPart, context, notes);
            // Notes and slide point at each other in every mode; only the notes-master link and
            // the format-source relationships depend on mode 0.
            notesPart.relationships.addPart(slidePart);
            slidePart.relationships.addPart(notesPart);
            switch (context.mode) {
                case 0:
                    // Takes the first part in notesMasterParts, so this depends on
                    // writeNotesMaster having run; toArray()[0] throws if the set is empty while
                    // the presentation has a notes master.
                    if (notes.getPresentation().getNotesMaster().slide != null) {
                        ContentPart notesMasterPart = presentationPackage.notesMasterParts.toArray(new ContentPart[0])[0];
                        notesPart.relationships.addPart(notesMasterPart);
                    }
                    SheetUtil.applyRelations(notes.getFormatSource(), notesPart.relationships, context);
                    break;
                case 1:
                case 2:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
            notesWriter.beginWrite();
            NotesSlideParser notesElement = new NotesSlideParser();
            // The notes slide is mapped to its own part in frameCache before writing, as the slide
            // is.
            notesWriter.getTextShape().frameCache.put(notes, (ContentPart) notesWriter.part);
            SheetUtil.writeCommonSlideData(notes, notesElement.cSld, notesWriter.writeContext);
            // Notes keep a color map override rather than a full map; create() supplies the
            // element that readClrMappingOverride fills from the notes listener's holder.
            ClrMappingHelper.readClrMappingOverride(notes.listener.holder, notesElement.clrMapOvrFactory.create());
            notesElement.showMasterSp = notes.isVisible();
            // formatting is created on demand and stored on the notes, so the extension list and
            // showMasterPhAnim below never read from a null holder; a fresh VisibleContent
            // supplies its own defaults.
            if (notes.formatting == null) {
                notes.formatting = new VisibleContent();
            }
            VisibleContent notesProperties = notes.formatting;
            notesElement.extLst = (odf.elements.ExtListModify) notesProperties.node;
            notesElement.showMasterPhAnim = notesProperties.visible;
            // Root name notes; endWrite then completes the notes part.
            notesElement.writeContent(null, notesWriter.xmlStream, "notes");
            notesWriter.endWrite();
        }
        // Modes 0 and 1 write comments and mode 2 skips them, so mode 1 keeps comments even though
        // it adds none of the presentation links above.
        switch (context.mode) {
            case 0:
            case 1:
                // With no comments, no comments part is created and the slide gets no relationship
                // to one.
                TextContainer[] comments = slide.getComments(null);
                if (comments.length > 0) {
                    // CommentFileNumbering numbers comment parts across the whole package, one
                    // part for each slide that has comments.
                    ContentPart commentsPart = presentationPackage.createPart("/ppt/comments/comment{0}.xml", new CommentFileNumbering(context), new CommentsPart(), null);
                    SheetWrapper commentsWriter = new SheetWrapper(commentsPart, context);
                    commentsWriter.beginWrite();
                    CommentListParser commentList = new CommentListParser();
                    for (TextContainer comment : comments) {
                        CommentElement commentElement = new CommentElement();
                        commentList.comments.add(commentElement);
                        PositionElement2 position = commentElement.pos;
                        TextNode commentLocation = (TextNode) comment;
                        // Position is origin times 8 divided by 12700: an origin X of 12700 gives
                        // 8.0 and one of 1270 gives 0.8. Y below uses the same scale.
                        position.xOffset = commentLocation.origin.getX() * 8.0F / 12700.0;
                        commentElement.pos.yOffset = commentLocation.origin.getY() * 8.0F / 12700.0;
                        commentElement.text = comment.getText();
                        // The author id is read from the owner's info.start, the same field
                        // writeCommentAuthors writes as each author's id.
                        commentElement.authorId = ((TextNode) comment).owner.info.start;
                        TextNode textNode = (TextNode) comment;
                        // The comment time is converted to UTC before it is copied into dt.
                        textNode.cursor.toUniversalTime().copyTo(commentElement.dt);
                        TimedRecord commentData = textNode.state;
                        // idx comes from the comment's TimedRecord timestamp; a reply's parentCm
                        // below names its parent by the same two values, author id and idx.
                        commentElement.idx = commentData.timestamp;
                        // An existing extension list is reused and an empty one created otherwise.
                        // Storing it back in commentData.source makes it the list that
                        // extLstSetter attaches at the end of this iteration, with the edited
                        // threading extension inside.
                        ChainedNode extensionList = commentData.source != null ? commentData.source : new odf.elements.ExtListModify();
                        commentData.source = extensionList;
                        FormulaElement[] extensions = extensionList.getChildren();
                        int length = extensions.length;
                        int extensionIndex = 0;
                        FormulaElement threadingExtension;
                        // looks for the extension holding the threading info
                        while (true) {
                            // Reaching the end without a match leaves threadingExtension null,
                            // which makes the block below create one.
                            if (extensionIndex >= length) {
                                threadingExtension = null;
                                break;
                            }
                            FormulaElement candidate = extensions[extensionIndex];
                            XmlNode uriAttribute = candidate.document.getDocumentElement().getAttributes().getNamedItem("uri");
                            // Matches only when the root element carries a uri attribute equal, by
                            // ordinal comparison, to the threading uri constant; the first match
                            // wins.
                            if (uriAttribute != null && StringUtils.equalsOrdinal(uriAttribute.getValue(), "{C676402C-5697-4E1C-873F-D02D1690AC5C}")) {
                                threadingExtension = candidate;
                                break;
                            }
                            extensionIndex++;
                        }
                        // With no match, a new child is created and given an empty p:ext with that
                        // uri and the p and p15 prefixes declared, so the parse below has both
                        // prefixes bound.
                        if (threadingExtension == null) {
                            threadingExtension = extensionList.getChildBuilder().create();
                            threadingExtension.setFormula(StringUtils.format("<p:ext uri=\"{0}\" xmlns:p=\"{1}\" xmlns:p15=\"{2}\"></p:ext>",
                                    "{C676402C-5697-4E1C-873F-D02D1690AC5C}",
                                    "http://schemas.openxmlformats.org/presentationml/2006/main",
                                    "http://schemas.microsoft.com/office/powerpoint/2012/main"));
                        }
                        // The ext markup is parsed into a fresh document so threadingInfo can be
                        // rebuilt as nodes; the new element is created by the owner document of
                        // the parsed ext, which is this document.
                        XmlDocument document = new XmlDocument(null, null);
                        XmlNode fragment = document;
                        fragment.setInnerXml(threadingExtension.getValue());
                        XmlElement threadingInfo = fragment.getChildNodes().item(0).getOwnerDocument()
                                .createElement("p15", "threadingInfo", "http://schemas.microsoft.com/office/powerpoint/2012/main");
                        // timeZoneBias is textNode.index in invariant form, so an index of -60 is
                        // written as "-60".
                        threadingInfo.setAttribute("timeZoneBias", ValueConverter.toInvariantString(textNode.index));
                        // A reply has textNode.next set; parentCm then names that comment by
                        // author id and idx. insertBefore with a null reference appends it as the
                        // last child of threadingInfo.
                        if (textNode.next != null) {
                            XmlElement parentElement = document.createElement("p15", "parentCm",
                                    "http://schemas.microsoft.com/office/powerpoint/2012/main");
                            parentElement.setAttribute("authorId", ValueConverter.toInvariantString(((TextNode) textNode.next).owner.info.start));
                            parentElement.setAttribute("idx", ValueConverter.toInvariantString(((TextNode) textNode.next).state.timestamp));
                            threadingInfo.insertBefore(parentElement, null);
                        }
                        // threadingInfo is appended to the fragment's first child, the p:ext
                        // element, in place of one loaded with the comment.
                        XmlElement extension = (XmlElement) fragment.getChildNodes().item(0);
                        // Removes the first threadingInfo found in the loaded ext, so the append
                        // below does not leave the old element next to the new one.
                        XmlElement loadedInfo = MathUtil.findChild(extension, "threadingInfo", "http://schemas.microsoft.com/office/powerpoint/2012/main");
                        if (loadedInfo != null) {
                            extension.removeChild(loadedInfo);
                        }
                        extension.appendChild(threadingInfo);
                        // The edited ext is serialized back into the extension, replacing its
                        // former markup.
                        threadingExtension.setFormula(fragment.getInnerXml());
                        commentElement.extLstSetter.setParent(commentData.source);
                    }
                    // Root name cmLst; all comments of this slide go into the one part.
                    commentList.writeContent(null, commentsWriter.xmlStream, "cmLst");
                    commentsWriter.endWrite();
                    // The slide links to the comments part only after that part has been fully
                    // written.
                    slidePart.relationships.addPart(commentsPart);
                }
                break;
            case 2:
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }
        // Slide body, in the same order as for masters: frameCache entry, shape id assignment,
        // then common slide data and timeline from the same writeContext.
        writer.beginWrite();
        PresentationSlide slideElement = new PresentationSlide();
        PresentationOptions slideData = ((Slide2) slide).getPlaceholderFormats();
        writer.getTextShape().frameCache.put(slide, (ContentPart) writer.part);
        writer.assignShapeIds(((SlideElement2) slide).groupShape.getNumberFormats(), writer.writeContext);
        SheetUtil.writeCommonSlideData(slide, slideElement.commonSlideData, writer.writeContext);
        if (slideElement.timing == null) {
            slideElement.timing = new odf.elements.SlideTimingElement();
        }
        ObjectRegistry shapeContext = writer.writeContext;
        TimingUtils.writeTimeline(slide.getTimeline(), ((SlideElement2) slide).groupShape.getNumberFormats(), slideElement.timing, new ObjectIdSet(shapeContext.owner, shapeContext.forward));
        // The timing element's extension list comes from the slide's placeholder formats object,
        // which also supplies the slide element's extLst (fontSettings) and showMasterPhAnim
        // (enabled).
        slideElement.timing.extensionList = slideData.extensionList;
        ClrMappingHelper.readClrMappingOverride(((Slide2) slide).mapper.holder, slideElement.colorMapOverrideAdder.create());
        TransitionMapper.applyTransition(slide.getTransition(), slideElement.transitionAdder, writer.getTextShape());
        // show is the inverse of hidden, so a hidden slide is written with show false.
        slideElement.show = !((Slide2) slide).hidden;
        slideElement.showMasterSp = slide.isVisible();
        slideElement.extLst = (odf.elements.ExtensionList2) slideData.fontSettings;
        slideElement.showMasterPhAnim = slideData.enabled;
        // The slide size is copied before its width and height are read to center the text box.
        FloatSize slideSize = slide.getPresentation().getSlideSize().getSize().copy();
        GroupShapeTree shapeTree = slideElement.commonSlideData.spTree;
        float slideWidth = slideSize.width;
        float slideHeight = slideSize.height;
        ObjectRegistry textBoxContext = writer.writeContext;
        Presentation document = (Presentation) textBoxContext.owner.context;
        // One-element arrays act as out parameters: checkLicense fills data[0], and status and
        // lines are kept in the same form.
        String[][] lines = {null};
        int[] status = {0};
        byte[][] data = {null};
        // checkLicense returns a status and may fill data[0]. The lines default to
        // EvaluationText.getProductStrings().
        status[0] = Presentation.checkLicense(document.licenseData, data);
        byte[] statusData = data[0];
        lines[0] = EvaluationText.getProductStrings();
        // The default lines are replaced only when status is 1 and data[0] is non-empty; the
        // decoded text is then split at CRLF, LF, CR or LF CR into one string per line, with
        // option 0 passed to split.
        if (status[0] == 1 && statusData != null && statusData.length > 0) {
            lines[0] = StringUtils.split(Presentation.decodeText(statusData), new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
        }
        // The text box is skipped when status is 2 or ApiConfig.isBufferSizeValid() is 1. In every other
        // case it is added.
        int skipTextBox = status[0] != 2 && ApiConfig.isBufferSizeValid() != 1 ? 0 : 1;
        int statusValue = status[0];
        String[] textLines = lines[0];
        // With skipTextBox 0 the shape is added to the slide's shape tree before the slide is
        // serialized, so it is written as part of sld.
        if (skipTextBox == 0) {
            // centered text box holding the lines above
            double left = (slideWidth - 504.8F) / 2.0;
            double top = (slideHeight - 123.6F) / 2.0;
            // create("sp") adds a shape element to spTree, and its value is cast to
            // TableShapeFactory to reach the non-visual, shape and text body properties.
            TableShapeFactory shape = (TableShapeFactory) shapeTree.childFactory.create("sp").value;
            NvSpPr nonVisualProperties = shape.nonVisualProps;
            NonVisualDrawingProps drawingProperties = nonVisualProperties.cNvPr;
            // Takes the next id from the writer's context and advances it by one, so the next id
            // drawn from that context is one higher than this shape's.
            long shapeId = textBoxContext.nextId;
            textBoxContext.nextId = shapeId + 1L;
            drawingProperties.shapeId = shapeId;
            drawingProperties.name = "TextBox";
            ShapeNonVisualProps shapeDrawingProperties = nonVisualProperties.cNvSpPr;
            shapeDrawingProperties.txBox = true;
            // The locks element exists only after locksFactory_.create(); the four flags are then
            // set on it.
            shapeDrawingProperties.locksFactory_.create();
            ShapeLocking shapeLocks = shape.nonVisualProps.cNvSpPr.locks_;
            shapeLocks.noGroup = true;
            shapeLocks.noSelect = true;
            shapeLocks.noRotate = true;
            shapeLocks.noChangeAspect = true;
            // Each factory is called before the field it fills is read: xfrm, then its offset,
            // then below its extent.
            shape.shapeProps.xfrmFactory.create();
            shape.shapeProps.xfrm.offsetFactory.create();
            TransformParser transform = shape.shapeProps.xfrm;
            PositionElement2 offset = transform.offset;
            offset.xOffset = left;
            offset.yOffset = top;
            transform.extentFactory.create();
            ShapeProperties2 shapeProperties = shape.shapeProps;
            Extent extents = shapeProperties.xfrm.extent;
            extents.cx = 504.8324409448819;
            extents.cy = 123.59527559055118;
            // Preset geometry with an empty avLst, no fill and a created style element; the preset
            // code is kept as the number shown.
            PresetGeometry2 geometry = (PresetGeometry2) shapeProperties.geometryFactory.create("prstGeom").value;
            geometry.preset = 5;
            geometry.avLstBuilder.create();
            shape.shapeProps.fillFactory.create("noFill");
            shape.styleFactory.create();
            // Body properties set by code, with spAutoFit so the shape grows to fit its text.
            TextBodyProperties bodyProperties = shape.textBody.bodyPr;
            bodyProperties.wrap = 1;
            bodyProperties.vertical = 0;
            bodyProperties.anchor = 1;
            bodyProperties.horzOverflow = 1;
            bodyProperties.autofitFactory.create("spAutoFit");
            shape.textBody.lstStyleFactory.create();
            shape.textBody.lstStyle.lvl1PPrFactory.create();
            // Level-1 paragraph defaults: alignment 1, line spacing 150 percent, and spacing
            // before and after 0 percent, each an spcPct child of a newly created spacing element.
            ParagraphProps level1 = shape.textBody.lstStyle.lvl1PPr;
            level1.alignment = 1;
            level1.lnSpcFactory.createTextSpacing();
            ((PercentValueElement) shape.textBody.lstStyle.lvl1PPr.lineSpacing.spacingBuilder.create("spcPct").value).value = 150.0F;
            shape.textBody.lstStyle.lvl1PPr.spcBefFactory.createTextSpacing();
            ((PercentValueElement) shape.textBody.lstStyle.lvl1PPr.spaceBefore.spacingBuilder.create("spcPct").value).value = 0.0F;
            shape.textBody.lstStyle.lvl1PPr.spcAftFactory.createTextSpacing();
            ((PercentValueElement) shape.textBody.lstStyle.lvl1PPr.spaceAfter.spacingBuilder.create("spcPct").value).value = 0.0F;
            shape.textBody.lstStyle.lvl1PPr.defRPrFactory.create();
            // Default run: en-US, size 32.0, Calibri latin font, a preset color fill with lumOff
            // 30 and alpha 40, and an outer shadow of blur 4.0 and distance 3.0 in a preset color
            // with alpha 80.
            TextCharacterProperties runProperties = shape.textBody.lstStyle.lvl1PPr.defaultRunProps;
            runProperties.lang = "en-US";
            runProperties.fontSize = 32.0F;
            runProperties.underline = 1;
            runProperties.bold = 0;
            runProperties.italic = 0;
            runProperties.strike = 1;
            ColorTransforms fillColor = (ColorTransforms) ((SolidColorFillProperties) runProperties.fillFactory.create("solidFill").value).colorFactory
                    .create("prstClr").value;
            fillColor.valueCode = 113;
            ((FloatValueElement2) fillColor.transformFactory_.create("lumOff").value).floatValue = 30.0F;
            ((FloatValueElement2) fillColor.transformFactory_.create("alpha").value).floatValue = 40.0F;
            EffectListElement effects = (EffectListElement) shape.textBody.lstStyle.lvl1PPr.defaultRunProps.effectFactory.create("effectLst").value;
            effects.outerShadowFactory.build();
            OuterShadowEffect outerShadow = effects.outerShadow;
            outerShadow.blurRadius = 4.0;
            outerShadow.distance = 3.0;
            outerShadow.align = 2;
            outerShadow.rotateWithShape = false;
            ColorTransforms shadowColor = (ColorTransforms) outerShadow.colorFactory.create("prstClr").value;
            shadowColor.valueCode = 7;
            ((FloatValueElement2) shadowColor.transformFactory_.create("alpha").value).floatValue = 80.0F;
            shape.textBody.lstStyle.lvl1PPr.defaultRunProps.latinFactory.build();
            FontElement latinFont = shape.textBody.lstStyle.lvl1PPr.defaultRunProps.latinFont;
            latinFont.typeface = "Calibri";
            latinFont.pitchFamily = 34;
            latinFont.charset = 0;
            // One paragraph per line, each read right after its factory call; get(line) assumes
            // paragraphs starts empty so each new paragraph sits at index line. Alignment 2 set on
            // each paragraph overrides the level-1 alignment 1.
            for (int line = 0; line < textLines.length; line++) {
                String text = textLines[line];
                shape.textBody.paragraphFactory.create();
                shape.textBody.paragraphs.get(line).paragraphPropertiesFactory.create().alignment = 2;
                ((RegularTextRunElement) shape.textBody.paragraphs.get(line).textRunFactory.create("r").value).text = text;
            }
        }
        // Root name sld; the text box, when added, is written with the rest of spTree.
        slideElement.writeContent(null, writer.xmlStream, "sld");
        writer.endWrite();
        return slidePart;
    }

    /**
     * Overload for a ThemeFormatHolder. It is cast to NamedElement, so the object passed must also
     * be a NamedElement or the cast throws.
     */
    public static void writeThemePart(PresentationPackage presentationPackage, ThemeFormatHolder theme, MediaCache2 context) {
        writeThemePart(presentationPackage, (NamedElement) theme, context);
    }

    /** writeThemePart for the theme as masters and the presentation hold it. */
    public static void writeThemePart(PresentationPackage presentationPackage, NamedElement theme, MediaCache2 context) {
        // A null theme, or one already in themeMap, writes nothing. A theme shared by several
        // masters, the notes master, the handout master and the presentation therefore gets one
        // part, and callers then read it back with themeMap.get(theme).
        if (theme != null && !context.themeMap.containsKey(theme)) {
            ContentPart themePart = presentationPackage.addPartWithBytes("/ppt/theme/theme{0}.xml", new DocumentLoader.ParseContext() {
                @Override
                public int getCount() {
                    // Pre-increment on themeCounter: with the counter at 0 the first theme written
                    // is numbered 1.
                    return ++context.themeCounter;
                }

                @Override
                public String getText() {
                    StringBuilder builder = new StringBuilder();
                    return PresentationCalculations.appendIdentityHash(context, builder,
                            "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextThemeFileNumber()");
                }
            }, new ThemeType(), null);
            // The map entry is added only after writeTheme returns, so a theme that fails to write
            // is not recorded.
            new ThemeReader(themePart, context).writeTheme(theme);
            context.themeMap.put(theme, themePart);
        }
    }

    /**
     * Adds the signature origin part and one sigN.xml for each entry that has both a certificate
     * and its private key, links each signature from the origin part, and links the origin part
     * from the package. Returns null on every path.
     */
    public static ContentPart writeDigitalSignatures(PresentationPackage presentationPackage, SlideDocument presentation, MediaCache2 context) {
        Presentation document = (Presentation) presentation;
        Enumerator<Object> entries = document.digitalSignatures.getEnumerator();
        // First pass only decides whether any entry has a certificate with its signing key. Without
        // one, no signature parts are created.
        boolean hasSignatures = false;
        try {
            while (entries.hasNext()) {
                TextData entry = (TextData) entries.next();
                if (entry.certificate != null && entry.certificate.getPrivateKey() != null) {
                    hasSignatures = true;
                }
            }
        } finally {
            ObjectConverter.disposeIfInstance(entries, IDisposable.class);
        }
        if (hasSignatures) {
            // The origin part gets zero-length content through a ByteArrayDataSource with zipEntry
            // cleared, and its relationship collection is created before any signature part is
            // linked to it.
            ContentPart originPart = presentationPackage.addPartWithBytes("/_xmlsignatures/origin.sigs", null, new DigitalSignatureOriginType(), null);
            byte[] originData = new byte[0];
            originPart.cachedContent = new ByteArrayDataSource(originData);
            originPart.zipEntry = null;
            originPart.createRelationships();
            Enumerator<Object> signatureEntries = document.digitalSignatures.getEnumerator();
            try {
                while (signatureEntries.hasNext()) {
                    TextData entry = (TextData) signatureEntries.next();
                    // Same filter as the first pass, so entries missing a certificate or its
                    // signing key produce no part.
                    if (entry.certificate != null && entry.certificate.getPrivateKey() != null) {
                        ContentPart signaturePart = presentationPackage.addPartWithBytes("/_xmlsignatures/sig{0}.xml", new DocumentLoader.ParseContext() {
                            @Override
                            public int getCount() {
                                // Pre-increment on signatureCounter, so signature parts are
                                // numbered 1, 2, 3 in list order when the counter starts at 0.
                                return ++context.signatureCounter;
                            }

                            @Override
                            public String getText() {
                                StringBuilder builder = new StringBuilder();
                                return PresentationCalculations.appendIdentityHash(context, builder,
                                        "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextDigitalSignatureFileNumber()");
                            }
                        }, new DigitalSignatureType(), null);
                        ValueRecord writer = new ValueRecord(signaturePart, context);
                        writer.beginWrite();
                        DigitalSignature signatureElement = new DigitalSignature();
                        // The stream formatting is set to 0 before sign fills signatureElement
                        // from the entry and the element is serialized as Signature.
                        writer.xmlStream.setFormatting(0);
                        OoxmlSignatureBuilder.sign(entry, signatureElement, writer.getTextShape());
                        signatureElement.writeContent(null, writer.xmlStream, "Signature");
                        writer.endWrite();
                        originPart.relationships.addPart(signaturePart);
                    }
                }
            } finally {
                ObjectConverter.disposeIfInstance(signatureEntries, IDisposable.class);
            }
            // The package, not the presentation part, links to the origin part, and only after
            // every signature part has been linked from it.
            presentationPackage.relationships.addPart(originPart);
            return null;
        }
        return null;
    }

    /**
     * Writes the single handout master as handoutMaster1.xml when one exists, then its theme.
     * Unlike the notes master, the presentation-part relationship is added whatever the mode is.
     */
    public static void writeHandoutMaster(PresentationPackage presentationPackage, SlideDocument presentation, MediaCache2 context) {
        MasterHandoutSlide handoutMaster = presentation.getHandoutMaster().renderer;
        if (handoutMaster != null) {
            ContentPart handoutPart = presentationPackage.addPartWithBytes("/ppt/handoutMasters/handoutMaster1.xml", null, new HandoutMasterPart(), null);
            ShapeTreeWriterImpl writer = new ShapeTreeWriterImpl(handoutPart, context, handoutMaster);
            writer.beginWrite();
            HandoutMasterElement handoutElement = new HandoutMasterElement();
            writer.getTextShape().frameCache.put(handoutMaster, (ContentPart) writer.part);
            SheetUtil.writeCommonSlideData(handoutMaster, handoutElement.commonSlideData, writer.writeContext);
            ClrMappingHelper.readClrMappingFrom(handoutMaster.shapeCollection, handoutElement.colorMap);
            // getHandoutStyle() supplies the header/footer settings through groupData and the
            // extension list through shapeProps, cast to ExtListModify.
            ShapeRecord properties = handoutMaster.getHandoutStyle();
            handoutElement.headerFooter = properties.groupData;
            handoutElement.extensionList = (odf.elements.ExtListModify) properties.shapeProps;
            handoutElement.writeContent(null, writer.xmlStream, "handoutMaster");
            writer.endWrite();
            presentationPackage.presentationPart.relationships.add(handoutPart);
            NamedElement theme = handoutMaster.shapeCollection.getTheme();
            writeThemePart(presentationPackage, theme, context);
            handoutPart.relationships.add(context.themeMap.get(theme));
        }
    }

    /**
     * Writes commentAuthors.xml when the presentation has at least one author, using the context
     * field, and links it from the presentation part. An author whose stored last index is
     * negative gets one above the highest lastIdx seen so far.
     */
    public final void writeCommentAuthors(PresentationPackage presentationPackage, SlideDocument presentation) {
        if (presentation.getCommentAuthors().size() > 0) {
            ContentPart authorsPart = presentationPackage.addPartWithBytes("/ppt/commentAuthors.xml", null, new CommentAuthorsContentType(), null);
            ValueRecord writer = new ValueRecord(authorsPart, context);
            writer.beginWrite();
            CommentAuthors authorList = new CommentAuthors();
            Iterator iterator = presentation.getCommentAuthors().iterator();
            // lastIndex carries the highest lastIdx of the authors already processed into the next
            // iteration, through maxIndex.
            int lastIndex = 0;
            while (iterator.hasNext()) {
                DefinedName author = (DefinedName) iterator.next();
                CommentAuthorParser authorElement = new CommentAuthorParser();
                authorList.authors.add(authorElement);
                authorElement.name = author.getName();
                authorElement.initials = author.getStyleName();
                int[] maxIndex = {lastIndex};
                Range3 authorData = author.info;
                authorElement.id = authorData.start;
                // Trace with stored ends 5, -1, 3: the first gives lastIdx 5 and a maximum of 5;
                // the second, negative, gets 5 + 1 = 6 and raises the maximum to 6; the third
                // keeps 3 and the maximum stays 6. The cast truncates end to an int.
                int authorLastIndex = (int) authorData.end;
                if (authorLastIndex < 0) {
                    authorLastIndex = maxIndex[0] + 1;
                }
                if (authorLastIndex > maxIndex[0]) {
                    maxIndex[0] = authorLastIndex;
                }
                authorElement.lastIdx = authorLastIndex;
                // Color index and extension list come from the same info object as the id and
                // lastIdx.
                authorElement.clrIdx = authorData.index;
                authorElement.extLstSetter.setParent(authorData.format);
                lastIndex = maxIndex[0];
            }
            authorList.writeContent(null, writer.xmlStream, "cmAuthorLst");
            writer.endWrite();
            presentationPackage.presentationPart.relationships.add(authorsPart);
        }
    }

    /**
     * Always writes tableStyles.xml and links it from the presentation part, even when no style
     * passes the filter below. savePresentationToZipFile calls it after every master and slide has
     * been written.
     */
    public final void writeTableStyles(PresentationPackage presentationPackage, SlideDocument presentation) {
        ContentPart tableStylesPart = presentationPackage.addPartWithBytes("/ppt/tableStyles.xml", null, new TableStylesContentType(), null);
        TableStylesReader writer = new TableStylesReader(tableStylesPart, context);
        TableStyleCollection tableStyles = ((Presentation) presentation).model.shapeTree;
        writer.beginWrite();
        TableStyleListElement listElement = new TableStyleListElement();
        MediaCache2 writerContext = writer.getTextShape();
        // Carries the namespace entries of the loaded style list over to the new element before
        // any style is added.
        tableStyles.styleList.changeSet.copy().copyTo(listElement.nsContext);
        Enumerator<ChartModel2> styles = tableStyles.getEnumerator();
        while (styles.hasNext()) {
            ChartModel2 style = styles.next();
            // Only styles whose guid is in the writer's styleCache are emitted, in collection
            // order.
            if (writerContext.styleCache.containsKey(style.settings.guid.copy())) {
                TableStyleElement2 styleElement = new TableStyleElement2();
                listElement.tableStyles.add(styleElement);
                TimeNodeLinker.writeStyleElement(style, styleElement, writerContext);
            }
        }
        listElement.writeContent(null, writer.xmlStream, "tblStyleLst");
        writer.endWrite();
        presentationPackage.presentationPart.relationships.add(tableStylesPart);
    }

    /**
     * format picks the presentation part content type through getPresentationPartType and decides
     * whether writeVbaProject may add a part; options, when given, supplies package settings and
     * goes to the context with styleSink. The package and serializer are disposed in nested
     * finally blocks whether or not saving succeeds.
     */
    public final void savePresentationToZipFile(SlideDocument presentation, ByteStream stream, int format, IntProvider options, NoOpSink styleSink) {
        if (written) {
            throw new com.aspose.slides.exceptions.Exception("PptxSerializator instance can call WritePresentationToZipFile() method only once.");
        }
        written = true;
        PackageSerializer serializer = new PackageSerializer();
        try {
            PresentationPackage presentationPackage = new PresentationPackage();
            try {
                if (options != null) {
                    presentationPackage.saveSettings = options.getPackageSettings();
                }
                // The context is created after saveSettings is applied and before any part is
                // added; every writer below shares it.
                context = new MediaCache2(presentationPackage, presentation, options, styleSink);
                // The presentation part is added and linked from the package first, but its XML is
                // written only after the slides, once its relationships to masters, slides, notes,
                // handout, comment authors and custom XML parts exist.
                ContentPart presentationPart = presentationPackage.addPartWithBytes("/ppt/presentation.xml", null, getPresentationPartType(format), null);
                presentationPackage.relationships.addPart(presentationPart);
                writeEmbeddedFonts(presentation, presentationPart);
                writeCustomXmlParts(presentationPackage, presentation, context);
                writeCoreProperties(presentationPackage, presentation);
                ContentPart appPart = presentationPackage.addPartWithBytes("/docProps/app.xml", null, new ExtendedPropertiesPartType(), null);
                new AppPropertiesSerializer(appPart, context).writeProperties(presentation.getDocumentProperties(), presentation);
                presentationPackage.relationships.addPart(appPart);
                writeThumbnail(presentationPackage, presentation);
                writeCommentAuthors(presentationPackage, presentation);
                // The first pass over the slides only reserves names: each slide gets
                // /ppt/slides/slideN.xml with N from context.nextShapeId(), so a value of 7 gives
                // slide7.xml. writeSlide reads this name back, so the pass finishes before any
                // slide is written.
                Enumerator slides = presentation.getSlides().getEnumerator();
                try {
                    while (slides.hasNext()) {
                        SlideRef slide = (SlideRef) slides.next();
                        context.textCache.put(slide, StringUtils.concat("/ppt/slides/slide", ValueConverter.toInvariantString(context.nextShapeId()), ".xml"));
                    }
                } finally {
                    if (IDisposable.class.isInstance(slides)) {
                        ((IDisposable) slides).dispose();
                    }
                }
                // Masters, each with its layouts and theme, are written before the notes and
                // handout masters and before the slides.
                Enumerator masters = presentation.getMasters().getEnumerator();
                try {
                    while (masters.hasNext()) {
                        writeSlideMaster(presentationPackage, (LayoutNode4) masters.next(), true, context);
                    }
                } finally {
                    if (IDisposable.class.isInstance(masters)) {
                        ((IDisposable) masters).dispose();
                    }
                }
                writeNotesMaster(presentationPackage, presentation, context);
                writeHandoutMaster(presentationPackage, presentation, context);
                // The second pass writes each slide with its notes and comments; the notes master
                // written just above is what mode-0 notes slides link to.
                Enumerator slidesToWrite = presentation.getSlides().getEnumerator();
                try {
                    while (slidesToWrite.hasNext()) {
                        writeSlide(presentationPackage, (SlideRef) slidesToWrite.next(), context);
                    }
                } finally {
                    if (IDisposable.class.isInstance(slidesToWrite)) {
                        ((IDisposable) slidesToWrite).dispose();
                    }
                }
                // Written now that the package holds every master, slide, notes master and handout
                // part the presentation part refers to.
                new PresentationSerializer(presentationPart, context).writePresentation(presentation);
                writePresentationProperties(presentationPackage, presentation);
                writeViewProperties(presentationPackage, presentation);
                writeCustomProperties(presentationPackage, presentation);
                writeVbaProject(presentationPackage, presentation, format);
                // The presentation's master theme gets a part if no master wrote it already, and
                // the presentation part links to that part.
                writeThemePart(presentationPackage, presentation.getMasterTheme(), context);
                presentationPackage.presentationPart.relationships.add(context.themeMap.get(presentation.getMasterTheme()));
                writeTableStyles(presentationPackage, presentation);
                // Signature parts are the last ones added before the package is saved into
                // serializer and copied to stream.
                writeDigitalSignatures(presentationPackage, presentation, context);
                presentationPackage.save(serializer);
                serializer.writeTo(stream);
            } finally {
                presentationPackage.dispose();
            }
        } finally {
            serializer.dispose();
        }
    }

    /**
     * Links the presentation part to the kept parts (the parts no reader took on load), then writes
     * one part per kept part.
     */
    public final void writeEmbeddedFonts(SlideDocument presentation, ContentPart presentationPart) {
        DocumentModel state = ((Presentation) presentation).model;
        PackagePartHelper.addRelationships(presentationPart, state.settings, state.items);
        // settings holds the kept parts; the presentation part's relationships to them are added
        // first, then each part is added to the package.
        Enumerator<EmbeddedFile> fonts = state.settings.getEnumerator();
        // The enumerator is cast to SortedDictionary.ValueEnumerator, so the kept-part map must hand
        // out that enumerator type.
        SortedDictionary.ValueEnumerator values = (SortedDictionary.ValueEnumerator) fonts;
        try {
            while (values.hasNext()) {
                // Reads current instead of calling next(), so the loop relies on hasNext() to move
                // the enumerator forward; each part is added to the package that owns the context.
                EmbeddedFile font = (EmbeddedFile) values.current;
                PackagePartHelper.addPart((PresentationPackage) context.owner, font);
            }
        } finally {
            if (IDisposable.class.isInstance(values)) {
                values.dispose();
            }
        }
    }

    public final void writeCoreProperties(PresentationPackage presentationPackage, SlideDocument presentation) {
        DocumentProperties properties = presentation.getDocumentProperties();
        // schemes[1] is set to the current UTC time on the presentation's own properties object
        // before core.xml is written, so the new value also stays on the presentation after
        // saving.
        DateTimeValue.now().toUniversalTime().copyTo(properties.schemes[1]);
        ContentPart corePart = presentationPackage.addPartWithBytes("/docProps/core.xml", null, new CorePropertiesType(), null);
        new CorePropertiesHandler(corePart, context).writeCoreProperties(presentation.getDocumentProperties());
        presentationPackage.relationships.addPart(corePart);
    }

    public final void writeVbaProject(PresentationPackage presentationPackage, SlideDocument presentation, int format) {
        // Formats 1, 3 and 5 are the ones getPresentationPartType maps to macro-enabled types; any
        // other format drops the VBA project even when the presentation has one.
        boolean macroEnabled = format == 1 || format == 3 || format == 5;
        if (presentation.getVbaProject() != null && macroEnabled) {
            ContentPart vbaPart = presentationPackage.addPartWithBytes("/ppt/vbaProject.bin", null, new VbaProjectPartType(), null);
            VbaProject vbaProject = ((Presentation) presentation).vbaProjectData;
            // When vbaProjectData is null the part is still created and linked, but no bytes are
            // assigned to it here.
            if (vbaProject != null) {
                byte[] projectData = vbaProject.toBytes();
                vbaPart.cachedContent = new ByteArrayDataSource(projectData);
                vbaPart.zipEntry = null;
            }
            presentationPackage.presentationPart.relationships.add(vbaPart);
        }
    }

    /**
     * Writes presProps.xml from a new element whose extension list gets four ext entries, each
     * built as a small XML string and matched by uri. The values come from model.painter, created
     * with defaults when absent, and from the encryption options.
     */
    public final void writePresentationProperties(PresentationPackage presentationPackage, SlideDocument presentation) {
        ContentPart propertiesPart = presentationPackage.addPartWithBytes("/ppt/presProps.xml", null, new PresentationPropertiesType(), null);
        PresPropsWriter writer = new PresPropsWriter(propertiesPart, context);
        writer.beginWrite();
        Presentation document = (Presentation) presentation;
        DocumentModel model = document.model;
        // A missing painter is replaced by a default Settings kept on the model, so its enabled,
        // threshold and autoStart defaults are what gets written.
        if (model.painter == null) {
            model.painter = new Settings();
        }
        PresentationPropertiesElement propertiesElement = new PresentationPropertiesElement();
        // Builds extLst when the new element has none; the four blocks below all add to that same
        // list.
        if (propertiesElement.extLst == null) {
            propertiesElement.extLstAdder.build();
        }
        ExtensionList4 discardExtensions = propertiesElement.extLst;
        boolean discardImageEditData = model.painter.enabled;
        // Each block first finds the ext with its uri or adds one, then writes p:ext carrying that
        // uri and a single child whose val holds the setting, and stores the UTF-8 text as the
        // extension's formula. Booleans become "1" or "0".
        FormulaElement discardExtension = findOrAddExtension(discardExtensions, "{E76CE94A-603C-4142-B9EB-6D1370010A27}");
        try {
            MemoryStream extensionStream = new MemoryStream(0);
            try {
                XmlWriter xmlWriter = new XmlWriter(extensionStream, CodePageEncoding.getUtf8());
                try {
                    xmlWriter.writeStartElement("p", "ext", "http://schemas.openxmlformats.org/presentationml/2006/main");
                    xmlWriter.writeAttributeString("", "uri", null, "{E76CE94A-603C-4142-B9EB-6D1370010A27}");
                    xmlWriter.writeStartElement("p14", "discardImageEditData",
                            "http://schemas.microsoft.com/office/powerpoint/2010/main");
                    xmlWriter.writeAttributeString("", "val", null, discardImageEditData ? "1" : "0");
                    xmlWriter.writeEndElement(false);
                    xmlWriter.writeEndElement(false);
                    // Flushed before the stream is rewound and read, so the whole markup is in the
                    // buffer when it is decoded.
                    xmlWriter.baseWriter.flush();
                    extensionStream.setPosition(0L);
                    discardExtension.setFormula(CodePageEncoding.getUtf8().getString(extensionStream.toArray()));
                } finally {
                    xmlWriter.close();
                }
            } finally {
                extensionStream.close();
            }
        } catch (RuntimeException e) {
            ArrayHelper.handleError();
        }
        ExtensionList4 dpiExtensions = propertiesElement.extLst;
        long defaultImageDpi = model.painter.threshold;
        FormulaElement dpiExtension = findOrAddExtension(dpiExtensions, "{D31A062A-798A-4329-ABDD-BBA856620510}");
        try {
            MemoryStream extensionStream = new MemoryStream(0);
            try {
                XmlWriter xmlWriter = new XmlWriter(extensionStream, CodePageEncoding.getUtf8());
                try {
                    xmlWriter.writeStartElement("p", "ext", "http://schemas.openxmlformats.org/presentationml/2006/main");
                    xmlWriter.writeAttributeString("", "uri", null, "{D31A062A-798A-4329-ABDD-BBA856620510}");
                    xmlWriter.writeStartElement("p14", "defaultImageDpi",
                            "http://schemas.microsoft.com/office/powerpoint/2010/main");
                    // The dpi is written as an invariant decimal string: a threshold of 220 gives
                    // val="220".
                    xmlWriter.writeAttributeString("", "val", null, ValueConverter.toInvariantString(defaultImageDpi));
                    xmlWriter.writeEndElement(false);
                    xmlWriter.writeEndElement(false);
                    xmlWriter.baseWriter.flush();
                    extensionStream.setPosition(0L);
                    dpiExtension.setFormula(CodePageEncoding.getUtf8().getString(extensionStream.toArray()));
                } finally {
                    xmlWriter.close();
                }
            } finally {
                extensionStream.close();
            }
        } catch (RuntimeException e) {
            ArrayHelper.handleError();
        }
        ExtensionList4 chartExtensions = propertiesElement.extLst;
        // autoStart supplies the chartTrackingRefBased flag, written in the p15 namespace.
        boolean chartTrackingRefBased = model.painter.autoStart;
        FormulaElement chartExtension = findOrAddExtension(chartExtensions, "{FD5EFAAD-0ECE-453E-9831-46B23BE46B34}");
        try {
            MemoryStream extensionStream = new MemoryStream(0);
            try {
                XmlWriter xmlWriter = new XmlWriter(extensionStream, CodePageEncoding.getUtf8());
                try {
                    xmlWriter.writeStartElement("p", "ext", "http://schemas.openxmlformats.org/presentationml/2006/main");
                    xmlWriter.writeAttributeString("", "uri", null, "{FD5EFAAD-0ECE-453E-9831-46B23BE46B34}");
                    xmlWriter.writeStartElement("p15", "chartTrackingRefBased",
                            "http://schemas.microsoft.com/office/powerpoint/2012/main");
                    xmlWriter.writeAttributeString("", "val", null, chartTrackingRefBased ? "1" : "0");
                    xmlWriter.writeEndElement(false);
                    xmlWriter.writeEndElement(false);
                    xmlWriter.baseWriter.flush();
                    extensionStream.setPosition(0L);
                    chartExtension.setFormula(CodePageEncoding.getUtf8().getString(extensionStream.toArray()));
                } finally {
                    xmlWriter.close();
                }
            } finally {
                extensionStream.close();
            }
        } catch (RuntimeException e) {
            ArrayHelper.handleError();
        }
        // This one reads the protection setting rather than the model's settings, and uses the
        // p1710 namespace.
        ExtensionList4 readOnlyExtensions = propertiesElement.extLst;
        boolean readOnlyRecommended = presentation.getEncryptionOptions().readOnlyRecommended;
        FormulaElement readOnlyExtension = findOrAddExtension(readOnlyExtensions, "{1BD7E111-0CB8-44D6-8891-C1BB2F81B7CC}");
        try {
            MemoryStream extensionStream = new MemoryStream(0);
            try {
                XmlWriter xmlWriter = new XmlWriter(extensionStream, CodePageEncoding.getUtf8());
                try {
                    xmlWriter.writeStartElement("p", "ext", "http://schemas.openxmlformats.org/presentationml/2006/main");
                    xmlWriter.writeAttributeString("", "uri", null, "{1BD7E111-0CB8-44D6-8891-C1BB2F81B7CC}");
                    xmlWriter.writeStartElement("p1710", "readonlyRecommended",
                            "http://schemas.microsoft.com/office/powerpoint/2017/10/main");
                    xmlWriter.writeAttributeString("", "val", null, readOnlyRecommended ? "1" : "0");
                    xmlWriter.writeEndElement(false);
                    xmlWriter.writeEndElement(false);
                    xmlWriter.baseWriter.flush();
                    extensionStream.setPosition(0L);
                    readOnlyExtension.setFormula(CodePageEncoding.getUtf8().getString(extensionStream.toArray()));
                } finally {
                    xmlWriter.close();
                }
            } finally {
                extensionStream.close();
            }
        } catch (RuntimeException e) {
            ArrayHelper.handleError();
        }
        // Root name presentationPr; the part is linked from the presentation part only after
        // endWrite.
        propertiesElement.writeContent(null, writer.xmlStream, "presentationPr");
        writer.endWrite();
        presentationPackage.presentationPart.relationships.add(propertiesPart);
    }

    /** The ext child of extensions whose uri attribute is uri; a new ext child when none has it. */
    private static FormulaElement findOrAddExtension(ChainedNode extensions, String uri) {
        for (FormulaElement ext : extensions.getChildren()) {
            String markup = ext.getValue();
            // Children with null or empty markup are skipped rather than parsed.
            if (markup == null || markup.isEmpty()) {
                continue;
            }
            xml.namespace.writer.XmlDocument document = new xml.namespace.writer.XmlDocument();
            // Each remaining child is parsed in full to read its root uri; the comparison is exact
            // and case-sensitive, and the first match is returned.
            document.loadXml(markup);
            xml.namespace.writer.XmlElement root = document.getDocumentElement();
            if (root != null && uri.equals(root.getAttribute("uri"))) {
                return ext;
            }
        }
        // With no match a new child is created through the list's builder; its markup stays empty
        // until the caller sets it.
        return extensions.getChildBuilder().create();
    }

    /**
     * For each custom XML part, writes customXml/itemN.xml from the stored bytes and
     * customXml/itemPropsN.xml with its schema references, links the item to its props part and
     * the presentation part to the item. The presentation relationship is kept in customXmlMap
     * under the custom part.
     */
    public final void writeCustomXmlParts(PresentationPackage presentationPackage, SlideDocument presentation, MediaCache2 serializationContext) {
        Enumerator<CustomXmlPartImpl> customXmlParts = ((Presentation) presentation).customXmlParts.getEnumerator();
        try {
            while (customXmlParts.hasNext()) {
                CustomXmlPartImpl customXml = customXmlParts.next();
                // The item part takes the data bytes as content directly, while the props part is
                // filled by DataStorePartWriter. Both counters advance once per entry, so item and
                // props numbers stay paired when the counters start equal.
                ContentPart itemPart = presentationPackage.createPart("/customXml/item{0}.xml", new DocumentLoader.ParseContext() {
                    @Override
                    public int getCount() {
                        return ++serializationContext.customXmlCounter;
                    }

                    @Override
                    public String getText() {
                        StringBuilder builder = new StringBuilder();
                        return PresentationCalculations.appendIdentityHash(serializationContext, builder,
                                "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlFileNumber()");
                    }
                }, new XmlType(), customXml.data.getBytes());
                ContentPart propertiesPart = presentationPackage.addPartWithBytes("/customXml/itemProps{0}.xml", new DocumentLoader.ParseContext() {
                    @Override
                    public int getCount() {
                        return ++serializationContext.customXmlPropsCounter;
                    }

                    @Override
                    public String getText() {
                        StringBuilder builder = new StringBuilder();
                        return PresentationCalculations.appendIdentityHash(serializationContext, builder,
                                "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlPropsFileNumber()");
                    }
                }, new CustomXmlPropsContentType(), null);
                new DataStorePartWriter(propertiesPart, serializationContext).writeSchemaRefs(customXml);
                itemPart.relationships.addPart(propertiesPart);
                serializationContext.customXmlMap.put(customXml, presentationPackage.presentationPart.relationships.add(itemPart));
            }
        } finally {
            ObjectConverter.disposeIfInstance(customXmlParts, IDisposable.class);
        }
    }

    public final void writeCustomProperties(PresentationPackage presentationPackage, SlideDocument presentation) {
        // custom.xml is written only when there is at least one custom property.
        if (presentation.getDocumentProperties().customProperties.count > 0) {
            ContentPart customPart = presentationPackage.addPartWithBytes("/docProps/custom.xml", null, new CustomPropertiesType(), null);
            presentationPackage.relationships.addPart(customPart);
            new CustomPropertiesHandler(customPart, context).writeCustomProperties(presentation.getDocumentProperties());
        }
    }

    /**
     * Merges the current ViewSettings into the view element stored on the model, creating both
     * when absent, then writes viewProps.xml from that element, rebuilds the outline slide list
     * from frameCache, and links the part from the presentation part.
     */
    public final void writeViewProperties(PresentationPackage presentationPackage, SlideDocument presentation) {
        Presentation document = (Presentation) presentation;
        // The view settings the reader stored (model.viewProperties) are the ones written back.
        ViewPropertiesData state = document.model.viewProperties;
        if (state == null) {
            document.model.viewProperties = state = new ViewPropertiesData();
        }
        if (state.element == null) {
            state.element = new ViewProperties();
        }
        ViewProperties viewProperties = state.element;
        ViewSettings viewSettings = presentation.getViewProperties();
        // lastView 0 leaves the stored value; 2 to 8 are written unchanged; any other value, such
        // as 1 or 9, becomes 1.
        int lastView = viewSettings.lastView;
        int horizontalBarValue = 2;
        if (lastView != 0) {
            int viewValue;
            if (lastView != 0) {
                switch (lastView) {
                    case 2:
                        viewValue = 2;
                        break;
                    case 3:
                        viewValue = 3;
                        break;
                    case 4:
                        viewValue = 4;
                        break;
                    case 5:
                        viewValue = 5;
                        break;
                    case 6:
                        viewValue = 6;
                        break;
                    case 7:
                        viewValue = 7;
                        break;
                    case 8:
                        viewValue = 8;
                        break;
                    default:
                        viewValue = 1;
                        break;
                }
            } else {
                viewValue = 0;
            }
            viewProperties.lastView = viewValue;
        }
        // showComments 1 sets true, 0 sets false, and any other value leaves the stored flag as it
        // was.
        byte showComments = viewSettings.showComments;
        if (showComments == 1) {
            viewProperties.showComments = true;
        } else if (showComments == 0) {
            viewProperties.showComments = false;
        }
        // Missing view sections are created so the copies below always have a target; sections
        // already present are reused and keep their other content.
        if (viewProperties.normalViewPr == null) {
            if (viewProperties.normalViewPr != null) {
                throw new com.aspose.slides.exceptions.Exception("Only one <normalViewPr> element can be added.");
            }
            viewProperties.normalViewPr = new WindowViewState();
        }
        if (viewProperties.slideViewPr == null) {
            if (viewProperties.slideViewPr != null) {
                throw new com.aspose.slides.exceptions.Exception("Only one <slideViewPr> element can be added.");
            }
            viewProperties.slideViewPr = new SlideViewPrElement();
        }
        if (viewProperties.notesViewPr == null) {
            if (viewProperties.notesViewPr != null) {
                throw new com.aspose.slides.exceptions.Exception("Only one <notesViewPr> element can be added.");
            }
            viewProperties.notesViewPr = new ViewPropertiesElement();
        }
        NormalViewSettings normalSettings = viewSettings.normalView;
        WindowViewState normalView = viewProperties.normalViewPr;
        normalView.showOutlineIcons = normalSettings.showOutlineIcons;
        normalView.snapVertSplitter = normalSettings.snapVerticalSplitter;
        int verticalBarState = normalSettings.verticalBarState;
        // Bar states map 0 to 1, 1 to 2 and anything else to 3. The horizontal state uses the same
        // mapping through horizontalBarValue, which starts at 2 and stays there for the value 1.
        normalView.vertBarState = verticalBarState != 0 ? verticalBarState != 1 ? 3 : 2 : 1;
        int horizontalBarState = normalSettings.horizontalBarState;
        if (horizontalBarState != 0) {
            if (horizontalBarState != 1) {
                horizontalBarValue = 3;
            }
        } else {
            horizontalBarValue = 1;
        }
        normalView.horzBarState = horizontalBarValue;
        normalView.preferSingleView = normalSettings.preferSingleView;
        // Restored left and top sizes and their autoAdjust flags are copied field by field from
        // the normal view settings.
        SizeElement restoredLeft = normalView.restoredLeft;
        PointInfo leftSettings = normalSettings.restoredLeft;
        restoredLeft.size = leftSettings.size;
        restoredLeft.autoAdjust = leftSettings.autoAdjust;
        SizeElement restoredTop = normalView.restoredTop;
        PointInfo topSettings = normalSettings.restoredTop;
        restoredTop.size = topSettings.size;
        restoredTop.autoAdjust = topSettings.autoAdjust;
        // Slide and notes views go through the same writer for their common view properties.
        DrawingDefaults.writeCommonViewProperties(viewSettings.slideView, viewProperties.slideViewPr.viewProps.viewProperties);
        DrawingDefaults.writeCommonViewProperties(viewSettings.notesView, viewProperties.notesViewPr.viewProperties);
        ContentPart viewPart;
        if (document.model.viewProperties == null) {
            viewPart = presentationPackage.createPart("/ppt/viewProps.xml", null, new ViewPropsType(),
                    CodePageEncoding.getUtf8()
                    .encodeString("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n<p:viewPr xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"><p:normalViewPr><p:restoredLeft sz=\"15620\"/><p:restoredTop sz=\"94660\"/></p:normalViewPr><p:slideViewPr><p:cSldViewPr><p:cViewPr varScale=\"1\"><p:scale><a:sx n=\"101\" d=\"100\"/><a:sy n=\"101\" d=\"100\"/></p:scale><p:origin x=\"-558\" y=\"-90\"/></p:cViewPr><p:guideLst><p:guide orient=\"horz\" pos=\"2160\"/><p:guide pos=\"2880\"/></p:guideLst></p:cSldViewPr></p:slideViewPr><p:notesTextViewPr><p:cViewPr><p:scale><a:sx n=\"1\" d=\"1\"/><a:sy n=\"1\" d=\"1\"/></p:scale><p:origin x=\"0\" y=\"0\"/></p:cViewPr></p:notesTextViewPr><p:gridSpacing cx=\"73736200\" cy=\"73736200\"/></p:viewPr>"));
        } else {
            viewPart = presentationPackage.addPartWithBytes("/ppt/viewProps.xml", null, new ViewPropsType(), null);
            ViewPropsWriter writer = new ViewPropsWriter(viewPart, context);
            writer.beginWrite();
            ViewProperties properties = state.element;
            OutlineViewProperties outlineView = properties.outlineViewPr;
            // sldLst is cleared, then rebuilt only from frameCache entries whose key is in
            // collapsedSlides, in frameCache order. The list is created at the first match, so
            // with no match the outline view is written without a slide list.
            if (outlineView != null) {
                outlineView.sldLst = null;
                LookupMap slideStates = state.collapsedSlides;
                if (slideStates != null) {
                    for (Iterator iterator = writer.getTextShape().frameCache.iterator(); iterator.hasNext();) {
                        KeyValuePair entry = (KeyValuePair) iterator.next();
                        if (slideStates.containsKey(entry.key)) {
                            OutlineViewProperties outline = properties.outlineViewPr;
                            if (outline.sldLst == null) {
                                SlideListParser newSlideList = new SlideListParser();
                                outline.sldLst = newSlideList;
                            }
                            SlideListParser slideList = properties.outlineViewPr.sldLst;
                            RelationshipRef4 slideEntry = new RelationshipRef4();
                            slideList.children.add(slideEntry);
                            // Each outline entry refers to its part through a relationship added
                            // to the view properties part. Collapse is taken from the stored
                            // Boolean for that key.
                            slideEntry.relationId = viewPart.relationships.add((ContentPart) entry.value).relId;
                            slideEntry.collapse = (Boolean) slideStates.get(entry.key);
                        }
                    }
                }
            }
            properties.writeContent(null, writer.xmlStream, "viewPr");
            writer.endWrite();
        }
        // The view properties part is linked from the presentation part whichever way it was
        // produced.
        presentationPackage.presentationPart.relationships.add(viewPart);
    }

    /**
     * Renders the first slide, or fills a background when there are no slides, into a JPEG
     * thumbnail whose longer side is 256 pixels, and adds it as docProps/thumbnail.jpeg linked
     * from the package.
     */
    public final void writeThumbnail(PresentationPackage presentationPackage, SlideDocument presentation) {
        FloatSize slideSize = presentation.getSlideSize().getSize().copy();
        // Longer side 256, the other scaled and rounded: 720 by 540 gives 256 by round(540 * 256 /
        // 720) = 192, and 540 by 720 gives 192 by 256. A square size takes the second branch and
        // gives 256 by 256.
        Size thumbnailSize = (slideSize.width > slideSize.height
                ? new Size(256,
                ObjectConverter.convert(Double.valueOf(ValueConverter.round(slideSize.height * 256.0F / slideSize.width)), 14))
                : new Size(ObjectConverter.convert(Double.valueOf(ValueConverter.round(slideSize.width * 256.0F / slideSize.height)),
                14), 256)).copy();
        RasterImage thumbnail;
        if (presentation.getSlides().size() > 0) {
            Slide2 firstSlide = (Slide2) presentation.getSlides().getSlide(0);
            Size imageSize = thumbnailSize.copy();
            // Images cached while rendering stay in imageCache; the outer finally disposes each
            // cached source whether rendering succeeded, was canceled or failed.
            LruCache imageCache = new LruCache<>(ImageCacheKey.class, ImageSource.class);
            thumbnail = new RasterImage(imageSize.width, imageSize.height, 139273);
            thumbnail.setResolution(96.0F, 96.0F);
            // The cache key is passed to DrawCache before and after rendering, and to
            // disposeGraphics on failure (as Slide2.createThumbnail).
            StyleGuid culture = StyleGuid.newGuid().copy();
            try {
                try {
                    DrawCache.cacheLayer(culture.copy());
                    FloatSize renderSize = firstSlide.getPresentation().getSlideSize().getSize().copy();
                    // Rendering happens under the presentation's render lock, which is released in
                    // finally before recordSize runs.
                    RenderLock renderLock = firstSlide.getPresentation().lockRendering();
                    try {
                        BaseRenderer painter = new TextPainter(thumbnail, renderSize.width, renderSize.height);
                        try {
                            // Fills a rectangle one unit past each edge in a preset color before
                            // the slide is drawn, so the slide renders over it: a 720 by 540 slide
                            // gets a 722 by 542 rectangle at (-1, -1).
                            painter.drawRectangle(new RectangleF(-1.0F, -1.0F, renderSize.width + 2.0F, renderSize.height + 2.0F), null,
                                    new EffectList(Color2.getPreset164().copy()));
                            // renderDefault draws the first slide with new DrawingSettings and the
                            // context's slidePart.
                            firstSlide.renderDefault(painter, imageCache, new DrawingSettings(), context.slidePart);
                        } finally {
                            painter.dispose();
                        }
                    } finally {
                        renderLock.dispose();
                    }
                    DrawCache.recordSize(culture.copy(), thumbnail);
                } catch (OperationCanceledException e) {
                    // A canceled rendering leaves the package without a thumbnail.
                    firstSlide.disposeGraphics(thumbnail, culture.copy());
                    return;
                } catch (RuntimeException e) {
                    firstSlide.disposeGraphics(thumbnail, culture.copy());
                    throw e;
                }
            } finally {
                LookupMap cachedImages = imageCache.snapshot();
                LookupMap.ValueCollection.ValueEnumerator images = new LookupMap.ValueCollection.ValueEnumerator<>(cachedImages);
                try {
                    while (images.hasNext()) {
                        ((ImageSource) images.next()).getSource().dispose();
                    }
                } finally {
                    if (IDisposable.class.isInstance(images)) {
                        images.dispose();
                    }
                }
            }
        } else {
            // Without slides the image is filled over its whole size with
            // DrawingDefaults.getBackgroundColor().
            thumbnail = new RasterImage(thumbnailSize.width, thumbnailSize.height, 2498570);
            thumbnail.setResolution(96.0F, 96.0F);
            Graphics graphics = Graphics.fromImage(thumbnail);
            try {
                graphics.fillRectangle(DrawingDefaults.getBackgroundColor(), 0, 0, thumbnailSize.width, thumbnailSize.height);
            } finally {
                graphics.dispose();
            }
        }
        MemoryStream imageStream = new MemoryStream(0);
        try {
            // Saved as JPEG into memory, then added with those bytes; the stream and image are
            // released in finally even if saving fails.
            thumbnail.saveAs(imageStream, ImageFormat.getJpeg());
            ContentPart thumbnailPart = presentationPackage.addPartWithBytes("/docProps/thumbnail.jpeg", null, new ThumbnailType(), imageStream.toArray());
            presentationPackage.relationships.addPart(thumbnailPart);
        } finally {
            imageStream.close();
            thumbnail.dispose();
        }
    }

    /**
     * Maps format 0 to 5 to the presentation part type: plain, macro-enabled, slide show,
     * macro-enabled slide show, template and macro-enabled template; any other value throws.
     * writeVbaProject treats the odd formats 1, 3 and 5 as the macro-enabled ones.
     */
    public final PartType getPresentationPartType(int format) {
        switch (format) {
            case 0:
                return new PresentationPart();
            case 1:
                return new MacroPresentationMainType();
            case 2:
                return new SlideShowType();
            case 3:
                return new MacroEnabledSlideShowType();
            case 4:
                return new PresentationTemplateContentType();
            case 5:
                return new MacroEnabledPresentationTemplateContentType();
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }
    }
}
