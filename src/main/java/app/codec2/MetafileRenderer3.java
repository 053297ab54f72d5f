package app.codec2;

public final class MetafileRenderer3 extends MetafileRenderer {

  public MetafileRenderer3(Metafile metafile, RenderOptions renderOptions) {
    super(metafile, renderOptions);
  }

  @Override
  public final Brush renderVectorized(Container element) throws Exception {
    var writer = new PdfStreamWriter(metafile, renderOptions);
    // The writer is closed in the finally block, so it is released even when render throws.
    try {
      return writer.render();
    } finally {
      writer.release();
    }
  }
}
