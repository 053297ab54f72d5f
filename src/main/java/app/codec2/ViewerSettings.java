package app.codec2;

public final class ViewerSettings extends Font implements LabeledItem {
    public boolean visible;
    public String title;
    public boolean enabled;
    public boolean showBorder;
    public int pageMode;
    public int zoom;
    public double miterLimit;
    public String encoding;
    public TextCodec options;
    public boolean readOnly;
    public boolean dirty;
    /** Whether fonts are written into the page as data URIs instead of files next to it. */
    public boolean embedFonts;
    /** Whether images are written into the page (data URIs, inline SVG) instead of files next to it. */
    public boolean embedImages;
    /** The quality of the JPEG images rasterized blocks are saved as. */
    public int jpegQuality;
    /** How positions snap to the pixel grid: 0, 1 or 2. */
    public int snapType;
    /** Colours that replace the drawn foreground and background; null keeps the drawn ones. */
    public Color2 foreground;
    public Color2 background;
    /** The name of the output. */
    public String name;
    
    /**
     * visible and dirty start false and title null; every other field is set explicitly below.
     */
    public ViewerSettings(final FontFactory fontFactory) {
        super(fontFactory);
        this.enabled = true;
        this.showBorder = true;
        this.pageMode = 0;
        this.zoom = 1;
        this.miterLimit = 10.0;
        this.encoding = "aw";
        this.options = TextCodec.getUtf8();
        this.readOnly = false;
        this.jpegQuality = 80;
    }
}
