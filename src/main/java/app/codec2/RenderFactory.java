/*
 * Builds a ColorPair brush from the stored mode and color plus a second color: the renderer's
 * current point when its mapMode is 2, transparent otherwise.
 */
package app.codec2;

public final class RenderFactory extends GdiBrush {
  public Color2 font;
  public int mode;

  public RenderFactory(int mode, Color2 font) {
    super();
    this.mode = mode;
    this.font = font;
  }

  @Override
  public final GraphicsObject createBrush(MetafileRenderer4 renderer) {
    Color2 color;
    if (renderer.mapMode == 2) {
      color = renderer.getCurrentPoint();
    } else {
      color = Color2.Transparent;
    }

    return new ColorPair(this.mode, this.font, color);
  }
}
