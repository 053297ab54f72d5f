package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Used for comment and footnote references.
 */
public class SpanComment extends IndexedNode {

    public int depth;

    public AnimationKeyframe spanTable;

    public boolean flagged;

    /**
     * Whether a deep clone is allowed.
     */
    public boolean deepCloneable;

    public Story cachedRun;

    public SpanComment() {
        super(0);
    }

    @Override
    public final void applyStyle(Story format) {
        cachedRun = null;
    }

    @Override
    public final Span createCopy() throws Exception {
        // Copying is refused unless deepCloneable is set; the flag is carried over to the copy.
        if (!deepCloneable) {
            throw new IllegalStateException("Deep clone of SpanComment is not allowed.");
        }

        SpanComment p2 = new SpanComment();
        copyLinksTo(p2);
        // The copy gets its own span table, attached at slot 1, instead of sharing this one.
        p2.spanTable = new AnimationKeyframe();
        p2.spanTable.setMarkerValue(p2, 1);
        p2.deepCloneable = deepCloneable;
        p2.depth = depth;

        ChartDocumentPart c = (ChartDocumentPart) getStory();

        LinkedCursor ci = new LinkedCursor(((NodeBuilder) c.owner).getWorkQueue());

        // start at the last inline of the line and walk backwards
        ci.seekOrThrow(((LineBox) c.lastNode).lastInline);

        // map span to clones
        HashMap<Span, Span> clones = new HashMap<Span, Span>();

        ArrayList<Span> ranges = new ArrayList<Span>();

        // Copies spans walking backwards from the last inline. It stops at the cursor's start or
        // before a span whose type code has the tested flag bits. At least one span is always
        // copied, and the list ends up in reverse document order.
        for (; ; ) {
            Span original = (Span) ci.skipDeleted();

            // create copies

            Span copy = original.createCopy();
            ranges.add(copy);

            // Maps each original to its copy, so copyLinksFrom can point links at the copies.
            ByteUtil.putEntry(clones, original, copy);

            if (!ci.movePrevious()) {
                break;
            }
            if (VersionChecks.hasFlagBits96((
                    (Span) ci.skipDeleted()).getTypeCode())) {
                break;
            }
        }

        // insert clone(s)

        Span preceding = null;

        FormulaLayout b2 = new FormulaLayout((NodeBuilder) c.owner);

        // Walks the copies back into document order while the cursor moves forward in step, so
        // original and copy always correspond. Each copy is inserted after the one before it.
        for (int i = ranges.size() - 1; i >= 0; --i) {
            ci.moveNext();

            Span original = (Span) ci
                    .skipDeleted();

            Span copy = ranges.get(i);
            b2.insertNode(preceding, copy);
            preceding = copy;

            preceding.copyLinksFrom(clones, original);
        }

        // The last inserted copy and p2 become each other's start span (getStartSpan).
        preceding.ensureLinks();
        preceding.links.fontColor = p2;

        p2.ensureLinks();
        p2.links.fontColor = preceding;

        // Layout runs once, after all copies are in place.
        b2.layoutAll();

        return p2;
    }

    @Override
    public final boolean isHidden() {
        return true;
    }

    @Override
    public final Story getStory() {
        // The result is cached until applyStyle clears it. Without a layout state, null is
        // returned and lookup is retried on the next call.
        if (cachedRun == null) {
            if (getLayoutState() != null) {
                if (!getLayoutState().getParent().hasInlineInfo() &&
                        !getLayoutState().getParent().isSplittable() &&
                        getLayoutState().getParent().getDepthLimit() != 5 &&
                        getLayoutState().getParent().getDepthLimit() != 3) {
                    getLayoutState().getParent();
                }

                cachedRun = spanTable.masterValue.getStartSpan().getLayoutState().getLayer();
            }
        }

        return cachedRun;
    }

    @Override
    public final int getExtraSpacing() {
        // Position in the span table: 1, 2 or 3, or 0 if this is none of them. spanTable must be
        // set.
        if (this == spanTable.masterValue) {
            return 1;
        } else if (this == spanTable.startValue) {
            return 2;
        } else if (this == spanTable.endValue) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public final int getRise() {
        return 4;
    }

}
