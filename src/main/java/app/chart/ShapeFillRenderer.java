/*
 * Draws an element's text-effect box through a TextEffectSession set up with the element's fill
 * and line. A shadow is added when the element's image settings are hidden. Text is laid out in
 * the borderSpec font, and when layout succeeds a rectangle of the measured size is filled and the
 * session is finished. layoutText and finish receive the same font, flags, size, padding, offset
 * and render flags.
 */
package app.chart;

import app.layout.model.Font;
import app.layout.model.FontInfo;
import app.layout.model.IntPoint;
import app.layout.model.RenderFlags;
import drawing.brush.Path2;

public class ShapeFillRenderer extends ElementRenderer {
  public ShapeFillRenderer(AbstractGraphicsContext canvas, float originX, float originY, ViewElement element) throws Exception {
    super(canvas, originX, originY, element);
  }
  
  @Override
  public void draw() throws Exception {
    this.canvas.saveState(); 

    var toolbar = element.image;
    var shape = element.borderSpec;

    int clipFlags = 0;
    if (shape.enabled) {
      clipFlags = 2;
    }

    // Scales minX by 255 into the shadow alpha and truncates it: 0.5 gives 127.
    int alphaValue = (int)(toolbar.minX * 255.0);

    int gaugeHeight = (int)(toolbar.minY - toolbar.maxY);

    var renderCtx = new TextEffectSession();

    var border = element.line;


    var brush = border.color;
    // A zero-width line gets a fully transparent brush.
    if (border.width == 0)
        brush = Color2.withAlpha(0, brush);

    renderCtx.init(element.fill.getPaint(), brush, (int)element.line.width);

    if (toolbar.hidden) {
      renderCtx.filled = true;
      renderCtx.texture = null;

      // The & 0xff masks keep each component in 0–255 even if it arrives as a negative byte, and
      // the IntPoint is built from minY and maxX.
      renderCtx.setShadow(Color2.fromArgb(alphaValue,
              toolbar.anchor.redComponent() & 0xff,
              toolbar.anchor.greenComponent() & 0xff,
              toolbar.anchor.blueComponent() & 0xff), 
              gaugeHeight, new IntPoint((int)toolbar.minY, (int)toolbar.maxX));
    }
    else {
      renderCtx.filled = false;
    }

    var fontObject = new Font(shape.fontName, shape.fontSize);
    var fontInfo = new FontInfo(fontObject.family.familyName);

    RenderFlags renderFlags = new RenderFlags();

    // One-element arrays act as out parameters: layoutText writes the measured width and height
    // into them.
    float[] boundsWidth = new float[] { 0 };
    float[] boundsHeight = new float[] { 0 };

    boolean createSuccess = renderCtx.layoutText(this.canvas,
            fontInfo,
            clipFlags,
            shape.fontSize + 12,
            shape.padding,
            new IntPoint(-10, 0),
            renderFlags,
            boundsWidth, boundsHeight);

    float backgroundWidth = boundsWidth[0];
    float backgroundHeight = boundsHeight[0];
    // The rectangle runs from (0, 0) to the measured size and is used only to build the fill paint
    // passed to fillShape.
    if (createSuccess) {
      var path = new Path2();
      path.moveTo(0 + 0, 0 + 0);
      path.lineTo(0 + 0 + backgroundWidth, 0 + 0);
      path.lineTo(0 + 0 + backgroundWidth, 0 + 0 + backgroundHeight);
      path.lineTo(0 + 0, 0 + 0 + backgroundHeight);
      path.close();
      renderCtx.fillShape(LabelLayout.createFillPaint(element.fill, path), 
              brush,
              (int)element.line.width);

      renderCtx.finish(this.canvas, fontInfo, clipFlags, shape.fontSize + 12, shape.padding, new IntPoint(-10, 0), renderFlags);
    }
  
  
    // Restores the state saved at the start, whether or not layout succeeded.
    this.canvas.restoreState();
  }
}
