package app.chart2;

public final class SlideRendererProvider extends RendererProvider
{
  public final ShapeHolder owner;

  public SlideRendererProvider(ShapeHolder owner)
  {
    this.owner = owner;
  }

  /**
   * owner must be a Shape or the cast throws; its bounds serve as the renderer; a null owner throws
   * NullPointerException.
   */
  @Override
  public FrameBounds createRenderer()
  {
    return ((Shape) owner).getBounds();
  }
}
