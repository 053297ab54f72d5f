/*
 * Draws a chart's outline as a task. It switches the layout's enabled state off while drawing and
 * restores the saved value afterwards. It chooses a rounded-rectangle path for a dirty chart and a
 * plain frame otherwise.
 */
package app.chart2;

import app.drawing3.RectangleF;
import app.drawing3.Color2;

public class RenderTask
  extends AxisElement
{
  public final ChartContext layout;
  
  public RenderTask(ChartContext chart)
  {
    this.layout = chart;
  }
  
  @Override
  public void draw()
  {
    boolean enabled = this.layout.enabled;
    // Saved here and restored on the last line of draw.
    this.layout.enabled = false;
    Chart chart = this.layout.chart;
    // Built from the chart's bounds; only the frame branch uses it.
    RectangleF rect = new RectangleF(chart.getX(), chart.getY(), chart.getWidth(), chart.getHeight());
    // As in ChartContext.renderLayout: a dirty chart is drawn along its rounded-rectangle path,
    // otherwise as its frame rectangle.
    if (chart.dirty) {
      // Trailing 1f is passed to strokePath with the path branch only.
      ChartRenderer.strokePath(Color2.prototype.copy(), Color2.prototype.copy(), this.layout, this.layout.buildRoundRectPath(), chart.getLineFormat(), chart.fillFormat, chart.getEffectFormat(), 1f);
    } else {
      ChartRenderer.drawFrame(Color2.prototype.copy(), Color2.prototype.copy(), this.layout, rect.copy(), chart.getLineFormat(), chart.fillFormat, chart.getEffectFormat());
    }
    this.layout.enabled = enabled;
  }
  
  public int getPriority()
  {
    return 20;
  }
}
