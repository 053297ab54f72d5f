/*
 * Pairs a laid-out text box with an optional marker shape and places them together in one row.
 * create lays out the text and measures the font line height. layoutLabel resizes the marker to a
 * target size, positions the marker and then the text to its right in a fresh layer, and packs the
 * text's right edge and the row height into boundary. boundary and layer are only meaningful after
 * layoutLabel has run.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.PathNode;

public final class TickLabel {

    /**
     * Base row height; the row grows in whole multiples of it when the text is taller.
     */
    public float spacing;
    /**
     * Font line height, used to place the text baseline inside the first row.
     */
    public float height;
    public BoxBuilder label;
    public GridPoint series;
    public PlotModel axis;
    public Brush layer;
    /**
     * Packed pair of the text's right edge and the row height; 0 until layoutLabel runs.
     */
    public long boundary = 0L;

    public TickLabel(BoxBuilder label, GridPoint series, float spacing, float height, PlotModel axis) {
        this.label = label;
        this.series = series;
        this.spacing = spacing;
        this.height = height;
        this.axis = axis;
    }

    public static TickLabel create(String string, StyledShape shape, GridPoint s, float spacing, LayoutContext2 context, PlotModel axis) throws Exception {
        app.layout.BoxBuilder bd = BoxBuilder.buildLayout(ChartUtil.toRuns(string), shape, context, false);
        // The line height comes from the font measured for the shape's owner, not from the text
        // box.
        return new TickLabel(bd, s, spacing, ChartUtil.measureFont(shape.owner, context).getLineHeight(), axis);
    }

    public final void layoutLabel(float targetWidth, float targetHeight, float offset, float margin, LayoutContext2 context) {
        // Each call starts a new layer, so a repeated layout does not stack old entries.
        this.layer = new Brush();
        boolean hasSeries;
        if(this.series != null) {
            hasSeries = true;
        } else {
            hasSeries = false;
        }

        float rowHeight = this.spacing;
        // Uses the base spacing, not the grown row height, so the text keeps its place in the
        // first row.
        float labelY = rowHeight - this.height - margin;
        // Grow the row in whole spacing steps until the label fits
        if(this.label.bounds.height > rowHeight) {
            // Allows 3% slack. Example: spacing 100 with text 103 tall stays at 100, while text
            // 250 tall grows the row to 300.
            for (; rowHeight * 1.03 < this.label.bounds.height; rowHeight += this.spacing) {
            }
        }

        if(hasSeries) {
            GridPoint marker = this.series;
            // The marker is only reshaped when its width differs from the target.
            if(!MathUtil2.areEqual(marker.offsetX, targetWidth)) {
                if(marker.bounds.transform == null) {
                    marker.bounds.transform = new Matrix2();
                }

                int index = marker.index;
                // Markers other than indices 1 and 4 are scaled on both axes to the target size.
                // The stroke width is divided by the x scale to offset that scaling.
                if(index != 1 && index != 4) {
                    PathNode first = marker.bounds.get(0);
                    Bitmap2 shape = first instanceof Bitmap2 ? (Bitmap2) first : null;
                    if(shape != null) {
                        float scaleX = targetWidth / marker.offsetX;
                        marker.bounds.transform.scale(scaleX, targetHeight / marker.offsetY);
                        marker.offsetY = targetHeight;
                        ByteSource outline = shape.stroke;
                        if(outline != null) {
                            outline.width /= scaleX;
                        }
                    }
                } else {
                    // Indices 1 and 4 stretch only the first shape horizontally. The second shape
                    // moves by half the width gained so it stays centered. Example: 100 to 160
                    // gives scale 1.6 and a shift of 30.
                    PathNode first = marker.bounds.get(0);
                    Bitmap2 shape = first instanceof Bitmap2 ? (Bitmap2) first : null;
                    if(shape != null) {
                        if(shape.transform == null) {
                            shape.transform = new Matrix2();
                        }

                        shape.transform.scale(targetWidth / marker.offsetX, 1.0F);
                    }

                    if(marker.bounds.size() >= 2) {
                        PathNode second = marker.bounds.get(1);
                        Bitmap2 secondShape = second instanceof Bitmap2 ? (Bitmap2) second : null;
                        if(secondShape != null) {
                            if(secondShape.transform == null) {
                                secondShape.transform = new Matrix2();
                            }

                            secondShape.transform.setTranslation((targetWidth - marker.offsetX) / 2.0F, 0.0F);
                        }
                    }
                }

                marker.offsetX = targetWidth;
            }

            Brush seriesBounds = this.series.bounds;
            if(seriesBounds.transform == null) {
                seriesBounds.transform = new Matrix2();
            }

            // Puts the marker's bottom at margin above the base row height, adding to any scaling
            // already on its transform.
            float markerY = this.spacing - this.series.offsetY - margin;
            this.series.bounds.transform.translate(offset, markerY, 1);
        } else {
            // Without a marker the text starts at labelX itself.
            offset = 0.0F;
        }

        // For example, spacing 100000 gives labelX 15970. Wide markers move the label to a
        // multiple of the chart's base spacing unit (scaleFactor, 5 pt) instead.
        float labelX = this.spacing * 0.2867F - 12700.0F;
        if(hasSeries) {
            float markerWidth = this.series.offsetX;
            if(markerWidth >= 323850.0F) {
                labelX = context.pathState.scaleFactor * 0.7F;
            } else if(markerWidth >= 242570.0F) {
                labelX = context.pathState.scaleFactor * 0.45F;
            }
        }

        // With a marker, the text starts after the offset and the marker's new width.
        float labelLeft = labelX + (hasSeries ? offset + this.series.offsetX : 0.0F);

        this.label.add.transform.setTranslation(labelLeft, labelY);
        this.layer.add(this.label.add);
        if(hasSeries) {
            this.layer.add(this.series.bounds);
        }

        // The row height recorded here is the grown one, so taller text claims the extra rows.
        this.boundary = ByteUtil.packPair(this.label.bounds.width + labelLeft, rowHeight);
    }


}
