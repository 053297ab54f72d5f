/*
 * Builds an SvgNode tree from XML through an AttributeReader, then lays it out into a
 * FloatingImageWriter. Each constructor sets the shared DocumentContext3 and parses the whole tree
 * at once. layout then runs in a fixed order: attach the root to the context, make sure style
 * rules exist, style and index the nodes, settle the root size, render the children, and finally
 * pick the document size from the root or from the rendered bounds. The context is changed along
 * the way (document, styleRules, current group), so it should not be shared by two loaders laying
 * out at the same time.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import app.codec2.AttributeReader;
import app.codec2.ByteStream2;
import app.codec2.FloatRect;
import app.codec2.MathUtil2;
import app.codec2.StringUtils2;
import java.util.HashMap;
import java.util.Map;

public final class DocumentLoader3 {
    public DocumentContext3 context;

    public SvgNode root;

    /**
     * Reuses a caller-supplied context and places the parsed root under the given parent
     * Descriptor, so the tree can be embedded in a larger document.
     */
    public DocumentLoader3(String source, DocumentContext3 context, Descriptor parent) {
        this.context = context;
        AttributeReader reader = new AttributeReader(source, null);
        this.root = this.parseTree(reader, parent);
    }

    /**
     * Creates a fresh context with an empty map and no style rules, so layout will parse a
     * stylesheet for this document.
     */
    public DocumentLoader3(ByteStream2 stream, String baseUri, ResourceFetcher fetcher, Visitor3 visitor, FontResolver2 fontResolver) throws Exception {
        this.context = new DocumentContext3(baseUri, fetcher, new HashMap<>(), null, null, visitor, fontResolver);
        AttributeReader reader = new AttributeReader(stream);
        this.root = this.parseTree(reader, null);
    }

    /**
     * The viewport may be null; percentage sizes are then resolved against zero.
     */
    public final FloatingImageWriter layout(FinitePoint viewport) throws Exception {
        this.context.document = this.root;
        // Style rules are parsed only the first time; a context that already holds rules reuses
        // them unchanged.
        if (this.context.styleRules == null) {
            StylesheetParser parser = FormatContext.getInstance().createRenderer(this.context.baseUri, this.context.cssSettings);
            parser.parseDocument(this.root);
            this.context.styleRules = parser.rules;
        }

        LayoutStyler styler;
        // A layout styler already on the context takes priority over a new engine built from the
        // style rules.
        if (this.context.builder != null) {
            styler = this.context.builder;
        } else {
            styler = FormatContext.getInstance().createLayoutEngine(this.context.styleRules);
        }

        DocumentContext3.prepareNode(styler, this.root);
        this.context.indexIds(styler, this.root);
        // The styler frame is popped only for roots that are not text-only.
        if (!this.root.isTextOnly()) {
            styler.popFrame();
        }

        if (!this.root.hasViewBox()) {
            PositionedElement width = this.root.computedStyle.properties.getProperty("width");
            PositionedElement minWidth = this.root.computedStyle.properties.getProperty("min-width");
            PositionedElement height = this.root.computedStyle.properties.getProperty("height");
            PositionedElement minHeight = this.root.computedStyle.properties.getProperty("min-height");
            // When minX is below minY the min-width value replaces width. Likewise below, when
            // maxX is below maxY, min-height replaces height.
            if (this.root.minX < this.root.minY) {
                width = minWidth;
            }

            if (this.root.maxX < this.root.maxY) {
                height = minHeight;
            }

            double viewportWidth = 0.0D;
            double viewportHeight;
            if (viewport != null) {
                viewportWidth = viewport.x;
                viewportHeight = viewport.y;
            } else {
                viewportHeight = 0.0D;
            }

            // Percentage sizes are resolved against the viewport
            if (width == null) {
                // Without a width the root falls back to 225 wide, and without a height to 112.5
                // high. Sizes of any other type keep whatever width and height the root already
                // has.
                this.root.width = 225.0D;
            } else if (width.matchesType(5)) {
                // For example a value of 50 with a viewport 800 wide gives 50 * (800 / 100) = 400.
                this.root.width = width.origin.getFirst().getNumber() * (viewportWidth / 100.0D);
            }

            if (height == null) {
                this.root.height = 112.5D;
            } else if (height.matchesType(5)) {
                this.root.height = height.origin.getFirst().getNumber() * (viewportHeight / 100.0D);
            }
        }

        Grouping.renderChildren(this.context, this.root);
        float docWidth = (float)this.root.width;
        float docHeight = (float)this.root.height;
        // If either size is infinite or NaN, both are taken from the right and bottom edges of the
        // rendered group's bounds. This needs renderChildren to have run first.
        if (MathUtil2.isNotFinite(this.root.width) || MathUtil2.isNotFinite(this.root.height)) {
            FloatRect bounds = (new app.codec2.BoundsCalculator()).computeBounds(this.context.currentGroup());
            docWidth = bounds.right();
            docHeight = bounds.bottom();
        }

        // A zero or NaN size is reported with code 65536 and replaced by 75.
        if (MathUtil2.isZeroOrNaN(docWidth)) {
            this.context.reportError(65536, "Width is not specified or set to 0, using default value 100px.");
            docWidth = 75.0F;
        }

        if (MathUtil2.isZeroOrNaN(docHeight)) {
            this.context.reportError(65536, "Height is not specified or set to 0, using default value 100px.");
            docHeight = 75.0F;
        }

        // Width and height are packed into one long before being passed to the writer along with
        // the rendered group and the visibility flag.
        long packedSize = ByteUtil.packDimensions(docWidth, docHeight);
        return new FloatingImageWriter(this.context.currentGroup(), packedSize, this.root.isVisible(), this.context.context, this.context.options);
    }

    /**
     * Reads the attributes of the current element, then recurses for each child element until the
     * matching end tag. Text content is kept only on nodes whose name is empty.
     */
    public final SvgNode parseTree(AttributeReader reader, Descriptor parent) {
        HashMap<String, String> attributes = new HashMap<>();

        while (reader.hasMore()) {
            // When a name repeats, the first value wins and later ones are ignored.
            if (!attributes.containsKey(reader.getName())) {
                ByteUtil.putValue(attributes, reader.getName(), reader.getValue());
            }
        }

        reader.endAttributes();
        SvgNode node = new SvgNode(reader.getName(), "http://www.w3.org/2000/svg", attributes, parent);
        if ("".equals(reader.getName())) {
            node.text = reader.getValue();
        } else if (!reader.isText()) {
            while (reader.isNextAt(node.name, 1)) {
                // Text entries belonging to this element are skipped, so only element children
                // become SvgNodes.
                while (reader.isText() && StringUtils2.equalsNullSafe(node.name, reader.getName())) {
                    reader.advance();
                }

                if (reader.isEndElement(node.name)) {
                    break;
                }

                SvgNode child = this.parseTree(reader, node);
                SvgNode previous = null;
                // Each new child's prevSibling is set to the child added before it, and that
                // child's nextSibling is set to the new one. The first child's prevSibling is
                // null.
                if (node.children.size() > 0) {
                    previous = (SvgNode)Calculations.getFromSizeMinus(node.children, 1);
                    previous.nextSibling = child;
                }

                child.prevSibling = previous;
                child.nextSibling = null;
                ByteUtil.appendChild(node.children, child);
            }

            return node;
        }

        return node;
    }
}
