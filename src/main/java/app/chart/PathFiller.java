package app.chart;

import f.g.a.mc.draw.PageStyle;
import drawing.brush.Path2;

public class PathFiller
  extends ElementRenderer
{
  @Override
  public void draw()
    throws Exception
  {
    DrawingLayer layer = new DrawingLayer(new Tag[0], new GuideDef[0], null, null, new SharedStringData[] { new SharedStringData(new byte[] { 1, 2, 2 }, new long[] { -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L }, 0L, 0L, (byte)0, true, true) }, new LongRange(-27273042329608L, -27273042329609L), new LongRange(-27273042329610L, -27273042329611L));
    layer.loadStyle(0);
    float f1;
    float f2;
    // When the element is flipped the precomputed offsets are used; otherwise the origin moves by
    // minus the bounds' top-left corner, e.g. bounds at (40, 25) give (-40, -25).
    if ((this.element.flipHorizontal) || (this.element.flipVertical))
    {
      f1 = this.startX;
      f2 = this.startY;
    }
    else
    {
      f1 = -this.element.bounds.left();
      f2 = -this.element.bounds.top();
    }
    Path2[] paths;
    int j = (paths = layer.buildPaths(f1, f2, this.element.getBounds().width, this.element.getBounds().height)).length;
    // With no paths, nothing is drawn and the canvas state is never saved, so saveState and
    // restoreState stay paired inside this branch.
    if (j > 0)
    {
      this.canvas.saveState();
      if ((this.element.flipHorizontal) || (this.element.flipVertical))
      {
        f1 = this.startX;
        f2 = this.startY;
      }
      else
      {
        f1 = -this.element.bounds.left();
        f2 = -this.element.bounds.top();
      }
      float f3 = this.element.getBounds().width;
      float f4 = this.element.getBounds().height;
      Path2 frame = new Path2();
      frame.moveTo(f1, f2);
      frame.lineTo(f1 + f3, f2);
      frame.lineTo(f1 + f3, f2 + f4);
      frame.lineTo(f1, f2 + f4);
      frame.close();
      LabelLayout.createFillPaint(this.element.fill, frame);
      PageStyle stroke = LabelLayout.createDefaultStroke(this.element.line);
      for (int i = 0; i < j; i++)
      {
        // Stroking is skipped when the stroke source is none, but the fill paint above is still
        // created.
        if (!this.element.line.isNone())
        {
          this.canvas.strokePath(stroke, paths[i]);
        }
      }
      // Drawn before restoreState so it runs under the saved state.
      super.drawCurrent();
      this.canvas.restoreState();
    }
  }
  
  public PathFiller(AbstractGraphicsContext context, float x, float y, ViewElement style)
    throws Exception
  {
    super(context, x, y, style);
  }
}
