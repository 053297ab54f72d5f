/*
 * Holds an ordered list of IntSize dash stops; copy builds a new list with the same entries, and
 * get returns that copy.
 */
package app.shape.preset;

import app.registry.Provider2;
import app.collections2.ResizableArray;
import com.aspose.slides.exceptions.ArgumentNullException;

public final class DashStopList implements Provider2
{
    public final ResizableArray<IntSize> dashStops = new ResizableArray<>();

    public DashStopList copy()
    {
        DashStopList dsl = new DashStopList();
        // Entries are appended in their original order; a null entry stops the copy with
        // ArgumentNullException, so a list containing any null cannot be copied.
        for (int i = 0; i < dashStops.size; i++)
        {
            IntSize item = dashStops.getAt(i);
            if (item == null)
            {
                throw new ArgumentNullException("dashStop");
            }
            dsl.dashStops.appendItem(item);
        }
        return dsl;
    }

    @Override
    public Object get()
    {
        return copy();
    }
}
