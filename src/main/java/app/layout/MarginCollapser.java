package app.layout;

import java.util.ArrayList;

/**
 * Keeps Word's spacing where HTML would collapse margins at the edge of a block container: CSS
 * lets the top margin of a container's first block child (and the bottom margin of its last)
 * collapse with the container's own margin into the larger of the two, while Word adds them.
 * The walk notes each container without top or bottom padding or border (table cells never
 * collapse) whose edge children carry a margin; applyMargins then moves the child's margin into
 * the container's, so the collapsed result is their sum. Only margins of the elements' own style
 * attributes are taken (margins from style sheet classes stay as they are).
 */
public final class MarginCollapser {
    /** A container and its first and last block children. */
    public static final class MarginFrame {
        public ElementNode4 container;
        public ElementNode4 first;
        public ElementNode4 last;

        public MarginFrame(ElementNode4 container, ElementNode4 first, ElementNode4 last) {
            this.container = container;
            this.first = first;
            this.last = last;
        }
    }

    public ArrayList<StyleDeclarations> sheet;
    public SaveOptions3 options;
    public SharedCacheHolder fontSettings;
    /** Every block container the walk visited. */
    public ArrayList<ElementNode4> frames = new ArrayList<>();
    /** The containers whose edge margins are to be merged. */
    public ArrayList<MarginFrame> pendingFrames = new ArrayList<>();

    public MarginCollapser(ArrayList<StyleDeclarations> sheet, SaveOptions3 options, SharedCacheHolder fontSettings) {
        this.sheet = sheet;
        this.options = options;
        this.fontSettings = fontSettings;
    }

    /**
     * Walks the element and its descendants. top and bottom are the margins the parent gives the
     * element, previousBottom the bottom margin of the block before it; inCell stops merging below
     * a table cell, whose content never collapses with it.
     */
    public void collapse(ElementNode4 element, double top, double bottom, double previousBottom, boolean inCell) {
        String tag = element.tagName;
        boolean cell = "td".equals(tag) || "th".equals(tag);
        double before = 0.0;
        for (ScopedNode child = firstChild(element); child != null; child = child.nextSibling) {
            if (child instanceof ElementNode4) {
                ElementNode4 node = (ElementNode4) child;
                double childBottom = margin(node, "margin-bottom");
                collapse(node, margin(node, "margin-top"), childBottom, before, inCell || cell);
                before = childBottom;
            }
        }
        // A container is noted after its descendants, so inner containers are merged first and
        // their merged margins then move on outwards.
        if (!inCell && !cell && isContainer(tag)) {
            this.frames.add(element);
            ElementNode4 first = firstBlock(element, true);
            ElementNode4 last = firstBlock(element, false);
            if (first != null || last != null) {
                this.pendingFrames.add(new MarginFrame(element, first, last));
            }
        }
    }

    /** Moves the top (or bottom) margin of the frame's edge child into the container's. */
    public void applyMargins(MarginFrame frame, boolean top) {
        String name = top ? "margin-top" : "margin-bottom";
        ElementNode4 child = top ? frame.first : frame.last;
        if (child == null || !canCollapse(frame.container, top)) {
            return;
        }
        double childMargin = margin(child, name);
        if (childMargin <= 0.0) {
            return;
        }
        double own = Math.max(margin(frame.container, name), 0.0);
        setMargin(frame.container, name, own + childMargin);
        setMargin(child, name, 0.0);
    }

    private static boolean isContainer(String tag) {
        return "div".equals(tag) || "li".equals(tag) || "blockquote".equals(tag);
    }

    private static boolean isBlock(String tag) {
        switch (tag) {
            case "p":
            case "h1":
            case "h2":
            case "h3":
            case "h4":
            case "h5":
            case "h6":
            case "div":
            case "ul":
            case "ol":
            case "li":
            case "blockquote":
                return true;
            default:
                return false;
        }
    }

    private static ScopedNode firstChild(ElementNode4 element) {
        if (!(element.children instanceof NodeList3)) {
            return null;
        }
        NodeList3 children = (NodeList3) element.children;
        return children.getCount() > 0 ? children.itemAt(0) : null;
    }

    /** The first (or last) child when it is a block element, else null. */
    private static ElementNode4 firstBlock(ElementNode4 element, boolean first) {
        if (!(element.children instanceof NodeList3)) {
            return null;
        }
        NodeList3 children = (NodeList3) element.children;
        int count = children.getCount();
        if (count == 0) {
            return null;
        }
        ScopedNode edge = children.itemAt(first ? 0 : count - 1);
        return edge instanceof ElementNode4 && isBlock(((ElementNode4) edge).tagName) ? (ElementNode4) edge : null;
    }

    /** A container's edge collapses only without padding or a border on that side. */
    private static boolean canCollapse(ElementNode4 container, boolean top) {
        StyleProperties style = container.getFormat();
        String side = top ? "top" : "bottom";
        if (style.getLengthValue("padding-" + side) > 0.0 || style.getLengthValue("padding") > 0.0) {
            return false;
        }
        return style.getProperty("border-" + side) == null && style.getProperty("border") == null;
    }

    /** The margin of the element's own style in points; 0 when it has none. */
    private static double margin(ElementNode4 element, String name) {
        double value = element.getFormat().getLengthValue(name);
        return value == -Double.MAX_VALUE ? 0.0 : value;
    }

    /** Replaces one margin in the element's own style attribute. */
    private static void setMargin(ElementNode4 element, String name, double value) {
        NamedItemCollection declarations = new NamedItemCollection();
        declarations.addAll(element.getFormat());
        declarations.add(new StyleDeclaration(name, new CssLength(value, 4), (byte) 0));
        element.attributes.removeByName("style");
        element.attributes.add(new StyleNameElement(declarations.snapshot()));
    }
}
