package app.layout;


import app.chart2.ByteUtil;
import app.codec2.FloatRect;
import app.codec2.MathUtil2;
import app.codec2.StringUtil;
import java.util.ArrayList;

/**
 * Builds a series of text runs from a series of text paragraphs.
 *
 */
public final class TextFlowBuilder {

    // Shared default font properties.

    public ShapeProperties2 textRoot;

    public TrendlineLabelLayout fontHolder;

    // Space taken on each side of the frame.

    public float lineLeft;
    public float lineTop;
    public float lineRight;
    public float lineBottom;

    public BlockLayout textStyle;

    // The text run being laid out in flowing-text format.

    public Label2 sourceRun;

    // The shape containing the sourceRun.

    public ShapeNode sourceNode;

    // The parent processor for text layout.

    public LayoutContext2 layoutState;

    // The list of formatted text fragments.

    public ArrayList<ChartElement> fragments =
            new ArrayList<ChartElement>();

    // --------------------------------------------------------------------------------------------------
    // TextFlowBuilder
    // --------------------------------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param sourceShape The shape holding the text.
     * @param context The layout context.
     */
    public TextFlowBuilder(ShapeNode sourceShape, LayoutContext2 context) {
        this.sourceNode = sourceShape;
        Class<Label2> type = Label2.class;
        Object container = sourceShape.container;
        // sourceRun is null unless the container is a Label2. currentDocument dereferences it, so
        // addLine and measureWidth need a Label2.
        this.sourceRun = (Label2) (!type.isInstance(container) ? null : container);
        this.layoutState = context;
    }

    /**
     * Applies the default fonts to the text of a shape and its children.
     *
     * @param shape The shape to process.
     */
    public final void collectRuns(ShapeNode shape) throws Exception {
        // The shape's container must be a GroupShape2. Nested groups are handled recursively, and
        // text children get fonts directly.
        applyFonts(((GroupShape2) shape.container).fill);
        IterableAdapter<ShapeNode> visitor =
                new IterableAdapter<ShapeNode>(
                    shape.getChildren());
        while (visitor.hasNext()) {
            ShapeNode child = (ShapeNode) visitor.next();
            if (child.container instanceof GroupShape2) {
                collectRuns(child);
            }
            ShapeElement content = child.container;
            if (content instanceof DmlShape) {
                applyFonts(((DmlShape) content).transform3);
            }
        }
    }

    /**
     * Drops a line of text onto the current line.
     *
     * @param paragraph The paragraph to drop.
     * @param lastOnParagraph Indicates whether this is the last line of a soft-wrapped paragraph.
     */
    public final void addLine(LayoutBox4 paragraph, boolean lastOnParagraph) throws Exception {
        // For the last line of a soft-wrapped paragraph, visibility and direction come from that
        // line.
        TitledChartElement paragraphCopy = lastOnParagraph ? paragraph.getDataExtension() : paragraph;
        if (paragraphCopy.isVisible()) {

            // reserve spacing on the side the paragraph faces

            if (!layoutState.root.compact) {
                // Directions pair up as 0/4 top, 1/5 bottom, 2/6 left and 3/7 right. Bottom, left
                // and right grow to at least a fixed number of units, or by 1.25 units once
                // already past it. For example, with unit 10, lineBottom 5 gains 17.5 and
                // lineBottom 30 gains 12.5.
                switch (paragraphCopy.getZOrder()) {
                    case 0: case 4: {
                        lineTop = lineTop + (lastOnParagraph ? scaleFactor() * 0.25f : 0.0f);
                        break;
                    }
                    case 1: case 5: {
                        lineBottom = lineBottom + (lineBottom < scaleFactor() * 2.25f ? scaleFactor() * 2.25f - lineBottom : scaleFactor() * 1.25f);
                        break;
                    }
                    case 2: case 6: {
                        float delta = lineLeft < scaleFactor() * 2.75f ? scaleFactor() * 2.75f - lineLeft : scaleFactor() * 1.25f;
                        lineLeft = lineLeft + delta;
                        // Left space also moves the layout context's left offset (scale) by the same amount.
                        layoutState.scale = layoutState.scale + delta;
                        break;
                    }
                    case 3: case 7: {
                        lineRight = lineRight + (lineRight < scaleFactor() * 2.75f ? scaleFactor() * 2.75f - lineRight : scaleFactor() * 1.25f);
                        break;
                    }
                    default:
                        break;
                }
            }

            // create the fragment for the line and advance past it

            ChartElement item =
                    !lastOnParagraph ?
                      new CellVerticalAligner(paragraph, layoutState, currentBounds()) :
                      new FramePositioner(paragraph.getDataExtension(), layoutState, currentBounds());
            // The fragment's bounds are taken before the margins advance past it.
            advanceCursor(item);
            ByteUtil.appendItem(fragments, item);

        }
    }

    /**
    * Applies the default font properties to the runs of a text shape.
    *
    * @param props The text shape to process.
    */
    public final void applyFonts(StateSnapshot props) throws Exception {
        // Null shapes are skipped.
        if (props == null) return;
        for (Element textRun : props.getTextBody().getItems()) {
            ShapeProperties2 localFonts =
                    textRun.getRunProperties();
            // The shared default font is built lazily on the first run and reused afterwards. A
            // style font whose resolved name is empty falls back to "Calibri".
            if (textRoot != null) {
                localFonts.inheritFrom(textRoot);
            } else {
                textRoot = new ShapeProperties2();
                textRoot.setProperty(22, new Font2());
                textRoot.getStroke().label = ((DocumentState) ((SheetContext2) layoutState.mode).getFormulaEngine()).getFontNameForChar(131073);
                if (!StringUtil.isNotEmpty(textRoot.getStroke().getLabel())) {
                    textRoot.getStroke().label = "Calibri";
                }
                textRoot.setProperty(
                        19,
                        new ModelNode(((DocumentState) ((SheetContext2) layoutState.mode).getFormulaEngine()).getBorderFor(12)));
                localFonts.inheritFrom(textRoot);
            }
        }
    }

    /**
    * Measures the space a frame takes on its side.
    *
    * @param frame The text frame to measure.
    * @return The measured space, or zero when the frame faces another side.
    */
    public final float measureWidth(TrendlineLabelLayout frame) throws Exception {
        boolean isFloating = frame.hasSourceBinding();
        int side;
        if (isFloating) {
            // Floating (manually laid out) frames that are not overlaid get a side from their
            // bounds. The ratios give each edge's distance relative to the frame size, and the
            // smaller minimum decides between the vertical sides (1/4) and the horizontal sides (2/3).
            if (!frame.series.flagD) {
                frame.positionLabels();
                float frameWidth = Float.intBitsToFloat((int) frame.context.baseAdvance);
                float frameHeight = ByteUtil.unpackHeight(frame.context.baseAdvance);
                FloatRect bounds = frame.bounds;
                float bottomRatio = (bounds.bottom() - 0.0f) / frameHeight;
                float topRatio = (frameHeight + 0.0f - bounds.y) / frameHeight;
                float rightRatio = (bounds.right() - 0.0f) / frameWidth;
                float leftRatio = (frameWidth + 0.0f - bounds.x) / frameWidth;
                int currentSide = frame.getLayoutType();
                int horizontalSide = 3;
                // Some sides clamp their ratio by the shape's relative size on that axis.
                if (currentSide == 1) {
                    topRatio = Math.max(bounds.height / frameHeight, topRatio);
                } else if (currentSide == 2) {
                    rightRatio = Math.min(bounds.width / frameWidth, rightRatio);
                } else if (currentSide == 3) {
                    leftRatio = Math.max(bounds.width / frameWidth, leftRatio);
                } else if (currentSide == 4) {
                    bottomRatio = Math.min(bounds.height / frameHeight, bottomRatio);
                } else if (currentSide == 5) {
                    leftRatio = Math.max(bounds.width / frameWidth, leftRatio);
                }
                side = bottomRatio < topRatio ? 4 : 1;
                if (rightRatio < leftRatio) {
                    horizontalSide = 2;
                }
                if (!(Math.min(bottomRatio, topRatio) < Math.min(rightRatio, leftRatio))) {
                    side = horizontalSide;
                }
            } else {
                side = frame.getLayoutType();
            }
        } else {
            side = frame.getLayoutType();
        }
        int originalSide = frame.getLayoutType();
        // Space is reserved only when the measured side lies on the same axis as frame.getLayoutType(). For
        // example, with unit 10, a 3-D rotated chart and margin 3, that gives 27; otherwise 0.
        if ((originalSide == 4 || originalSide == 1) == (side == 4 || side == 1)) {
            return scaleFactor() * (currentDocument().isRotated() ? 2.4f : 1.0f) + frame.contentWidth;
        }
        return 0.0f;
    }

    /**
    * Advances the margins past an element.
    *
    * @param shape The element placed.
    */
    public final void advanceCursor(ChartElement shape) throws Exception {
        // Empty elements, or those with a near-zero extent, leave the margins unchanged.
        if (!shape.isEmpty() && !MathUtil2.isNearZero(shape.extent())) {
            switch (shape.getSeriesIndex()) {
                case 0:
                case 4: {
                    lineTop = lineTop + shape.height();
                    break;
                }
                case 1:
                case 5: {
                    // Bottom grows by height minus one unit, while left and right grow by width
                    // plus one unit.
                    lineBottom = lineBottom + (shape.height() - scaleFactor());
                    return;
                }
                case 2:
                case 6: {
                    float delta = scaleFactor() + shape.width();
                    lineLeft = lineLeft + delta;
                    layoutState.scale = layoutState.scale + delta;
                    return;
                }
                case 3:
                case 7: {
                    lineRight = lineRight + (shape.width() + scaleFactor());
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Returns the scale factor of the layout.
     *
     * @return The scale factor.
     */
    public final float scaleFactor() {
        return layoutState.pathState.scaleFactor;
    }

    /**
     * Returns the current frame bounds.
     *
     * @return The current frame bounds.
     */
    public final FloatRect currentBounds() {
        // The frame minus the reserved margins. For example, width 100 with lineLeft 10 and
        // lineRight 5 gives 85.
        return new FloatRect(lineLeft, lineTop, Float.intBitsToFloat((int) layoutState.baseAdvance) - (lineLeft + lineRight), ByteUtil.unpackHeight(layoutState.baseAdvance) - (lineTop + lineBottom));
    }

    /**
     * Returns the chart's plot-area model (the chart space's c:chart plot area).
     *
     * @return The plot-area model.
     */
    public final ChartDocument currentDocument() {
        return sourceRun.parent.chart;
    }

}
