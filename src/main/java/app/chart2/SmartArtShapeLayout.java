/*
 * Builds and draws a SmartArt diagram. The first constructor loads four template strings (data
 * model, layout, quick style and colors) into the root settings; initLayout then turns the data
 * model into a StyleNode tree, and rebuildModel regenerates a fresh data model and a
 * ShapeTreeBuilder from that tree. Drawing pushes the frame transform, fills the frame, runs
 * layoutShapes and then outlines the frame. layoutShapes reuses the existing drawing shapes when
 * isUpToDate confirms that version, shape count, text and per-node versions still match, and
 * otherwise clears and regenerates them; dirty and lastVersion are the state shared by layout,
 * reset and that check.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.graphics.brush.GraphicsPath;
import app.contenttype.DiagramColorsPart;
import app.contenttype.DiagramDataType;
import app.contenttype.DiagramLayoutType;
import app.contenttype.DiagramStyleType;
import app.contenttype.PresentationPackage;
import app.drawing3.FloatPoint;
import odf.elements.DataModelElement;
import odf.elements.LayoutElement;
import odf.elements.NormModeElement;
import app.graphics.Matrix2;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class SmartArtShapeLayout extends ChartElement2 implements SheetNameEntry {
    /**
     * Root of the tree that initLayout builds from the connections; rebuildModel reads it and
     * getAllNodes walks it, so initLayout must run before either.
     */
    public StyleNode rootNode;

    /**
     * Looks up data-model points by id and kind; rebuildModel replaces it with one built over the
     * fresh model.
     */
    public ItemCollection3 nodeFactory;
    /**
     * Built by rebuildModel; layoutShapes, drawShape and isUpToDate all dereference it, so a model
     * must have been built before any of them is called.
     */
    public ShapeTreeBuilder renderer;
    /**
     * Wraps the model's connections; buildNodeTree enumerates it to find child links.
     */
    public ConnectorCollection iterator;

    /**
     * Set by layoutShapes and cleared only by resetLayout; while it is set, ensureLayout does
     * nothing.
     */
    public boolean dirty;
    /**
     * The version seen at the last layoutShapes call; isUpToDate treats any difference as stale.
     */
    public long lastVersion;

    /**
     * The type selects the data-model and layout templates, while the quick style and colors
     * always come from fixed catalog keys. A missing template raises ArgumentException naming the
     * parameter, before any later template is read.
     */
    public SmartArtShapeLayout(ParentProvider parent, SlideDocument slide, int type) {
        super(parent, new ShapeSettings2());
        initHandlers();

        DiagramTemplateCatalog dataModels = DiagramStyles.dataModels;
        String dataModel;
        // Using containsKey and then get means that a missing key and a key mapped to null both
        // end in the exception below.
        if (dataModels.templates.containsKey(type)) {
            dataModel = dataModels.templates.get(type);
        } else {
            dataModel = null;
        }
        if (dataModel == null) {
            throw new ArgumentException(StringUtils.format("SmartArt data model for layoutType {0} does not exist", EnumFormatter.formatEnum(SmartArtLayoutKind.class, type)), "layoutType");
        }
        ShapeSettings2 shapeSettings = getRootSettings();
        // The slot is cleared before the reader runs. initLayout reads bulletFormat.points, so
        // this reader has to leave bulletFormat set.
        shapeSettings.bulletFormat = null;
        PresentationPackage pkg = new PresentationPackage();
        // Each template is parsed from its string through a part in a throwaway package. The media
        // cache for these steps uses the owning table, not the slide passed in.
        DataModelReader dataModelReader =
            new DataModelReader(DiagramStyles.createDiagramPart(pkg, "tempDataPart", dataModel, new DiagramDataType()),
                new MediaCache(getTable(), NoOpSink.INSTANCE));
        dataModelReader.readContent(shapeSettings);

        DiagramTemplateCatalog layouts = DiagramStyles.layouts;
        String layoutTemplate;
        if (layouts.templates.containsKey(type)) {
            layoutTemplate = layouts.templates.get(type);
        } else {
            layoutTemplate = null;
        }
        if (layoutTemplate == null) {
            throw new ArgumentException(StringUtils.format("SmartArt layout template for layoutType {0} does not exist", EnumFormatter.formatEnum(SmartArtLayoutKind.class, type)), "layoutType");
        }
        shapeSettings = getRootSettings();
        // rebuildModel reads fillFormat.layoutNode, so the layout reader must fill this slot.
        shapeSettings.fillFormat = null;
        pkg = new PresentationPackage();
        LayoutDefinitionReader layoutDefinitionReader =
            new LayoutDefinitionReader(DiagramStyles.createDiagramPart(pkg, "tempLayoutPart", layoutTemplate, new DiagramLayoutType()),
                new MediaCache(getTable(), NoOpSink.INSTANCE));
        layoutDefinitionReader.read(shapeSettings);

        DiagramTemplateCatalog quickStyles = DiagramStyles.quickStyles;
        String styleData;
        // Key 0 is used for every diagram type, unlike the two type-based lookups above.
        if (quickStyles.templates.containsKey(0)) {
            styleData = quickStyles.templates.get(0);
        } else {
            styleData = null;
        }
        if (styleData == null) {
            throw new ArgumentException(StringUtils.format("SmartArt style for type {0} does not exist", EnumFormatter.formatEnum(ThemeStyleEnum.class, 0)), "quickStyleType");
        }
        shapeSettings = getRootSettings();
        shapeSettings.lineFormat = null;
        pkg = new PresentationPackage();
        StyleDefParser styleReader =
            new StyleDefParser(DiagramStyles.createDiagramPart(pkg, "tempQuickStylePart", styleData, new DiagramStyleType()),
                new MediaCache(getTable(), NoOpSink.INSTANCE));
        styleReader.parseStyle(shapeSettings);

        DiagramTemplateCatalog colors = DiagramStyles.colors;
        String colorsTemplate;
        // Likewise fixed at key 9, whatever the type.
        if (colors.templates.containsKey(9)) {
            colorsTemplate = colors.templates.get(9);
        } else {
            colorsTemplate = null;
        }
        if (colorsTemplate == null) {
            throw new ArgumentException(StringUtils.format("SmartArt colors template for colorType '{0}' does not exist", EnumFormatter.formatEnum(ThemeColorIndex.class, 9)), "colorType");
        }
        shapeSettings = getRootSettings();
        shapeSettings.textFormat = null;
        pkg = new PresentationPackage();
        ColorsDefReader colorsDefReader =
            new ColorsDefReader(DiagramStyles.createDiagramPart(pkg, "tempColorsPart", colorsTemplate, new DiagramColorsPart()),
                new MediaCache(getTable(), NoOpSink.INSTANCE));
        colorsDefReader.readColors(shapeSettings);

        // Only this final stage uses the slide for its media cache. initLayout must run before
        // rebuildModel, because the rebuild walks rootNode.
        MediaCache rc = new MediaCache(slide, NoOpSink.INSTANCE);
        initLayout(rc);
        rebuildModel(rc);
    }

    /**
     * Leaves rootNode, nodeFactory, iterator and renderer null; initLayout and rebuildModel must
     * be called before any layout or drawing.
     */
    public SmartArtShapeLayout(ParentProvider parent) {
        super(parent, new ShapeSettings2());
        initHandlers();
    }

    @Override
    public ShapeSettings2 getTextFormatting() {
        return getRootSettings();
    }

    /**
     * Wraps the current data model and takes the item found with kind 3 and a null id as the
     * tree's root rule. It copies that rule's fill into this shape and its context into
     * effectFormat, then grows the tree from the rule.
     */
    public final void initLayout(MediaCache rc) {
        DataModelElement dataModel = getRootSettings().bulletFormat;
        nodeFactory = new ItemCollection3(dataModel.points, this, rc);
        iterator = new ConnectorCollection(dataModel.connections);
        rootNode = new StyleNode(null, this);
        rootNode.ownerRule = nodeFactory.findItem(null, 3);
        fillFormat.copyFrom(rootNode.ownerRule.document.fillFormat);
        getRootSettings().effectFormat = rootNode.ownerRule.context;
        buildNodeTree(rootNode, rootNode.ownerRule);
    }

    /**
     * Order matters: drawing shapes are cleared and node links detached before the model is
     * rebuilt, and dirty is cleared last so that the next ensureLayout lays out again.
     */
    public final void resetLayout(MediaCache rc) {
        getDrawingShapes().clear();
        updateShapes();
        rebuildModel(rc);
        dirty = false;
    }

    /**
     * Turns the current StyleNode tree back into a new data model: a TreeNode3 wrapper, and then
     * the builder's root shape, write their points and connections through a new factory and
     * connector collection over freshModel.
     */
    public final void rebuildModel(MediaCache rc) {
        DataModelElement freshModel = new DataModelElement();
        freshModel.connectionsFactory.build();
        ItemCollection3 nodeFactory = new ItemCollection3(freshModel.points, this, rc);
        ConnectorCollection iterator = new ConnectorCollection(freshModel.connections);
        TreeNode3 rootNode = new TreeNode3(null, this.rootNode);
        rootNode.visit(nodeFactory);
        rootNode.connectNeighbors(iterator);
        renderer = new ShapeTreeBuilder(this, getRootSettings().fillFormat.layoutNode, rootNode);
        renderer.rootShape.visit(nodeFactory);
        renderer.rootShape.connectNeighbors(iterator);
        // The old tree collects the renderer's matching nodes before the model is swapped below.
        this.rootNode.collectMatching(renderer.nodes);
        // The model, factory and iterator are swapped in only at the end, so an exception earlier
        // leaves them unchanged, though renderer has already been replaced by then.
        getRootSettings().bulletFormat = freshModel;
        this.nodeFactory = nodeFactory;
        this.iterator = iterator;
    }

    /**
     * Depth-first. For the target item it gathers the type-1 connections whose srcId equals the
     * target's modelId and puts them in order; for each one it adds a child to source and recurses
     * into that child's item.
     */
    public final void buildNodeTree(StyleNode source, ChartPart target) {
        ResizableArray querySteps = new ResizableArray<>();

        ObjectIterator<PointStatistics> points = ObjectIterator.of(iterator.enumerator());
        try {
            while (points.hasNext()) {
                PointStatistics point = points.next();
                if (StringUtils.equal(point.data.srcId, target.context.modelId) && point.data.type == 1) {
                    querySteps.add(point);
                }
            }
        } finally {
            if (ObjectConverter.isInstance(points, Disposable.class)) {
                points.dispose();
            }
        }

        // The natural order of PointStatistics sets the child order; without the sort, children
        // would follow the order of the connection list.
        querySteps.sortNatural();

        ResizableArray.ListEnumerator steps = querySteps.enumerator();
        try {
            while (steps.hasNext()) {
                PointStatistics point = (PointStatistics) steps.next();
                StyleNode child = null;

                // The destination is looked up with kind 1 first, and with kind 2 only when that
                // finds nothing.
                ChartPart sibling = nodeFactory.findItem(point.data.destId, 1);

                if (sibling == null) {
                    sibling = nodeFactory.findItem(point.data.destId, 2);
                }
                // The transition items are found by parTransId with kind 5 and by sibTransId with
                // kind 6, and are stored on the child together with the destination.
                ChartPart sibling1 = nodeFactory.findItem(point.data.parTransId, 5);
                ChartPart sibling2 = nodeFactory.findItem(point.data.sibTransId, 6);

                child = source.children.addChild(sibling, sibling1, sibling2);
                buildNodeTree(child, sibling);
            }
        } finally {
            if (Disposable.class.isInstance(steps)) {
                steps.dispose();
            }
        }
    }

    /**
     * Reads the direction from the first pending item's layout variables. Mode 2 counts as
     * right-to-left; anything else, including missing layoutVars or dir, counts as left-to-right.
     */
    public final void setDirection(boolean rtl) {
        boolean currentRtl = false;

        if (rootNode.pendingItems.count > 0) {
            LayoutElement organizationChart = rootNode.pendingItems.get(0).point.getSettings().layoutVars;
            if (organizationChart != null && organizationChart.dir != null &&
                    organizationChart.dir.mode == 2) {
                currentRtl = true;
            }
        }

        // Nothing happens when the direction already matches. With no pending items the current
        // direction reads as left-to-right, so asking for rtl reloads the layout without writing
        // anything.
        if (currentRtl != rtl) {
            if (rootNode.pendingItems.count > 0) {
                SkillNode skillNode = rootNode.pendingItems.get(0);
                LayoutElement organizationChart = skillNode.point.getSettings().layoutVars;
                if (organizationChart == null) {
                    // Missing layout variables, and a missing dir element, are created before the
                    // mode is written.
                    organizationChart = skillNode.point.getSettings().layoutVarsFactory.create();
                }
                if (organizationChart.dir == null) {
                    LayoutElement owner = organizationChart;
                    if (owner.dir != null) {
                        throw new com.aspose.slides.exceptions.Exception("Only one <dir> element can be added.");
                    }
                    owner.dir = new NormModeElement();
                }
                // For example, setDirection(false) on a chart whose mode is 2 writes 1 and then
                // reloads.
                organizationChart.dir.mode = rtl ? 2 : 1;
            }
            reloadLayout();
        }
    }

    /**
     * Rebuilds with a media cache over the owning table; dirty is cleared through resetLayout.
     */
    public final void reloadLayout() {
        resetLayout(new MediaCache(getTable(), NoOpSink.INSTANCE));
    }

    /**
     * Detaches every linked shape of every node from getAllNodes. The cast to ListEnumerator
     * assumes typedIterator returns that type.
     */
    public final void updateShapes() {
        ObjectIterator<PairProvider> nodes = ((ShapeCollection3) getAllNodes()).typedIterator();
        try {
            ResizableArray.ListEnumerator it1 = (ResizableArray.ListEnumerator) nodes;
            while (it1.hasNext()) {
                ObjectCollection2 shapes = (ObjectCollection2) ((StyleNode) it1.next()).collectLinks();
                ObjectIterator<Object> shapeEnumerator = shapes.objectIterator();
                try {
                    while (shapeEnumerator.hasNext()) {
                        ((LinkedShape2) shapeEnumerator.next()).detach();
                    }
                }
                finally {
                    if (Disposable.class.isInstance(shapeEnumerator)) {
                        shapeEnumerator.dispose();
                    }
                }
            }
        }
        finally {
            if (Disposable.class.isInstance(nodes)) {
                ((Disposable) nodes).dispose();
            }
        }
    }

    /**
     * Every template slot is read and written through this cast view of shapeIdHolder;
     * getTextFormatting and getShapeIdHolder return the same object.
     */
    public final ShapeSettings2 getRootSettings() {
        return (ShapeSettings2) this.shapeIdHolder;
    }

    /** The shapes of the diagram's drawing part (the group ShapeReader fills into tagList). */
    public final ShapeCollection5 getDrawingShapes() {
        return ((GroupShape) getRootSettings().tagList).getShapes();
    }

    /**
     * dirty is set first, so ensureLayout starts no further layout until resetLayout clears it;
     * drawShape still calls this method directly.
     */
    public final void layoutShapes(RotatedBox bounds) {
        dirty = true;

        // The builder's frame takes the full bounds, while its group rectangle starts at 0,0 with
        // the same width and height.
        renderer.builder.setFrame(bounds);
        renderer.builder.getGroupState().setRect(0.0D, 0.0D, bounds.width, bounds.height);

        // Shapes that are still current are kept and only redrawn and re-linked; otherwise they
        // are cleared and regenerated from the builder.
        if (isUpToDate()) {
            renderer.redraw();

            ObjectIterator it = getDrawingShapes().typedIterator();
            try {
                while (it.hasNext()) {
                    ShapeFrame linkedShape =
                        ObjectConverter.tryCast((StyledShape) it.next(),
                            ShapeFrame.class);
                    // Shapes are matched to renderer nodes by modelId; a shape with no matching
                    // node is left as it is.
                    SkillNode ch1 = renderer.findNode(linkedShape.getModelReference().modelId);
                    if (ch1 != null) {
                        ch1.state.attach(linkedShape);
                        if (linkedShape.textBody != null) {
                            ObjectIterator<TextElement3> it2 = linkedShape.textBody.elements.objectIterator();
                            try {
                                while (it2.hasNext()) {
                                    TextElement3 textElement = it2.next();
                                    ObjectIterator<TextBox2> it3 = textElement.getFontFormat().objectIterator();
                                    try {
                                        while (it3.hasNext()) {
                                            TextBox2 tb = it3.next();
                                            // step the run's font height (the format's rotation slot) up while it is
                                            // below the node's font-size constraint (primFontSz, 22)
                                            if (tb.getFormat().getRotation() < ch1.getValue(22)) {
                                                // Each pass adds at most 0.1 per run: a run at 17.85
                                                // under a limit of 18 becomes about 17.95, then
                                                // about 18.05, and then stays there.
                                                tb.getFormat().setRotation(tb.getFormat().getRotation() + (float) 0.1);
                                            }
                                        }
                                    }
                                    finally {
                                        Disposable.class.isInstance(it3);
                                    }
                                }
                            }
                            finally {
                                Disposable.class.isInstance(it2);
                            }
                        }
                    }
                }
            }
            finally {
                if (Disposable.class.isInstance(it)) {
                    it.dispose();
                }
            }
        }
        else {
            // The shape list is emptied so that generateShapes refills it from scratch.
            getDrawingShapes().clear();
            renderer.redraw();
            renderer.generateShapes();
        }
        // Recording the version here lets the version check in isUpToDate pass until version
        // changes again.
        lastVersion = version;
    }

    /**
     * Layout is skipped while dirty, and when width or height is zero.
     */
    public final void ensureLayout() {
        // Only resetLayout clears this flag, so after one layout this method returns early until a
        // reset.
        if (dirty) {
            return;
        }
        RotatedBox bounds = getRotatedBox();
        if (ValueConverter.isZero(bounds.width) || ValueConverter.isZero(bounds.height)) {
            return;
        }
        layoutShapes(bounds);
    }

    @Override
    public void drawShape(BaseRenderer renderer, Renderer context, NoOpSink behavior) {
        // A hidden shape returns before anything is pushed, so it needs no onReset.
        if (hidden) {
            return;
        }
        // Every return after pushHyperlink must be matched by onReset, including the zero-bounds
        // exit below.
        if (this.primaryFrame != null) {
            renderer.pushHyperlink(this.primaryFrame);
        }
        RotatedBox bounds = getRotatedBox();
        if (ValueConverter.isZero(bounds.width) || ValueConverter.isZero(bounds.height)) {
            if (this.primaryFrame != null) {
                renderer.onReset();
            }
            return;
        }

        // mirror around the center for flipped frames
        Matrix2 m = new Matrix2(
            (bounds.anchorX == 1) ? -1.0F : 1.0F, 0.0F, 0.0F, (bounds.anchorY == 1) ? -1.0F : 1.0F,
            (bounds.anchorX == 1) ? (bounds.centerX() * 2.0F) : 0.0F,
            (bounds.anchorY == 1) ? (bounds.centerY() * 2.0F) : 0.0F);
        // When exactly one axis is mirrored the angle is negated, because a single reflection
        // reverses the sense of rotation; the turn is about the frame's center.
        if (!ValueConverter.isZero(bounds.rotation)) {
            m.rotateAt(((bounds.anchorX == 1) ^ (bounds.anchorY == 1)) ? -bounds.rotation : bounds.rotation,
                new FloatPoint(bounds.centerX(), bounds.centerY()), 0);
        }
        // Example: with anchorX 1 and a center x of 50, the matrix maps x to -x + 100, so 0 and
        // 100 swap places. The transform is pushed before the fill and popped after the outline,
        // so the fill, the diagram shapes and the outline all share it.
        renderer.pushTransform(m, true);

        GraphicsPath graphicsPath = new GraphicsPath(0);
        graphicsPath.addRectangle(bounds.toBox());
        // One rectangle path serves both the fill pass here and the outline pass after the diagram
        // shapes.
        RenderContext rc = new RenderContext(bounds, renderer.getCurrentMatrix(),
            graphicsPath, getSlideRoot(), context);
        renderer.drawPath(graphicsPath, null,
            new EffectList(rc, fillFormat));

        // Layout happens during drawing. The fill is drawn before the diagram shapes and the
        // frame's outline after them.
        layoutShapes(bounds);
        // this.renderer is the diagram's ShapeTreeBuilder, not the renderer parameter; its builder
        // draws the generated shapes under the pushed transform.
        this.renderer.builder.drawShape(renderer, context, behavior);

        // The outline pass draws the line format's effective format from resolveHandle and passes
        // no fill.
        renderer.drawPath(graphicsPath, new MathShape(rc, resolveHandle(this).getEffectiveFormat()), null);

        renderer.popMatrix();

        if (this.primaryFrame != null) {
            renderer.onReset();
        }
    }

    @Override
    public ShapeSettings2 getShapeIdHolder() {
        return getRootSettings();
    }

    /**
     * Both constructors call this first. It provides the group shape that getDrawingShapes reads,
     * and sets up the line and fill formats before any template is read.
     */
    public final void initHandlers() {
        getRootSettings().tagList = new GroupShape(this);
        handle = new LineFormat2(this);
        fillFormat = new FillFormat(this);
    }

    @Override
    public final PairProviderCollection getAllNodes() {
        // A new collection is built on each call, cleared, and refilled from the descendants of
        // its parent, so rootNode must be set first.
        ShapeCollection3 s_shapes = new ShapeCollection3(rootNode);
        s_shapes.items.clear();
        s_shapes.addDescendants(s_shapes.parent);
        return s_shapes;
    }

    /**
     * Returns false as soon as a check fails, in this order: no shadowFormat or no drawing shapes,
     * a version change, a shape-count mismatch, node text that no longer matches, or a node whose
     * text-body versions moved. The check also attaches shapes to nodes and resets node text along
     * the way.
     */
    public final boolean isUpToDate() {
        if (getRootSettings().shadowFormat == null || getDrawingShapes().size() == 0) {
            return false;
        }
        if (version != lastVersion) {
            return false;
        }
        ShapeCollection5 rednerers = getDrawingShapes();
        if (renderer.rootShape != null) {
            // When any renderer node's point is an AnimationStateHolder, the shape count is not
            // compared.
            boolean useDataModelForRender = false;
            ResizableArray.ListEnumerator<SkillNode> it = renderer.nodes.enumerator();
            try {
                while (it.hasNext()) {
                    if (ObjectConverter.isOfType(it.next().point, AnimationStateHolder.class)) {
                        useDataModelForRender = true;
                        break;
                    }
                }
            } finally {
                ObjectConverter.isInstance(it, Disposable.class);
            }
            if (!useDataModelForRender
                && renderer.builder.children.size() != rednerers.size()) {
                return false;
            }
        }
        // Each shape's plain text, with CR and LF removed, must equal the joined texts of its
        // node's entries. For example, "Ab\r\nCd" against entries "Ab" and "Cd" gives "AbCd" on
        // both sides; an entry without a text body adds nothing.
        ObjectIterator it2 = ObjectIterator.of(rednerers.enumerator());
        try {
            while (it2.hasNext()) {
                ShapeFrame rendered = ObjectConverter.tryCast((StyledShape) it2.next(),
                    ShapeFrame.class);
                SkillNode r = renderer.findNode(rendered.getModelReference().modelId);
                if (r != null) {
                    r.state.attach(rendered);
                    if (rendered.textBody != null) {
                        String sourceText;
                        sourceText = rendered.textBody.getPlainText();
                        sourceText = StringUtils.replace(sourceText, "\r", "");
                        sourceText = StringUtils.replace(sourceText, "\n", "");
                        String connected = StringUtils.EMPTY;

                        ResizableArray.ListEnumerator<TreeNode3> it4 = r.entries.enumerator();
                        try {
                            while (it4.hasNext()) {
                                TextBody tb = it4.next().point.document.textBody;
                                String tx = tb != null ? tb.getPlainText() : StringUtils.EMPTY;
                                tx = StringUtils.replace(tx, "\r", "");
                                tx = StringUtils.replace(tx, "\n", "");
                                connected = StringUtils.concat(connected, tx);
                            }
                        } finally {
                            if (Disposable.class.isInstance(it4)) {
                                it4.dispose();
                            }
                        }
                        if (!StringUtils.equal(connected, sourceText)) {
                            return false;
                        }
                    }
                }
            }
        } finally {
            if (Disposable.class.isInstance(it2)) {
                it2.dispose();
            }
        }
        // A node whose linked shape has an anchor with non-empty text has its text state reset.
        ResizableArray.ListEnumerator<SkillNode> it3 = renderer.nodes.enumerator();
        try {
            while (it3.hasNext()) {
                SkillNode r = it3.next();
                LinkedShape2 ls = r.state.shape;
                if (ls != null && ls.anchor != null
                    && !StringUtils.equal(ls.anchor.getText(), StringUtils.EMPTY)) {
                    r.state.resetText();
                }
            }
        } finally {
            ObjectConverter.isInstance(it3, Disposable.class);
        }
        // Each node's element version, format version and computed version sum must equal the
        // values stored on its rule; a single mismatch makes the layout stale.
        ObjectIterator<PairProvider> nodes = ((ShapeCollection3) getAllNodes()).typedIterator();
        try {
            ResizableArray.ListEnumerator n = (ResizableArray.ListEnumerator) nodes;
            while (n.hasNext()) {
                ChartPart _node = ((StyleNode) n.next()).ownerRule;
                // Because of the mask, an int stored as -1 equals a long of 0xFFFFFFFF here.
                TextBody ft3 = _node.document.textBody;
                // versions are compared as unsigned 32-bit values
                if ((ft3.elements.version & 0xffffffffL) == (_node.initialVersion & 0xffffffffL)
                    && (ft3.format.getVersion() & 0xffffffffL) == (_node.documentVersion & 0xffffffffL)
                    && (_node.computeVersionSum() & 0xffffffffL) == (0xffffffffL & _node.contentVersion)) {
                    continue;
                }
                return false;
            }
        } finally {
            if (Disposable.class.isInstance(nodes)) {
                ((Disposable) nodes).dispose();
            }
        }
        return true;
    }
}
