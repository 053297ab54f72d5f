/*
 * Turns a SmartArt layout definition into a locked group shape and keeps the layout tree that
 * produced it. The constructor builds the tree, gathers its nodes in pre-order and adds every node
 * that has a shape to the group in the order collectShapes returns. It then gives each such node a
 * style label plus an index and count within that label. updateLayout sizes and solves the tree
 * against the SmartArt's width and height. applyStyles later reads the stored label, index and
 * count to pick colors from the color and style definitions. Those style labels are shared, so
 * applyStyleToShape changes one only for the duration of a single apply and restores it
 * afterwards.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import app.encoding.TextBuilder;
import app.text.IDisposable;
import com.aspose.slides.ms.System.Numbers;
import app.text.StringUtils;

import java.util.Iterator;

/**
 * Builds the grouped shape of a SmartArt diagram from its layout tree.
 * <p>
 * Collects the shapes of the layout tree and attaches them to a group shape
 * whose position, size, rotation and grouping are locked. Also applies the
 * style colors to the shapes and assigns style labels with per-label
 * numbering to the nodes.
 */
class SmartArtGroupBuilder implements ILayoutHost {
    private final SmartArt smartArt;
    private final LayoutContext layoutRoot;
    private final SmartArtNode2 rootNode;
    /**
     * Every node of the tree in plain pre-order from rootNode; applyStyles, findNode,
     * refreshShapeText and hasLayoutAlgorithmNode iterate it, and addNode passes it to a node's
     * bindLayoutNodes.
     */
    private final List<SmartArtNode2> nodes;
    private final GroupShape groupShape;
    /**
     * Replaced with the SmartArt's current width and height on each updateLayout; before the first
     * call it holds a default-constructed Bounds2.
     */
    private Bounds2 bounds = new Bounds2();

    public SmartArtGroupBuilder(SmartArt smartArt, com.aspose.slides.internal.diagram.LayoutDefinition diagram, LayoutEdge rootLink, AudioContainer audioInfo) {
        this.smartArt = smartArt;

        // The root algorithm is created with this builder as host and no parent; the cast requires
        // the definition to yield a LayoutContext.
        this.layoutRoot = (LayoutContext) LayoutAlgorithm.create(this, diagram, null);

        // Building with a null state lets the root create the tree, whose first node becomes
        // rootNode below.
        this.getLayoutRoot().build(null, rootLink);

        this.rootNode = (SmartArtNode2) this.getLayoutRoot().getNodes().get_Item(0);
        // Adding rootLink to the root node's edges lets edge-based logic such as getShapeName and
        // label numbering find an edge for the root as well.
        this.rootNode.getEdges().addItem(rootLink);

        this.nodes = new List<SmartArtNode2>();
        // Plain pre-order here; collectShapes walks the tree again with text-fitter text boxes
        // moved after their siblings.
        collectDescendants(this.rootNode, this.nodes, false);

        // create group shape
        this.groupShape = new GroupShape((ShapeCollection) smartArt.getSlide().getShapes());
        GroupShapeLock groupLock = (GroupShapeLock) this.groupShape.getShapeLock();
        groupLock.setGroupingLocked(true);
        groupLock.setPositionLocked(true);
        groupLock.setRotationLocked(true);
        groupLock.setSizeLocked(true);
        groupLock.setUngroupingLocked(true);

        ShapeCollection groupShapes = (ShapeCollection) this.groupShape.getShapes();

        // Shapes are added to the group in the sorted order returned by collectShapes.
        List<ConnectionSite> shapes = this.collectShapes();

        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                ConnectionSite conn = (ConnectionSite) iterator.next();
                SmartArtShape smartArtShape = conn.getShape();
                // The parent collection is set before the shape joins it, and bindShape runs only
                // after both, so the layout info binds a shape that already sits in the group.
                smartArtShape.setParentShapes(groupShapes);
                groupShapes.addInternal(smartArtShape);
                smartArtShape.getLayoutInfo().bindShape(smartArtShape);
            }
        } finally {
            if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Labels are assigned once all shapes are in the group; applyStyles relies on the index
        // and count stored here.
        assignUniqueNames(shapes);
    }

    /**
     * Collects shapes from the layout tree, assigns z-order positions,
     * and sorts connection sites.
     * <p>
     * If the root reports flow type 2, iterates the tree in reverse.
     * Filters to nodes with shapes.
     *
     * @return sorted list of ConnectionSites with shapes
     */
    private List<ConnectionSite> collectShapes() {
        List<ConnectionSite> result = new List<ConnectionSite>();

        // For flow type 2 the traversal runs from the last collected node back to the first, so
        // z-order numbers are handed out in reverse. Example with nodes A, B and C that all have
        // shapes: the normal order gives A=0, B=1, C=2, while flow type 2 gives C=0, B=1, A=2.
        boolean isLinearFlow = this.getLayoutRoot().getFlowType() == 2;

        int zOrder = 0;
        List<SmartArtNode2> treeNodes = new List<SmartArtNode2>();
        collectDescendants(this.rootNode, treeNodes, true);
        int count = treeNodes.size();
        int start = isLinearFlow ? count - 1 : 0;
        int end = isLinearFlow ? 0 : count;
        int step = isLinearFlow ? -1 : 1;

        int idx = start;
        while (isLinearFlow ? idx >= end : idx < end) {
            SmartArtNode2 node = treeNodes.get_Item(idx);
            ConnectionSite conn = node.getState();
            // Nodes without a shape are skipped and use up no z-order number, so the numbers stay
            // contiguous from 0.
            if (conn.getShape() != null) {
                result.addItem(conn);
                conn.setZOrder(zOrder++);
            }
            idx += step;
        }

        // The final order comes from the natural ordering of ConnectionSite, which is applied
        // after the z-order numbers are set.
        result.sort();

        return result;
    }

    /**
     * Creates a ColorFormat from a style color element.
     */
    private static ColorFormat createColorFormat(com.aspose.slides.internal.diagram.NamedElement styleNode) {
        ColorFormat colorFmt = new ColorFormat(null);
        ColorFormatReader.read(colorFmt, styleNode);

        return colorFmt;
    }

    /**
     * Interpolates between from and to colors by position (linear).
     */
    private app.drawing3.Color2 interpolateColor(ColorFormat from, ColorFormat to, int position, int total) {
        // With no positions to spread over, the from color is returned as is, without resolving it
        // against the slide.
        if (total == 0) {
            return from.toColor();
        }

        FloatColor fromRgba = from.resolveFloatColor(getSmartArt().getSlide(), null);
        FloatColor toRgba = to.resolveFloatColor(getSmartArt().getSlide(), null);

        // Interpolation happens in HSV, so the hue moves linearly between the two hue values
        // rather than through RGB channels.
        float[] h = new float[1], s = new float[1], v = new float[1];
        ColorFormat.rgbToHsv(fromRgba.red, fromRgba.green, fromRgba.blue, h, s, v);
        float h0 = h[0], s0 = s[0], v0 = v[0];

        float[] h2 = new float[1], s2 = new float[1], v2 = new float[1];
        ColorFormat.rgbToHsv(toRgba.red, toRgba.green, toRgba.blue, h2, s2, v2);
        float h1 = h2[0], s1 = s2[0], v1 = v2[0];

        // t runs from 0 at the first position to 1 at the last. Example: total 5 and position 2
        // give t = 2/4 = 0.5, an even mix; total 1 gives t = 0, which is the from color.
        float t = total - 1 != 0 ? (float) position / (total - 1) : 0f;
        float r = 1 - t;

        FloatColor result = ColorFormat.hsvToRgb(
                r * h0 + t * h1,
                r * s0 + t * s1,
                r * v0 + t * v1);
        // Alpha is mixed linearly with the same weights, outside the HSV conversion.
        result.alpha = r * fromRgba.alpha + t * toRgba.alpha;
        return result.toColor();
    }

    /**
     * Blends the from and to colors symmetrically around the middle position.
     */
    private app.drawing3.Color2 blendColorCentered(ColorFormat from, ColorFormat to, int position, int total) {
        FloatColor fromRgba = from.resolveFloatColor(getSmartArt().getSlide(), null);
        FloatColor toRgba = to.resolveFloatColor(getSmartArt().getSlide(), null);

        float[] h = new float[1], s = new float[1], v = new float[1];
        ColorFormat.rgbToHsv(fromRgba.red, fromRgba.green, fromRgba.blue, h, s, v);
        float h0 = h[0], s0 = s[0], v0 = v[0];

        float[] h2 = new float[1], s2 = new float[1], v2 = new float[1];
        ColorFormat.rgbToHsv(toRgba.red, toRgba.green, toRgba.blue, h2, s2, v2);
        float h1 = h2[0], s1 = s2[0], v1 = v2[0];

        // center is total / 2 rounded up. Positions below it move from the from color toward the
        // to color, while positions at or after it use swapped weights, with total % 2 shifting
        // the local position for odd totals.
        int center = app.registry.ObjectConverter.toInt32(Numbers.ceiling(total / 2f), 14);
        boolean usesTo = position >= center;
        int localPos = usesTo ? position - center + total % 2 : position;
        // Example with total 5 and center 3: positions 0, 1 and 2 get from weights 1, 2/3 and 1/3,
        // and positions 3 and 4 get local positions 1 and 2 with from weights 1/3 and 2/3. With
        // total 4 and center 2 the from weights are 1, 0.5, 0, 0.5. With total 0, both center and
        // t are 0, so any non-negative position gets the to color.
        float t = center != 0 ? (float) localPos / (float) center : 0f;

        float wf = usesTo ? t : (1 - t);
        float wt = usesTo ? (1 - t) : t;

        FloatColor result = ColorFormat.hsvToRgb(
                wf * h0 + wt * h1,
                wf * s0 + wt * s1,
                wf * v0 + wt * v1);
        result.alpha = wf * fromRgba.alpha + wt * toRgba.alpha;
        return result.toColor();
    }

    /**
     * Builds an srgbClr color element for a node at the given position.
     */
    private com.aspose.slides.internal.diagram.NamedElement buildFillColor(com.aspose.slides.internal.diagram.ColorTransformList fillStyle,
                                                                   int position, int total) {
        app.drawing3.Color2 resultColor = app.drawing3.Color2.Empty.copy();

        // Method 0 yields no color, so null is returned and the caller leaves the existing color
        // in place.
        if (fillStyle.getMethod() != 0) {
            app.drawing3.Color2 color;
            // With two or more colors, method 2 blends around the center and method 1 interpolates
            // from the first to the second color; both use only those two colors. Any other method
            // cycles through all colors by position.
            if (fillStyle.getColors().length > 1) {
                ColorFormat fromFmt = createColorFormat(fillStyle.getColors()[0]);
                ColorFormat toFmt = createColorFormat(fillStyle.getColors()[1]);
                if (fillStyle.getMethod() == 2) {
                    color = blendColorCentered(fromFmt, toFmt, position, total);
                } else if (fillStyle.getMethod() == 1) {
                    color = interpolateColor(fromFmt, toFmt, position, total);
                } else {
                    // Cycling example: three colors and position 4 select colors[4 % 3], which is
                    // the second color.
                    color = createColorFormat(fillStyle.getColors()[position % fillStyle.getColors().length])
                            .resolveColor(getSmartArt().getSlide(), null);
                }

                color.copyTo(resultColor);
            } else if (fillStyle.getColors().length > 0) {
                color = createColorFormat(fillStyle.getColors()[0]).resolveColor(getSmartArt().getSlide(), null);
                color.copyTo(resultColor);
            }
        }

        // An empty result, from method 0 or from an empty color list, is reported as null.
        if (app.drawing3.Color2.areEqual(resultColor, app.drawing3.Color2.Empty)) {
            return null;
        }

        // create srgbClr node with resolved color at position
        com.aspose.slides.internal.diagram.SrgbColor srgbClr = new com.aspose.slides.internal.diagram.SrgbColor();
        // Packs the channels as 0xRRGGBB; for example R=255, G=128, B=0 gives 0xFF8000. Alpha is
        // not part of this value.
        srgbClr.setValue(0xFFFFFFFFL & ((long) (resultColor.getR() & 255) << 16
                | (long) (resultColor.getG() & 255) << 8
                | resultColor.getB() & 255));
        // Only non-opaque colors get an alpha transform, expressed as a percentage: A=128 gives
        // about 50.2.
        if ((resultColor.getA() & 255) != 255) {
            com.aspose.slides.internal.diagram.PercentageValue alphaAttr = new com.aspose.slides.internal.diagram.PercentageValue();
            alphaAttr.setValue((float) ((255 & resultColor.getA()) * 100.0 / 255.0));
            srgbClr.addTransform(new com.aspose.slides.internal.diagram.NamedElement("alpha", alphaAttr));
        }
        com.aspose.slides.internal.diagram.NamedElement clrNode = new com.aspose.slides.internal.diagram.NamedElement(
                "srgbClr", srgbClr);

        return clrNode;
    }

    /**
     * Assigns a style label to the node of every collected shape (its own
     * label or one derived from its edge) and numbers the nodes that share
     * a label. Nodes bound to the same edge get the same number; afterwards
     * every node of a group receives the count of numbers used in the group.
     *
     * @param shapes list of ConnectionSites with shapes to name
     */
    private void assignUniqueNames(List<ConnectionSite> shapes) {
        // Maps each style label to the nodes that carry it, in the order in which the shapes were
        // sorted.
        Dictionary<String, List<SmartArtNode2>> uniqueNames =
                new Dictionary<String, List<SmartArtNode2>>();
        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                ConnectionSite conn = (ConnectionSite) iterator.next();
                String name = conn.getNode().getContext().getStyleLabel();
                if (StringUtils.isNullOrEmpty(name)) {
                    // When the node's context has no label, a name is derived from its edge type
                    // and index.
                    name = getShapeName(conn.getNode());
                }

                conn.getNode().values().getLabelInfo().setStyleLabel(name);

                if (!uniqueNames.containsKey(name)) {
                    List<SmartArtNode2> list = new List<SmartArtNode2>();
                    list.addItem(conn.getNode());
                    uniqueNames.addItem(name, list);
                } else {
                    uniqueNames.get_Item(name).addItem(conn.getNode());
                }
                // -1 marks the node as not yet numbered for the second pass.
                conn.getNode().values().getLabelInfo().setIndex(-1);
            }
        } finally {
            if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        java.util.Iterator it1 = uniqueNames.getValues().iterator();
        try {
        while (it1.hasNext()) {
            List<SmartArtNode2> group = (List<SmartArtNode2>) it1.next();

            int order = 0;

            for (int j = 0; j < group.size(); j++) {
                SmartArtNode2 node = group.get_Item(j);
                // Nodes already numbered through an earlier node of the group are skipped, so all
                // nodes bound to one edge share a single number.
                if (node.values().getLabelInfo().getIndex() == -1) {
                    node.values().getLabelInfo().setIndex(order);

                    LayoutEdge edge = null;
                    // The node's first edge is used when it has one, otherwise the link it belongs
                    // to; getShapeName makes the same choice.
                    if ((node.getEdges().size() > 0)) {
                        edge = (LayoutEdge) node.getEdges().get_Item(0);
                    } else {
                        edge = node.getOwnerLink();
                    }

                    // for edge type 3 only the next text-box node bound to the edge shares the number
                    if (edge.getType() == 3) {
                        SmartArtNode2 nextNode = node.getNextNode();
                        if (nextNode != null &&
                                (nextNode.getEdges().containsItem(edge) || nextNode.getOwnerLink() == edge) &&
                                nextNode.getState().isTextBox()) {
                            nextNode.values().getLabelInfo().setIndex(order);
                        }
                    } else {
                        // Every other node of the group that is bound to the same edge, as an edge
                        // or as its owner link, takes this number, even if it was numbered before.
                        java.util.Iterator it2 = group.iterator();
                        try {
                        while (it2.hasNext()) {
                            SmartArtNode2 node2 = (SmartArtNode2) it2.next();
                            if (node2 != node && (node2.getEdges().containsItem(edge) || node2.getOwnerLink() == edge)) {
                                node2.values().getLabelInfo().setIndex(order);
                            }
                        }
                        } finally {
                            if (app.registry.ObjectConverter.is(it2, IDisposable.class)) {
                                ((IDisposable) it2).dispose();
                            }
                        }
                    }
                    // order counts the distinct numbers used in the group. Example: four nodes
                    // where two pairs share an edge get indexes 0, 0, 1, 1, and each node gets
                    // count 2.
                    order++;
                }
            }

            java.util.Iterator it3 = group.iterator();
            try {
            while (it3.hasNext()) {
                ((SmartArtNode2) it3.next()).values().getLabelInfo().setCount(order);
            }
            } finally {
                if (app.registry.ObjectConverter.is(it3, IDisposable.class)) {
                    ((IDisposable) it3).dispose();
                }
            }
        }
        } finally {
            if (app.registry.ObjectConverter.is(it1, IDisposable.class)) {
                ((IDisposable) it1).dispose();
            }
        }
    }

    /**
     * Applies resolved style colors to a node's shape.
     */
    private void applyStyleToShape(SmartArtNode2 node) {
        ConnectionSite state = node.getState();
        SmartArtShape shape = state.getShape();
        boolean changed = state.isChanged();
        String nodeName = node.values().getLabelInfo().getStyleLabel();
        String fallbackName = getShapeName(node);

        // Each style is looked up first by the node's label and then by the derived name. Without
        // both a color style and a fill style, the shape is left unchanged.
        com.aspose.slides.internal.diagram.StyleLabel cs = findColorStyle(nodeName);
        if (cs == null) {
            cs = findColorStyle(fallbackName);
        }
        com.aspose.slides.internal.diagram.ColorTransformLabel qs = findFillStyle(nodeName);
        if (qs == null) {
            qs = findFillStyle(fallbackName);
        }
        if (cs == null || qs == null) {
            return;
        }

        // The style label belongs to the style definition and is shared by every node with that
        // label, so its colors and indexes are saved here and restored after the apply below.
        com.aspose.slides.internal.diagram.NamedElement savedFill = cs.getStyle().getFillRef().getColor();
        com.aspose.slides.internal.diagram.NamedElement savedLine = cs.getStyle().getLineRef().getColor();
        com.aspose.slides.internal.diagram.NamedElement savedEffect = cs.getStyle().getEffectRef().getColor();
        long savedFillIdx = cs.getStyle().getFillRef().getIndex();
        long savedLineIdx = cs.getStyle().getLineRef().getIndex();
        byte savedEffectIdx = cs.getStyle().getEffectRef().getIndex();

        // Position and total come from assignUniqueNames and drive the color choice in
        // buildFillColor.
        int pos = node.values().getLabelInfo().getIndex();
        int total = node.values().getLabelInfo().getCount();

        com.aspose.slides.internal.diagram.ShapeStyle destination = shape.getLayoutInfo().getSource().getShapeStyle();

        com.aspose.slides.internal.diagram.NamedElement resolvedFill;
        // A style on the shape's own layout source takes precedence: its fill color and index are
        // copied in, and the fill colors from qs are not consulted.
        if (destination != null) {
            cs.getStyle().getFillRef().setColor(destination.getFillRef().getColor());
            cs.getStyle().getFillRef().setIndex(destination.getFillRef().getIndex());
        } else if (qs.getFillColors() != null) {
            resolvedFill = buildFillColor(qs.getFillColors(), pos, total);
            if (resolvedFill != null) {
                cs.getStyle().getFillRef().setColor(resolvedFill);
            }
            // For a changed state the fill index is forced to 0, even when no fill color was
            // produced.
            if (changed) {
                cs.getStyle().getFillRef().setIndex(0);
            }
        }

        if (destination != null) {
            cs.getStyle().getLineRef().setColor(destination.getLineRef().getColor());
            cs.getStyle().getLineRef().setIndex(destination.getLineRef().getIndex());
        } else if (qs.getLineColors() != null) {
            // When the state is changed and the line index is 0, the line takes its colors from
            // the fill list instead of the line list, and gets index 1 if a color results.
            resolvedFill = buildFillColor(
                    changed && (cs.getStyle().getLineRef().getIndex() & 0xFFFFFFFFL) == 0L
                            ? qs.getFillColors() : qs.getLineColors(),
                    pos, total);
            if (resolvedFill != null) {
                cs.getStyle().getLineRef().setColor(resolvedFill);
                if (changed && (cs.getStyle().getLineRef().getIndex() & 0xFFFFFFFFL) == 0L) {
                    cs.getStyle().getLineRef().setIndex(1);
                }
            }
        }

        // Effect colors from qs come first; the shape's own style is used only when they are
        // absent or produce no color.
        if (qs.getEffectColors() != null) {
            resolvedFill = buildFillColor(qs.getEffectColors(), pos, total);
            if (resolvedFill != null) {
                cs.getStyle().getEffectRef().setColor(resolvedFill);
            } else if (destination != null) {
                cs.getStyle().getEffectRef().setColor(destination.getEffectRef().getColor());
                cs.getStyle().getEffectRef().setIndex(destination.getEffectRef().getIndex());
            }
        } else if (destination != null) {
            cs.getStyle().getEffectRef().setColor(destination.getEffectRef().getColor());
            cs.getStyle().getEffectRef().setIndex(destination.getEffectRef().getIndex());
        }

        // apply the adjusted style to the shape
        ShapeStyleApplier.apply(shape, cs.getStyle());

        // restore the shared style label
        cs.getStyle().getFillRef().setColor(savedFill);
        cs.getStyle().getLineRef().setColor(savedLine);
        cs.getStyle().getEffectRef().setColor(savedEffect);
        cs.getStyle().getFillRef().setIndex(savedFillIdx);
        cs.getStyle().getLineRef().setIndex(savedLineIdx);
        cs.getStyle().getEffectRef().setIndex(savedEffectIdx);
    }

    /**
     * Recursively collects node and its descendants into list.
     * When skipTextFitters=true, the text-box children solved by a text
     * fitter are collected after their siblings (used for z-order traversal).
     * When false, children are collected in order (used for nodes collection).
     */
    private static void collectDescendants(SmartArtNode2 node, List<SmartArtNode2> result, boolean skipTextFitters) {
        result.addItem(node);
        // Example with children T, A and B, where T is a text box solved by SmartArtTextFitter:
        // the order is the node, then A and its subtree, then B and its subtree, then T and its
        // subtree.
        if (skipTextFitters) {
            Iterator childIterator = node.getChildNodes().iterator();
            try {
                while (childIterator.hasNext()) {
                    SmartArtNode2 child = (SmartArtNode2) childIterator.next();
                    if (child.getState().isTextBox() &&
                            app.registry.ObjectConverter.is(child.getSolver(),
                                    SmartArtTextFitter.class)) {
                        continue;
                    }
                    collectDescendants(child, result, skipTextFitters);
                }
            } finally {
                if (app.registry.ObjectConverter.is(childIterator, IDisposable.class)) {
                    ((IDisposable) childIterator).dispose();
                }
            }
            Iterator fitterIterator = node.getChildNodes().iterator();
            try {
                while (fitterIterator.hasNext()) {
                    SmartArtNode2 child = (SmartArtNode2) fitterIterator.next();
                    if (child.getState().isTextBox() &&
                            app.registry.ObjectConverter.is(child.getSolver(),
                                    SmartArtTextFitter.class)) {
                        collectDescendants(child, result, skipTextFitters);
                    }
                }
            } finally {
                if (app.registry.ObjectConverter.is(fitterIterator, IDisposable.class)) {
                    ((IDisposable) fitterIterator).dispose();
                }
            }
        } else {
            Iterator childIterator = node.getChildNodes().iterator();
            try {
                while (childIterator.hasNext()) {
                    collectDescendants((SmartArtNode2) childIterator.next(), result, skipTextFitters);
                }
            } finally {
                if (app.registry.ObjectConverter.is(childIterator, IDisposable.class)) {
                    ((IDisposable) childIterator).dispose();
                }
            }
        }
    }

    /**
     * Applies styles to every node that has a shape, using the label, index and count stored
     * during construction. Nodes without a shape only have their index and count reset to 0.
     */
    public final void applyStyles() {
        Iterator iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                SmartArtNode2 node = (SmartArtNode2) iterator.next();
                if (node.getState().getShape() != null) {
                    applyStyleToShape(node);
                } else {
                    node.values().getLabelInfo().setIndex(0);
                    node.values().getLabelInfo().setCount(0);
                }
            }
        } finally {
            if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Reports whether any node is solved by a SmartArtLayoutAlgorithm, stopping at the first one
     * found.
     */
    public final boolean hasLayoutAlgorithmNode() {
        Iterator iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                SmartArtNode2 item = (SmartArtNode2) iterator.next();
                if (app.registry.ObjectConverter.is(item.getSolver(),
                        SmartArtLayoutAlgorithm.class)) {
                    return true;
                }
            }
        } finally {
            if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return false;
    }

    /**
     * Returns the first node whose savedValues() string equals name, or null when none does.
     */
    public final SmartArtNode2 findNode(String name) {
        Iterator iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                SmartArtNode2 item = (SmartArtNode2) iterator.next();
                String savedName = item.savedValues();
                if (StringUtils.areEqual(savedName, name)) {
                    return item;
                }
            }
        } finally {
            if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return null;
    }

    public final LayoutContext getLayoutRoot() {
        return this.layoutRoot;
    }

    /**
     * Passes the builder's own node list to the node's bindLayoutNodes.
     */
    public final void addNode(SmartArtNode node) {
        node.bindLayoutNodes(this.nodes);
    }

    /**
     * Lets the visitor walk the tree starting at the root node.
     */
    public final void addPoint(LayoutVisitor point) {
        this.rootNode.accept(point);
    }

    public final void addConnection(ConnectionRef connection) {
        this.rootNode.addConnection(connection);
    }

    public final GroupShape getGroupShape() {
        return groupShape;
    }

    @Override
    public final ILayoutHost getParent_Immediate() {
        return smartArt;
    }

    public final SmartArt getSmartArt() {
        return smartArt;
    }

    public final Bounds2 getBounds() {
        return this.bounds;
    }

    /**
     * Lays out the tree within the size of the SmartArt.
     * <p>
     * Resets the root node, sets its width and height limits and solves the
     * layout; when the root's solver asks for it, the layout is reset and
     * solved again before the positions are propagated.
     */
    public final void updateLayout() {
        // The bounds are rebuilt from the current SmartArt size on each call, so a resized
        // SmartArt is laid out at its new size.
        this.bounds = new Bounds2(getSmartArt().getWidth(), getSmartArt().getHeight());

        this.rootNode.reset();
        this.rootNode.setLimit(61, getBounds().getWidth());
        this.rootNode.setLimit(15, getBounds().getHeight());

        this.getLayoutRoot().prepare();

        this.getLayoutRoot().solve();
        // When the root's solver asks for a relayout at this size, the layout and values are reset
        // and solve runs once more; there is no further check after the second solve.
        if (rootNode.getSolver().needsRelayout(rootNode, getBounds().getSize())) {
            rootNode.resetLayout();
            rootNode.resetValues();
            this.getLayoutRoot().solve();
        }

        // Positions are propagated and lower bounds applied only after the final solve.
        this.rootNode.propagate();
        this.rootNode.applyLowerBounds();
    }

    /**
     * Notifies the state of every node whose shape has non-empty text.
     */
    public final void refreshShapeText() {
        Iterator iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                SmartArtNode2 node = (SmartArtNode2) iterator.next();
                SmartArtShape shape = node.getState().getShape();
                if (shape != null && shape.getTextFrameInternal() != null
                        && !StringUtils.areEqual(shape.getTextFrameInternal().getText(), StringUtils.Empty)) {
                    node.getState().refreshText();
                }
            }
        } finally {
            if (app.registry.ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Searches the style labels of the colors definition and returns the first with the given
     * name, or null.
     */
    private com.aspose.slides.internal.diagram.ColorTransformLabel findFillStyle(String name) {
        for (com.aspose.slides.internal.diagram.ColorTransformLabel item : getSmartArt().getDataModel().getColorsDefinition().getStyleLabels()) {
            if (StringUtils.areEqual(item.getName(), name)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Searches the style labels of the style definition and returns the first with the given name,
     * or null.
     */
    private com.aspose.slides.internal.diagram.StyleLabel findColorStyle(String name) {
        for (com.aspose.slides.internal.diagram.StyleLabel item : getSmartArt().getDataModel().getStyleDefinition().getStyleLabels()) {
            if (StringUtils.areEqual(item.getName(), name)) {
                return item;
            }
        }

        return null;
    }

    private static String getShapeName(SmartArtNode2 node) {
        TextBuilder builder = new TextBuilder();
        // Uses the node's first edge if it has one, else its owner link, matching the choice in
        // assignUniqueNames.
        LayoutEdge edge = null;

        if ((node.getEdges().size() > 0)) {
            edge = (LayoutEdge) node.getEdges().get_Item(0);
        } else {
            edge = node.getOwnerLink();
        }

        // Edge type 2 gives asst, type 5 parChTrans, type 6 sibTrans and any other type node.
        switch (edge.getType()) {
            default:
                builder.append("node");
                break;
            case 2:
                builder.append("asst");
                break;
            case 5:
                builder.append("parChTrans");
                break;
            case 6:
                builder.append("sibTrans");
                break;
        }

        // The 1D or 2D suffix depends on the solver. The owner-link test looks at the owner link
        // even when the name came from one of the node's own edges.
        if (edge.getType() == 6 || node.getOwnerLink().getType() == 5) {
            builder.append(node.getSolver().isTwoDimensional() ? "2D" : "1D");
        }

        // Type 2 indexes above 0 drop by one, and a type 3 index of 0 becomes 1. For example, an
        // asst edge with index 3 yields asst followed by the formatted value 2.
        int index = edge.getIndex();
        if (index > 0 && edge.getType() == 2) {
            index--;
        } else if (index == 0 && edge.getType() == 3) {
            index = 1;
        }

        builder.appendIndex(Numbers.format(4, index));

        return builder.toString();
    }
}
