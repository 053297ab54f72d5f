package app.codec2;

import java.util.Iterator;
import java.util.Stack;

/**
 * Implemention of a Stack that allows for reverse iteration.
 *
 * @param <E> the stack element type.
 */
public final class ReverseStack<E> extends Stack<E>
{
    /**
     * Provides reverse iteration over the elements of the stack.
     */
    public final class ReverseIterator implements Iterator<E>
    {
        public Stack<E> stack;
        public int index;

        /**
         * Creates a new instance of this class.
         *
         * @param stack the stack that is iterated.
         */
        public ReverseIterator(Stack<E> stack)
        {
            this.stack = stack;
            this.index = stack.size();
        }

        /**
         * Returns {@code true} if this iterator has more elements.
         */
        @Override
        public final boolean hasNext()
        {
            return this.index > 0;
        }

        /**
         * Returns the next element in the iteration.
         */
        @Override
        public final E next()
        {
            return this.stack.elementAt(--this.index);
        }

        /**
         * Removes the last element returned by the iterator from the underlying stack.
         */
        @Override
        public final void remove()
        {
            this.stack.remove(this.index);
        }
    }

    /**
     * Returns an iterator over the elements in this stack in reverse sequential order.
     *
     * @return a {@link ReverseIterator} object.
     */
    @Override
    public final Iterator<E> iterator()
    {
        return new ReverseIterator(this);
    }
}
