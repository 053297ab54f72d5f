package app.codec2;

/**
 * A player of one metafile: render plays its records and gives the drawing they make.
 */
public abstract class BaseParser {
    public Metafile metafile;
    public RenderOptions options;

    public BaseParser(Metafile metafile, RenderOptions options) {
        this.metafile = metafile;
        this.options = options;
    }

    public abstract Brush render() throws Exception;
}
