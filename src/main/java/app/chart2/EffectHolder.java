/*
 * Keeps a current and a previous piece of effective effect data plus a dirty flag. Copies, clones,
 * `copyValue` and `getOwnedFormat` all produce a field-by-field copy that shares the same data
 * objects. Equality and hashing look only at the current effective data.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class EffectHolder<TEffectEffectiveData extends BaseEffect, TEffect extends StyleProvider3>
        extends BaseValue {

    /**
     * Set to true by the data-taking constructor and by `reset`; nothing in this class clears it.
     */
    public boolean dirty;
    public TEffectEffectiveData previousData;
    public TEffectEffectiveData effectiveData;

    public EffectHolder() {
    }

    /**
     * The argument is not stored; the holder starts with no data and marked dirty, exactly as
     * `reset` leaves it.
     */
    public EffectHolder(TEffectEffectiveData baseEffectiveData) {

        effectiveData = null;
        previousData = null;
        dirty = true;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int hashCode() {
        // Matches `equals`, which also compares only `effectiveData`; a holder with no data hashes
        // to 0.
        return effectiveData == null ? 0 : effectiveData.hashCode();
    }

    @Override
    public Object copyValue() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {

        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectConverter.isInstanceOfType(obj, EffectHolder.class)) {
            ObjectConverter.requireNotNull(obj);
            // Any `EffectHolder` compares equal when its current effective data matches, whatever
            // its type arguments, previous data or dirty flag.
            EffectHolder<TEffectEffectiveData, TEffect> other = ((EffectHolder<TEffectEffectiveData, TEffect>) obj).copy();
            return ArrayHelper.equalsNullable(effectiveData, other.effectiveData);
        }

        return false;
    }

    /**
     * Adds "Cloneable" support to all derived classes.
     *
     * @return A deep copy of the element.
     */
    public EffectHolder copy() {
        // The fields are assigned by reference, so the copy and the original point at the same
        // data objects.
        EffectHolder<TEffectEffectiveData, TEffect> copy = new EffectHolder<TEffectEffectiveData, TEffect>();

        copy.effectiveData = effectiveData;
        copy.previousData = previousData;
        copy.dirty = dirty;

        return copy;
    }

    public final void reset(TEffectEffectiveData baseEffectiveData) {
        effectiveData = null;
        previousData = null;
        dirty = true;

    }

    public final void applyEffectiveData(EffectFormatImpl owner, TEffectEffectiveData b) {
        // Data is taken only while the owner reports its default state; otherwise the current
        // effective data stays as it was.
        if (owner.isDefaultState()) {
            effectiveData = b;
        }
    }

    /** Takes the effective data built from an effect; no effect leaves no effective data. */
    public final void applyEffectiveData(Object effect, TEffectEffectiveData b) {
        effectiveData = effect == null ? null : b;
    }

    /** A copy of this holder, as a value that later changes to this one leave alone. */
    public final EffectHolder<TEffectEffectiveData, TEffect> getOwnedFormat() {
        return copy();
    }
}
