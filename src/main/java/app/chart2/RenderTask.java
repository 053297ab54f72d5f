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
  public void run()
  {
    // Drawing is done with the layout disabled, and the earlier flag is put back afterwards.
    boolean enabled = this.layout.enabled;
    this.layout.enabled = false;
    RectangleF rect = new RectangleF(this.layout.frame.getLeft(), this.layout.frame.getTop(), this.layout.frame.getWidth(), this.layout.frame.getHeight());
    // A dirty frame redraws the layout's full bounds; otherwise only the frame rectangle is drawn.
    if (this.layout.frame.dirty) {
      ChartRenderer.renderArea(Color2.prototype.copy(), Color2.prototype.copy(), this.layout, this.layout.getBounds(), this.layout.frame.getRenderTarget(), null, this.layout.frame.getRenderOptions());
    } else {
      ChartRenderer.renderBounds(Color2.prototype.copy(), Color2.prototype.copy(), this.layout, rect.toRectangle(), this.layout.frame.getRenderTarget(), null, this.layout.frame.getRenderOptions());
    }
    this.layout.enabled = enabled;
  }
  
  @Override
  public int getPriority()
  {
    return 20;
  }
}
