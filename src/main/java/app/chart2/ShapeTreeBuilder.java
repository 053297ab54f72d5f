/*
 * Turns a diagram layout definition and its data tree into a tree of layout nodes with views, then
 * styles and exports those views. The constructor lays out the tree and gathers nodes in plain
 * pre-order into nodes and in data-sorted order for drawing. It appends the views, each given a
 * depth, to the builder's shape collection and numbers nodes within each style label group into
 * styleIndex and styleCount on their point settings. applyStyles reads those numbers to pick
 * per-node colors through applyShapeStyle and buildGradientFill. redraw sizes the tree to the
 * owner, and generateShapes copies the views into the owner's drawing part.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.FloatSize;
import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import odf.elements.ChildEntry;
import odf.elements.ColorChoice;
import odf.elements.ColorSchemeList;
import odf.elements.DiagramElement;
import odf.elements.FloatValueElement2;
import odf.elements.LayoutNode2;
import odf.elements.SRgbColorElement;
import odf.elements.StyleEntry;
import odf.elements.StyleRefElement;

public class ShapeTreeBuilder
    implements ParentProvider
{
    /**
     * Group shape on the owner slide's shapes; its children receive the views in drawing order and
     * generateShapes reads them back.
     */
    public final GroupShape builder;
    /**
     * Replaced with the owner's width and height on each redraw.
     */
    public FloatSize viewport;
    public final AxIdRef rootNode;
    public final SkillNode rootShape;
    public final SmartArtShapeLayout owner;
    /**
     * Every node in plain pre-order, root first; applyStyles and findNode walk it.
     */
    public final ResizableArray<SkillNode> nodes;

    /**
     * Layout must run before the rest, because the drawing order and numbering read each node's
     * state view, dirty flag and entries.
     */
    public ShapeTreeBuilder(SmartArtShapeLayout owner, LayoutNode2 diagram, TreeNode3 node)
    {
        viewport = new FloatSize();

        this.owner = owner;

        rootNode = (AxIdRef)app.chart2.LayoutNode2.create(this, diagram, null);
        rootNode.layout(null, node);
        rootShape = rootNode.children3.getAt(0);
        // Adds the data node to the root's entries, where buildNodeName and the numbering look for
        // a node's first entry.
        rootShape.entries.appendItem(node);

        nodes = new ResizableArray<SkillNode>();
        ShapeTreeBuilder.collectNodes(rootShape, nodes, false);

        builder = new GroupShape((ShapeCollection5)owner.getOwnerSlide().getShapes());
        ByteFlagSet fc = builder.flags;
        fc.setBit((byte)0, true);
        fc.setBit((byte)4, true);
        fc.setBit((byte)2, true);
        fc.setBit((byte)5, true);
        fc.setBit((byte)12, true);

        ShapeCollection5 shapeCollection = builder.children;
        ResizableArray<ElementLayout> allLayouts = new ResizableArray<ElementLayout>();
        // a child order of 2 in the layout definition numbers the nodes back to front
        boolean isReverse = ((LayoutNode2)rootNode.source).chOrder == 2;

        ResizableArray<SkillNode> allNodes = new ResizableArray<SkillNode>();
        // Data-sorted order puts dirty StepController children last at each level, and this order
        // decides drawing order.
        ShapeTreeBuilder.collectNodes(rootShape, allNodes, true);

        int n = allNodes.size;
        // Walks allNodes forward, or backward when reversed; only nodes with a view get a depth,
        // counted from 0 in walk order, so viewed nodes A, B, C reversed get C=0, B=1, A=2.
        int i = isReverse ? (n - 1) : 0;
        int depthCounter = 0;
        while (isReverse ? i >= 0 : i < n)
        {
            ElementLayout layout = allNodes.getAt(i).state;
            if (layout.view != null)
            {
                allLayouts.appendItem(layout);
                layout.depth = depthCounter++;
            }

            i += isReverse ? -1 : 1;
        }

        // Views are attached to the shape collection in the order the sort leaves them, and each
        // takes the settings of its child root's point.
        allLayouts.sort(java.util.Comparator.<ElementLayout>comparingInt(item -> item.depth));
        for (ElementLayout layout : allLayouts)
        {
            LinkedShape2 view = layout.view;

            view.setOwner(shapeCollection);
            shapeCollection.shapes.appendItem(view);

            view.getChildRoot().copyTo(view);
        }

        // group the nodes by style label; each group is numbered on its own below
        int startIndex;
        LookupMap<String, ResizableArray<SkillNode>> groups = (LookupMap<String, ResizableArray<SkillNode>>)new LookupMap();
        for (ElementLayout layout : allLayouts)
        {
            ResizableArray<SkillNode> counts;
            // Without a label on the layout node, a name such as node1 is built from the node's
            // type and depth.
            String name = ((LayoutNode2)layout.node.tree.source).styleLabel;
            if (StringUtils.isNullOrEmpty(name))
                name = ShapeTreeBuilder.buildNodeName(layout.node);

            layout.node.point.getSettings().styleLabel = name;
            if (!groups.containsKey(name))
            {
                counts = new ResizableArray();
                counts.appendItem(layout.node);
                groups.put(name, counts);
            }
            else
                groups.get(name).appendItem(layout.node);
            // -1 marks a node not yet numbered; the pass below skips nodes that a group member
            // already numbered.
            layout.node.point.getSettings().styleIndex = -1;
        }

        for (ResizableArray<SkillNode> items : groups.values())
        {
            startIndex = 0;
            // Example: items A, B, C where A and B come from one entry give A=0, B=0, C=1, and
            // each gets styleCount 2.
            for (int index = 0; index < items.size; ++index)
            {
                TreeNode firstEntry;
                SkillNode shape = items.getAt(index);
                if (shape.point.getSettings().styleIndex != -1) continue;

                shape.point.getSettings().styleIndex = startIndex;
                firstEntry = shape.entries.size > 0 ? (TreeNode3)shape.entries.getAt(0) : shape.source;
                // For an entry of type 3, only the very next node can share the index, and only
                // when it holds the same entry (in entries or as source) and its state is dirty;
                // otherwise this node takes an index alone.
                if (firstEntry.getType() == 3)
                {
                    SkillNode nextShape = shape.getNextNode();
                    if (nextShape == null || !((ResizableArray)nextShape.entries).containsItem(firstEntry) && nextShape.source != firstEntry || !nextShape.state.dirty)
                    {
                        ++startIndex;
                        continue;
                    }

                    nextShape.point.getSettings().styleIndex = startIndex;
                    ++startIndex;
                    continue;
                }

                // nodes built from the same entry share one index
                for (SkillNode subShape : items)
                {
                    if (subShape == shape || !((ResizableArray)subShape.entries).containsItem(firstEntry) && subShape.source != firstEntry) continue;

                    subShape.point.getSettings().styleIndex = startIndex;
                }
                ++startIndex;
            }

            // styleCount is the number of indices handed out in this group.
            for (SkillNode item : items)
            {
                item.point.getSettings().styleCount = startIndex;
            }
        }
    }

    /**
     * Appends node and then its subtree in pre-order. With needsDataSorting, children that are
     * dirty and ruled by a StepController are visited after all their siblings, so children X, S,
     * Y with S such a child give X, Y, S, each followed by its own subtree; without it, children
     * keep their order.
     */
    public static void collectNodes(SkillNode node, ResizableArray<SkillNode> items, boolean needsDataSorting)
    {
        items.appendItem(node);
        if (needsDataSorting)
        {
            for (SkillNode child : node.children)
            {
                if (child.state.dirty && ObjectConverter.isInstanceOfType(child.rules, StepController.class)) continue;

                ShapeTreeBuilder.collectNodes(child, items, needsDataSorting);
            }

            for (SkillNode child : node.children)
            {
                if (!child.state.dirty || !ObjectConverter.isInstanceOfType(child.rules, StepController.class)) continue;

                ShapeTreeBuilder.collectNodes(child, items, needsDataSorting);
            }
        }
        else
        {
            for (SkillNode child : node.children)
            {
                ShapeTreeBuilder.collectNodes(child, items, needsDataSorting);
            }
        }
    }

    /**
     * Needs the numbering from the constructor; nodes without a view get index and count reset to
     * 0 instead.
     */
    public final void applyStyles()
    {
        for (SkillNode node : nodes)
        {
            if (node.state.view != null)
            {
                applyShapeStyle(node);
                continue;
            }

            node.point.getSettings().styleIndex = 0;
            node.point.getSettings().styleCount = 0;
        }
    }

    /**
     * Names the node from its first entry, or from its source when it has none: a prefix by entry
     * type, then 2D or 1D for types 6 and 5 depending on whether the rules are enabled, then the
     * depth capped at 4. Type 2 drops one level when above 0 and type 3 at depth 0 counts as 1, so
     * a type 5 entry at depth 7 with enabled rules gives parChTrans2D4 and a type 2 at depth 1
     * gives asst0.
     */
    public static String buildNodeName(SkillNode node)
    {
        String prefix;
        TextBuilder text = new TextBuilder(null);

        ResizableArray entries = node.entries;
        TreeNode tree = entries.size > 0 ? (TreeNode3)entries.getAt(0) : node.source;

        switch (tree.getType())
        {
            case 6:
            {
                prefix = "sibTrans";
                break;
            }

            case 5:
            {
                prefix = "parChTrans";
                break;
            }

            case 2:
            {
                prefix = "asst";
                break;
            }

            default:
            {
                prefix = "node";
                break;
            }
        }

        text.appendString(prefix);
        if (tree.getType() == 6 || tree.getType() == 5)
            text.appendString(node.rules.isEnabled() ? "2D" : "1D");

        int level = tree.getDepth();
        if (level > 0 && tree.getType() == 2)
            --level;
        else if (level == 0 && tree.getType() == 3)
            level = 1;

        text.appendInt(ValueConverter.minInt(4, level));
        return text.toString();
    }

    /**
     * Picks the color for position order of count items from the list, by meth. With 2 it blends
     * hue, lightness, saturation and alpha between the first two colors out and back; with 1 it
     * blends them linearly from first to second; any other nonzero value cycles through the list.
     * Returns null when the resulting color matches Color2.prototype, the starting value kept when
     * meth is 0 or the list is empty.
     */
    public final ChildEntry buildGradientFill(ColorChoice colors, int order, int count)
    {
        ChildEntry style;
        Color2 c = Color2.prototype.copy();
        if (colors.meth != 0)
        {
            if (colors.getColors().length > 1)
            {
                float beta;
                float alpha;
                float alphaNorm;
                float betaNorm;
                Color2 s;
                ColorFormat3 ci1 = ShapeTreeBuilder.wrapFill(colors.getColors()[0]);
                ColorFormat3 ci2 = ShapeTreeBuilder.wrapFill(colors.getColors()[1]);

                if (colors.meth == 2)
                {
                    ColorValue2 cv1 = ci1.applyColorTransformAndReturn(owner.getOwnerSlide(), null);
                    ColorValue2 cv2 = ci2.applyColorTransformAndReturn(owner.getOwnerSlide(), null);
                    float h1 = 0.0f;
                    float l1 = 0.0f;
                    float sa1 = 0.0f;
                    float[] refs07 = new float[1];
                    float[] refs08 = new float[1];
                    float[] refs09 = new float[1];
                    ColorFormat3.rgbToHsl(cv1.red, cv1.green, cv1.blue, refs07, refs08, refs09);
                    h1 = refs07[0];
                    l1 = refs08[0];
                    sa1 = refs09[0];
                    float h2 = 0.0f;
                    float l2 = 0.0f;
                    float sa2 = 0.0f;
                    float[] refs10 = new float[1];
                    float[] refs11 = new float[1];
                    float[] refs12 = new float[1];
                    ColorFormat3.rgbToHsl(cv2.red, cv2.green, cv2.blue, refs10, refs11, refs12);
                    h2 = refs10[0];
                    l2 = refs11[0];
                    sa2 = refs12[0];
                    // the first half of the items runs one way, the second half back
                    int mid = ObjectConverter.toInt32(ValueConverter.ceilDouble(count / 2.0f), 14);
                    boolean isUpper = order >= mid;
                    if (isUpper)
                        order = order - mid + count % 2;
                    alphaNorm = (float)(mid == 0 ? 0.0 : (double)((float)order / (float)mid));
                    betaNorm = isUpper ? 1.0f - alphaNorm : alphaNorm;
                    if (!isUpper)
                        alphaNorm = 1.0f - alphaNorm;
                    ColorValue2 mixed = ColorFormat3.fromRgb(h2 * betaNorm + h1 * alphaNorm, l2 * betaNorm + l1 * alphaNorm, sa2 * betaNorm + sa1 * alphaNorm);
                    mixed.alpha = betaNorm * cv2.alpha + alphaNorm * cv1.alpha;
                    s = mixed.toPackedColor();
                }
                else if (colors.meth == 1)
                {
                    // With count 0 the first color is read directly via getColorValue, without
                    // applyColorTransformAndReturn.
                    if (count == 0)
                    {
                        s = ci1.getColorValue();
                    }
                    else
                    {
                        ColorValue2 cv1 = ci1.applyColorTransformAndReturn(owner.getOwnerSlide(), null);
                        ColorValue2 cv2 = ci2.applyColorTransformAndReturn(owner.getOwnerSlide(), null);
                        float h1 = 0.0f;
                        float l1 = 0.0f;
                        float sa1 = 0.0f;
                        float[] refs13 = new float[1];
                        float[] refs14 = new float[1];
                        float[] refs15 = new float[1];
                        ColorFormat3.rgbToHsl(cv1.red, cv1.green, cv1.blue, refs13, refs14, refs15);
                        h1 = refs13[0];
                        l1 = refs14[0];
                        sa1 = refs15[0];
                        float h2 = 0.0f;
                        float l2 = 0.0f;
                        float sa2 = 0.0f;
                        float[] refs16 = new float[1];
                        float[] refs17 = new float[1];
                        float[] refs18 = new float[1];
                        ColorFormat3.rgbToHsl(cv2.red, cv2.green, cv2.blue, refs16, refs17, refs18);
                        h2 = refs16[0];
                        l2 = refs17[0];
                        sa2 = refs18[0];
                        // The second color's weight runs from 0 to 1 over orders 0 to count-1,
                        // e.g. count 3 gives 0, 0.5, 1; count 1 gives 0.
                        alpha = (float)(count - 1 == 0 ? 0.0 : (double)((float)order / (float)(count - 1)));
                        beta = 1.0f - alpha;
                        ColorValue2 mixed = ColorFormat3.fromRgb(h2 * alpha + h1 * beta, l2 * alpha + l1 * beta, sa2 * alpha + sa1 * beta);
                        mixed.alpha = alpha * cv2.alpha + beta * cv1.alpha;
                        s = mixed.toPackedColor();
                    }
                }
                else
                {
                    // Cycles through the list, e.g. order 5 over three colors picks index 2.
                    s = ShapeTreeBuilder.wrapFill(colors.getColors()[order % colors.getColors().length]).applyColorTransformAndGet(owner.getOwnerSlide(), null);
                }
                s.copyTo(c);
            }
            else if (colors.getColors().length > 0)
            {
                // A single color is used whatever meth is.
                ShapeTreeBuilder.wrapFill(colors.getColors()[0]).applyColorTransformAndGet(owner.getOwnerSlide(), null).copyTo(c);
            }
        }

        if (!Color2.isSame(c, Color2.prototype))
        {
            SRgbColorElement srgb = new SRgbColorElement();
            // Packs RGB as 0xRRGGBB, e.g. red 255, green 128, blue 0 gives 0xFF8000; alpha goes
            // into a separate child.
            long srgbColor = (long)((long)(c.getRed() & 0xFF) << 16 | (long)(c.getGreen() & 0xFF) << 8 | (long)(c.getBlue() & 0xFF)) & 0xFFFFFFFFL;
            srgb.value = srgbColor;
            if ((c.getAlpha() & 0xFF) != 255)
            {
                FloatValueElement2 fv = new FloatValueElement2();
                // Alpha becomes a percentage only when not 255, e.g. 128 gives 128*100/255, about
                // 50.2.
                fv.floatValue = (float)((double)((double)(0xFF & c.getAlpha()) * 100.0) / 255.0);
                ChildEntry opacity = new ChildEntry("alpha", fv);
                srgb.transforms.appendItem(opacity);
            }

            style = new ChildEntry("srgbClr", srgb);
        }
        else
        {
            style = null;
        }

        return style;
    }

    /**
     * Temporarily patches the shared scheme's fill, line and font references for this node,
     * applies them to the view through MathUtil.applyStyle, then restores them. Both scheme
     * lookups try the style label first and the built node name second; if either finds nothing,
     * the node is left unstyled.
     */
    public final void applyShapeStyle(SkillNode node)
    {
        ElementLayout state;
        LinkedShape2 shape = (state = node.state).view;
        boolean isHidden = state.isFlipped();
        String baseStyleName = node.point.getSettings().styleLabel;
        String nodeStyleName = ShapeTreeBuilder.buildNodeName(node);
        DiagramElement scheme;

        if ((scheme = this.findFormatScheme(baseStyleName)) == null)
            scheme = this.findFormatScheme(nodeStyleName);

        ColorSchemeList colorscheme;
        if ((colorscheme = this.findColorScheme(baseStyleName)) == null)
            colorscheme = this.findColorScheme(nodeStyleName);

        if (scheme == null || colorscheme == null)
            return;

        // the scheme is shared, so its references are restored after use
        StyleRefElement styleSave = scheme.style;
        StyleEntry fillSave = styleSave.fillRef.color;
        StyleEntry lineSave = styleSave.lineRef.color;
        ChildEntry textSave = styleSave.fontRef.color;
        long fillRefSave = styleSave.fillRef.index;
        long lineRefSave = styleSave.lineRef.index;
        byte textRefSave = styleSave.fontRef.colorIndex;

        int order = node.point.getSettings().styleIndex;
        int count = node.point.getSettings().styleCount;

        StyleRefElement styleOverride = null;
        // A style definition on the view's child root replaces the fill and line refs outright;
        // otherwise colors come from the color lists at this node's styleIndex and styleCount.
        if ((styleOverride = shape.getChildRoot().getSettings().styleDef) != null)
        {
            scheme.style.fillRef.color = styleOverride.fillRef.color;
            scheme.style.fillRef.index = styleOverride.fillRef.index;
        }
        else if (colorscheme.fillColorList != null)
        {
            StyleEntry styleColor = this.buildGradientFill(colorscheme.fillColorList, order, count);
            if (styleColor != null)
                scheme.style.fillRef.color = styleColor;

            // When the state's isFlipped returns true, the fill index is set to 0.
            if (isHidden)
                scheme.style.fillRef.index = 0;
        }

        if (styleOverride != null)
        {
            scheme.style.lineRef.color = styleOverride.lineRef.color;
            scheme.style.lineRef.index = styleOverride.lineRef.index;
        }
        else if (colorscheme.linColorList != null)
        {
            // In that same case, with a line index of 0, the line takes the fill color list, and
            // its index becomes 1 once a color results.
            StyleEntry styleColor = this.buildGradientFill(isHidden && (scheme.style.lineRef.index & 0xFFFFFFFFL) == 0L ? colorscheme.fillColorList : colorscheme.linColorList, order, count);
            if (styleColor != null)
            {
                scheme.style.lineRef.color = styleColor;

                if (isHidden && (scheme.style.lineRef.index & 0xFFFFFFFFL) == 0L)
                    scheme.style.lineRef.index = 1;
            }
        }

        ChildEntry textColor;
        // A text color built from the list wins; the override's font color and index apply only
        // when the list is absent or yields null.
        if (colorscheme.txFillColorList != null)
        {
            if ((textColor = this.buildGradientFill(colorscheme.txFillColorList, order, count)) != null)
                scheme.style.fontRef.color = textColor;
            else if (styleOverride != null)
            {
                scheme.style.fontRef.color = styleOverride.fontRef.color;
                scheme.style.fontRef.colorIndex = styleOverride.fontRef.colorIndex;
            }
        }
        else if (styleOverride != null)
        {
            scheme.style.fontRef.color = styleOverride.fontRef.color;
            scheme.style.fontRef.colorIndex = styleOverride.fontRef.colorIndex;
        }

        MathUtil.applyStyle(shape, scheme.style);

        scheme.style.fillRef.color = fillSave;
        scheme.style.lineRef.color = lineSave;
        scheme.style.fontRef.color = textSave;
        scheme.style.fillRef.index = fillRefSave;
        scheme.style.lineRef.index = lineRefSave;
        scheme.style.fontRef.colorIndex = textRefSave;
    }

    /**
     * Returns the first style label of the diagram's colors part whose name matches, with a null name matching null; returns
     * null when none matches.
     */
    public final ColorSchemeList findColorScheme(String themeName)
    {
        ResizableArray<ColorSchemeList> schemes = owner.getRootSettings().textFormat.styleLabels;

        for (ColorSchemeList scheme : schemes.toArray(new ColorSchemeList[0]))
        {
            if (StringUtils.equalsNullSafe(scheme.name, themeName))
                return scheme;
        }

        return null;
    }

    /**
     * Same lookup over the style labels of the diagram's quick-style part.
     */
    public final DiagramElement findFormatScheme(String themeName)
    {
        ResizableArray<DiagramElement> schemes = owner.getRootSettings().lineFormat.styleLabels;

        for (DiagramElement scheme : schemes.toArray(new DiagramElement[0]))
        {
            if (StringUtils.equalsNullSafe(scheme.name, themeName))
                return scheme;
        }

        return null;
    }

    /**
     * Lays the tree out again at the owner's current width and height, passed as base values 61
     * and 15 on the reset root. When scaleChildren returns true, offsets and values are reset and
     * nodes disposed once more, so positions and limits are computed from the scaled layout.
     */
    public final void redraw()
    {
        viewport = new FloatSize(owner.getWidth(), owner.getHeight());
        rootShape.reset();
        rootShape.setBaseValue(61, this.viewport.width);
        rootShape.setBaseValue(15, this.viewport.height);

        rootNode.update();
        rootNode.disposeNodes();
        if (rootShape.rules.scaleChildren(rootShape, new Size(this.viewport.width, this.viewport.height)))
        {
            rootShape.resetOffsets();
            rootShape.flushValues();
            rootNode.disposeNodes();
        }

        rootShape.updatePositions();
        rootShape.recalcLimits();
    }

    /**
     * Fills the owner's drawing part with one shape per laid-out view, in drawing order: a shape
     * frame with the view's frame, preset geometry, fill, line and effects and a copy of its text,
     * named for its layout node by a drawing-part element whose modelId is the node's name. Each
     * node's layout is bound to its new shape.
     */
    public final void generateShapes()
    {
        ShapeCollection5 drawing = owner.getDrawingShapes();
        for (int i = 0; i < builder.children.shapes.size; i++)
        {
            // Entries that are not LinkedShape2 are skipped.
            LinkedShape2 view = ObjectConverter.castOrNull(builder.children.shapes.getAt(i), LinkedShape2.class);
            if (view == null)
                continue;
            ShapeFrame shape = drawing.addGroupShape();
            shape.setFrameHolder(view.getFrameHolder().deepClone());
            // The depth given in the constructor becomes the new shape's type.
            shape.dataSource.setType(view.dataSource.state.depth);
            shape.fillFormat.copyFrom(view.fillFormat);
            shape.handle.assign(view.handle);
            shape.geometry.copyFrom(view.geometry);
            if (view.anchor != null)
            {
                shape.textBody = new TextBody(shape);
                shape.textBody.copyFrom(view.anchor);
            }
            odf.elements.ShapeElement4 element = new odf.elements.ShapeElement4();
            element.modelId = view.node.getName();
            shape.modelReference = element;
            view.node.state.attach(shape);
        }
    }

    /**
     * Reads a style color entry into a new ColorFormat3 so buildGradientFill can transform or
     * blend it against the owner slide.
     */
    public static ColorFormat3 wrapFill(StyleEntry color)
    {
        ColorFormat3 fill = new ColorFormat3(null);
        ColorWriter.readColorFrom(fill, color);

        return fill;
    }

    /**
     * Linear search over nodes in pre-order; the first name equal under equalsNullSafe wins, else
     * null.
     */
    public final SkillNode findNode(String name)
    {
        for (SkillNode node : nodes)
        {
            if (StringUtils.equalsNullSafe(node.getName(), name))
                return node;
        }

        return null;
    }

    @Override
    public final ParentProvider getParent()
    {
        return owner;
    }

}
