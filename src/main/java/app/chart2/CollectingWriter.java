/*
 * A collection over a MasterSlide whose addItem passes each TextFormat on to sourceRef.appendItem.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections2.IEnumerable;

public final class CollectingWriter extends ListBackedCollection
    implements IEnumerable, Collection2
{
    @Override public void addItem(TextFormat item)
    {
        this.sourceRef.appendItem(item);
    }

    public CollectingWriter(MasterSlide container)
    {
        super(container);
    }
}
