/*
 * Routes incoming ContentNodes. When the stack is empty they are appended to elements; otherwise
 * the top of the stack decides whether the node replaces it, is matched against it, or is recorded
 * with it as a DeferredPair. handleElement never leaves the stack larger than it found it.
 */
package app.layout;

import app.codec2.ReverseStack;
import app.chart2.ByteUtil;

import java.util.ArrayList;

public final class ContentStack
{
    public static final class DeferredPair // Элемент извлечения пар, содержащий 2 узла
    {
        public Node2 first; // Первый элемент пары
        public Node2 second; // Второй элемент пары

        public DeferredPair(Node2 i, Node2 j)
        {
            // Инициализация 1го,2го узла
            first = i;
            second = j;
        }
    }

    public ContentStack()
    {
        stack = new ReverseStack<SizedElement>();
        elements = new ArrayList<Node2>();
        deferredPairs = new ArrayList<DeferredPair>();
    }

    public final boolean hasElements()
    {
        return stack.size() > 0;
    }

    /**
     * Pops the top. If it has node type 22 and more entries remain, element takes its place. If it
     * was the last entry and canPair accepts element, it is pushed back and element is not stored.
     * Otherwise both go into deferredPairs and the stack shrinks by one. Any other top is pushed
     * back unchanged and element is not stored.
     */
    public final void handleElement(ContentNode element)
    {
        if (hasElements())
        {
            SizedElement e = stack.pop();
            if (e.getNodeType() == 22)
            {
                if (hasElements())
                {
                    stack.push(element);
                    return;
                }
                if (NameLookup2.canPair((TextLine)e, element))
                {
                    stack.push(e);
                    return;
                }
                ByteUtil.addItem(deferredPairs, new DeferredPair(e, element));
                return;
            }
            stack.push(e);
            return;
        }
        ByteUtil.addItem(elements, element);
    }

    public ReverseStack<SizedElement> stack; // Стек для обработки/пары узлов на месте
    public ArrayList<Node2> elements; // список обычных узлов
    public ArrayList<DeferredPair> deferredPairs; // отложеный список пар обычных узлов
}
