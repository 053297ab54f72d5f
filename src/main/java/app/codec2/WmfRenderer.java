package app.codec2;

/**
 * Draws a WMF metafile (placeable or not) as vectors through the WMF player.
 */
public final class WmfRenderer extends MetafileRenderer {

  public WmfRenderer(Metafile metafile, RenderOptions renderOptions) {
    super(metafile, renderOptions);
  }

  @Override
  public final Brush renderVectorized(Container element) throws Exception {
    return new WmfPlayer(metafile, renderOptions).render();
  }
}
