/*
 * Prepares document shapes for saving and then ties them together. processShape registers each
 * shape in shapeCollections and the context, dedupes image properties, writes OLE storages,
 * decompresses image bytes and patches properties for the save format. prepareShape records
 * textbox links and replaces DrawingML shapes with fallbacks where the target format or options
 * call for it. finish works over the collections that processShape fills, so it belongs after the
 * shapes are processed: it numbers the shapes, resolves textbox links and connector rules against
 * the new ids, and merges each textbox chain's content into its first shape. Warnings go through
 * warn to the document settings callback.
 */
package app.layout;

import app.codec2.FontSource;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.UnplacedHelpers;
import app.text.StyleGuid;
import app.codec2.Color2;
import app.codec2.FieldOps2;
import app.codec2.FileFormats;
import app.codec2.FontUtils;
import app.codec2.IdentitySet;
import app.codec2.ImageProbe;
import app.codec2.MathUtil2;
import app.codec2.StorageDirectory;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ShapeProcessor {
    public CommentStore context;
    /**
     * Bit 0x400 of flags switches on compatibility mode, which isCompatibilityMode tests.
     */
    public int flags;
    public ShapeConverter3 converter;
    public PlotMarker handler;
    public Visitor warnings;
    /**
     * Set by callers; when true, finish ends with a save-format warning about textbox vertical
     * alignment.
     */
    public boolean checkTextboxAlignment;
    public CellIndex shapeCollections;
    public ImageDeduper propertyFilter;
    /**
     * Not set by the constructor; prepareShape pushes every shape it sees onto its stack, so it
     * must be assigned first.
     */
    public BookmarkTracker shapeStack;
    /**
     * Not set by the constructor; prepareShape throws while it is still null, and files shapes
     * into its link map and pending list.
     */
    public TextboxLinkFixer shapeIndex;
    public IdentitySet<StyleGuid> pendingItems = new IdentitySet<StyleGuid>();

    /**
     * Only the shape collections and the image deduper are created here; the other state comes
     * from the arguments or is assigned later.
     */
    public ShapeProcessor(CommentStore context, int flags, ShapeConverter3 shapeConverter, PlotMarker chartHandler, Visitor warningService) {
        this.context = context;
        this.flags = flags;
        this.converter = shapeConverter;
        this.handler = chartHandler;
        this.warnings = warningService;
        this.shapeCollections = new CellIndex(context);
        this.propertyFilter = new ImageDeduper();
    }

    // Assigns shape ids, resolves textbox links and connector rules, and merges linked textbox content.
    public final void finish() {
        // Ids come from one counter: the background, if any, takes 1025, then each top-level cell
        // takes the next id in iteration order. Example: with a background and three cells, the
        // cells get 1026, 1027 and 1028.
        CellIndex collections = shapeCollections;
        ShapeNode background = collections.host.document.background;
        int nextId = 1025;

        if (background != null) {
            background.setShapeId(1025);
            nextId = 1026;
        }

        for (ShapeNode shape : collections.cells) {
            collections.assignKey(shape, nextId);
            nextId++;
        }

        // Nested shapes and the type-18 nodes under each docState frame share a second counter,
        // starting one past what alignUp gives for nextId and 1024, so they form a block apart
        // from the top-level ids.
        int nestedId = MathUtil2.alignUp(nextId, 1024) + 1;

        for (ShapeNode shape : collections.selectedCells) {
            collections.assignKey(shape, nestedId);
            nestedId++;
        }

        for (TextFrameFilter frame : collections.host.document.docState) {
            if (frame == null) {
                throw null;
            }
            NodeList4 frameShapes = new NodeList4(frame, 18, true);

            ElementIterator shapeIt = new ElementIterator(frameShapes);
            while (shapeIt.hasNext()) {
                collections.assignKey((ShapeNode) shapeIt.next(), nestedId);
                nestedId++;
            }
        }

        // Keys are the ids of shapes already claimed as a link target.
        HashMap linkedTargets = new HashMap();

        for (ShapeNode shape : collections.cellsById.values()) {
            // The link is read before attribute 138 is reset. Only a link that passes the checks
            // below is written back with setLevel.
            int nextTextboxId = shape.getLevel4();
            shape.removeAttribute(138);

            // A link to an id that cellsById does not hold is dropped without a message; only a
            // rejected link that found its target is reported.
            if (nextTextboxId != 0) {
                ShapeNode next = FieldOps2.lookup(collections.cellsById, nextTextboxId);
                if (next != null) {
                    // A target may follow only one shape, so the first shape visited claims it.
                    // Both shapes must agree on whether they lie inside an ancestor of type 4.
                    if (!linkedTargets.containsKey(next.getShapeId()) && ((shape.getAncestor(4) == null ? 1 : 0) == (next.getAncestor(4) == null ? 1 : 0))) {
                        shape.setLevel(next.getShapeId());
                        collections.host.linkedTextboxIds.add(shape.getShapeId());
                        collections.host.linkedTextboxIds.add(next.getShapeId());
                        Integer nextShapeId = next.getShapeId();
                        if (linkedTargets.containsKey(nextShapeId)) {
                            continue;
                        }
                        ByteUtil.putEntry(linkedTargets, nextShapeId, Boolean.FALSE);
                    } else {
                        ChartXmlWriter.reportMessage(collections.host.document.settings, 1, 17, "Invalid textbox link for shape {0}, removed.", shape.getShapeId());
                    }
                }
            }
        }

        // Runs after id assignment, so each rule's ends are rewritten to the ids their shapes now
        // hold. A rule whose start or end is not found is reported and deleted from the
        // connector's attributes.
        for (ShapeNode connector : collections.markedCells) {
            ShapeBounds4 rule = (ShapeBounds4) connector.attributes.get(4156);
            ShapeNode start = FieldOps2.lookup(collections.cellsById, rule.startShapeId);
            ShapeNode end = FieldOps2.lookup(collections.cellsById, rule.endShapeId);

            if (start != null && end != null) {
                rule.startShapeId = start.getShapeId();
                rule.endShapeId = end.getShapeId();
                // Connectors inside a header or footer (ancestor type 3) go to boundConnectors and the rest go to
                // freeConnectors. A connector whose rule is removed goes to neither list.
                if ((TabStopList) connector.getAncestor(3) != null) {
                    collections.host.boundConnectors.add(connector);
                } else {
                    collections.host.freeConnectors.add(connector);
                }
            } else {
                ChartXmlWriter.reportMessage(collections.host.document.settings, 1, 17, "Invalid connector rule for shape {0}, removed.", connector.getShapeId());
                connector.attributes.remove(4156);
            }
        }

        // Names are compared only among linked textbox shapes; a repeat sets hasDuplicateNames
        // while the first shape with that name keeps its entry.
        HashMap shapesByName = new HashMap();

        for (Integer id : context.linkedTextboxIds) {
            ShapeNode shape = getShapeById(id);

            if (StringUtil.hasText(shape.getName())) {
                if (shapesByName.containsKey(shape.getName())) {
                    context.hasDuplicateNames = true;
                } else {
                    shapesByName.put(shape.getName(), shape);
                }
            }

            // A shape that no other linked shape points to starts a textbox chain.
            boolean moveNext = true;
            // Each linked id is checked against every other, so this pass is quadratic in the
            // number of linked shapes.
            Iterator<Integer> it = context.linkedTextboxIds.iterator();
            while (it.hasNext()) {
                Integer otherId = it.next();
                if (getShapeById(otherId.intValue()).getLevel4() == shape.getShapeId()) {
                    moveNext = false;
                    break;
                }
            }

            if (moveNext) {
                // A chain head with no children gets an empty Paragraph, so there is at least one
                // child to receive merged content.
                if (shape.getChildNodes().getCount() == 0) {
                    shape.appendChild(new Paragraph(context.document));
                }

                // Follows the links from the head until getShapeById returns null. For each linked
                // shape with content, the head's last composite child is found again and the
                // linked children are moved into it, so later shapes' content is appended after
                // earlier shapes'.
                for (ShapeNode linked = getShapeById(shape.getLevel4()); linked != null; linked = getShapeById(linked.getLevel4())) {
                    if (linked.getChildNodes().getCount() > 0) {
                        NodeList4 children = shape.getChildNodes();
                        ElementIterator childIt = new ElementIterator(children);
                        Node2 lastComposite = null;
                        while (childIt.hasNext()) {
                            Node2 child = childIt.next();
                            if (child.isComposite()) {
                                lastComposite = child;
                            }
                        }
                        mergeContent(linked, (ParentNode) lastComposite);
                    }
                }
            }
        }

        if (checkTextboxAlignment) {
            int format = context.options.getSaveFormat();
            // Formats 10 and 11 get one warning, format 31 another, and any other format none.
            switch (format) {
                case 10:
                case 11:
                    warn(1, 4, "Textbox vertical alignment is compatible only with Word 2007.");
                    break;
                case 31:
                    warn(1, 4, StringUtils2.format("Textbox vertical alignment is not supported in save format."));
                    break;
                default:
                    break;
            }
        }
    }

    // Moves the children of source into target, descending into composites the target cannot hold.
    public static void mergeContent(ParentNode source, ParentNode target) {
        for (Node2 child : source.getChildNodes().toArray()) {
            if (child.isComposite() && !target.canContain(child)) {
                mergeContent((ParentNode) child, target);
                child.remove();
            } else if (target.canContain(child)) {
                target.insertAfter(child, target.lastChild, true);
            }
        }
    }

    /**
     * Only a value equal to that exact color is replaced with Color2.DEFAULT; a missing key or any
     * other color is left as it is.
     */
    public static void normalizeColor(DefaultProperties2 properties, int key) {
        Color2 legacyColor = new Color2(239, 17, 0, 0);
        if (properties.contains(key) && Color2.areEqual((Color2) properties.get(key), legacyColor)) {
            properties.set(key, Color2.DEFAULT);
        }
    }

    public final boolean usesLegacyOutput() {
        // True for VML output or save format 31; processShape uses it when creating guides and
        // when resetting the vertical offset.
        return context.isVmlFormat() || context.options.getSaveFormat() == 31;
    }

    public final boolean isCompatibilityMode() {
        // Example: flags 0x401 gives true, flags 0x001 gives false.
        return (flags & 0x400) == 1024;
    }

    public final ShapeNode getShapeById(int id) {
        return context.nodes.get(id);
    }

    public final Visitor3 getWarningCallback() {
        return context.document.settings;
    }

    /**
     * Shapes with wrap type 0 are left alone, and so are stories outside 2 to 5. In those stories
     * a warning is sent; a kind-1 shape anchored with value 1 on either axis is appended to the
     * first section's primary child's primary child, and any other such shape gets wrap type 0.
     */
    public final void fixFloatingShape(ShapeNode shape, int storyType) {
        if (shape.getWrapType() == 0) {
            return;
        }

        switch (storyType) {
            case 2:
            case 3:
            case 4:
            case 5:
                warn(268435456, 17, "Floating shape in unexpected story");
                boolean hasAnchor = shape.getHorizontalAnchor() == 1 || shape.getVerticalAnchor() == 1;
                if (shape.kind == 1 && hasAnchor) {
                    Class<Document> documentClass = Document.class;
                    Document2 owner = shape.getDocument();
                    ParentNode target = ((Document) (!documentClass.isInstance(owner) ? null : owner)).getFirstSection().getPrimaryChild().getPrimaryChild();
                    if (target != null) {
                        target.insertAfter(shape, target.lastChild, true);
                    }
                    return;
                }
                shape.setWrapType(0);
                break;
            default:
                break;
        }
    }

    /**
     * Returns 0 on every path. The shape is pushed and its floating placement fixed before sizes
     * and links are recorded, and the link bookkeeping comes before the DrawingML conversion that
     * may take the shape out of the tree.
     */
    public final int prepareShape(ShapeNode shape, int storyType, boolean nested) throws Exception {
        this.shapeStack.stack.push(shape);
        fixFloatingShape(shape, storyType);
        shape.applyConstraints();

        if (shape.hasPendingSize()) {
            boolean convertWidth = shape.isDrawingML();
            double width = shape.getWidth();
            if (convertWidth) {
                width = FontUtils.toEmu(width);
            }

            boolean convertHeight = shape.isDrawingML();
            double height = shape.getHeight();
            if (convertHeight) {
                height = FontUtils.toEmu(height);
            }

            LayoutBox bounds = shape.container.getLayoutBox();
            // A NaN width or height leaves that bound unchanged. For DrawingML shapes the value
            // goes through FontUtils.toEmu (DrawingML sizes are in EMU) first.
            if (!MathUtil2.isNaN(width)) {
                bounds.width = width;
            }
            if (!MathUtil2.isNaN(height)) {
                bounds.height = height;
            }
        }

        ShapeElement data = shape.container;
        int kind = data.getKind();
        // Kinds 6 and 13 are treated as Label2, and the first child of the first item in the
        // parent title's paragraph list is checked for properties.
        if (kind == 6 || data.getKind() == 13) {
            Label2 label = (Label2) data;
            CloneableState title = label.parent.title;
            if (title != null) {
                AxisTitleText text = title.tabStops;
                if (text != null) {
                    DocumentModel fonts = text.paragraphList;
                    if (fonts != null && fonts.getItems().size() > 0) {
                        Element first = title.tabStops.paragraphList.getItems().get(0);
                        if (first.children.size() > 0) {
                            ShapeProperties2 properties = first.children.get(0).getProperties();
                            shape.getDocument().getMetadata();
                            if (properties == null) {
                                throw null;
                            }
                        }
                    }
                }
            }
        }

        TextboxLinkFixer links = shapeIndex;
        if (links == null) {
            throw null;
        }

        // Shapes are grouped by the next textbox id they point to, and the list is created on
        // first use. This happens before the DrawingML check, so every shape lands in
        // links.pendingShapes.
        if (shape.getLevel4() != 0) {
            int nextTextboxId = shape.getLevel4();
            if (!links.shapesByLink.containsKey(nextTextboxId)) {
                links.shapesByLink.put(nextTextboxId, new ArrayList<ShapeNode>());
            }
            ByteUtil.addItem(links.shapesByLink.get(nextTextboxId), shape);
        }
        ByteUtil.addItem(links.pendingShapes, shape);

        // Non-DrawingML shapes stop here, after the link bookkeeping; the rest handles DrawingML
        // output.
        if (!shape.isDrawingML()) {
            return 0;
        }

        ShapeConverter3 conv = converter;
        if (conv == null) {
            throw null;
        }

        // A format-dependent shape is left unconverted for save formats 50, 51, 52, 71 and 72;
        // other shapes and formats go on.
        boolean mayConvert = true;
        if (shape.isFormatDependent()) {
            int format = conv.context.options.getSaveFormat();
            mayConvert = format != 52 && format != 50 && format != 51 && format != 71 && format != 72;
        }

        if (mayConvert) {
            // When the shape's type has changed and it sits in a group, the cached value in
            // property 790 is cleared.
            if ((shape.originalType != shape.getCurrentType()) && shape.getOwnerGroup() != null) {
                ((CopyableValue) shape.extras.getOwnValue(790)).settings = null;
            }

            // A linked owner that belongs to another document is moved to this shape's document.
            if (shape.getOwnerLink() != null && shape.getOwnerLink().getDocument() != shape.getDocument()) {
                shape.getOwnerLink().setDocument(shape.getDocument());
            }

            // A shape the converter does not support is still converted when the strict flag is
            // set and it is a kind-0 shape of node type 18 whose image bytes have a type
            // ImageProbe recognises.
            boolean convertsImages = conv.hasStrictFlag();
            boolean needConvert = conv.isSupportedType();
            if (!needConvert && convertsImages) {
                SignedDocument imageData;
                if (shape.kind == 0 && shape.getNodeType() == 18
                        && (imageData = ((DrawingShape) shape).getImageData()).hasBytes()
                        && ImageProbe.detectType(imageData.getImageBytes()) != 0) {
                    needConvert = true;
                }
            }

            if (needConvert) {
                ShapeNode fallback = UnplacedHelpers.convertShape(shape, conv.context, convertsImages);
                if (fallback != null) {
                    // The fallback takes the shape's place in the tree, and the owner's
                    // shape layout map is then cleared.
                    NodeUtil.replace(fallback, shape);
                    shape.remove();
                    Class<Document> documentClass = Document.class;
                    Document2 owner = fallback.getDocument();
                    Document document = (Document) (!documentClass.isInstance(owner) ? null : owner);
                    if (document != null) {
                        document.layoutMap = null;
                    }
                }

                // The shape is mapped in shapeMap even when convertShape returned null, and a
                // warning naming the save format is logged either way.
                if (fallback != null) {
                    fallback.applyMark(conv.shapeMap);
                }
                ByteUtil.putEntry(conv.shapeMap, shape, fallback);
                Object[] os = new Object[1];
                int formatKey = CodeMappings2.getCodeForMapped(conv.context.options.getSaveFormat());
                String formatName = FileFormats.formatNamesById.get(formatKey);
                StringUtil.hasText(formatName);
                os[0] = formatName;
                conv.logWarning(2, StringUtils2.format("DrawingML is not supported in {0} format and will be converted to shape.", os));
            } else if (conv.context.isVmlFormat()) {
                if (shape.attributes.contains(1988) || shape.attributes.contains(1989)) {
                    Document document = conv.context.document;
                    // Relative sizes (1988, 1989) are a later-version feature, marked on the
                    // document's feature state, which is created on first use.
                    if (document.themeFonts == null) {
                        document.themeFonts = new ParseState();
                    }
                    document.themeFonts.markKeepTogether();
                }

                // A grouped shape drops its cached 790 value when its group was converted;
                // otherwise it is replaced in mode 0 or its group is marked in shapeMap.
                if (shape.getOwnerGroup() != null) {
                    if (conv.isConverted(shape.getOwnerGroup())) {
                        ((CopyableValue) shape.extras.getOwnValue(790)).settings = null;
                    } else if (conv.getMode() == 0) {
                        conv.replaceWithFallback(shape);
                    } else {
                        shape.getOwnerGroup().applyMark(conv.shapeMap);
                    }
                } else if (UnplacedHelpers.isTextWrapped(shape, conv.getMode())) {
                    // The fallback sits inside a fresh Paragraph held in property 790, the same
                    // slot cleared above for shapes in converted groups.
                    ShapeNode fallback = UnplacedHelpers.convertShape(shape, conv.context, true);
                    if (fallback != null) {
                        ParentNode container = new Paragraph(shape.getDocument());
                        container.insertAfter(fallback, container.lastChild, true);
                        CopyableValue value = new CopyableValue();
                        value.settings = container;
                        shape.attributes.set(790, value);
                        if (conv.getMode() == 0) {
                            conv.replaceWithFallback(shape);
                        } else {
                            shape.getOwnerGroup().applyMark(conv.shapeMap);
                        }
                    }
                }
            } else if (!conv.context.options.isFallbackDisabled()) {
                CommentStore store = conv.context;
                // Fallback mode 0 replaces every shape that reaches here, mode 1 only shapes
                // VmlFallbackChecker flags, and any other mode none; disabled fallbacks skip this
                // block.
                int fallbackMode = store.options.fallbackMode;
                if (fallbackMode != 0) {
                    if (fallbackMode == 1 && VmlFallbackChecker.needsVmlFallback(shape)) {
                        if (conv.context.document.getSettings() == null) {
                            throw null;
                        }
                        conv.replaceWithFallback(shape);
                    }
                } else {
                    if (store.document.getSettings() == null) {
                        throw null;
                    }
                    conv.replaceWithFallback(shape);
                }
            }
        }

        // A shape replaced above has been removed from the tree, so only shapes still attached are
        // registered.
        if (shape.getParentNode() != null) {
            this.context.registerShape(shape, nested);
        }

        // The warning needs OOXML output, compatMode above 14, a kind-0 shape in a paragraph that
        // reports isInCell, and property 944 false; that property must be a non-null Boolean here.
        if (this.context.isOoxmlFormat() && this.context.document.environment.compatibility.compatMode > 14 && shape.kind == 0) {
            boolean inCell = true;
            if (shape.getParentNode() != null) {
                Class<Paragraph> paragraphClass = Paragraph.class;
                ParentNode parent = shape.getParentNode();
                Paragraph paragraph = (Paragraph) (paragraphClass.isInstance(parent) ? parent : null);
                if (paragraph == null || !paragraph.isInCell()) {
                    inCell = false;
                }
            } else {
                inCell = false;
            }
            if (inCell && !(Boolean) shape.fetch(944)) {
                warn(268435456, 17, "Value of the IsLayoutInCell property has no effect for DML shapes if a document is optimized for the version 2013 or higher.");
            }
        }

        return 0;
    }

    /**
     * Constraints are applied and the size normalized before the shape is registered, and
     * fixFloatingShape runs last, after every property change.
     */
    public final void processShape(ShapeNode shape, int storyType, boolean nested) throws Exception {
        shape.applyConstraints();
        // Shape type 100 and node type 17 keep their size as it is.
        if (shape.getShapeType() != 100 && shape.getNodeType() != 17) {
            shape.normalizeSize();
        }

        shapeCollections.register(shape, nested);
        this.context.registerShape(shape, nested);
        // Properties 4102, 4110 and 4111 are each passed to the image deduper.
        ImageDeduper deduper = this.propertyFilter;
        deduper.dedupeImage(shape, 4102);
        deduper.dedupeImage(shape, 4110);
        deduper.dedupeImage(shape, 4111);

        if (shape.isOleObject()) {
            DrawingShape drawing = (DrawingShape) shape;
            // A shape with the chart ProgId is converted through handler, which must be a
            // ChartConverter, unless its data is linked or the save format is 60 or 61.
            if (isOdfChart(drawing) && !drawing.getImageData().isLinked()
                    && this.context.options.getSaveFormat() != 60 && this.context.options.getSaveFormat() != 61) {
                ((ChartConverter) this.handler).convertChart(drawing);
            }

            CommentStore store = this.context;
            if (store.options == null) {
                throw null;
            }
            // OLE storages are written only for DOC output and for save formats 30 and 31.
            boolean oleTarget = store.isDocFormat() || (store.options.getSaveFormat() == 31) || (store.options.getSaveFormat() == 30);
            if (oleTarget) {
                // A ProgId that maps to the empty class id only draws a warning, and processing
                // goes on with that id.
                StyleGuid classId = new StyleGuid(FileFormat.clsidForProgId(drawing.getOleFormat().getProgId()));
                if (StyleGuid.areEqual(classId, StyleGuid.EMPTY)) {
                    warn(16777216, 4, StringUtils2.format("Unknown ProgId value '{0}'. This might cause inaccessible OLE embedding.", drawing.getOleFormat().getProgId()));
                }

                Class<FixedNameMapper> mapperClass = FixedNameMapper.class;
                IndexedName data = drawing.getOleFormat().getData();
                FixedNameMapper mapper = (FixedNameMapper) (!mapperClass.isInstance(data) ? null : data);
                StorageDirectory storage;
                // Mapper data yields a freshly built package stream, except for ActiveX controls,
                // which get a warning and no storage. Resolver data reuses its storage, which
                // takes the class id when its root is empty. Any other data yields none.
                if (mapper != null) {
                    if (!drawing.isActiveX()) {
                        storage = OleEmbeddingWriter.buildPackageStream(drawing.getOleFormat().getProgId(), mapper, !StringUtil.hasText(drawing.getOleFormat().getSourceFullName()));
                    } else {
                        warn(1, 10, "OOXML control is not supported in DOC and will be converted to image.");
                        storage = null;
                    }
                } else {
                    Class<OleMimeTypeResolver> resolverClass = OleMimeTypeResolver.class;
                    IndexedName otherData = drawing.getOleFormat().getData();
                    OleMimeTypeResolver resolver = (OleMimeTypeResolver) (!resolverClass.isInstance(otherData) ? null : otherData);
                    if (resolver != null) {
                        storage = resolver.contentType;
                        if (StyleGuid.areEqual(storage.root, StyleGuid.EMPTY)) {
                            storage.root = classId;
                        }
                    } else {
                        storage = null;
                    }
                }

                // Every storage is filed in oleObjects under the data's format suffix; type 1 is
                // also filed in embeddedStorages, type 3 sets hasControls, and any type other than
                // 1 to 3 throws.
                if (storage != null) {
                    this.context.oleObjects.put(drawing.getOleFormat().getData().formatSuffix(), storage);
                    int oleType = drawing.getOleObjectType();
                    switch (oleType) {
                        case 1:
                            this.context.embeddedStorages.put(drawing.getOleFormat().getData().formatSuffix(), storage);
                            break;
                        case 2:
                            break;
                        case 3:
                            this.context.hasControls = true;
                            break;
                        default:
                            throw new IllegalStateException("Unexpected OLE object type.");
                    }
                }
            }
        }

        // A type-100 shape without its own property 326 gets an empty PathCommand array, so the
        // property is present from here on.
        if (shape.getShapeType() == 100 && shape.attributes.getOwnValue(326) == null) {
            shape.attributes.set(326, new PathCommand[0]);
        }

        // Compatibility mode maps the legacy color in properties 385 and 448 to the default.
        if (isCompatibilityMode()) {
            normalizeColor(shape.attributes, 385);
            normalizeColor(shape.attributes, 448);
        }

        if (shape.getNodeType() == 18) {
            DrawingShape drawing = (DrawingShape) shape;
            // Properties 4110 and 4111, when present as byte arrays, and the image bytes are each
            // replaced by their ImageLoader.decompress result.
            int[] keys = {4110, 4111};
            for (int index = 0; index < 2; index++) {
                int key = keys[index];
                byte[] bytes = (byte[]) shape.getDirectProperty(key);
                if (bytes != null) {
                    byte[] normalized = ImageLoader.decompress(bytes);
                    shape.attributes.set(key, normalized);
                }
            }

            if (drawing.getImageData().hasBytes()) {
                byte[] bytes = ImageLoader.decompress(drawing.getImageData().getImageBytes());
                drawing.getImageData().setBytes(bytes);
                // In compatibility mode a stored image also has its size reset, except on shape
                // type 1.
                if (isCompatibilityMode() && drawing.hasStoredImage() && drawing.getShapeType() != 1) {
                    drawing.resetImageSize();
                }
            }
        }

        if (shape.getShapeType() == 100) {
            CornerStyles[] guides = (CornerStyles[]) shape.fetch(343);
            Class<Document> documentClass = Document.class;
            Document2 owner = shape.getDocument();
            Document document = (Document) (!documentClass.isInstance(owner) ? null : owner);
            // Guides are created only when none exist, the owner is a Document loaded from an OOXML
            // format, and the output is not legacy.
            if (guides == null && document != null && CodeMappings2.isKnownType(document.loadFormat) && !usesLegacyOutput()) {
                CornerStyles[] created = ((DrawingShape) shape).getTextInsets();
                shape.attributes.set(343, created);
            }
        }

        if (shape.getShapeType() == 20) {
            // Each coordinate of the first two points becomes the full coordinate width or height
            // when its level is positive, and 0 otherwise. Example: width 100 and height 50, point
            // 0 with x level 1 and y level 0, point 1 with x level 0 and y level 2, give 100, 0,
            // 0, 50, stored back as fixed values. Fewer than two points leaves property 325
            // unchanged.
            double width = shape.getCoordWidth();
            double height = shape.getCoordHeight();
            FixedPoint[] points = (FixedPoint[]) shape.fetch(325);
            double[] ds;
            if (points == null || points.length < 2) {
                ds = new double[0];
            } else {
                ds = new double[4];
                ds[0] = (points[0].x.level > 0 ? width + 0.0 : 0.0);
                ds[1] = (points[0].y.level > 0 ? height + 0.0 : 0.0);
                ds[2] = (points[1].x.level > 0 ? width + 0.0 : 0.0);
                ds[3] = (points[1].y.level > 0 ? height + 0.0 : 0.0);
            }

            if (ds.length != 0) {
                FixedPoint[] fixedPoints = new FixedPoint[]{
                    new FixedPoint(MathUtil2.toFixed(ds[0]), MathUtil2.toFixed(ds[1])),
                    new FixedPoint(MathUtil2.toFixed(ds[2]), MathUtil2.toFixed(ds[3]))
                };
                shape.attributes.set(325, fixedPoints);
            }
        }

        // Property 913 must hold a non-null Integer. When it equals 1 and the vertical offset
        // (4130) is not NaN, 4130 is set to 0.0.
        if (shape.kind != 0 && shape.isDrawingML() && (usesLegacyOutput() || isCompatibilityMode()) && 1 == ((Integer) shape.fetch(913)).intValue() && !MathUtil2.isNaN(shape.getOffsetY())) {
            Double zero = 0.0;
            shape.attributes.set(4130, zero);
        }

        // Called again at the end, after the property changes above.
        fixFloatingShape(shape, storyType);
    }

    public final void warn(int type, int source, String message) {
        // Warnings are dropped when the settings callback is null.
        if (getWarningCallback() != null) {
            Calculations.dispatchTabStopEntry(type, source, message, this.getWarningCallback());
        }
    }

    public static boolean isOdfChart(DrawingShape shape) {
        // Needs an exact, case-sensitive ProgId match; calling equals on the literal also gives
        // false for a null ProgId.
        return shape.isOleObject() && "opendocument.ChartDocument.1".equals(shape.getOleFormat().getProgId());
    }

    public Visitor getWarnings() {
        return warnings;
    }
}
