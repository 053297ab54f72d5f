/*
 * Gives subclasses an accept method that throws do_, carrying this element, when
 * visitor.compareWith(this) returns 1. accept returns normally for a null visitor, for any other
 * result, or when compareWith throws a RuntimeException or AssertionError. The constructor ignores
 * its name argument.
 */
package app.media.chunks;

import app.chart2.ExtensionMarker;
import app.chart2.Orderable;
import com.aspose.slides.internal.licensing.do_;

public abstract class VisitableElement implements ExtensionMarker
{
    public VisitableElement(String name)
    {
    }

    public final void accept(Orderable visitor)
    {
        boolean matched = false;
        if (visitor != null)
        {
            try
            {
                matched = visitor.compareWith(this) == 1;
            }
            catch (RuntimeException ex)
            {
                ArrayHelper.noOp();
                matched = false;
            }
            catch (AssertionError ex)
            {
                ArrayHelper.noOp();
                matched = false;
            }
        }

        if (matched)
        {
            throw new do_(this);
        }
    }
}
