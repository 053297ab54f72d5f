/*
 * Tracks the horizontal extent of a run of text nodes, cuts it into UnderlineRenderer segments and
 * draws each segment's decoration. The constructor builds TextMetrics2 from the source node and
 * calls init. init captures the font, the target context and both background colours, resets minX
 * and maxX, and folds in the first node. addSegment folds in one more node and snapshots the
 * running extent into a new renderer. applyToSegments adds a last segment and draws them all. Only
 * init resets minX and maxX, so each segment spans from the first folded node to the latest.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Color2;
import java.util.ArrayList;

public final class BoundsCalculator
{
    public CharacterProperties stroke;
    public float offset;
    public TextNodeState shape;
    public TextMetrics2 metrics;

    public Color2 context;
    public Color2 left;
    public Color2 right;

    public float minX;                       // running minimum X
    public float maxX;                       // running maximum X

    public ArrayList<UnderlineRenderer> segments;

    public BoundsCalculator(TextNodeState source, Color2 targetCtx) throws Exception {
        offset = 0.0F;
        segments = new ArrayList<UnderlineRenderer>();
        metrics = new TextMetrics2(source);
        init(source, targetCtx);
    }

    public static int classify(TextNodeState node) {
        // Kerning below zero, or zero kerning without superscript, gives 0. Otherwise superscript
        // or subscript gives 2 and anything else 1; for example, kerning 1.5 with neither gives 1.
        if (node.getFont().getKerning() < 0.0 || node.getFont().getKerning() == 0.0
                && !node.getFont().isSuperscript()) {
            return 0;
        }
        return node.getFont().isSuperscript() || node.getFont().isSubscript() ? 2 : 1;
    }

    public final void updateBounds(TextNodeState node, boolean minOnly) throws Exception {
        // The start position is the low 32 bits of packPosition read as float bits, and the end
        // adds getOpacityTime to it.
        float start = Float.intBitsToFloat((int) node.packPosition());
        float start2 = Float.intBitsToFloat((int) node.packPosition());
        float end = node.getOpacityTime() + start2;
        // With minOnly set, both ends may widen; otherwise only maxX can grow and minX is left as
        // it is.
        if (minOnly) {
            minX = Math.min(minX, start);
            maxX = Math.max(maxX, end);
        } else if (end > maxX) {
            maxX = end;
        }
    }

    public final void init(TextNodeState node, Color2 targetCtx) throws Exception {
        stroke = node.getFont();
        context = targetCtx;
        left = PageRenderer3.resolveBackground(node);
        right = PageRenderer3.getBackgroundColor(node);
        // These sentinels make the first updateBounds take the node's own start and end as the
        // extent.
        minX = Float.MAX_VALUE;
        maxX = -3.4028235E38F;
        updateBounds(node, true);
    }

    public final void addSegment(TextNodeState node, boolean minOnly) throws Exception {
        updateBounds(node, minOnly);
        UnderlineRenderer segment = new UnderlineRenderer(this, stroke, context, left, right, minX, maxX);
        ByteUtil.addItem(segments, segment);
    }

    // Draws the decoration of every segment; font indexes 3 and 43 get two lines.
    public final void applyToSegments(TextNodeState node, boolean minOnly, NodeBuilder2 rsDefaults) throws Exception {
        // The final node is folded in as a segment before any drawing, so the list is never empty
        // here.
        addSegment(node, minOnly);
        int i = 0;

        while (i < segments.size()) {
            UnderlineRenderer glyphs = segments.get(i);
            boolean twoLines;
            // Right-to-left runs never get the second line.
            if (!glyphs.runProps.isRtl()) {
                int fontIndex = glyphs.runProps.getFontIndex();
                twoLines = fontIndex == 3 || fontIndex == 43;
            } else {
                twoLines = false;
            }

            if (twoLines) {
                for (int line = 0; line < 2; ++line) {
                    BoundsCalculator owner = glyphs.textFormat;
                    float ownerOffset = owner.offset;
                    TextMetrics2 ownerMetrics = owner.metrics;
                    float[] bounds = ownerMetrics.bounds;
                    // Dividing a copy leaves the owner's metrics array unchanged across lines and
                    // segments.
                    float[] scaled = new float[bounds.length];
                    System.arraycopy(bounds, 0, scaled, 0, bounds.length);
                    float mode = ownerMetrics.mode;
                    // Only the first two bounds are scaled; line n draws at offset + bounds[n] /
                    // mode. For example, offset 10, bounds {4, 8} and mode 2 draw at 12 and 14.
                    scaled[0] = scaled[0] / mode;
                    scaled[1] /= mode;
                    glyphs.drawDecoration(ownerOffset + scaled[line], rsDefaults);
                }
            } else {
                BoundsCalculator owner = glyphs.textFormat;
                float ownerOffset = owner.offset;
                TextMetrics2 ownerMetrics = owner.metrics;
                // A single line sits at the owner's offset plus minHeight scaled by the same mode.
                glyphs.drawDecoration(ownerOffset + ownerMetrics.minHeight / ownerMetrics.mode, rsDefaults);
            }

            ++i;
        }

    }
}
