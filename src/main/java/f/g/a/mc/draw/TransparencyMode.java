package f.g.a.mc.draw;

/**
 * Whether the document may hold no transparency: on for the PDF/A-1 kinds of save options
 * (RenderOptions.isCompressed). Translucent colours are then blended onto white, and graphics
 * states write opaque alphas.
 */
public class TransparencyMode {
    public RenderOptions options;

    public TransparencyMode(RenderOptions options) {
        this.options = options;
    }

    public boolean isEnabled() {
        return this.options != null && this.options.isCompressed();
    }
}
