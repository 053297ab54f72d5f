/*
 * Keeps a presentation's comments in a growable array and creates new ones. addComment checks that
 * the slide belongs to the same presentation, builds a TextNode and registers that one object with
 * both the slide's child shapes and this list. The table owner is found among the presentation's
 * ancestors once and cached in the presentation's state field, so later calls skip the search.
 * CommentComparator orders comments by their cursor values.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.text.DateTimeValue;
import app.text.SystemArray;

import com.aspose.slides.PptxEditException;
import com.aspose.slides.exceptions.ArgumentNullException;

import java.util.Comparator;
import java.util.Iterator;

public final class CommentList implements CellRotation, ParentProvider
{
    public DefinedName presentation;
    public ResizableArray<TextContainer> comments;
    public final int size()
    {
        return this.comments.count;
    }
    public CommentList(DefinedName presentation)
    {
        this.presentation = presentation;
        this.comments = new ResizableArray<TextContainer>();
    }
    public final void copyTo(SystemArray array, int index)
    {
        this.comments.copyToArray(array, index);
    }
    public final Object getSyncRoot()
    {
        return this;
    }
    public final TextContainer addComment(String text, Layoutable layoutable, FloatPoint position, DateTimeValue dateTime)
    {
        // Slide2.class.cast returns null for a null argument and throws ClassCastException for any
        // other non-Slide2, so only a null layoutable reaches the null check below.
        Slide2 slide = Slide2.class.cast(layoutable);
        position = position.duplicate();
        dateTime = dateTime.duplicate();
        if (slide == null)
            throw new ArgumentNullException("slide", "slide can't be null.");
        SlideDocument document = slide.getTable();

        // Resolve the presentation's table owner once and cache it
        DefinedName holder = this.presentation;
        TableOwner table = holder.state;
        // The ancestor search runs only while the cached owner is null; the one-element array is
        // filled with the result and then stored back on the presentation.
        if (table == null)
        {
            TableOwner[] result = {table};
            MathUtil.findAncestor(TableOwner.class, holder.getParent(), result);
            holder.state = result[0];
        }

        // The check compares references, so the slide's document must be the very Presentation
        // object reached from this list's owner, not just an equal one.
        if (document != Presentation.class.cast(holder.state.getTable()))
            throw new PptxEditException("Can't add comment to a slide from another presentation.");

        TextNode comment = new TextNode(this, this.presentation, text, slide, position.duplicate(), dateTime.duplicate());
        // The same comment object goes into the slide first and then into this list.
        slide.childShapes.add(comment);
        this.comments.add(comment);
        return comment;
    }
    public final ObjectIterator<TextContainer> typedIterator()
    {
        return comments.typedIterator();
    }
    public Enumerator getEnumerator()
    {
        return typedIterator();
    }
    public Iterator iterator()
    {
        return this.typedIterator();
    }
    public final ParentProvider getParent()
    {
        return this.presentation;
    }

    public static class CommentComparator implements Comparator
    {
        public static CommentComparator INSTANCE = new CommentComparator();
        public int compare(Object x, Object y)
        {
            TextContainer a = (TextContainer)x;
            TextContainer b = (TextContainer)y;
            TextNode c1 = (TextNode)a;
            TextNode c2 = (TextNode)b;
            // Compares the two cursor copies with their own compareTo; the casts throw
            // ClassCastException if either argument is not a TextNode.
            return c1.cursor.duplicate().compareTo(c2.cursor.duplicate().duplicate());
        }
    }
}
