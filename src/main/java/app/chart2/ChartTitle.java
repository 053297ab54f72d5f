/*
 * Builds and draws the text of a chart or axis title. The constructor takes the rotation from a
 * baseline offset. It picks the text from the first item's name, the title's own text body or a
 * fixed default. buildTextShape measures that text in a scaled font, and draw places the label
 * frame from the shape's fractional position before rendering with the color from getLayoutBounds.
 * rotation, text and textStyle are set by the constructor and read by both paths.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.Font;
import app.drawing3.FloatSize;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.drawing3.Size;
import app.registry.ObjectConverter;
import app.text.PlatformPaths;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ChartTitle
{
    public ChartContext context;
    public ChartElement6 shape;
    public LabelBox textFrame;
    public float rotation;
    public String text;
    public Font textStyle;

    public ChartTitle(ChartElement6 shape, ChartContext context, boolean isChartTitle) {
        Chart chart = shape.getChart();
        TextBody body = null;
        String str = null;
        float f;
        this.context = context;
        this.shape = shape;
        body = shape.chartModel;
        textFrame = new LabelBox(shape.animation, context, shape);
        // The renderer's paragraphs are tried first. When their offset is NaN and a body exists,
        // the body's properties are used; if those are also NaN but resolveMarginLevel is not -1,
        // the offset falls back to 0.
        f = shape.getRenderer().paragraphs.getBaselineOffset();
        if (ValueConverter.isFloatNaN(f) && body != null) {
            f = body.bodyProperties.getBaselineOffset();
            if (ValueConverter.isFloatNaN(f) && body.bodyProperties.resolveMarginLevel() != -1) {
                f = 0f;
            }
        }
        // NaN is kept and means no rotation. Otherwise the sign flips, so an offset of 90 becomes
        // a rotation of -90.
        rotation = (ValueConverter.isFloatNaN(f)) ? f : f * -1f;
        boolean isGeneratedByPowerPoint = (context.chart.getTable()
                .getDocumentProperties()).isGeneratedByPowerPoint();

        // An empty chart title takes the first item's text when the series count is 1 or the chart type is 26
        boolean useFirstItem = false;
        // Only a chart title with no text body can take the first item's text. With any
        // series-reference count other than 1 (including 0), updateChartType runs before chartType
        // is read.
        if (isChartTitle && body == null) {
            if (chart.seriesCollection.cellRefs.size() != 1) {
                chart.updateChartType();
                useFirstItem = chart.chartType == 26;
            } else {
                useFirstItem = true;
            }
        }

        // The first item's name is used only when the generator flag read from the document
        // properties is also set. Otherwise a text body supplies the text, with carriage returns
        // replaced when the chart type is not supported. The fixed labels are the last resort.
        if (useFirstItem && isGeneratedByPowerPoint) {
            str = context.allItems.getAt(0).getName();
        } else if (body != null) {
            str = (context.chart.isSupportedChartType()) 
                    ? body.getText() : StringUtils.replace(body.getText(), "\r", PlatformPaths.platformName);
        } else {
            str = (isChartTitle) ? "Chart Title" : "Axis Title";
        }
        text = str;
        textStyle = chart.resolveName(shape.getRenderer());
    }

    public final Size buildTextShape(FloatSize lstrText) {
        String lstrText1 = this.text;
        // A NaN rotation becomes an angle of 0; any other value is converted to an int.
        int lint = ((ValueConverter.isFloatNaN(rotation)) ? 0
                : ObjectConverter.toInt32(Float.valueOf(rotation), 13)
            );
        // Font size is multiplied by 0.75 and divided by MathUtil.getScaleFactor(). A size of 16
        // with a factor of 1 gives 12.
        Font lobjFont = Font.create(this.textStyle.family,
                (textStyle.size * 0.75f) / MathUtil.getScaleFactor(),
                this.textStyle.getStyle());
        FloatSize textSize = lstrText.copy();

        return OleShapeUtil.createTextShape(lstrText1, lint, lobjFont, textSize, 1, 1).build();
    }

    /** buildTextShape: the size the title text takes within the given room. */
    public final Size createText(FloatSize room) {
        return buildTextShape(room);
    }

    public final void draw(ChartContext context) {
        IntRectangle rcRect = null;
        // The frame is moved only when both fractional coordinates are set; otherwise it keeps its
        // current bounds.
        if (!ValueConverter.isFloatNaN(shape.getX()) && !ValueConverter.isFloatNaN(shape.getY())) {
            rcRect = textFrame.bounds.duplicate();
            // Coordinates are fractions of the context area. Left 10, width 200 and X 0.25 give x
            // = 10 + 200 * 0.25 = 60.
            rcRect.x = (ObjectConverter.toInt32(context.getLeft() + context.getWidth() * shape.getX(), 13));
            rcRect.y = (ObjectConverter.toInt32(context.getTop() + context.getHeight() * shape.getY(), 13));
            // Negative positions are pulled back to 0.
            rcRect.x = ((rcRect.x < 0) ? 0 : rcRect.x);
            rcRect.y = ((rcRect.y < 0) ? 0 : rcRect.y);
            // If the right edge passes the context's right side, the frame is shifted left so that
            // its right edge meets it.
            if (rcRect.getRight() > context.getLeft() + context.getWidth()) {
                rcRect.x = (ObjectConverter.toInt32(context.getLeft() + context.getWidth() - rcRect.width, 13));
            }
            // The working copy is written back into textFrame.bounds, which the drawing step below
            // reads.
            rcRect.copyTo(textFrame.bounds);
        }
        textFrame.ensureUpdated();
        RectangleF rectBounds = RectangleF.fromRect(this.textFrame.bounds);
        String text1 = this.text;

        int int1 = 0;
        if (!ValueConverter.isFloatNaN(rotation)) int1 = ObjectConverter.toInt32(Float.valueOf(rotation), 13);

        Font textStyle1 = textStyle;
        Color2 rect = getLayoutBounds();

        OleShapeUtil.drawText(rectBounds.copy(), text1, int1, textStyle1, rect.copy(), 1, 2, context);
    }

    public final Color2 getLayoutBounds() {
        Chart chart = context.chart;
        // Series style 0 is used while renderQuality is at most 39, and style 1 from 40 up.
        // resolveDefaultValue then gets the renderer and a copy of that style as the fallback.
        Color2 defaultValue = chart.getSeriesStyle((chart.renderQuality + 1 <= 40) ? (byte)0 : (byte)1).copy();
        return chart.resolveDefaultValue(shape.getRenderer(), defaultValue.copy());
    }

    public final void setRotation(float value) {
        rotation = value;
    }

    public final float getRotation() {
        return rotation;
    }
}
