package app.chart2;

/**
 * Base of the model's style data objects: each is filled from its local data, rendered against a
 * style host, compared with and assigned from another of its kind, and disposed with its host.
 * A subclass overrides one name of each group (local data, equivalence, assignment); the other
 * names answer through it, since each group is one ring of calls.
 */
public abstract class SyncedValue<TLocalData, TEffectiveData> implements Tagged {
    /** Fills this object from the style host and the pair of formats it resolves against. */
    public abstract void render(StyleHost host, StylePair pair);

    /** Releases what render took from the host (also called prepare; one of the two is overridden). */
    public void dispose(StyleHost host) {
        prepare(host);
    }

    public void prepare(StyleHost host) {
        dispose(host);
    }

    public void onLocalChanged(Object data) {
        load(data);
    }

    public void load(Object data) {
        applyState(data);
    }

    public void applyState(Object data) {
        setValue(data);
    }

    public void setValue(Object data) {
        set(data);
    }

    public void set(Object data) {
        assignFrom(data);
    }

    public void assignFrom(Object data) {
        assign(data);
    }

    public void assign(Object data) {
        applyStyle(data);
    }

    public void applyStyle(Object data) {
        onLocalChanged(data);
    }

    public boolean isEquivalent(SyncedValue other) {
        return matches(other);
    }

    public boolean matches(SyncedValue other) {
        return isEqualTo(other);
    }

    public boolean isEqualTo(SyncedValue other) {
        return equalsOther(other);
    }

    public boolean equalsOther(SyncedValue other) {
        return isSameAs(other);
    }

    public boolean isSameAs(SyncedValue other) {
        return matchesOther(other);
    }

    public boolean matchesOther(SyncedValue other) {
        return isEquivalent(other);
    }

    public void assignFrom(SyncedValue source) {
        copyState(source);
    }

    public void copyState(SyncedValue source) {
        copyOther(source);
    }

    public void copyOther(SyncedValue source) {
        syncFrom(source);
    }

    public void syncFrom(SyncedValue source) {
        copyFrom(source);
    }

    public void copyFrom(SyncedValue source) {
        copy(source);
    }

    public void copy(SyncedValue source) {
        assign(source);
    }

    public void assign(SyncedValue source) {
        assignFrom(source);
    }
}
