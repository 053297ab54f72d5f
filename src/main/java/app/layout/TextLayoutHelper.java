/*
 * Prepares the brush that draws a shape's text box, all within the constructor. It sizes the
 * measurer from the shape's rotated size and positions the box inside the shape by alignment and
 * orientation. It then asks the measurer for a brush and gives it a rotation-aware transform and a
 * clip. result stays null unless the marker is non-null, owns the chart options and restoreState
 * returns a brush. Sizes and positions travel as longs packing two floats: the low word is read
 * with Float.intBitsToFloat and the high word with ByteUtil.highFloat.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.Matrix2;
import app.helpers.Calculations;

public final class TextLayoutHelper {

    public SeriesRenderer2 context;
    public FormulaMarker layer;
    public Brush result;

    public TextLayoutHelper(FormulaMarker marker, SeriesRenderer2 ts) throws Exception {
        this.layer = marker;
        this.context = ts;
        // Nothing is computed unless the marker owns the chart options, and the marker is cast to
        // TextBoxMeasurer throughout.
        if(marker!=null&&((TextBoxMeasurer) marker).nodeOwners.containsKey(ts.chartOptions)){
            FormulaMarker tb = this.layer;
            Object obj=null;
            long isTextBoxForAxis = 0;
            if (tb != null && ((TextBoxMeasurer) tb).nodeOwners.containsKey(this.context.chartOptions)) {
                DrawingShape shape = this.context.chartOptions;
                if (shape == null) {
                    throw null;
                }
                DrawingShape shape2 = shape;
                float height;
                float width;
                // adjust packs the rotated size of r0. Its low float becomes the content height,
                // at least 1, and its high float becomes the width delta, at least 0.
                long adjust = this.context.shape.adjustForRotation(this.context.shape.r0.packSize(), true);
                height = Math.max(1.0f, Float.intBitsToFloat((int) adjust));
                width = Math.max(0.0f, ByteUtil.highFloat(adjust));
                boolean fixedWidth = isFixedWidth(shape2, this.layer);
                boolean fit = isFitToPage(shape2, this.layer);
                TextBoxMeasurer t = (TextBoxMeasurer) this.layer;
                // The measurer is loaded with the size and the fixed-width flag before buildLayout
                // runs, and the obj that buildLayout returns is later passed to restoreState.
                t.contentHeight = height;
                t.widthDelta = width;
                t.needsRelayout = fixedWidth;
                obj = t.buildLayout(shape2);

                // The default text box position is r0's own; the alignment step below may replace
                // it.
                isTextBoxForAxis = this.context.shape.r0.packPosition();

                // Alignment offsets apply only when the document's compatibility setting is off.
                if (!this.context.chartOptions.getDocument().environment.compatibility.isEnabled()) {
                    int alignment = (Integer) this.context.chartOptions.getAttribute(135);
                    long shapePos = this.context.shape.r0.packPosition();
                    FloatRect shapeRect = new FloatRect(shapePos, adjust);
                    TextBoxMeasurer measurer = (TextBoxMeasurer) this.layer;
                    long packSize = ByteUtil.packFloats(measurer.contentHeight, measurer.widthDelta);
                    int orientation = this.context.chartOptions.getGeometry().getOrientation();

                    // shift the text box inside the shape according to its alignment
                    long sSize = shapeRect.packSize();
                    long sPos = shapeRect.packPosition();
                    // The box is shifted only when the shape's high-float extent exceeds the
                    // text's; with an equal or smaller shape nothing moves.
                    if (!(ByteUtil.highFloat(sSize) <= ByteUtil.highFloat(packSize))) {
                        float adj2;
                        // Alignment 1 centres by half the surplus and 2 uses all of it: a shape of
                        // 100 and text of 60 give 20 or 40. Alignments 0 and 3 to 9 give 0, and
                        // any other value throws.
                        switch (alignment) {
                            case 0:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                adj2 = 0;
                                break;
                            case 1:
                                adj2 = (ByteUtil.highFloat(sSize) - ByteUtil.highFloat(packSize)) * 0.5f;
                                break;
                            case 2:
                                adj2 = ByteUtil.highFloat(sSize) - ByteUtil.highFloat(packSize);
                                break;
                            default:
                                throw new IllegalArgumentException();
                        }
                        // Orientations 1, 3 and 5 move x back by adj2, orientation 2 moves it
                        // forward, and the rest go through Calculations.packLongOffset.
                        if (orientation != 1) {
                            if (orientation == 2) {
                                sPos = FontUtils.packPoint(Float.intBitsToFloat((int) sPos) + adj2, FontUtils.getY(sPos));
                            } else if (orientation != 3 && orientation != 5) {
                                sPos = Calculations.packLongOffset(sPos, adj2, Float.intBitsToFloat((int) sPos));
                            } else {
                                sPos = FontUtils.packPoint(Float.intBitsToFloat((int) sPos) - adj2, FontUtils.getY(sPos));
                            }
                        } else {
                            sPos = FontUtils.packPoint(Float.intBitsToFloat((int) sPos) - adj2, FontUtils.getY(sPos));
                        }
                    }

                    long pos = shapeRect.packSize();
                    shapeRect = new FloatRect(sPos, pos);
                    isTextBoxForAxis = shapeRect.packPosition();
                }
                // With fixed width the measured height replaces the raw low float of adjust, and
                // with fit the measured width delta replaces its high float. r1 is that size,
                // rotated again, placed at the chosen position.
                float hTextBox = fixedWidth ? ((TextBoxMeasurer) this.layer).contentHeight : Float.intBitsToFloat((int) adjust);
                long canvasViewSize = ByteUtil.packFloats(hTextBox, fit ? ((TextBoxMeasurer) this.layer).widthDelta : ByteUtil.highFloat(adjust));
                this.context.shape.r1 = new FloatRect(isTextBoxForAxis, this.context.shape.adjustForRotation(canvasViewSize, true));
            }
            // A background style is passed only when the fill is visible; otherwise it is null.
            InheritableStyle bs = this.context.chartOptions.isLineVisible() ? fillShading(this.context.chartOptions) : null;
            // pos holds r0's position and adjust holds r1's; only their y parts are used, to place
            // the text vertically.
            long pos = this.context.shape.r0.packPosition();
            long adjust = this.context.shape.r1.packPosition();
            long adj2 = this.context.shape.getAdjustedValue(true);
            TextBoxMeasurer measurer = (TextBoxMeasurer) this.layer;
            long size = ByteUtil.packFloats(measurer.contentHeight, measurer.widthDelta);
            // The vertical offset is the high float of the adjusted value minus the r1 y.
            float yOffset = ByteUtil.highFloat(adj2) - FontUtils.getY(adjust);
            // restoreState may return null, and then result stays null.
            Brush brush = measurer.restoreState(obj, size, FontUtils.getY(pos) + yOffset, bs);
            if (brush != null) {
                int rotation = this.context.shape.rotation;

                Matrix2 matrix = new Matrix2();
                // Rotation 90 also shifts x by the high float of the adjusted size and 270 shifts
                // y by its low float; after that, both move to r1's position.
                matrix.rotate(rotation, 1);
                long packPosition = this.context.shape.r1.packPosition();
                long adjustedValue = this.context.shape.getAdjustedValue(true);
                if (rotation == 90) {
                    matrix.translate(ByteUtil.highFloat(adjustedValue), 0.0f, 1);
                } else if (rotation == 270) {
                    matrix.translate(0.0f, Float.intBitsToFloat((int) adjustedValue), 1);
                }
                matrix.translate(Float.intBitsToFloat((int) packPosition), FontUtils.getY(packPosition), 1);
                // transfer matrix value to textbox renderer
                brush.transform = matrix;

                FloatPoint extent = computeBounds(this.context);
                DrawingShape shape = this.context.chartOptions;
                float softEdge;
                // A radius up to 1 gives half of itself as the soft edge, so 0.5 gives 0.25; any
                // larger radius gives 0.
                if (shape.getSoftEdgeRadius() <= 1.0) {
                    softEdge = (float) shape.getSoftEdgeRadius() / 2.0f;
                } else {
                    softEdge = 0.0f;
                }
                long adj3 = this.context.shape.getAdjustedValue(true);
                // Clip example: extent (10, 8), adjusted floats 100 low and 50 high, and a soft
                // edge of 0.25 give the rect arguments (-10.25, -0.25, 118.5, 50.5).
                float offsetX = extent.x;
                float span = offsetX + extent.y;
                float boundsWidth = Float.intBitsToFloat((int) adj3) + span;
                float margin = softEdge * 2.0f;
                float boundsHeight = ByteUtil.highFloat(adj3) + margin;
                FloatRect boundsRect = new FloatRect(-offsetX - softEdge, 0.0f - softEdge, boundsWidth + margin, boundsHeight);
                brush.clip = Bitmap2.fromRect(boundsRect);
                this.result = brush;
            }
        }
    }

    /**
     * True for paper size 2 unless the marker is a linked measurer; a null marker counts as
     * unlinked.
     */
    public static boolean isFixedWidth(DrawingShape buffer, FormulaMarker watermark) {
        return buffer.getGeometry().getPaperSize() == 2 && (watermark != null && ((TextBoxMeasurer) watermark).isLinked ? true : false) == false;
    }

    /**
     * Property 190 must be true and the marker must not be linked; a null marker again counts as
     * unlinked.
     */
    public static boolean isFitToPage(DrawingShape buffer, FormulaMarker watermark) {
        return (Boolean) buffer.getProperty(190) && (watermark != null && ((TextBoxMeasurer) watermark).isLinked ? true : false) == false;
    }

    /**
     * Returns two paddings: the page-setup margins chosen by orientation, each raised to the
     * widest matching paragraph border, plus the soft-edge radius and 5.
     */
    public static FloatPoint computeBounds(SeriesRenderer2 ts) {
        float height;
        float bottom;
        DrawingShape shape = ts.chartOptions;
        PageSetupAdapter ps = shape.getGeometry();
        int orientation = ps.getOrientation();
        // Orientations 1 and 3 start from right and top, 2 starts from top and right, and all
        // others start from bottom and left.
        if (orientation != 1) {
            if (orientation != 2) {
                if (orientation != 3) {
                    bottom = (float) ps.getBottom();
                    height = (float) ps.getLeft();
                } else {
                    bottom = (float) ps.getRight();
                    height = (float) ps.getTop();
                }
            } else {
                bottom = (float) ps.getTop();
                height = (float) ps.getRight();
            }
        } else {
            bottom = (float) ps.getRight();
            height = (float) ps.getTop();
        }
        NodeList4 paragraphs = new NodeList4<>(shape, 8, false);
        ElementIterator iterator = new ElementIterator<>(paragraphs);
        // Top border width plus spacing can raise the first value, and the bottom border can raise
        // the second. Example: orientation 2 with top 4 and right 3, and one paragraph whose top
        // border totals 3 and bottom border totals 5, gives (9, 10) at radius 0.
        while(iterator.hasNext()){
            Paragraph paragraph = (Paragraph) iterator.next();
            float borderExtent = (float) paragraph.paraProps.getTopBorderStyle().getLineWidth();
            borderExtent += (float) paragraph.paraProps.getTopBorderStyle().getSpacing();
            if (borderExtent > bottom) {
                bottom = borderExtent;
            }
            borderExtent = (float) paragraph.paraProps.getBottomBorderStyle().getLineWidth();
            borderExtent += (float) paragraph.paraProps.getBottomBorderStyle().getSpacing();
            if (borderExtent > height) {
                height = borderExtent;
            }
        }
        float padding = (float) (shape.getSoftEdgeRadius() + 5.0);
        return new FloatPoint(bottom + padding, height + padding);
    }

    /** The shape's fill as a plain shading (clear pattern, the fill colour as background), the background its text is drawn on. */
    private static InheritableStyle fillShading(DrawingShape shape) {
        InheritableStyle shading = new InheritableStyle();
        shading.charProps = shape.getLineFormat().getForeColor();
        return shading;
    }
}
