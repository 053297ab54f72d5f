/*
 * Draws an element's outline by building paths from a fixed DrawingLayer at an offset that depends
 * on the element's flip state. It then strokes each path with the element's line style before the
 * base renderer draws the rest. Drawing happens between saveState and restoreState. When the layer
 * builds no paths, nothing is drawn, and this includes the base content.
 */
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
    float offsetX;
    float offsetY;
    // Flipped elements are placed at the renderer's start point; unflipped ones are shifted by
    // minus their top-left corner, so an element at (40, 25) gets offsets (-40, -25).
    if ((this.element.flipHorizontal) || (this.element.flipVertical))
    {
      offsetX = this.startX;
      offsetY = this.startY;
    }
    else
    {
      offsetX = -this.element.bounds.left();
      offsetY = -this.element.bounds.top();
    }
    Path2[] paths;
    int pathCount = (paths = layer.buildPaths(offsetX, offsetY, this.element.getBounds().width, this.element.getBounds().height)).length;
    if (pathCount > 0)
    {
      this.canvas.saveState();
      // The offsets are computed again by the same rule, so they come out equal to the earlier
      // values.
      if ((this.element.flipHorizontal) || (this.element.flipVertical))
      {
        offsetX = this.startX;
        offsetY = this.startY;
      }
      else
      {
        offsetX = -this.element.bounds.left();
        offsetY = -this.element.bounds.top();
      }
      float width = this.element.getBounds().width;
      float height = this.element.getBounds().height;
      Path2 frame = new Path2();
      frame.moveTo(offsetX, offsetY);
      frame.lineTo(offsetX + width, offsetY);
      frame.lineTo(offsetX + width, offsetY + height);
      frame.lineTo(offsetX, offsetY + height);
      frame.close();
      // The fill paint is created against a rectangle of the element's size at those offsets.
      LabelLayout.createFillPaint(this.element.fill, frame);
      PageStyle stroke = LabelLayout.createDefaultStroke(this.element.line);
      for (int i = 0; i < pathCount; i++)
      {
        // When the line style is none, every path is skipped, but the base content below is still
        // drawn.
        if (!this.element.line.isNone())
        {
          this.canvas.strokePath(stroke, paths[i]);
        }
      }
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
