package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameMatcher;
import java.util.ArrayList;

/**
 * <pre>
 * Handles line breaking for the box tree layout, by re-packing boxes on a line after breaking them down
 * into smaller boxes if necessary.
 * </pre>
 */
public final class TextLineLayout {
    /**
     * A box whose text matches this relation-symbol class sets hasPendingBreak, so the boxes after
     * it are queued rather than added directly.
     */
    public static NameMatcher PUNCTUATION_PATTERN = new NameMatcher("[<=>≃≄≇≈≉≊≠≡≢≤≥≦≧≪≫]", 0);

    /**
     * NaN means there is no width limit, and breakLine then leaves every line unchanged.
     */
    public float maxWidth = Float.NaN;

    /**
     * The last word is held back so it can move to the next line together with what follows.
     * pendingWidth is its width.
     */
    public LayoutBox3 pendingBox;
    public float pendingWidth;

    /**
     * Runs that are committed but not yet added to a line. committedWidth is their summed width.
     */
    public ArrayList<LayoutBox3> pendingRuns = new ArrayList<>();
    public float committedWidth;
    public boolean hasPendingBreak;

    public TextLineLayout(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    public final void breakLine(LayoutBox3 line) throws Exception {
        // First check if the line has overrun the available width.
        boolean overrun;

        // A line with zero or one child is never broken.
        if (Float.isNaN(this.maxWidth) || line.children.size() <= 1) {
            overrun = false;
        } else {
            float totalWidth = 0.0F;
            for (LayoutBox3 box : line.children) {
                // Each child is laid out first so its bounds.width is current before the widths
                // are summed.
                box.layout();
                totalWidth += box.bounds.width; // Width
            }

            overrun = totalWidth > this.maxWidth;
        }

        if (!overrun)
            return;

        // On overrun, the line's children are replaced by a single column box. Its first line gets
        // alignX 60, while lines added later start at 0.
        ItemGroupLayout grp = new ItemGroupLayout(line.context, line.node);
        LayoutBox3 firstLine = new LayoutBox3(line.context, line.node);
        firstLine.alignX = 60.0F;
        grp.addWrappedItem(firstLine, 0);

        float x = 0.0F;
        for (LayoutBox3 box : line.children)
            x = placeRun(x, box, grp, true);

        // Dispatch final pending word.
        flushPendingRuns(grp.getFirstItem(), true);

        line.children.clear();
        line.children.add(grp);
    }

    public final float getTotalWidth() {
        return this.committedWidth + this.pendingWidth;
    }

    /**
     * Places the box at x and returns the x after it. firstRun is true only for the top-level
     * children of the line being broken.
     */
    public final float placeRun(float x, LayoutBox3 box, ItemGroupLayout grp, boolean firstRun) {
        // A box that does not fit and may be broken down is placed part by part.
        boolean breakDown = !(x + box.bounds.width < this.maxWidth) && box.isSpaceAllowed();

        // The fit test is strict: with x=90, width 10 and maxWidth 100, the box does not fit and
        // is broken down if isSpaceAllowed().
        if (breakDown) {
            // Before breaking down a top-level box, commit the pending words to a new line.
            if (x > 0.0F && getTotalWidth() > 0.0F && firstRun && this.pendingBox != null) {
                // Pending words are committed before a top-level box is broken down, so they keep
                // their place ahead of its parts.
                LayoutBox3 line = new LayoutBox3(grp.context, grp.node);

                line.alignX = 0.0F;
                grp.addChild(line);

                // The new line continues at the indent taken from the alignX of the first column's
                // first child.
                float indent = ((ColumnLayoutBlock) grp.children.get(0)).children.get(0).alignX;
                x = flushPendingRuns(line, false) + indent;
            }

            for (LayoutBox3 child : box.children)
                x = placeRun(x, child, grp, false);
        } else {
            FormattedNode node = grp.node;
            RenderContext2 context = grp.context;

            LayoutBox3 firstCol = ((ColumnLayoutBlock) grp.children.get(0)).children.get(0);
            LayoutBox3 line = grp.getFirstItem();

            if (getTotalWidth() + x + box.bounds.width > this.maxWidth) {
                // If true, we have a pending word that can be committed without overrunning margin,
                // so do it before starting the next line.
                if (getTotalWidth() + x < this.maxWidth && this.pendingBox != null) {
                    x += flushPendingRuns(line, false);
                } else {
                    // Otherwise commit & start a new line.
                    line = new LayoutBox3(context, node);

                    line.alignX = 0.0F;
                    grp.addChild(line);

                    // The new line starts at the padding of the column.
                    x = firstCol.alignX;
                    x += flushPendingRuns(line, false);
                }

                // If still the pending word does not fit with the line, then start another new line.
                if (this.pendingWidth + x + box.bounds.width > this.maxWidth) {
                    line = new LayoutBox3(context, node);

                    line.alignX = 0.0F;
                    grp.addChild(line);

                    x = firstCol.alignX;
                    x += flushPendingRuns(line, true);
                } else {
                    x += flushPendingRuns(line, true);
                }

                // Now add the current box (that caused the overrun) to the line.
                line.addChild(box);
                x += box.bounds.width;

                // When even the new line is overrun, the first column's padding is dropped to 0.
                if (this.maxWidth < x) {
                    firstCol.alignX = 0.0F;
                }

                // Starting a line ends any run of queued boxes that followed a relation symbol.
                this.hasPendingBreak = false;
            } else {
                if (box.dirty || this.hasPendingBreak) {
                    // Commit the previous pending word.
                    if (this.pendingBox != null) {
                        ByteUtil.appendItem(this.pendingRuns, this.pendingBox);
                        this.pendingBox = null;

                        this.committedWidth += this.pendingWidth;
                        this.pendingWidth = 0.0F;
                    }

                    // Keep the box pending, in case it can be combined with the next word.
                    if (box.dirty) {
                        this.pendingBox = box;
                        this.pendingWidth = box.bounds.width;
                        MathText sink = (MathText) (MathText.class.isInstance(box) ? box : null);
                        // Once set, the flag stays set until a line break clears it. Until then
                        // every following box goes through this branch.
                        if (this.hasPendingBreak || (sink != null && PUNCTUATION_PATTERN.matches(sink.text))) {
                            this.hasPendingBreak = true;
                        }
                    } else {
                        ByteUtil.appendItem(this.pendingRuns, box);
                        this.committedWidth += box.bounds.width;
                    }
                } else // Otherwise just continue adding.
                {
                    // Queued runs go out ahead of the box, so their width is added to x before the
                    // box's width.
                    x += flushPendingRuns(line, true);
                    line.addChild(box);

                    x += box.bounds.width; // Width
                }
            }
        }

        return x;
    }

    /// <summary>
    /// Outputs the pending words to the line, plus optionally the pending box, and returns their width.
    /// </summary>
    public final float flushPendingRuns(LayoutBox3 line, boolean nextWord) {
        // Always returns committedWidth. pendingWidth is added only when nextWord is true and a
        // pending box exists. Both fields are reset to zero when they are flushed.
        float width = this.committedWidth;
        for (LayoutBox3 r : this.pendingRuns) {
            line.addChild(r);
        }

        this.pendingRuns.clear();
        this.committedWidth = 0.0F;

        if (nextWord) {
            if (this.pendingBox != null) {
                line.addChild(this.pendingBox);

                this.pendingBox = null;

                width += this.pendingWidth;
                this.pendingWidth = 0.0F;
            }
        }

        return width;
    }
}
