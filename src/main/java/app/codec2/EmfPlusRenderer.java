package app.codec2;

/**
 * Draws an EMF+ dual metafile as vectors, the EMF+ records first and the EMF records where no EMF+ record draws.
 */
public final class EmfPlusRenderer extends MetafileRenderer {

  public EmfPlusRenderer(Metafile metafile, RenderOptions renderOptions) {
    super(metafile, renderOptions);
  }

  @Override
  public final Brush renderVectorized(Container element) throws Exception {
    PclPageRenderer player = new PclPageRenderer(metafile, renderOptions);
    try {
      return player.render();
    } finally {
      player.release();
    }
  }
}
