/*
 * Loads one drawing shape record. The constructor reads the shape's client records, sorts the
 * shape into a numeric kind and registers it in the slide context's lookup maps; getStrategy later
 * turns that kind into a rendering object, created lazily. Classification runs in a fixed order:
 * group containers (kind 1, which may become 4 or 7), then a switch on shape type for other
 * shapes, then a search of the document's external object list that can set a RootContext or
 * text-frame strategy directly. A diagnostic path, gated by CellSpan.logEnabled, parses an
 * embedded package, finds its downRevStg element and decodes its shape and text payloads through
 * one ArchiveDecoder. Loaders are keyed by shape id in the context's layers map, which also
 * resolves a parent through property 769, so a referenced loader must be constructed first.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import odf.elements.ShapeEffectData;
import app.io2.MemoryStream;
import app.contenttype.PartRegistry;
import ppt.records.BillingResponseCode;
import ppt.records.ByteDataAtom;
import ppt.records.DocumentInfoContainer;
import ppt.records.DrawingContainer;
import ppt.records.DrawingContainer2;
import ppt.records.EnvironmentContainer;
import ppt.records.EscherClientRecords;
import ppt.records.EscherContainerBase;
import ppt.records.ExOleEmbedAtom;
import ppt.records.ExtendedContainer;
import ppt.records.ExternalStorageAtom;
import ppt.records.IndexedArrayRecord;
import ppt.records.ListRecordContainer;
import ppt.records.LongValueRecord;
import ppt.records.ObjectIdAtom;
import ppt.records.Record;
import ppt.records.ParagraphProps;
import ppt.records.PresentationContainer;
import ppt.records.RecordContainer;
import ppt.records.ShapeAtom2;
import ppt.records.ShapeContainer;
import ppt.records.CompositeRecord;
import ppt.records.ShapeRecordInfo;
import ppt.records.SlideContainer;
import ppt.records.SlideIdList;
import ppt.records.ShapeAtom;
import app.registry.ObjectConverter;
import app.text.ValueConverter;
import app.text.Disposable;
import app.text.EnumFormatter;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NullReferenceException;

public class ShapeLoader {

    /**
     * Becomes true only when loadModernBlob loads the decoded shape payload; the constructor
     * decodes the text payload only after this is set.
     */
    public boolean loaded = false;
    /**
     * Tree node passed as parent. When present, the loader adds itself to the node's children and
     * takes its slide from the node's context.
     */
    public TreeNode2 owner;
    /**
     * Owning slide, either passed directly or taken from the owner's context. The id counter and
     * the lookup maps used by the constructor live in its context.
     */
    public Slide presentation;
    public RecordContainer container;
    /**
     * The shape's client records, taken from the container itself or, for a group container, from
     * its first child.
     */
    public EscherClientRecords shapeData;
    /**
     * Classification code set by the constructor and read by getStrategy. Every path through the
     * constructor that does not throw replaces the initial -1.
     */
    public int kind = -1;
    /**
     * Rendering object. The constructor may set it for external objects; otherwise getStrategy
     * creates it from kind on first use.
     */
    public StyleResolver2 strategy;
    /**
     * Result of decoding the downRevStg text payload: first with the flag false, then with it true
     * if that fails.
     */
    public boolean textDecoded = false;
    /**
     * Id from the shape atom. When a shape is registered under an owner and the low 32 bits of
     * this value are zero, it is replaced from the slide context counter.
     */
    public long shapeId = 0;
    /**
     * Cleared when the master slide already holds an entry for the same object id whose embed atom
     * has the same source id and object id.
     */
    public boolean enabled;
    /**
     * Loader already registered in layers under the id stored in property 769, if there is one.
     */
    public ShapeLoader parent = null;
    /**
     * Created lazily on a loader that already holds an id; it collects later loaders that arrive
     * with the same id and are given fresh ids.
     */
    public ResizableArray<ShapeLoader> children;
    /**
     * The downRevStg element parsed from the embedded package; it supplies the Base64 shape and
     * text payloads.
     */
    public ShapeEffectData downRevStream;
    /**
     * Package opened from the property 937 bytes on the diagnostic path.
     */
    public PartRegistry blobTree;
    /**
     * Created on first use and shared by the shape-payload and text-payload decoding steps.
     */
    public ArchiveDecoder decoder;
    /**
     * The steps run in order: owner and slide, client records, parent lookup, the optional
     * diagnostic path, embedded-object handling, kind classification, and last id registration.
     * The later steps read the slide context that the first step resolves.
     */
    public ShapeLoader(RecordContainer container, Object parent) {
        this.container = container;
        enabled = true;
        // If parent is a TreeNode2, the slide from its context overrides this cast. If parent is
        // neither type, owner and presentation stay null and the final registration is skipped.
        this.presentation = ObjectConverter.tryCast(parent, Slide.class);
        this.owner = ObjectConverter.tryCast(parent, TreeNode2.class);
        if (this.owner != null) {
            this.presentation = this.owner.context.presentation;
            // The loader joins the owner's children before its shape data is checked below.
            this.owner.children.add(this);
        }
        // A container that is not client records itself is treated as a group: kind 1, with the
        // group's own records in its first child, which the group scan later skips.
        this.shapeData = ObjectConverter.tryCast(this.container, EscherClientRecords.class);
        if (this.shapeData == null) {
            this.kind = 1;
            this.shapeData = ObjectConverter.tryCast(this.container.children.get(0), EscherClientRecords.class);
        }
        if (this.shapeData == null) {
            // Thrown when neither the container nor its first child holds client records.
            throw new NullReferenceException("Shape container with data not found!");
        }

        // Without a shape atom the id stays 0 and is assigned from the counter at registration.
        if (this.shapeData.getShapeAtom() != null)
            this.shapeId = this.shapeData.getShapeAtom().shapeId;
        ShapeRecordInfo shapeRecordInfo = this.shapeData.getShapeRecordInfo();
        if (shapeRecordInfo != null) {
            // Property 769 is used as a key into layers. It resolves only when the low 32 bits of
            // its value are non-zero and a loader is already registered under the full 64-bit
            // value; for example, 0x100000000 is ignored.
            LongValueRecord shapeReference = (LongValueRecord) shapeRecordInfo.properties.find(769);
            if (shapeReference != null) {
                long shapeReferenceKey = shapeReference.value;
                if ((shapeReferenceKey & 0xFFFFFFFFL) != 0
                        && this.presentation.context.layers.containsKey(shapeReferenceKey))
                    this.parent = this.presentation.context.layers.getValue(shapeReference.value);
            }
        }
        // The whole diagnostic block below runs only when CellSpan.logEnabled is set and the slide
        // is known.
        boolean glAsBig = CellSpan.logEnabled;
        if (glAsBig) {
            Slide slide = this.presentation;
            if (slide != null) {
                SlideIdList slideInfo = this.shapeData.getClientData();
                // Runs for every shape on this path, whether or not property 937 is present.
                slide.linkRelatedSlides();

                // Property 937 must be a ByteDataAtom. Each such shape adds one to the context's
                // modernBlobCount, even when its data is too short to parse.
                if (slideInfo != null && ObjectConverter.tryCast(slideInfo.properties.find(937), ByteDataAtom.class) != null) {
                    slide.context.modernBlobCount++;
                    // Builds a label from the slide's property bits (six hex digits), the shape id
                    // (four hex digits) and the shape type with its enum name.
                    String header = "[+] ";
                    ShapeAtom2 atom = slide.persistAtom;
                    if (atom != null) {
                        header += "Slide: 0x" + ShapeRenderUtil.format(atom.propertyBits, "X6") + " | ";
                    }

                    header += "ShapeID: 0x" + ShapeRenderUtil.format(this.shapeId, "X4") + " | ";
                    header += "Type: 0x" + ShapeRenderUtil.format(this.shapeData.getShapeAtom().header.instance, "X4") + " ["
                            + EnumFormatter.getName(BillingResponseCode.class, this.shapeData.getShapeAtom().header.instance) + "]";
                    ByteDataAtom byteDataAtom = ObjectConverter.tryCast(slideInfo.properties.find(937), ByteDataAtom.class);
                    // Payloads of zero or one byte are counted but not parsed.
                    if (byteDataAtom != null && byteDataAtom.getData().length > 1) {
                        try {
                            // The bytes are opened as an in-memory package, kept in blobTree, and
                            // its primary part is read through the parser between beginRead and
                            // endRead.
                            PartRegistry registry = blobTree = new PartRegistry(new MemoryStream(byteDataAtom.getData()), new InterruptionTokenCheck2(this));
                            OMathWrapper parser = new OMathWrapper(registry.primaryPart, this.presentation.context.context);

                            parser.beginRead();
                            ShapeEffectData downRevStream = null;
                            // Scans every node. If several downRevStg elements of node type 1
                            // appear, the last one found is kept.
                            while (parser.parsedTree.read()) {
                                if (parser.parsedTree.getNodeType() == 1 && "downRevStg".equals(parser.parsedTree.getLocalName()))
                                    downRevStream = new ShapeEffectData(parser.parsedTree);
                            }
                            parser.endRead();
                            // Stored only after the whole read, then loadModernBlob decodes the
                            // shape payload from it.
                            this.downRevStream = downRevStream;
                            loadModernBlob();
                        } catch (RuntimeException runtimeException) {
                            if (this.presentation.context == null) {
                                throw new NullPointerException();
                            }
                            StringUtils.concatAll("    Exception on loading of ModernBlob package: ", runtimeException.getMessage());
                        }

                        // The text data (downRevStg textCheckSum) is only decoded after the shape data
                        // loaded. It reuses the same decoder, so its error list is shared.
                        if (this.loaded && this.shapeData != null) {
                            // Runs only after a successful shape load, so a failed or skipped
                            // shape payload leaves textDecoded false.
                            SlideCache cache = this.presentation.context;

                            // An absent or empty textCheckSum skips text decoding and counts no
                            // failure.
                            if (this.downRevStream != null && !StringUtils.isNullOrEmpty(this.downRevStream.textCheckSum)) {
                                byte[] data = ValueConverter.fromBase64String(this.downRevStream.textCheckSum);
                                if (decoder == null) {
                                    decoder = new ArchiveDecoder(this);
                                }

                                // Example: if decoding with false fails and decoding with true
                                // succeeds, textDecoded ends true and no failure is counted; if
                                // both fail, failedBlobCount goes up by one.
                                textDecoded = decoder.decode(data, false);
                                if (!textDecoded) {
                                    textDecoded = decoder.decode(data, true) | textDecoded;
                                }

                                if (!textDecoded) {
                                    // Failures are reported as in loadModernBlob: a single message
                                    // gets a prefix, and several messages are each indented by 25
                                    // spaces.
                                    cache.failedBlobCount++;
                                    ResizableArray<String> errorMessages = decoder.errors;
                                    if (errorMessages.size > 0) {
                                        if (errorMessages.size == 1) {
                                            StringUtils.concatAll("Problem description | ", errorMessages.get(0));
                                        } else {
                                            ResizableArray.Enumerator<String> enumerator = errorMessages.getEnumerator();
                                            try {
                                                while (enumerator.hasNext()) {
                                                    String error = enumerator.next();
                                                    StringUtils.concatAll(StringUtils.repeat(' ', 25), error);
                                                }
                                            } finally {
                                                Disposable.class.isInstance(enumerator);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Embedded-object handling needs both the object id atom and the embed atom from the
        // shape's slide container.
        SlideContainer slideContainer = this.shapeData.getSlideContainer();
        if (slideContainer != null) {
            ObjectIdAtom idAtom = slideContainer.getObjectIdAtom();
            ExOleEmbedAtom embedAtom = slideContainer.getEmbedAtom();
            if (idAtom != null && embedAtom != null) {
                Slide slide = this.presentation;
                // On a slide with a master (slide type 2 or more: title masters, slides, notes), the
                // shape is disabled when the master already holds the same object id with the same
                // aspect and subType.
                if (slide.slideType >= 2) {
                    slide = slide.getMaster();

                    // Only the master's map is read here. Matching source id and object id on both
                    // embed atoms disables this loader, and the slide's own map is left unchanged.
                    if (slide.shapeWrappers.containsKey(idAtom.objectId)) {
                        EscherClientRecords parentShapeData = ObjectConverter.tryCast(slide.shapeWrappers.getValue(idAtom.objectId).shapeData,
                                EscherClientRecords.class);
                        if (parentShapeData != null) {
                            ExOleEmbedAtom parentEmbedAtom = parentShapeData.getSlideContainer().getEmbedAtom();
                            if (parentEmbedAtom != null) {
                                if (embedAtom.sourceId == parentEmbedAtom.sourceId && embedAtom.objectId == parentEmbedAtom.objectId)
                                    enabled = false;
                            }
                        }
                    }
                } else {
                    // On slides of type below 2, the first loader seen for an object id is stored.
                    // A later one replaces it only when the stored loader's shape atom has flag
                    // bit 2 set.
                    if (slide.shapeWrappers.containsKey(idAtom.objectId)) {
                        if ((this.presentation.shapeWrappers.getValue(idAtom.objectId).shapeData.getShapeAtom().flags & 2) != 0) {
                            this.presentation.shapeWrappers.set(idAtom.objectId, this);
                        }
                    } else
                        this.presentation.shapeWrappers.add(idAtom.objectId, this);
                }
            }
        }
        // Group classification: kind 1 stays unless the client data marks the group hidden (kind
        // 4) or the group passes the member check below (kind 7).
        if (this.kind == 1) {
            if (this.shapeData.getClientData() != null) {
                if (this.shapeData.getClientData().hasHiddenFlag())
                    this.kind = 4;
                else if (this.shapeData.getClientData().properties.has(1280)) {
                    IndexedArrayRecord slideKeys = ObjectConverter.tryCast(this.shapeData.getClientData().properties.find(1284), IndexedArrayRecord.class);
                    if (slideKeys != null && (slideKeys.getCount() & 0xFFFF) >= 1) {
                        // Only a CompositeRecord container has its children checked; any other
                        // container leaves the flag set and the kind at 1.
                        EscherContainerBase fallSlide = ObjectConverter.tryCast(this.container, CompositeRecord.class);
                        // Set when the group is missing or holds a shape (after the first) of a type outside the list
                        boolean trueAsBig = true;
                        if (fallSlide != null) {
                            // Shape type values that every group member must have for the group to
                            // get kind 7.
                            ResizableArray<Integer> allowedIds = new ResizableArray<>();
                            allowedIds.add(75);
                            allowedIds.add(3);
                            allowedIds.add(1);
                            allowedIds.add(2);
                            allowedIds.add(23);
                            allowedIds.add(8);
                            allowedIds.add(42);
                            allowedIds.add(20);
                            allowedIds.add(32);
                            allowedIds.add(33);
                            allowedIds.add(34);
                            trueAsBig = false;
                            boolean first = true;
                            // The first child is the group's own record, taken at the start of
                            // construction, so it is skipped. Example: children [group record,
                            // type 1, type 20] give kind 7. A member of type 5, or one without
                            // client records or a shape atom, stops the scan and keeps kind 1. A
                            // group with no other children also gets kind 7.
                            ResizableArray.Enumerator<Record> enumerator = fallSlide.children.getEnumerator();
                            try {
                                while (enumerator.hasNext()) {
                                    Record obj = enumerator.next();
                                    if (first) {
                                        first = false;
                                        continue;
                                    }
                                    EscherClientRecords current = ObjectConverter.tryCast(obj, EscherClientRecords.class);
                                    if (current == null || current.getShapeAtom() == null
                                            || !allowedIds.contains((int) current.getShapeAtom().header.instance)) {
                                        trueAsBig = true;
                                        break;
                                    }
                                }
                            } finally {
                                Disposable.class.isInstance(enumerator);
                            }
                        }
                        if (!trueAsBig)
                            this.kind = 7;
                    }
                }
            }
        } else {
            // Non-group shapes: the type in the shape atom header gives a first kind, which the
            // text-reference and external-object checks below can refine.
            shapeRecordInfo = this.shapeData.getShapeRecordInfo();
            short gbId = this.shapeData.getShapeAtom().header.instance;
            // A shape is classified when it has an owner or its atom lacks flag 0x400; a shape
            // with no owner and that flag set gets kind 0.
            if (this.owner != null || (this.shapeData.getShapeAtom().flags & 0x400) == 0) {
                // Inside a CellLayout, types 1, 3 and 202 get kind 5 and type 20 gets kind 6, and
                // every step after the switch is skipped.
                boolean cell = ObjectConverter.tryCast(this.owner, CellLayout.class) != null;
                // Shapes placed inside a cell layout keep that kind and skip the lookups below
                boolean cellKindAssigned = false;
                switch (gbId) {
                case 1:
                case 3:
                case 202: {
                    if (cell) {
                        this.kind = 5;
                        cellKindAssigned = true;
                    } else
                        this.kind = 3;
                    break;
                }
                case 20: {
                    if (cell) {
                        this.kind = 6;
                        cellKindAssigned = true;
                    } else
                        this.kind = 8;
                    break;
                }
                // Type 75 gets kind 9 only when property 0x105 is a ByteDataAtom; otherwise it
                // gets kind 3.
                case 75: {
                    if (shapeRecordInfo != null
                            && ObjectConverter.tryCast(shapeRecordInfo.properties.find(0x105), ByteDataAtom.class) != null)
                        this.kind = 9;
                    else
                        this.kind = 3;
                    break;
                }
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40: {
                    this.kind = 8;

                    break;
                }
                // Type 0 gets kind 3 when property 0x145 is present, otherwise kind 2. Every
                // unlisted type gets kind 3.
                case 0: {
                    if (shapeRecordInfo != null && shapeRecordInfo.properties.has(0x145))
                        this.kind = 3;
                    else
                        this.kind = 2;

                    break;
                }
                default: {
                    this.kind = 3;
                }
                }

                if (!cellKindAssigned) {
                    shapeRecordInfo = this.shapeData.getShapeRecordInfo();
                    // A non-zero property 0x104 overrides the switch result with kind 9. The value
                    // is cast to int, so 0x100000000 counts as zero.
                    int styleTextPropEntryRef = 0;
                    if (shapeRecordInfo != null) {
                        LongValueRecord textRef = ObjectConverter.tryCast(shapeRecordInfo.properties.find(0x104), LongValueRecord.class);
                        if (textRef != null)
                            styleTextPropEntryRef = (int) textRef.value;
                    }

                    if (styleTextPropEntryRef != 0)
                        this.kind = 9;

                    ParagraphProps paragraphProperties = null;
                    // The search below runs only when the shape's slide container has a slide
                    // reference list and the document has an external object list. Its external
                    // object id is matched against several record types in turn.
                    EscherContainerBase presentationData = this.presentation.context.getDocument().getExObjectList();
                    if (this.shapeData.getSlideContainer() != null && this.shapeData.getSlideContainer().getSlideRefList() != null
                            && presentationData != null) {
                        long targetObjectId = this.shapeData.getSlideContainer().getSlideRefList().externalObjectId;
                        // Each child is tried and reset to null unless its style's value3 matches,
                        // so after the loop the variable holds the first match or null.
                        for (int i = 0; i < presentationData.children.size; i++) {
                            paragraphProperties = presentationData.children.get(i) instanceof ParagraphProps
                                    ? (ParagraphProps) presentationData.children.get(i) : null;
                            if (paragraphProperties != null && paragraphProperties.getStyle() != null
                                    && paragraphProperties.getStyle().value3 == targetObjectId)
                                break;
                            paragraphProperties = null;
                        }

                        boolean assigned = false;
                        if (paragraphProperties != null && paragraphProperties.getStyle() != null) {
                            // value5 is looked up as a persist id. The frame is assigned only when
                            // that record is an ExternalStorageAtom; otherwise the fallback
                            // searches run.
                            long persistIdRef = paragraphProperties.getStyle().value5;
                            ExternalStorageAtom shapeAtom = ObjectConverter.tryCast(this.presentation.context.document.presentationDocument.findRecordByPersistId(persistIdRef),
                                    ExternalStorageAtom.class);
                            if (shapeAtom != null) {
                                EscherContainerBase exContainer = (EscherContainerBase) paragraphProperties;
                                TextFrameContext frameContext;
                                // The type code's low 16 bits choose the frame: 4078 gives kind 15
                                // with a ControlShape, and 4044 or 4046 give kind 14 with a
                                // TextFrameContext. Any other code throws and ends construction.
                                switch (exContainer.getTypeCode() & 0xFFFF) {
                                case 4078: {

                                    this.kind = 15;
                                    frameContext = new ControlShape(this);
                                    break;
                                }
                                case 4044:
                                case 4046: {
                                    this.kind = 14;
                                    frameContext = new TextFrameContext(this);
                                    break;
                                }
                                default:
                                    throw new ArgumentOutOfRangeException("pptExContainer");
                                }

                                // Setting the strategy here means getStrategy returns it without
                                // looking at kind.
                                this.strategy = frameContext;
                                frameContext.textBody = exContainer;
                                frameContext.textStyle = shapeAtom;
                                assigned = true;
                            }
                        }

                        // Fallback searches, in order: list containers under drawing,
                        // document-info or environment containers (kind 13); presentation or
                        // drawing containers (kind 11 or 10); extended containers (kind 11); shape
                        // containers (kind 12).
                        if (!assigned) {
                            EscherContainerBase listContainer = null;
                            for (int i = 0; i < presentationData.children.size; i++) {
                                // listContainer is reset to null after each candidate that lacks a
                                // matching 4100 atom, so it ends as the first match or null.
                                if (presentationData.children.get(i) instanceof DrawingContainer2
                                        || presentationData.children.get(i) instanceof DocumentInfoContainer
                                        || presentationData.children.get(i) instanceof EnvironmentContainer) {
                                    if (presentationData.children.get(i) instanceof DrawingContainer2) {
                                        listContainer = (ListRecordContainer) ((DrawingContainer2) presentationData.children
                                                .get(i)).findChild(0x1005);
                                    } else if (presentationData.children.get(i) instanceof DocumentInfoContainer) {
                                        listContainer = (ListRecordContainer) ((DocumentInfoContainer) presentationData.children.get(i))
                                                .findChild(0x1005);
                                    } else {
                                        listContainer = ((EnvironmentContainer) presentationData.children.get(i)).getEnvironment();
                                    }

                                    if (listContainer != null) {
                                        ShapeAtom textHeaderAtom = (ShapeAtom) listContainer.findChild(4100);
                                        if (textHeaderAtom != null && textHeaderAtom.objectId == targetObjectId)
                                            break;
                                    }

                                    listContainer = null;
                                }
                            }

                            RootContext re;

                            if (listContainer == null) {
                                EscherContainerBase slideRecord = null;
                                // Both container types are checked in one pass, and the first
                                // child of either type whose header atom matches wins.
                                for (int i = 0; i < presentationData.children.size; i++) {
                                    if (presentationData.children.get(i) instanceof PresentationContainer) {
                                        PresentationContainer presentationContainer = (PresentationContainer) presentationData.children.get(i);
                                        slideRecord = presentationContainer;
                                        ShapeAtom output = presentationContainer.getHeaderAtom();
                                        if (output != null && output.objectId == targetObjectId)
                                            break;

                                        slideRecord = null;
                                    } else if (presentationData.children.get(i) instanceof DrawingContainer) {
                                        DrawingContainer drawingContainer = (DrawingContainer) presentationData.children.get(i);
                                        slideRecord = drawingContainer;
                                        ShapeAtom output = drawingContainer.getHeaderAtom();
                                        if (output != null && output.objectId == targetObjectId)
                                            break;

                                        slideRecord = null;
                                    }
                                }

                                if (slideRecord == null) {
                                    EscherContainerBase output = null;
                                    // Reached only when no presentation or drawing container
                                    // matched; extended containers are tried next, with the same
                                    // reset-unless-matched pattern.
                                    for (int i = 0; i < presentationData.children.size; i++) {
                                        if (presentationData.children.get(i) instanceof ExtendedContainer) {
                                            output = (ExtendedContainer) presentationData.children.get(i);
                                            ShapeAtom headerAtom = (ShapeAtom) output.findChild(4100);
                                            if (headerAtom != null && headerAtom.objectId == targetObjectId)
                                                break;

                                            output = null;
                                        }
                                    }
                                    ExtendedContainer extendedContainer = ObjectConverter.tryCast(output, ExtendedContainer.class);
                                    if (extendedContainer != null) {
                                        this.kind = 11;
                                        re = new RootContext(this);
                                        this.strategy = re;
                                        re.record = extendedContainer;
                                    } else {
                                        EscherContainerBase extendedContainer2 = null;
                                        // Last search. If no shape container matches either, kind
                                        // keeps its value from the switch and the strategy stays
                                        // unset.
                                        for (int i = 0; i < presentationData.children.size; i++) {
                                            if (presentationData.children.get(i) instanceof ShapeContainer) {
                                                extendedContainer2 = (ShapeContainer) presentationData.children.get(i);
                                                ShapeAtom headerAtom = (ShapeAtom) extendedContainer2.findChild(4100);
                                                if (headerAtom != null && headerAtom.objectId == targetObjectId)
                                                    break;

                                                extendedContainer2 = null;
                                            }
                                        }
                                        ShapeContainer shapeContainer = ObjectConverter.tryCast(extendedContainer2, ShapeContainer.class);
                                        if (shapeContainer != null) {
                                            this.kind = 12;
                                            re = new RootContext(this);
                                            this.strategy = re;
                                            re.record = shapeContainer;
                                        }
                                    }
                                } else {
                                    // A matching drawing container gives kind 10, and a matching
                                    // presentation container gives kind 11.
                                    DrawingContainer drawingContainer = ObjectConverter.tryCast(slideRecord, DrawingContainer.class);
                                    PresentationContainer presentationContainer = ObjectConverter.tryCast(slideRecord, PresentationContainer.class);
                                    if (drawingContainer == null) {
                                        if (presentationContainer != null) {
                                            this.kind = 11;
                                            re = new RootContext(this);
                                            this.strategy = re;
                                            re.record = presentationContainer;
                                        }
                                    } else {
                                        this.kind = 10;
                                        re = new RootContext(this);
                                        this.strategy = re;
                                        re.record = drawingContainer;
                                    }
                                }
                            } else {
                                this.kind = 13;
                                re = new RootContext(this);
                                this.strategy = re;
                                re.record = listContainer;
                            }
                        }
                    }
                }
            } else {
                // An ownerless shape with flag 0x400 set gets no further classification.
                this.kind = 0;
            }
        }

        // Id registration happens only for loaders built under an owner; loaders built with a
        // Slide parent are not added to any map.
        if (this.presentation != null && this.owner != null) {
            // Example: a shape without a shape atom keeps id 0, takes the current counter value,
            // and the counter moves up by one.
            if ((this.shapeId & 0xFFFFFFFFL) == 0)
                this.shapeId = this.presentation.context.counter++;

            Slide slide = this.presentation;
            long id = this.shapeId;
            LookupMap<Long, ShapeLoader> realObjectsMap = slide.context.layers;

            // Duplicate ids: if loader A holds id 12 and this loader also arrives with 12, this
            // loader is added to A.children, takes the counter value (say 40, after which the
            // counter is 41) and is registered under 40.
            if (realObjectsMap.containsKey(id)) {
                ShapeLoader cloned = realObjectsMap.getValue(id);
                if (cloned.children == null)
                    cloned.children = new ResizableArray<ShapeLoader>();
                cloned.children.add(this);

                SlideCache cache = slide.context;
                id = cache.counter++;
                this.shapeId = id;
                realObjectsMap.add(id, this);
            } else
                realObjectsMap.add(id, this);

            // The slide's shape map uses the final id, after any reassignment above.
            slide.getShapesMap().add(id, this);

            // Shapes whose owner's context kind is 4 or 7 are registered by id but are not added
            // to the slide's shape list.
            StyleResolver2 strategy = this.owner;
            if (strategy != null) {
                switch (strategy.context.kind) {
                case 4:
                case 7:
                    break;
                default: {
                    slide.shapeList.add(this);
                }
                }
            }
        }
    }

    /**
     * Returns the shapes of the owner's paint object, chosen by the owner context's kind:
     * GraphicFrame for 4, a chart part container's sub part for 7, otherwise GroupShape. Needs a
     * non-null owner whose paint has the matching type.
     */
    public final ShapeCollection5 getRenderer() {
        StyleResolver2 strategy = this.owner;
        switch (strategy.context.kind) {
        case 4: {
            return ((GraphicFrame) strategy.getPaint()).shapes;
        }
        case 7: {
            return ((ChartPartContainer) strategy.getPaint()).getSubPart().shapes;
        }
        }
        return ((GroupShape) strategy.getPaint()).shapes;
    }

    /**
     * Decodes the Base64 shape payload of downRevStream and loads it through the shared decoder in
     * its current format, so downRevStream must be set first. A failure is counted in the slide
     * context and its errors are reported.
     */
    public final void loadModernBlob() {
        if (this.shapeData == null)
            return;
        SlideCache cache = this.presentation.context;

        if (decoder == null) {
            decoder = new ArchiveDecoder(this);
        }

        // Only the shape data (downRevStg shapeCheckSum, Base64 as the serializer writes it) is
        // decoded here. The text data is handled in the constructor.
        byte[] data = ValueConverter.fromBase64String(downRevStream.shapeCheckSum);
        ArchiveDecoder owner = decoder;
        // Overwritten on every call, so loaded reflects only the latest load.
        this.loaded = owner.load(owner.format, data);
        if (!this.loaded) {
            cache.failedBlobCount++;
            ResizableArray<String> errorMessages = decoder.errors;
            if (errorMessages.size > 0) {
                if (errorMessages.size == 1) {
                    StringUtils.concatAll("Problem description | ", errorMessages.get(0));
                } else {
                    ResizableArray.Enumerator<String> enumerator = errorMessages.getEnumerator();
                    try {
                        while (enumerator.hasNext()) {
                            String error = enumerator.next();
                            StringUtils.concatAll(StringUtils.repeat(' ', 25), error);
                        }
                    } finally {
                        // The enumerator is disposed only when it implements Disposable.
                        if (ObjectConverter.isInstanceOfType(enumerator, Disposable.class)) {
                            enumerator.dispose();
                        }
                    }
                }
            }
        }
    }

    /**
     * Alias of getStrategy.
     */
    public final StyleResolver2 getShape() {
        return getStrategy();
    }

    /**
     * Creates the rendering object for kind on first call and caches it: 0 ChartNodeView, 1
     * TreeNode2, 4 CellLayout, 5 PanelLayout, 6 FlagShape, 7 ChildNode2, and StyleResolver2 for
     * every other kind, including 2, 3, 8 and 9. A strategy already set by the constructor is
     * returned unchanged.
     */
    public final StyleResolver2 getStrategy() {
        if (this.strategy == null) {
            switch (kind) {
            case 0:
                this.strategy = new ChartNodeView(this);
                break;
            case 1:
                this.strategy = new TreeNode2(this);
                break;
            case 4:
                this.strategy = new CellLayout(this);
                break;
            case 5:
                this.strategy = new PanelLayout(this);
                break;
            case 6:
                this.strategy = new FlagShape(this);
                break;
            case 7:
                this.strategy = new ChildNode2(this);
                break;
            default:
                this.strategy = new StyleResolver2(this);
                break;
            }
        }

        return this.strategy;
    }

}
