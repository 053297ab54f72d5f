package app.codec2;

/**
 * The render context of one XAML fixed save. All pages go into one FixedDocument written to the
 * save's stream; fonts and images are parts next to it, named under the resources alias (title)
 * and written into the resources folder (label) when the save finishes.
 */
public final class EpubPackage extends RenderContext {
    public NamedItem options;
    public XamlPageWriter manifest;
    public PartRegistry registry;

    public EpubPackage(ByteStream2 stream, NamedItem options) throws Exception {
        super(options.title != null ? options.title : "", options.defaultValue, options.getLogger(), false);
        this.options = options;
        this.manifest = new XamlPageWriter(this, stream, options.wrapper);
        this.registry = new PartRegistry(this.manifest, new PartState(this.fontCache, options.parent, options.label));
    }

    /** Fonts are plain TrueType files next to the document. */
    @Override
    public boolean usesObfuscatedFonts() {
        return false;
    }

    @Override
    public String saveImage(byte[] imageBytes) throws Exception {
        String name = super.saveImage(imageBytes);
        this.registry.state.entries.add(new LinkEntry(name, imageBytes));
        return name;
    }
}
