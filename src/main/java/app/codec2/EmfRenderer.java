package app.codec2;

/**
 * Draws an EMF metafile as vectors by playing its records.
 */
public final class EmfRenderer extends MetafileRenderer {

  public EmfRenderer(Metafile metafile, RenderOptions renderOptions) {
    super(metafile, renderOptions);
  }

  @Override
  public final Brush renderVectorized(Container element) throws Exception {
    ContentStreamReader player = new ContentStreamReader(metafile, renderOptions);
    try {
      return player.render();
    } finally {
      player.release();
    }
  }
}
