package app.layout;

/**
 * The DOCX math host: reads ctrlPr children for OMML, with rPr through the DOCX run-properties
 * reader and ins and del through the revision handler. NullStateHandler is its WordML twin.
 */
public final class TrackChangeElement extends AbstractCtrlPropHandler {
    public RevisionRunWriter revisionHandler;

    public TrackChangeElement(AbstractDocumentBuilder state, RunPropertyReader2 callbacks, ElementDispatcher provider, RevisionRunWriter revisionHandler) {
        super(state, callbacks, provider);
        this.revisionHandler = revisionHandler;
    }

    /** ins and del hold the revised run properties of the control character. */
    @Override
    public final boolean handleAttribute(String name, Countable item) throws Exception {
        switch (ElementDispatcher.INLINE_TAGS.indexOf(name)) {
            case 4:
                this.revisionHandler.writeRevisionRun(this.context, (ChartDefaults2) item, false);
                return true;
            case 5:
                this.revisionHandler.writeRevisionRun(this.context, (ChartDefaults2) item, true);
                return true;
            default:
                return false;
        }
    }

    /** Reads the oMath element at the reader through a fresh host for the builder. */
    public static void endTrackChange(AbstractDocumentBuilder builder) throws Exception {
        OmmlReader.readMath(ServiceLocator.createBookmarkReader(builder));
    }
}
