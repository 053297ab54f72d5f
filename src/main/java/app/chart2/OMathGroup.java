/*
 * Groups math elements into one container: the group adopts its children and keeps them in a
 * PlotArea2, and size, iteration, copying and the sync root are all passed through to it. addItem
 * accepts only elements whose isAdopted is false, adopts and appends them, then notifies the
 * paragraph holder when one is set. isBlank walks an element tree and reports whether every script
 * slot holds nothing or only MathText, and allChildrenMatch applies that test to the group's
 * children. The group serializes itself into a MathElement through OmmlConverter and is rendered
 * through a MathTextView.
 */
package app.chart2;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.registry.ObjectConverter;
import app.text.Callback;
import odf.elements.MathElement;
import odf.elements.XmlElementBase;

import java.util.Iterator;

public final class OMathGroup extends MathElementBase implements StyledElement, ParentProvider
{
    public OMathGroup()
    {
        items = new PlotArea2();
    }

    /**
     * Each tagged element is adopted by this group first, and items is then built from the same
     * sequence.
     */
    public OMathGroup(IEnumerable<Tag3> tagged)
    {
        ObjectIterator<Tag3> enumerator = tagged.genericIterator();
        try
        {
            while (enumerator.hasNext())
            {
                ((MathElementBase)enumerator.next()).adopt(this);
            }
        }
        finally
        {
            // The enumerator is disposed only when it implements Callback; this also runs when
            // adopt or the cast to MathElementBase throws.
            if (ObjectConverter.implementsType(enumerator, Callback.class))
            {
                enumerator.dispose();
            }
        }

        items = new PlotArea2(tagged);
    }

    @Override
    public TextHolder getOwner()
    {
        return new CompositePortionFormat(items);
    }

    public static boolean isBlank(Tag3 tagged)
    {
        // Elements whose isAdopted is true are treated as containers here: they are blank when
        // empty or when every child is blank, and the first child that is not blank ends the walk
        // with false.
        if (((MathElementBase)tagged).isAdopted())
        {
            ObjectIterator enumerator = ((IEnumerable)tagged).genericIterator();
            try
            {
                do
                {
                    if (!enumerator.hasNext())
                    {
                        return true;
                    }
                }
                while (isBlank((Tag3)enumerator.next()));
            }
            finally
            {
                if (ObjectConverter.implementsType(enumerator, Callback.class))
                {
                    enumerator.dispose();
                }
            }

            return false;
        }

        if (ObjectConverter.isInstanceOfType(tagged, MathText.class))
        {
            return true;
        }

        // A pair is blank when each half is null or MathText.
        CompositeEffect pair = ObjectConverter.castOrNull(tagged, CompositeEffect.class);
        if (pair != null)
        {
            Tag3 first = pair.primary;
            if (first != null && !ObjectConverter.isInstanceOfType(first, MathText.class))
            {
                return false;
            }
            Tag3 second = pair.secondary;
            return second == null || ObjectConverter.isInstanceOfType(second, MathText.class);
        }

        AbstractContainer script = ObjectConverter.castOrNull(tagged, AbstractContainer.class);
        // A script first needs its owner to be null or MathText, then its own slots are checked
        // the same way; a script container of none of the four handled kinds throws
        // NotSupportedException.
        if (script != null)
        {
            Tag3 element = script.owner;
            if (element != null && !ObjectConverter.isInstanceOfType(element, MathText.class))
            {
                return false;
            }

            SubSupFormula twoPartScript = ObjectConverter.castOrNull(tagged, SubSupFormula.class);
            if (twoPartScript != null)
            {
                Tag3 first = twoPartScript.subscript.argumentSpec;
                if (first != null && !ObjectConverter.isInstanceOfType(first, MathText.class))
                {
                    return false;
                }
                Tag3 second = twoPartScript.superscript.argumentSpec;
                return second == null || ObjectConverter.isInstanceOfType(second, MathText.class);
            }

            PreElement doublePartScript = ObjectConverter.castOrNull(tagged, PreElement.class);
            if (doublePartScript != null)
            {
                Tag3 first = doublePartScript.firstPr.argumentSpec;
                if (first != null && !ObjectConverter.isInstanceOfType(first, MathText.class))
                {
                    return false;
                }
                Tag3 second = doublePartScript.secondPr.argumentSpec;
                return second == null || ObjectConverter.isInstanceOfType(second, MathText.class);
            }

            SubscriptElement singlePartScript = ObjectConverter.castOrNull(tagged, SubscriptElement.class);
            if (singlePartScript != null)
            {
                Tag3 first = singlePartScript.script.argumentSpec;
                return first == null || ObjectConverter.isInstanceOfType(first, MathText.class);
            }

            SuperscriptElement simpleScript = ObjectConverter.castOrNull(tagged, SuperscriptElement.class);
            if (simpleScript == null)
            {
                throw new NotSupportedException("Not supported script element.");
            }

            Tag3 first = simpleScript.argument.argumentSpec;
            return first == null || ObjectConverter.isInstanceOfType(first, MathText.class);
        }

        // Any other element type counts as not blank.
        return false;
    }

    @Override
    public final void addItem(Tag3 tagged)
    {
        MathElementBase element = (MathElementBase)tagged;
        // Elements that report isAdopted true are refused, and that includes another OMathGroup,
        // because isAdopted always returns true here.
        if (element.isAdopted())
        {
            throw new InvalidOperationException("Only simple elements, not containers, can be child elements");
        }

        element.adopt(this);
        items.items.appendItem(tagged);
        // The holder is notified after the item is stored; when paragraph is null, nothing is
        // notified.
        MathHolder compositeTextPainter = ObjectConverter.castOrNull(paragraph, MathHolder.class);
        if (compositeTextPainter != null)
        {
            compositeTextPainter.notifyOwner();
        }
    }

    @Override
    public boolean isAdopted()
    {
        return true;
    }

    @Override
    public String getText(Tagged2 tagged)
    {
        // The result is always "oMath", but the cast still throws ClassCastException for an
        // argument that is not a DefaultTagged.
        DefaultTagged request = (DefaultTagged)tagged;
        return "oMath";
    }

    @Override
    public final ObjectIterator<Tag3> genericIterator()
    {
        return items.genericIterator();
    }

    @Override
    public Enumerator enumerator()
    {
        return genericIterator();
    }

    @Override
    public int size()
    {
        return items.size();
    }

    @Override
    public final void copyTo(app.text.SystemArray array, int index)
    {
        items.copyTo(array, index);
    }

    @Override
    public final Object getSyncRoot()
    {
        return items.getSyncRoot();
    }

    @Override
    public Iterator iterator()
    {
        return genericIterator();
    }

    /**
     * Returns true for an empty group, otherwise only when isBlank holds for every child.
     */
    public final boolean allChildrenMatch()
    {
        ObjectIterator<Tag3> enumerator = items.genericIterator();
        try
        {
            do
            {
                if (!enumerator.hasNext())
                {
                    return true;
                }
            }
            while (isBlank(enumerator.next()));
        }
        finally
        {
            if (ObjectConverter.implementsType(enumerator, Callback.class))
            {
                enumerator.dispose();
            }
        }

        return false;
    }

    @Override
    public XmlElementBase createMathObject(PointMarker point)
    {
        // point must be a RunPropertiesConverter; its context is handed to OmmlConverter to fill a
        // new MathElement.
        RunPropertiesConverter converter = (RunPropertiesConverter)point;
        MathElement element = new MathElement();
        OmmlConverter.fillElement(this, element, converter.context);
        return element;
    }

    @Override
    public AxisScale createMathText(ChartDataHolder2 context)
    {
        return new MathTextView(context.source, this);
    }

    @Override
    public final ParentProvider getParent()
    {
        return paragraph;
    }

    /**
     * paragraph stays null until it is assigned, so before then getParent returns null and addItem
     * notifies no holder.
     */
    public MathHolder paragraph;
    public PlotArea2 items;
}
