package app.layout;

/**
 * Layout bounds of a line of spans.
 */
final public class LayoutBounds implements Cloneable {

    /** Left extent. */
    public int leftExtent;

    /** Right extent. */
    public int rightExtent;

    /** Max height. */
    public int maxHeight;

    /** Anchor node. */
    public Span anchorNode;

    /** Anchor width. */
    public int anchorWidth;

    /** Anchor height. */
    public int anchorHeight;

    /** Top node. */
    public Span topNode;

    /** Top extent. */
    public int topExtent;

    /** Bottom node. */
    public Span bottomNode;

    /** Bottom extent. */
    public int bottomExtent;

    /** Left padding. */
    public int leftPadding;

    /** Right padding. */
    public int rightPadding;

    /** Left margin. */
    public int leftMargin;

    /** Right margin. */
    public int rightMargin;

    /** Top margin. */
    public int topMargin;

    /** Bottom margin. */
    public int bottomMargin;

    /** Bottom padding. */
    public int bottomPadding;

    /** Alignment mode. */
    public int alignment;

    /** True if started. */
    public boolean started;

    /**
     * Computes an offset for the provided node.
     */
    public final int computeOffset(Span node) throws Exception {
        // With no anchor yet, the anchor ascent and extent both count as zero.
        int width;
        if (null == this.anchorNode) {
            width = 0;
        }
        else {
            width = this.anchorWidth;
        }

        int height;
        if (null == this.anchorNode) {
            height = 0;
        }
        else {
            height = this.anchorHeight;
        }

        int offset;
        // Integer division truncates toward zero. Example for mode 1: anchor ascent 10, extent 20,
        // node ascent 6, extent 8 gives 4 / 2 - 12 / 2 = -4.
        switch (this.alignment) {
            case 0 -> {
                offset = width - node.getAscent();
            }
            case 1 -> {
                int ascentDiff = width - node.getAscent();
                int remaining = height - node.getContentExtent();
                offset = ascentDiff / 2 - remaining / 2;
            }
            case 2 -> {
                offset = 0;
            }
            case 3 -> {
                offset = (node.getContentExtent() - height) / 2;
            }
            default -> {
                offset = 0;
            }
        }
        return offset;
    }

    /**
     * Adds a node and updates bounds.
     */
    public final void addNode(Span node) throws Exception {
        int ascent;
        int bottom;
        int top;
        if (null == this.anchorNode) {
            this.anchorNode = node;
            ascent = 0;
            this.anchorWidth = this.anchorNode.getAscent();
            bottom = 0;
            this.anchorHeight = this.anchorNode.getContentExtent();
            this.topNode = node;
            this.topExtent = node.getInsetBefore();
            this.bottomNode = node;
            this.bottomExtent = node.getTrailingSize();
        }
        else {
            int width = node.getAscent();
            int height = node.getContentExtent();
            // The anchor moves only when the new node's ascent plus extent strictly exceeds the
            // anchor's; on a tie the earlier node stays.
            if (width + height <= this.anchorWidth + this.anchorHeight) {
            }
            else {
                this.anchorNode = node;
                this.anchorWidth = this.anchorNode.getAscent();
                this.anchorHeight = this.anchorNode.getContentExtent();
            }

            // Offsets are computed after any anchor change, because every offset depends on the
            // current anchor.
            ascent = this.computeOffset(node);
            top = this.computeOffset(this.topNode);
            bottom = this.computeOffset(this.bottomNode);

            // The top node is the one reaching furthest before the line; on a tie the earlier node
            // stays.
            if (node.getInsetBefore() + ascent <= top + this.topExtent) {
            }
            else {
                this.topNode = node;
                top = ascent;
                this.topExtent = node.getInsetBefore();
            }

            if (node.getTrailingSize() - ascent <= this.bottomExtent - bottom) {
            }
            else {
                this.bottomNode = node;
                bottom = ascent;
                this.bottomExtent = node.getTrailingSize();
            }

            // ascent now carries the top node's offset, which the left extent uses below.
            ascent = top;
        }

        // Both extents are clamped so they never go below zero.
        this.leftExtent = Math.max(this.topExtent + ascent, 0);
        this.rightExtent = Math.max(this.bottomExtent - bottom, 0);
        if (node.getBlockExtent() > this.maxHeight) {
            this.maxHeight = node.getBlockExtent();
        }
    }

    /**
     * Adds a node unless its direction differs from the current one while it
     * still fits within the current extents.
     */
    public final void addNodeIfFits(Span node) throws Exception {
        boolean mustAdd;
        // A node whose direction differs from the started flag is added only when its inset plus
        // trailing size exceeds the current left plus right extent.
        if (this.started != node.isRightToLeft()) {
            mustAdd = node.getInsetBefore() + node.getTrailingSize() > this.leftExtent + this.rightExtent;
        }
        else {
            mustAdd = true;
        }

        if (!mustAdd) {
            return;
        }

        // Only the first right-to-left node clears the accumulated bounds; later ones add to them.
        if (node.isRightToLeft()) {
            if (!this.started) {
                this.leftExtent = 0;
                this.rightExtent = 0;
                this.maxHeight = 0;
                this.anchorNode = null;
                this.topNode = null;
                this.bottomNode = null;
                this.anchorWidth = 0;
                this.anchorHeight = 0;
                this.topExtent = 0;
                this.bottomExtent = 0;
                this.started = true;
            }
        }

        this.addNode(node);
    }

    public final LayoutBounds copy() {
        try {
            // The class implements Cloneable, so the catch is not reached. The copy is shallow and
            // shares the Span references.
            return (LayoutBounds) this.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gets the space above the content, which the baseline and the line's height add to the content (rightPadding).
     */
    public final int getTotalWidth() {
        return this.topMargin + this.leftMargin + 
            this.leftPadding +  this.rightMargin + this.bottomMargin;
    }

    /**
     * Gets the right span.
     */
    public final int getRightSpan() {
        return this.rightMargin + this.bottomMargin + this.bottomPadding;
    }

    /**
     * Gets the height between the space before and the space after: borders, padding and content.
     */
    public final int getContentHeight() {
        return this.leftMargin + this.leftPadding + this.rightPadding + this.bottomPadding + this.bottomMargin;
    }

    /** The space above the content, as getLeftSpan gives it. */
    public final int getBefore() {
        return getLeftSpan();
    }

    /** The space below the content, as getRightSpan gives it. */
    public final int getAfter() {
        return getRightSpan();
    }

    /**
     * Gets the left span.
     */
    public final int getLeftSpan() {
        return this.leftPadding + this.leftMargin + this.topMargin;
    }
}
