/*
 * Builds a tree of boxes for laying out formatted, math-style text. Each box holds bounds, a
 * vertical center offset used for alignment, and a Brush group that collects the drawings of its
 * children. layout() runs once per box, guarded by needsLayout: arrangeChildren breaks lines and
 * lays out the children, then places them left to right, aligned on their centers. The two hooks
 * follow, then a box or rule decoration for some node kinds, then a background fill. Font data is
 * resolved lazily and cached: getText chooses a font name, getFont builds metrics from it and the
 * half-point size, and getAscent reads from those metrics.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.BoundsCalculator;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.FloatRect;
import app.codec2.FontFace;
import app.codec2.FontFactory2;
import app.codec2.FontUtils;
import app.codec2.Matrix2;
import app.codec2.MathUtil;
import app.codec2.PathBuilder;
import app.codec2.ResolverBase;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;
import app.codec2.TextMeasurer;
import app.codec2.ValueExpression;
import java.util.ArrayList;
import java.util.Iterator;

public class LayoutBox3 implements StyleSource {
    /**
     * Running x position where the next child is placed. arrangeChildren advances it by each
     * child's width and uses it as the box width.
     */
    public float cursorX;
    public ChartDefaults2 cachedStyle;
    public LayoutBox3 parent;
    public boolean dirty;
    public String cachedFontName;
    public TextMeasurer cachedFont;
    public ResolverBase mathFont;
    public RenderContext2 context;
    public FormattedNode node;
    /**
     * -1 means the ascent has not been computed yet. layoutChildren may raise it from the
     * children's ascents before getAscent reads it.
     */
    public float ascent = -1;
    public ChartDefaults2 attributes;
    public int indexInParent;
    /**
     * NaN until getCenter or alignBaseline sets it. It is measured from the top of the box.
     */
    public float centerOffset = Float.NaN;
    public boolean needsLayout = true;
    /**
     * x of the alignment point within the box; NaN when no child marks one.
     */
    public float alignX = Float.NaN;
    public ArrayList<LayoutBox3> children = new ArrayList<>();
    public boolean autoSize = true;
    public float maxSpacing = Float.NaN;
    public FloatRect bounds = new FloatRect();
    public Brush transform = new Brush();

    public LayoutBox3(RenderContext2 context, FormattedNode node) {
        // Creates a box with a style copy of the node and autoSize on.
        this(context, node, DocumentSupport.createStyleCopy(node, 1), true);
    }

    public LayoutBox3(RenderContext2 context, FormattedNode node, byte marker) {
        // Same as the other constructor, but autoSize is off. An empty box will then take one
        // default glyph's size in arrangeChildren.
        this(context, node, DocumentSupport.createStyleCopy(node, 1), false);
    }

    /**
     * Adds an empty, zero-width box to target, with the given height and center, to reserve
     * vertical space. Clearing needsLayout keeps layout() from recomputing these preset bounds.
     */
    public final void addSpacer(LayoutBox3 target, float height, float center) {
        LayoutBox3 spacer = new LayoutBox3(this.context, this.node);
        spacer.bounds = new FloatRect(0.0F, 0.0F, 0.0F, height);
        spacer.centerOffset = center;
        target.addChild(spacer);
        spacer.needsLayout = false;
    }

    public static boolean containsType(int kind, int[] kinds) {
        int[] candidates = kinds;
        int count = kinds.length;

        for (int index = 0; index < count; ++index) {
            int candidate = candidates[index];
            if (kind == candidate) {
                return true;
            }
        }

        return false;
    }

    /**
     * Walks up the parent chain only while the parent has node type 33. It returns the first
     * ancestor whose visitor kind is in kinds, or null. The start node itself is never tested.
     */
    public static FormattedNode findAncestor(FormattedNode start, int... kinds) {
        FormattedNode current = start;
        while (current.getParentNode() != null && current.getParentNode().getNodeType() == 33) {
            current = (FormattedNode) current.getParentNode();
            if (containsType(current.visitor.getKind(), kinds)) {
                return current;
            }
        }

        return null;
    }

    /**
     * The ascent is computed only on first call, from the font's ascender scaled to the font size.
     */
    public final float getAscent() throws Exception {
        float current = this.ascent;
        if (current < 0.0F) {
            FontFace font = this.getFont().font;
            // The font's ascender (its metrics bounds, as TrueTypeFont fills them and
            // MetafileRenderer4 reads the ascent), scaled to the current font size.
            this.ascent = Math.max(current,
                    font.scaleToUnits(font.metricsBounds.ascent, this.getFont().fontSize));
        }

        return this.ascent;
    }

    public final BoundsCalculator getRenderer() {
        return this.context.getCache();
    }

    /**
     * Once the context is ready, returns the box's own attributes. Before that, it returns a copy
     * cached on first use, with its base, title, axis and label fonts all set to the fixed math
     * font name.
     */
    public final ChartDefaults2 getCachedStyle() {
        if (this.context.ready) {
            return this.attributes;
        } else {
            if (this.cachedStyle == null) {
                ChartDefaults2 style = (ChartDefaults2) this.attributes.copy();
                this.cachedStyle = style;
                style.setBaseFontName("Cambria Math");
                style = this.cachedStyle;
                style.setTitleFontFamily("Cambria Math");
                style = this.cachedStyle;
                style.setAxisFontFamily("Cambria Math");
                style = this.cachedStyle;
                style.setLabelFontName("Cambria Math");
            }

            return this.cachedStyle;
        }
    }

    /**
     * A box with no node takes its level from the parent's node, so such a box must already have a
     * parent.
     */
    public final int getLevel() {
        FormattedNode own = this.node;
        FormattedNode target = own;
        if (own == null) {
            target = this.parent.node;
        }

        return target.getNodeType2();
    }

    /**
     * Builds the metrics once, from getText's font name and the size in points. The style stores
     * half points, so 24 half points give 12 points.
     */
    public final TextMeasurer getFont() throws Exception {
        if (this.cachedFont == null) {
            FontFactory2 factory = this.context.getFontFactory();
            String fontName = this.getText();
            double halfPoints = this.attributes.getHalfPointSize();
            this.cachedFont = ((FontResolver2) factory).createFontMetrics(fontName, (float) (halfPoints / 2.0D), this.computeFlags());
        }

        return this.cachedFont;
    }

    /**
     * Like getFont, but always uses the fixed math font name and returns the font's default
     * writer.
     */
    public final ResolverBase getMathFont() throws Exception {
        if (this.mathFont == null) {
            FontFactory2 factory = this.context.getFontFactory();
            double halfPoints = this.attributes.getHalfPointSize();
            this.mathFont = ((FontResolver2) factory).createFontMetrics("Cambria Math", (float) (halfPoints / 2.0D), this.computeFlags()).font.createDefaultWriter(false);
        }

        return this.mathFont;
    }

    /**
     * The fixed math font name gets no flags. Otherwise, bit 1 is set when the back color is
     * empty, bit 2 when the axis color is empty, and bit 4 when property 140 is non-zero. For
     * example, all three conditions together give 7.
     */
    public final int computeFlags() {
        if ("Cambria Math".equals(this.getText())) {
            return 0;
        } else {
            int flags = 0;
            if (this.attributes.getBackColor().isEmpty()) {
                flags = 1;
            }

            int combined = flags;
            if (this.attributes.getAxisColor().isEmpty()) {
                combined = flags | 2;
            }

            flags = combined;
            if ((Integer) this.attributes.getProperty(140) != 0) {
                flags = combined | 4;
            }

            return flags;
        }
    }

    public final Visitor3 getTheme() {
        return this.context.base.settings;
    }

    /**
     * The font color, with transparent replaced by black so the decoration stroke stays visible.
     */
    public final Color2 getVerticalAlign() {
        Color2 color;
        if (Color2.sameColor(this.attributes.getFontColor(), Color2.Transparent)) {
            color = Color2.Black;
        } else {
            color = this.attributes.getFontColor();
        }

        return color;
    }

    /**
     * False when local property 235 equals that specific font reference and local property 400 is
     * also set. Otherwise, true when any title key is present.
     */
    public static boolean isPlainText(ChartDefaults2 style) {
        if (style.hasLocalProperty(235)
                && ChartXmlWriter.equalsOrBothNull((FontReference) style.getLocalProperty(235), new FontReference(131075))
                && style.hasLocalProperty(400)) {
            return false;
        } else {
            return style.hasAnyProperty(ChartDefaults2.titleKeys);
        }
    }

    public final void moveBounds(float dx, float dy, float dWidth, float dHeight) {
        FloatRect current = this.bounds;
        this.bounds = new FloatRect(current.x + dx, current.y + dy, current.width + dWidth, current.height + dHeight);
    }

    /**
     * The order matters. Children are arranged and sized first, then the hooks run. The decoration
     * is drawn from the final bounds, and the background is added last so that it can be inserted
     * beneath everything else.
     */
    public final void layout() throws Exception {
        if (this.needsLayout) {
            this.arrangeChildren();
            this.onPreLayout();
            this.onPostLayout();
            FormattedNode current = this.node;
            if (current != null && (current.visitor.getKind() == 4 || this.node.visitor.getKind() == 3)) {
                // The stroke is a thirtieth of the font size, so a 15-point font gives a 0.5
                // stroke.
                float strokeWidth = this.getFont().fontSize / 30.0F;
                Bitmap2 decoration = new Bitmap2();
                decoration.stroke = new ByteSource(new ValueExpression(this.getVerticalAlign()), strokeWidth);
                PathBuilder path;
                // Kind 4 is outlined with a rectangle. Kind 3 gets a horizontal rule at the top
                // when property 15030 is 0, otherwise at the bottom.
                if (this.node.visitor.getKind() == 4) {
                    path = PathBuilder.fromRect(this.bounds);
                } else {
                    float lineY;
                    if ((Integer) ((ThreeLevelLayout) this.node.visitor).getProperty(15030) == 0) {
                        lineY = this.bounds.y;
                    } else {
                        lineY = this.bounds.bottom();
                    }

                    path = PathBuilder.fromLine(
                            FontUtils.packPoint(this.bounds.x, lineY),
                            FontUtils.packPoint(this.bounds.right(), lineY));
                }

                decoration.setPath(path);
                this.transform.add(decoration);
            }

            this.appendDecoration();
            this.needsLayout = false;
        }

    }

    public void onPreLayout() {
    }

    public void onPostLayout() {
    }

    /**
     * Rounds to a grid of 1/halfPointSize with half-even rounding. With 24 half points, 1.03 × 24
     * = 24.72 rounds to 25, giving about 1.0417.
     */
    public final float snapToGrid(float value) {
        float scale = this.attributes.getHalfPointSize();
        return (float) MathUtil.roundHalfEven(value * scale) / scale;
    }

    @Override
    public final FloatRect getBounds() {
        return this.bounds;
    }

    public FloatRect getBox() throws Exception {
        return this.bounds;
    }

    /**
     * Creates the matrix on first use. Both the drawing and the bounds move by (dx, dy).
     */
    public final void translate(float dx, float dy) {
        Brush current = this.transform;
        if (current.transform == null) {
            current.transform = new Matrix2();
        }

        this.transform.transform.translate(dx, dy, 1);
        this.moveBounds(dx, dy, 0.0F, 0.0F);
    }

    public final void shiftOrigin(float dx, float dy) {
        Brush current = this.transform;
        if (current.transform == null) {
            current.transform = new Matrix2();
        }

        this.transform.transform.translate(dx, dy, 1);
        // Content moves by (dx, dy) while the box keeps its far edges in place
        this.moveBounds(-dx, -dy, dx, dy);
    }

    /**
     * The bounds are mapped through the whole matrix, including any earlier translation. The
     * center offset scales vertically along with them.
     */
    public final void scale(float scaleX, float scaleY) {
        Brush current = this.transform;
        if (current.transform == null) {
            current.transform = new Matrix2();
        }

        this.transform.transform.scale(scaleX, scaleY, 1);
        this.bounds = this.transform.transform.transformRect(this.bounds);
        this.centerOffset *= scaleY;
    }

    public boolean isSpaceAllowed() {
        return true;
    }

    /**
     * Children of type TextElement act as line separators: the children between them are grouped
     * into lines, and the TextElement boxes themselves are left out. Each line is broken
     * separately and added to an ItemGroupLayout, which then replaces all the children. Without
     * any separator, this box is broken as a single line.
     */
    public void arrangeChildren() throws Exception {
        float spacing = this.maxSpacing;
        boolean hasLineBreak = false;
        TextLineLayout lineLayout = new TextLineLayout(spacing);
        Iterator iterator = this.children.iterator();

        while (iterator.hasNext()) {
            if ((LayoutBox3) iterator.next() instanceof TextElement) {
                hasLineBreak = true;
                break;
            }
        }

        if (hasLineBreak) {
            FormattedNode currentNode = this.node;
            RenderContext2 currentContext = this.context;
            ItemGroupLayout group = new ItemGroupLayout(currentContext, currentNode);
            LayoutBox3 line = new LayoutBox3(currentContext, currentNode);
            group.addWrappedItem(line, 0);
            iterator = this.children.iterator();

            while (iterator.hasNext()) {
                LayoutBox3 child = (LayoutBox3) iterator.next();
                if (child instanceof TextElement) {
                    lineLayout.breakLine(line);
                    line = new LayoutBox3(this.context, currentNode);
                    group.addWrappedItem(line, 0);
                } else {
                    line.addChild(child);
                }
            }

            lineLayout.breakLine(line);
            this.children.clear();
            this.children.add(group);
        } else {
            lineLayout.breakLine(this);
        }

        // Children must be laid out and aligned before they are placed, because the offsets below
        // use their widths and final centers.
        this.layoutChildren();
        iterator = this.children.iterator();

        while (iterator.hasNext()) {
            LayoutBox3 child = (LayoutBox3) iterator.next();
            Brush childGroup = new Brush();
            childGroup.add(child.transform);
            this.transform.add(childGroup);
            // Moving each child by the difference in centers puts every child's center on this
            // box's center line.
            float offsetY = this.getCenter() - child.getCenter();
            if (childGroup.transform == null) {
                childGroup.transform = new Matrix2();
            }

            childGroup.transform.translate(this.cursorX, offsetY, 1);
            // Only the first child that provides an alignment point sets alignX. Property 750
            // marks the child's left edge; otherwise the child's own alignX, offset by its
            // position, is used.
            if (Float.isNaN(this.alignX)) {
                if ((Boolean) child.attributes.getProperty(750)) {
                    this.alignX = this.cursorX;
                } else if (!Float.isNaN(child.alignX)) {
                    this.alignX = this.cursorX + child.alignX;
                }
            }

            this.cursorX += child.bounds.width;
        }

        FloatRect current = this.bounds;
        this.bounds = new FloatRect(current.x, current.y, this.cursorX, current.height);
        // An empty box without autoSize takes the width and full height of the font's default
        // glyph, so it still occupies space.
        if (this.bounds.isEmpty() && !this.autoSize) {
            TextMeasurer measurer = this.getFont();
            long size = ByteUtil.packFloats(measurer.getStringWidth(new String(Character.toChars(this.getFont().font.glyphMap.defaultEntry.key))), measurer.getFullHeight());
            this.bounds = new FloatRect(0.0F, 0.0F,
                    Float.intBitsToFloat((int) size),
                    ByteUtil.unpackHigh(size));
        }
    }

    public void layoutChildren() throws Exception {
        LayoutBox3 child;
        // Each child is laid out before alignBaseline, so its bounds are final. The box's ascent
        // then becomes the largest child ascent.
        for (Iterator iterator = this.children.iterator(); iterator.hasNext(); this.ascent = Math.max(this.ascent, child.getAscent())) {
            child = (LayoutBox3) iterator.next();
            child.layout();
            this.alignBaseline(child);
        }

    }

    /**
     * Grows this box so its center matches the larger of the two centers and its part below the
     * center fits the deeper of the two. For example, own height 10 with center 5 and a child of
     * height 20 with center 8 give center 8 and height 20. While centerOffset is still NaN, both
     * comparisons are false, so the first child sets the values.
     */
    public final void alignBaseline(LayoutBox3 child) {
        float ownBelow = this.bounds.height - this.centerOffset;
        float childBelow = child.bounds.height - child.getCenter();
        float center;
        if (this.centerOffset > child.getCenter()) {
            center = this.centerOffset;
        } else {
            center = child.getCenter();
        }

        this.centerOffset = center;
        float height;
        if (ownBelow > childBelow) {
            height = ownBelow;
        } else {
            height = childBelow;
        }

        height += center;
        if (this.bounds.height <= height) {
            FloatRect current = this.bounds;
            this.bounds = new FloatRect(current.x, current.y, current.width, height);
        }

    }

    /**
     * The first call fixes the center at half the current height, and later height changes do not
     * move it.
     */
    public final float getCenter() {
        if (Float.isNaN(this.centerOffset)) {
            this.centerOffset = this.bounds.height / 2.0F;
        }

        return this.centerOffset;
    }

    /**
     * Finds the background color. While a box has neither a marker symbol nor a shading color, and
     * its kind is 0 or 1, the search moves into its first child. The marker symbol color is
     * preferred over the shading color. The fill is inserted at index 0 so it is drawn beneath the
     * content, and it is skipped when the color is empty or the box has no size.
     */
    public final void appendDecoration() throws Exception {
        LayoutBox3 box = this;

        Color2 color;
        while (true) {
            if (box.attributes.getMarkerSymbol().isEmpty() && box.attributes.getShading().getCharProps().isEmpty() && box.children.size() != 0) {
                int kind = box.node.visitor.getKind();
                if (kind == 1 || kind == 0) {
                    box = box.children.get(0);
                    continue;
                }

                color = box.attributes.getMarkerSymbol();
                break;
            }

            if (box.attributes.getMarkerSymbol().isEmpty()) {
                color = box.attributes.getShading().getCharProps();
            } else {
                color = box.attributes.getMarkerSymbol();
            }
            break;
        }

        if (!color.isEmpty() && !ByteUtil.isEmptySize(this.bounds.packSize())) {
            Bitmap2 background = Bitmap2.rectangle(this.getBox());
            background.fill = new ValueExpression(color);
            this.transform.insert(0, background);
        }

    }

    /**
     * A box without a node tests its parent's node first, then that node's ancestors. Without a
     * parent, the result is null.
     */
    public final FormattedNode findAncestor(int... kinds) {
        FormattedNode own = this.node;
        if (own != null) {
            return findAncestor(own, kinds);
        } else {
            LayoutBox3 owner = this.parent;
            FormattedNode found;
            if (owner != null) {
                if (containsType(owner.node.visitor.getKind(), kinds)) {
                    found = this.parent.node;
                } else {
                    found = findAncestor(this.parent.node, kinds);
                }
            } else {
                found = null;
            }

            return found;
        }
    }

    /**
     * True when there is no matching ancestor, or when the one found has no further matching
     * ancestor above it.
     */
    public final boolean isAtEdge(int... kinds) {
        FormattedNode found = this.findAncestor(kinds);
        return found == null ? true : findAncestor(found, kinds) == null;
    }

    /**
     * Looks at the neighboring sibling, before or after this box. It is true only when that
     * sibling is MathText and its facing character is a relation character or not an operator
     * character. A box that has not been added to a parent has index -1 and returns false.
     */
    public final boolean hasAdjacentChar(boolean before) {
        int index = this.indexInParent;
        boolean result = false;
        if (index < 0) {
            return false;
        } else if (before && index == 0) {
            return false;
        } else {
            if (!before) {
                LayoutBox3 owner = this.parent;
                if (index == owner.children.size() - 1) {
                    return false;
                }
            }

            if (before) {
                index = this.indexInParent - 1;
            } else {
                index = this.indexInParent + 1;
            }

            Class<MathText> textClass = MathText.class;
            Object sibling = this.parent.children.get(index);
            MathText text;
            if (textClass.isInstance(sibling)) {
                text = (MathText) sibling;
            } else {
                text = null;
            }

            if (text == null) {
                return false;
            } else {
                int charIndex;
                if (before) {
                    charIndex = text.text.length() - 1;
                } else {
                    charIndex = 0;
                }

                char adjacent = text.text.charAt(charIndex);
                if (MathSymbols.containsChar(MathSymbols.relationChars, adjacent) || !MathSymbols.isOperatorChar(adjacent)) {
                    result = true;
                }

                return result;
            }
        }
    }

    /**
     * The box records its parent and takes the last index in the parent's list as its position.
     */
    public void addChild(LayoutBox3 child) {
        ByteUtil.addTo(this.children, child);
        child.parent = this;
        child.indexInParent = this.children.size() - 1;
    }

    /**
     * Resolves the font name once and caches it. It walks up the formatted nodes until one breaks
     * after or carries plain-text properties. Only when no such node is found and the box's own
     * attributes are not plain text does it use the fixed math font name. Otherwise, property 400
     * selects the font: 1 is the axis font, 2 the title font, and 3 (also the default) the base
     * font. Any other value selects the label font.
     */
    public final String getText() {
        if (!StringUtil.hasText(this.cachedFontName)) {
            FormattedNode current = this.node;
            boolean useMathFont = false;

            while (true) {
                if (current == null) {
                    useMathFont = !isPlainText(this.attributes);
                    break;
                }

                if (current.breakAfter || isPlainText(current.properties)) {
                    break;
                }

                ParentNode parentNode = current.getParentNode();
                Class<FormattedNode> nodeClass = FormattedNode.class;
                FormattedNode next;
                if (nodeClass.isInstance(parentNode)) {
                    next = (FormattedNode) parentNode;
                } else {
                    next = null;
                }

                current = next;
            }

            if (useMathFont) {
                this.cachedFontName = "Cambria Math";
            } else {
                Document2 owner = this.context.base;
                DocumentState state;
                if (owner != null) {
                    state = owner.getMetadata();
                } else {
                    state = null;
                }

                int fontSlot;
                if (this.attributes.hasProperty(400)) {
                    fontSlot = (Integer) this.attributes.getProperty(400);
                } else {
                    fontSlot = 3;
                }

                if (fontSlot != 1) {
                    if (fontSlot != 2) {
                        if (fontSlot != 3) {
                            this.cachedFontName = FontReference.resolveName(this.attributes.getLabelFont(), state);
                        } else {
                            this.cachedFontName = FontReference.resolveName(this.attributes.getBaseFont(), state);
                        }
                    } else {
                        this.cachedFontName = FontReference.resolveName(this.attributes.getTitleFont(), state);
                    }
                } else {
                    this.cachedFontName = FontReference.resolveName(this.attributes.getAxisFont(), state);
                }
            }
        }

        return this.cachedFontName;
    }

    public LayoutBox3(RenderContext2 context, FormattedNode node, ChartDefaults2 attributes, boolean autoSize) {
        this.context = context;
        this.node = node;
        this.attributes = attributes;
        this.autoSize = autoSize;
        // -1 marks a box that has not been added to a parent.
        this.indexInParent = -1;
    }
}
