/*
 * Converts VML shapes for DrawingML output when the save options call for it, shown by
 * resolveVersion returning 2. convertVml turns a root shape into a DrawingML group that either
 * replaces the shape or is stored on it under extra 790. replaceWithFallback swaps a shape for its
 * owner group. Both report through logWarning, and shapeMap records replacements so isConverted
 * can find the shapes that took another's place.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtil;
import app.helpers.Calculations;
import java.util.HashMap;

public final class ShapeConverter3
{

    // --- fields ---

    public CommentStore context;

    /**
     * Bit 64 is tested by hasStrictFlag.
     */
    public int mode;

    public Visitor options;

    /**
     * Maps each replaced shape to its replacement; isConverted scans the values.
     */
    public HashMap<Node2, Node2> shapeMap;


    public ShapeConverter3(CommentStore context, int mode, Visitor options)
    {
        this.context = context;
        this.mode = mode;
        this.options = options;
        this.shapeMap = new HashMap<>();
    }

    // --- public API ---

    public static void wrapInGroup(ShapeNode drawing, ShapeNode shape)
    {
        // The drawing goes into a new paragraph of the shape's document, kept on the shape as
        // extra 790 instead of replacing it.
        ParentNode group = new Paragraph(shape.getDocument());
        group.insertChild(drawing, group.lastChild, true);
        CopyableValue entry = new CopyableValue();
        entry.settings = group;
        shape.extras.addExtra(790, entry);
    }

    public final boolean needsDrawingConversion(ShapeNode node)
    {

        // Applies to kind 1 shapes that are not inside a kind 0 group, only when saving with
        // SaveFormatOptions and resolveVersion yields 2.
        return node.kind == 1
                && (node.getOwnerGroup() == null || node.getOwnerGroup().kind != 0)
                && this.context.options instanceof SaveFormatOptions
                && this.resolveVersion() == 2;
    }

    public final void replaceWithFallback(ShapeNode node) throws Exception
    {
        // original and fallback are both the owner group; without one, the node stays and nothing
        // is logged.
        ShapeNode original = node.getOwnerGroup();
        Visitor options = this.options;
        ShapeNode fallback = node.getOwnerGroup();
        boolean convert = fallback != null;
        if (convert)
        {
            // The fallback takes the node's extras, order and shape properties, and also its
            // source path as description when the fallback has none. The node is then removed.
            fallback.extras = node.extras;
            fallback.setOrder(node.getOrder());
            if (StringUtil.isNotEmpty(node.getSourcePath()) && !StringUtil.isNotEmpty(fallback.getSourcePath()))
            {
                fallback.setDescription(node.getSourcePath());
            }
            NodeUtil.copyShapeProps(fallback, node);
            fallback.accept(options);
            node.remove();
        }
        if (convert)
        {
            this.logWarning(2, "DrawingML shape is replaced with fallback Shape, some formatting might be lost.");
            ByteUtil.recordShapeReplacement(this.shapeMap, node, original);
        }
    }

    public final void logWarning(int category, String message)
    {
        Visitor3 logger = this.context.document.settings;
        if (logger != null)
        {
            // Nothing is logged when the document has no settings.
            Calculations.dispatchTabStopEntry(65536, category, message, logger);
        }
    }

    public final boolean convertVml(ShapeNode node, boolean flag) throws Exception
    {
        boolean convertible = this.needsDrawingConversion(node);
        if (convertible)
        {
            // Non-root convertible shapes are left unchanged but still report true.
            if (node.isRoot())
            {
                node.applyConstraints();
                ShapeNode group = GroupShapeConverter.convert(node, false, this.context);
                // For an empty group of container kind 9, the node is removed and the group is
                // discarded.
                if (group.isNone() && !group.hasChildren() && group.container.getShapeKind() == 9)
                {
                    node.remove();
                }
                else
                {
                    boolean watermark = false;
                    if (flag && node.isRotated())
                    {
                        // The watermark name is checked only for rotated shapes, and only when
                        // flag is set.
                        watermark = StringUtil.matchesName(node.getName(), "PowerPlusWaterMarkObject");
                    }
                    // Enabled, placeholder and watermark shapes keep the VML node and carry the
                    // group; other shapes are replaced by it, and a warning is logged.
                    boolean wrapInGroup = this.needsDrawingConversion(node) && (node.isEnabled2() || node.isPlaceholder() || watermark);
                    if (wrapInGroup)
                    {
                        ShapeConverter3.wrapInGroup(group, node);
                    }
                    else
                    {
                        NodeUtil.copyShapeProps(group, node);
                        node.remove();
                        this.logWarning(4, "VML shape is not supported in Strict Open XML Document format and will be converted to DrawingML.");
                    }
                    group.accept(this.options);
                    // Type 17 nodes keep the group's bounds.
                    if (node.getNodeType() != 17)
                    {
                        group.resetBounds();
                    }
                }
                return true;
            }
            return true;
        }
        return false;
    }

    public final boolean hasStrictFlag()
    {
        return (this.mode & 64) == 64;
    }

    public final boolean isSupportedType()
    {
        int formatId = this.context.options.getFormatId();
        return formatId == 30 || formatId == 60
                || formatId == 52 || formatId == 50 || formatId == 51
                || this.context.isStrict() || formatId == 31
                || formatId == 71 || formatId == 72;
    }

    public final int resolveVersion()
    {
        return ParseState.resolveIndent(
                this.context.document.themeFonts,
                this.context.options instanceof SaveFormatOptions
                        ? (SaveFormatOptions) this.context.options : null);
    }

    /** Whether the shape already took the place of a converted shape (replaceWithFallback records it). */
    public final boolean isConverted(ShapeNode shape)
    {
        return this.shapeMap.containsValue(shape);
    }

    public int getMode() {
        return mode;
    }
}
