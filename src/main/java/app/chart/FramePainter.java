package app.chart;

import app.layout.model.Brush;
import app.layout.model.IntRectangle;

/**
 * Paints a label box's background and border over its current bounds; a box without a fill
 * (textLayout state 0) gets neither.
 */
public class FramePainter {
  public static void paint(AbstractGraphicsContext g_, TextBox box) throws Exception {
    if (box.textLayout.state == 0) {
      return;
    }
    IntRectangle bounds = box.boundsCurrent;
    Brush brush = ElementConverter.createDefaultBrush(box.textLayout, CellsUtils.toBounds(bounds));
    try {
      g_.fillRectWithBrush(brush, bounds);
    } finally {
      brush.dispose();
    }
    if (box.frame.isEnabled()) {
      box.frame.strokeBounds(g_, CellsUtils.toBounds(bounds));
    }
  }
}
