package app.chart2;

public class DocumentContext implements Marker15 {
    public String title;
    public String subject;
    public String author;
    public String keywords;
    public TimedPair layoutInfo;
    public IndexResolver theme;
    public LocaleHolder extensions = new LocaleHolder();
    public Placeholder3 colorScheme = new Placeholder3();
    public NoOpSink fontScheme = NoOpSink.INSTANCE;
    public RenderSettings2 bodyStyle;
    /** The password an encrypted document is opened with; null opens unencrypted documents only. */
    public String password;
    /** Whether the core and app document properties are read on load (custom ones always are). */
    public boolean loadDocumentProperties = true;
    /** The default regular font name the load options give text (FontSettings reads it); null for none. */
    public String name;

    /**
     * Only this constructor creates bodyStyle.
     */
    public DocumentContext() {
        bodyStyle = new RenderSettings2();
    }

    /**
     * The argument is ignored and bodyStyle stays null; the field initializers still run.
     */
    public DocumentContext(int i) {
    }
}
