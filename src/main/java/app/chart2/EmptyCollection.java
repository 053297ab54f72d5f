/*
 * An always-empty equality store. It reports no member, ignores single adds, rejects bulk adds,
 * and returns the no-value object it was given.
 */
package app.chart2;

import app.collections2.IKeyComparer;
import app.media.chunks.TypedHandler;
import com.aspose.slides.exceptions.InvalidOperationException;

public class EmptyCollection<TObj, TEqualityComparer extends IKeyComparer<TObj>, TNoValue> implements EqualityStore<TObj, TEqualityComparer, TNoValue>
{
    /**
     * Set once in the constructor and returned unchanged by getNoValue.
     */
    public final TNoValue noValue;

    @Override
    public final void addAll(TObj[] array)
    {
        // Bulk adds are rejected with InvalidOperationException rather than ignored.
        throw new InvalidOperationException();
    }

    /**
     * Does nothing, so contains keeps returning false after any add.
     */
    @Override
    public final void addWithComparer(TObj obj, TypedHandler<TObj> equalityComparer)
    {
    }

    @Override
    public final TNoValue getNoValue()
    {
        return this.noValue;
    }

    @Override
    public final boolean contains(TObj obj)
    {
        return false;
    }

    public EmptyCollection(TNoValue noValue)
    {
        this.noValue = noValue;
    }
}
