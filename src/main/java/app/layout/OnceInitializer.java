/*
 * A Lazy loader that runs PatternFormatVisitor.process on its target. initialized is set only
 * after process returns, so a failed load is retried on the next call.
 */
package app.layout;

public final class OnceInitializer implements Lazy {
    public boolean initialized;
    public Document2 target;

    public OnceInitializer(Document2 target) {
        this.target = target;
    }

    @Override
    public final Class getType() {
        return OnceInitializer.class;
    }

    @Override
    public final void load() throws Exception {
        if (this.initialized) {
            return;
        }
        Document2 document = this.target;
        if (document == null) {
            // A null target throws NullPointerException and stays uninitialized.
            throw null;
        }
        PatternFormatVisitor.process((Document) document);
        this.initialized = true;
    }
}
