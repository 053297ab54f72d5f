package app.codec2;

/**
 * The options every output that saves resources next to its document shares: the fonts, the
 * folder resource names are resolved against, the folder resources are written to, and the
 * callback that may take each resource first. Warnings go to the logger of SlideRef.
 */
public abstract class Font extends SlideRef {
    public FontFactory fontFactory;
    public Acceptor acceptor;
    public String baseFolder;
    public String outputFolder;
    /** Whether written XML is indented. */
    public boolean prettyFormat;
    /** How metafiles in the output are drawn; their text takes its fonts from fontFactory. */
    public Container metafileOptions;

    protected Font(FontFactory fontFactory) {
        this.fontFactory = fontFactory;
        this.metafileOptions = new Container(fontFactory);
    }

    public ErrorLogger createLogger() {
        return getLogger();
    }

    /**
     * The resource names PageRenderer2.applyFontInfo fills in from the output file, for the
     * LabeledItem subclasses (TextSettings, ViewerSettings): the label is the folder name resources
     * are written under in the document (baseFolder), the description the folder they are written
     * to (outputFolder). As on NamedItem, setDescription sets what getLabel reads and setLabel what
     * getDescription reads.
     */
    public void setLabel(String value) {
        this.outputFolder = value;
    }

    public String getLabel() {
        return this.baseFolder;
    }

    public String getDescription() {
        return this.outputFolder;
    }

    public void setDescription(String value) {
        this.baseFolder = value;
    }
}
