package app.codec2;

/**
 * The parts of a XAML fixed save: the document writer, which is finished before the parts are
 * written, and the fonts and images the pages refer to.
 */
public final class PartRegistry {
    public XamlPageWriter resources;
    public PartState state;

    public PartRegistry(XamlPageWriter resources, PartState state) {
        this.resources = resources;
        this.state = state;
    }
}
