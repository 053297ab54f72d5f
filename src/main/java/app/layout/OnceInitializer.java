package app.layout;

public final class OnceInitializer implements LazyLoadable {
    public boolean initialized;
    public DocumentModel target;

    public OnceInitializer(DocumentModel target) {
        this.target = target;
    }

    @Override
    public final Class getType() {
        return OnceInitializer.class;
    }

    /**
     * initialized is set only after process returns, so a call that throws is retried on the next
     * load. A null target throws on every call.
     */
    @Override
    public final void load() throws Exception {
        if (this.initialized) {
            return;
        }
        DocumentModel document = this.target;
        if (document == null) {
            throw null;
        }
        PatternFormatVisitor.process(document);
        this.initialized = true;
    }
}
