/*
 * Holds a lazily created value for an owner. ensureValue runs the source's one-time initialize,
 * has the source create the content, and then makes the owner's own deferred value exist when the
 * owner is an AbstractElement, so creation spreads up the chain of elements. A null value counts
 * as not created. updateIfChanged lets a write of an unchanged value skip creation. The other
 * methods forward to isSet, ensureValue, updateIfChanged, markInitialized or reset.
 */
package app.chart2;

public class DeferredValue {
    /**
     * Records whether source.initialize has run since construction or the last reset. It is kept
     * apart from value so initialize runs only once even when createContent has to be retried.
     */
    public boolean initialized;
    public Object value;

    public ParentProvider owner;
    public AbstractElement source;

    public DeferredValue(ParentProvider owner, AbstractElement source) {
        this.owner = owner;
        this.source = source;
    }

    public final void ensureValue() {
        if (!isSet()) {
            markInitialized();
            // initialize runs before createContent. If createContent returns null, the value stays
            // unset: the next ensureValue calls createContent again but does not rerun initialize.
            value = source.createContent();

            // propagate to the owning element's own deferred value
            if (app.registry.ObjectConverter.isInstanceOfType(this.owner, AbstractElement.class)) {
                // This is reached only when this call created the value. The walk up therefore
                // stops at the first ancestor whose value already exists, because that ancestor's
                // ensureValue does nothing.
                AbstractElement parentElement = (AbstractElement) this.owner;
                parentElement.lazyRef.ensureValue();
            }
        }
    }

    public final void reset(Object value) {
        // Clearing initialized makes the next creation run initialize again. With a non-null
        // value, isSet becomes true and ensureValue does nothing until a reset to null.
        this.value = value;
        this.initialized = false;
    }

    public final <P> void updateIfChanged(P current, P candidate) {
        if (!isSet()) {
            // Example: current 5 and candidate 5 leave the value unset, while 5 and 6 create it.
            // Once the value is set, nothing is compared.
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

    // The same three operations under the other names callers use: isSet, ensureValue, updateIfChanged.
    public final boolean isCreated() {
        return isSet();
    }

    public final boolean hasValue() {
        return isSet();
    }

    public final boolean isLoaded() {
        return isSet();
    }

    public final boolean hasData() {
        return isSet();
    }

    public final boolean exists() {
        return isSet();
    }

    public final boolean isInitialized() {
        return isSet();
    }

    public final boolean hasInstance() {
        return isSet();
    }

    public final boolean isModified() {
        return isSet();
    }

    public final boolean hasContent() {
        return isSet();
    }

    public final void ensureLoaded() {
        ensureValue();
    }

    public final void ensureCreated() {
        ensureValue();
    }

    /** Runs the source's initialize once, without creating the value (createContent may read the fields it sets). */
    public final void ensureInitialized() {
        markInitialized();
    }

    public final void ensure() {
        ensureValue();
    }

    public final void create() {
        ensureValue();
    }

    public final void ensureData() {
        ensureValue();
    }

    public final void load() {
        ensureValue();
    }

    public final void createData() {
        ensureValue();
    }

    public final void touch() {
        ensureValue();
    }

    public final void beforeRead() {
        ensureValue();
    }

    public final void beforeWrite() {
        ensureValue();
    }

    public final void ensureWritable() {
        ensureValue();
    }

    public final void update() {
        ensureValue();
    }

    public final void ensureInstance() {
        ensureValue();
    }

    public final void prepareAccess() {
        ensureValue();
    }

    public final void ensureContent() {
        ensureValue();
    }

    public final void createValue() {
        ensureValue();
    }

    public final void refresh() {
        ensureValue();
    }

    public final void markChanged() {
        ensureValue();
    }

    public final void markDirty() {
        ensureValue();
    }

    public final void beginEdit() {
        ensureValue();
    }

    public final void requireNonDefault() {
        ensureValue();
    }

    public final void validate() {
        ensureValue();
    }

    public final void invalidate() {
        ensureValue();
    }

    public final void clear() {
        ensureValue();
    }

    public final void get() {
        ensureValue();
    }

    public final void getOrLoad() {
        ensureValue();
    }

    public final <P> void prepareChange(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void createIfDiffers(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void prepareSet(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void ensureCreated(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void createIfDifferent(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void set(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void setValue(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void prepare(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void update(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void verify(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void assign(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void storeValue(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void ensureValueFor(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void createIfChanged(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void markProperty(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void setFlag(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    public final <P> void store(P current, P candidate) {
        updateIfChanged(current, candidate);
    }

    /**
     * reset() drops the value so the next ensureValue recreates it from the source, while
     * setValue(Object) stores a value directly. Both clear initialized.
     */
    public final void reset() {
        reset(null);
    }

    public final void setValue(Object value) {
        reset(value);
    }

    public final void initialize() {
        markInitialized();
    }
}
