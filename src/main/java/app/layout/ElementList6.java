package app.layout;

import app.codec2.ReverseStack;
import java.util.ArrayList;

/**
 * A list of writer states with a stack of the current one.
 */
public final class ElementList6 extends ArrayList<WriterState2>
{
    public ReverseStack<WriterState2> stack = new ReverseStack<WriterState2>();
    public FontTable lineBreaker;
    public ProtectionTableSet wordSpacer;
    public StringTable cursor;
    public OdfLabelList fontMetrics;

    /**
     * Initializes an element list with seven states.
     */
    public ElementList6()
    {
        super();
        this.lineBreaker = new FontTable();
        this.wordSpacer = new ProtectionTableSet();
        this.cursor = new StringTable();
        this.fontMetrics = new OdfLabelList();
        // Creates states 0 to 6, each built with its own index. elementAt and pushElement accept
        // only these, and other indices throw IndexOutOfBoundsException.
        for (int i = 0; i <= 6; ++i)
        {
            ((ArrayList<WriterState2>) this).add(new WriterState2(i));
            ((ArrayList<WriterState2>) this).size();
        }
    }

    /**
     * Pushes an element of this list on the stack.
     *
     * @param uc The index of the element to push.
     */
    public final void pushElement(final int uc)
    {
        // The stack holds the list's own instances, so changes through currentElement show in the
        // list and in totalTextLength.
        this.stack.push(((ArrayList<WriterState2>) this).get(uc));
    }

    /**
     * Returns the current element on stack.
     *
     * @return The item on top of stack.
     */
    public final WriterState2 currentElement()
    {
        // All current* methods read the top of the stack and so rely on an earlier pushElement.
        return this.stack.peek();
    }

    public final int totalTextLength()
    {
        int n = 0;
        for (final WriterState2 wv : this)
        {
            // Counts all seven states, whether pushed or not.
            n += wv.text.length();
        }
        return n;
    }

    public final int currentOffset()
    {
        return this.currentElement().getTextLength();
    }

    public final int currentDepth()
    {
        return this.currentElement().depth;
    }

    public final void updateCursor(final BytePair fo)
    {
        this.currentElement().postTree.addEntry(this.currentElement().getTextLength(), fo);
    }

    public final int currentIndex()
    {
        return this.currentElement().kind;
    }

    /**
     * Returns a list item.
     *
     * @param uc The element's index.
     * @return The list element at that index.
     */
    public final WriterState2 elementAt(final int uc)
    {
        return ((ArrayList<WriterState2>) this).get(uc);
    }
}
