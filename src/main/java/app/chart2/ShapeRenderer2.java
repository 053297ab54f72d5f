/*
 * Draws one chart marker around a point. drawShape chooses the marker kind from the shape's level,
 * which can fall back to the series labels' marker. It takes outline, fill and effect from the
 * shape, each falling back to the series type's format when unset. It then builds a rectangle or
 * path around the point and hands it to ChartRenderer with the context color and series color.
 */
package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.drawing3.Color2;
import app.graphics.brush.GraphicsPath;
import app.helpers.Calculations;
import app.registry.ObjectConverter;

public class ShapeRenderer2
{
  public ChartContext painter;


  public ModelHolder shape;

  public SeriesBuilder context;


  /**
   * i and j are the marker center and h its size. N is half the size, rounded: h 10 gives half 5
   * and N 5.
   */
  public final void drawShape(float i, float j, float h) {
    // A size of 0 takes a default from the chart style (renderQuality). renderQuality+1 up to 8 gives 5; up to 24, or
    // above 32, gives 7; 25 to 32 gives 11. For example, renderQuality 20 gives 7.
    if (h == 0)
      h = this.painter.chart.renderQuality + 1 <= 8 ? 5 : this.painter.chart.renderQuality + 1 <= 24 || this.painter.chart.renderQuality + 1 > 32 ? 7
          : 11;

    double half = h / 2.0f;
    int N = NumericHelper.roundToInt(half);
    GraphicsPath path = new GraphicsPath(0);
    int z = this.shape.level;
    // A level of -1 means unset. It is taken from the series marker only when the shape's parent is
    // an ElementFormat.
    if (z == -1 && ObjectConverter.isInstanceOfType(ObjectConverter.castOrNull(this.shape, ParentProvider.class).getParent(), ElementFormat.class)) {
      z = this.context.labels.shape.level;
    }

    if (z == -1) {
      ChartSeriesImpl series = this.context.series;
      int R = (int) series.seriesIndex.startTime;
      if (R != -1 && series.type != 68) {
        switch (R % 9 + 2) {
        default:
          break;
        }
      }
    }

    LineFormat2 outline = this.shape.tracker.getLineFormat();
    // A fill level of -1 on the shape's outline counts as unset, so the series type's line format
    // is used.
    if (outline.getFill().getLevel() == -1)
      outline = this.context.series.seriesType.tracker.getLineFormat();

    FillFormat fill = this.shape.tracker.getFillFormat();
    // A fill kind of -1 likewise falls back to the series type's fill.
    if (fill.getFillKind() == -1)
      fill = this.context.series.seriesType.tracker.getFillFormat();

    EffectFormatImpl effect = this.shape.tracker.getEffectFormat();
    // An empty effect defers to the series type's effect.
    ChartHost shadow = effect.isEmpty() ? this.context.series.seriesType.tracker.getEffectFormat() : effect;
    SeriesBuilder ctx = this.context;
    ChartSeriesImpl s2 = ctx.series;
    float ltHalf;
    // A level with no case here, including -1 and 4 to 6, draws nothing.
    switch (z) {
    case 0: {
      // Square of side 2N centered on the point: h 10 gives a 10 by 10 square starting at (i-5,
      // j-5).
      ltHalf = N;
      float dim = ltHalf * 2f;
      path.addRectangle(i - ltHalf, j - ltHalf, dim, dim);

      ChartRenderer.strokePath(ctx.getColor().copy(), s2.getSeriesColor().copy(), this.painter, path, outline, fill, shadow, 1f);

      break;
    }
    case 1: {
      // Flat bar h wide and h/4 tall, centered with integer halving; width 7 starts at i-3 and
      // reaches i+4.
      int width = NumericHelper.round(h);
      int height = NumericHelper.round(h / 4.0f);
      float x = i - width / 2;
      float y = j - height / 2;

      ChartRenderer.drawFrame(ctx.getColor().copy(), s2.getSeriesColor().copy(), this.painter, new RectangleF(x, y, width, height), outline, fill, shadow);

      break;
    }
    case 2: {
      // Diamond whose four points lie N to the left, above, to the right and below the center.
      FloatPoint[] pts = (FloatPoint[]) Calculations.lookupClassValue(FloatPoint.class, 4);
      pts[0].setX(i - N);
      pts[0].handle.origin.y = j;

      pts[1].handle.origin.x = i;
      pts[1].setY(j - N);

      pts[2].setX(i + N);
      pts[2].handle.origin.y = j;

      pts[3].handle.origin.x = i;
      pts[3].setY(j + N);

      path.addPolyline(pts);

      ChartRenderer.strokePath(ctx.getColor().copy(), s2.getSeriesColor().copy(), this.painter, path, outline, fill, shadow, 1f);

      break;
    }
    case 3: {
      // Bar half as wide as h starting at i, centered vertically on j; bars under 2 tall have
      // their y passed through decodeSumValue.
      int width = NumericHelper.roundToInt(half);
      int height = NumericHelper.round(h / 4.0f);
      float x = j - height / 2;
      float y = height < 2 ? Calculations.decodeSumValue(x, 0.5D, 14) : x;

      ChartRenderer.drawFrame(ctx.getColor().copy(), s2.getSeriesColor().copy(), this.painter, new RectangleF(i, y, width, height), outline, fill, shadow);

      break;
    }
    case 8: {
      // Bounds are drawn in the prototype color, then both diagonals and a vertical line through
      // the center are drawn in the context color.
      ltHalf = N;
      float x1 = i - ltHalf;
      float y1 = j - ltHalf;
      float dim = N * 2;

      ChartRenderer.drawFilledBounds(Color2.prototype.copy(), Color2.prototype.copy(), this.painter, new RectangleF(x1, y1, dim, dim), this.shape.tracker);

      ChartRenderer.drawLine(new FloatPoint(x1, y1), new FloatPoint(x1 + dim, dim + y1), ctx.getColor().copy(), outline, this.painter);

      ChartRenderer.drawLine(new FloatPoint(x1, dim + y1), new FloatPoint(x1 + dim, y1), ctx.getColor().copy(), outline, this.painter);

      ChartRenderer.drawLine(new FloatPoint(x1 + ltHalf, y1), new FloatPoint(x1 + ltHalf, dim + y1), ctx.getColor().copy(), outline, this.painter);

      break;
    }

    case 7: {
      // Same size and center as case 0, but built as a rectangle figure.
      path.addRectangleFigure(new RectangleF(i - N, j - N, N * 2.0f, N * 2.0f));

      ChartRenderer.strokePath(ctx.getColor().copy(), s2.getSeriesColor().copy(), this.painter, path, outline, fill, shadow, 1f);

      break;
    }
    case 9: {
      // Triangle with its apex at j-N above the center and its base at j+N.
      FloatPoint[] pts = (FloatPoint[]) Calculations.lookupClassValue(FloatPoint.class, 3);
      pts[0].setX(i - N);
      pts[0].setY(j + N);

      pts[1].handle.origin.x = i;
      pts[1].setY(j - N);

      pts[2].setX(i + N);
      pts[2].setY(j + N);

      path.addPolyline(pts);

      ChartRenderer.strokePath(ctx.getColor().copy(), s2.getSeriesColor().copy(), this.painter, path, outline, fill, shadow, 1f);

      break;
    }
    case 10: {
      // Like case 8, but the bounds use the context and series colors and there is no vertical
      // line.
      ltHalf = N;
      float x1 = i - ltHalf;
      float y1 = j - ltHalf;
      float dim = N * 2;

      ChartRenderer.drawFilledBounds(ctx.getColor().copy(), s2.getSeriesColor().copy(), this.painter, new RectangleF(x1, y1, dim, dim), this.shape.tracker);

      ChartRenderer.drawLine(new FloatPoint(x1, y1), new FloatPoint(x1 + dim, dim + y1), ctx.getColor().copy(), outline, this.painter);

      ChartRenderer.drawLine(new FloatPoint(x1, dim + y1), new FloatPoint(x1 + dim, y1), ctx.getColor().copy(), outline, this.painter);

      break;
    }
    }
  }

  public ShapeRenderer2(ChartContext node, ModelHolder data, SeriesBuilder context) {
    new FloatPoint();
    this.shape = data;
    this.painter = node;
    this.context = context;
  }
}
