package app.chart2;

public final class SlideRendererProvider extends RendererProvider
{
  public final ShapeHolder owner;

  public SlideRendererProvider(ShapeHolder owner)
  {
    this.owner = owner;
  }

  /**
   * owner must implement ControlFrameSource or the cast throws; a null owner throws
   * NullPointerException.
   */
  @Override
  public FrameBounds createRenderer()
  {
    return ((ControlFrameSource) owner).getControlFrameInfo();
  }
}
