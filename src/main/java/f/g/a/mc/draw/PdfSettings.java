package f.g.a.mc.draw;

/**
 * The settings the document is written with: the save options, whether it is tagged (gets a
 * structure tree) and its transparency mode.
 */
public class PdfSettings {
    public RenderOptions renderOptions;
    public TransparencyMode transparency;
    public boolean tagged;

    public PdfSettings(RenderOptions renderOptions) {
        this.renderOptions = renderOptions;
        this.transparency = new TransparencyMode(renderOptions);
    }

    public boolean isTaggingEnabled() {
        return this.tagged;
    }

    /** True when transparency is flattened, so a fully transparent colour paints nothing. */
    public boolean isEnabled() {
        return this.transparency.isEnabled();
    }
}
