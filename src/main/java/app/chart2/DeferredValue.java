package app.chart2;

public class DeferredValue {
    public boolean initialized;
    public Object value;

    public ParentProvider owner;
    public AbstractElement source;

    public DeferredValue(ParentProvider owner, AbstractElement source) {
        this.owner = owner;
        this.source = source;
    }

    /**
     * Acts only while value is null. It initializes the source before createContent(), then forces
     * the owning element's deferred value, so the chain fills upward.
     */
    public final void ensureValue() {
        if (!isSet()) {
            markInitialized();
            value = source.createContent();

            // propagate to the owning element's own deferred value
            if (app.registry.ObjectConverter.isInstanceOfType(this.owner, AbstractElement.class)) {
                AbstractElement parentElement = (AbstractElement) this.owner;
                parentElement.lazyRef.ensureValue();
            }
        }
    }

    public final void reset(Object value) {
        this.value = null;
        this.initialized = false;
    }

    /**
     * Forces creation only when no value exists yet and current differs from candidate.
     */
    public final <P> void updateIfChanged(P current, P candidate) {
        if (!isSet()) {
            if (!app.media.chunks.ArrayHelper.equalsNullable(current, candidate)) {
                ensureValue();
            }
        }
    }

    public final boolean isSet() {
        return this.value != null;
    }

    public final void markInitialized() {
        if (!initialized) {
            initialized = true;
            source.initialize();
        }
    }
}
