/*
 * Base of a tree whose children form a circular singly linked list: a parent keeps only lastChild,
 * whose nextSibling points to the first child. appendChild, firstChild, getNextSibling,
 * clearChildren and dispose all rely on that ring. appendText and getContent gather text
 * recursively, and getText serializes through the overridable writeTo into an XmlWriter.
 * applyToken fills name parts, kind and value from a Token2.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.Iterator;

public abstract class TreeNode2 implements app.text.Disposable, Iterable
{

    /**
     * Writes this node with {@link #writeTo} and returns the produced text.
     */
    public String getText() throws Exception
    {
        // indent follows preserveWhitespace, and the writer's output is closed in finally even
        // when writeTo throws.
        StringBuilder sb = new StringBuilder();
        XmlWriter vh = new XmlWriter(sb);
        vh.indent = preserveWhitespace;
        vh.depth = 0;
        try
        {
            writeTo(vh);
        }
        finally{
            vh.out.close();
        }
        return ByteUtil.stringOf(sb);
    }

    /**
     * Scans children in order by qualified name and returns the first match, or null.
     */
    public TreeNode2 findChild(String qName)
    {
        TreeNode2 n = firstChild();
        while (n != null)
        {
            if (StringUtil.areEqual(n.getQualifiedName(), qName))
            {
                return n;
            }
            n = n.getNextSibling();
        }
        return null;
    }

    public TreeNode2(TreeNode2 parent, int type)
    {
        this.parent = parent;
        kind = type;
    }

    /**
     * Sets each child's nextSibling to null; the walk returns once to the first child, finds its
     * link already cleared and stops. Children keep their parent field.
     */
    public void clearChildren()
    {
        TreeNode2 n = firstChild();
        while (n != null)
        {
            TreeNode2 next = n.nextSibling;
            n.nextSibling = null;
            n = next;
        }
        lastChild = null;
    }

    /**
     * Filled on the first call and not cleared by applyToken.
     */
    public String getQualifiedName()
    {
        if (qualifiedNameCache == null)
        {
            qualifiedNameCache = (prefix == null) ? localName : prefix + ":" + localName;
        }
        return qualifiedNameCache;
    }

    /**
     * The child after lastChild in the ring is the first one; null when there are no children.
     */
    public TreeNode2 firstChild()
    {
        if (lastChild != null)
        {
            return lastChild.nextSibling;
        }
        return null;
    }

    /**
     * Stops at the parent's lastChild so a walk does not wrap around the ring; a node without a
     * parent has no next sibling.
     */
    public TreeNode2 getNextSibling()
    {
        if (parent == null || parent.lastChild == this)
        {
            return null;
        }
        return nextSibling;
    }

    /**
     * Disposes the last child, which walks that child's own ring, then unlinks this node's sibling
     * ring and disposes each sibling's children. The n != this test ends the walk when the ring
     * returns here.
     */
    @Override
    public void dispose()
    {
       if(lastChild != null) {
            lastChild.dispose();
        }
        lastChild = null;
        TreeNode2 n = nextSibling;
        nextSibling = null;
        while (n != null && n != this)
        {
            if(n.lastChild != null)
            {
                n.lastChild.dispose();
                n.lastChild = null;
            }

            TreeNode2 ns = n.nextSibling;
            n.nextSibling = null;

            n = ns;
        }
    }

    public void applyToken(Token2 token)
    {
        localName = token.localName;
        prefix = token.prefix;
        kind = token.kind;
        value = token.value;
    }

    public void writeTo(XmlWriter vh)  throws Exception
    {
        // nothing
    }

    /**
     * Depth-first: leaf nodes add their value only when kind is 3, and other nodes recurse.
     */
    public final void appendText(StringBuilder sb)
    {
        for (TreeNode2 n = firstChild(); n != null; n = n.getNextSibling())
        {
            if (n.firstChild() == null)
            {
                if (n.kind == 3 /* TK_Text */)
                {
                    sb.append(n.value);
                }
            }
            else
            {
                n.appendText(sb);
            }
        }
    }

    /**
     * Returns an empty string with no children, a sole text child's value directly, and otherwise
     * the joined text of all text leaves below.
     */
    public String getContent()
    {
        TreeNode2 n = firstChild();
        if (n == null)
        {
            return "";
        }
        if (n.getNextSibling() == null && n.kind == 3 /* TK_Text */)
        {
            return n.value;
        }
        StringBuilder sb = new StringBuilder();
        appendText(sb);
        return ByteUtil.stringOf(sb);
    }

    /**
     * Splits at the first colon, so "a:b" gives prefix "a" and name "b"; without a colon the
     * prefix is null.
     */
    public XmlName parseQName(String attValue)
    {
        String prefix = null;
        int prefixEnd = attValue.indexOf(':');
        if (prefixEnd != -1)
        {
            prefix = attValue.substring(0, prefixEnd + 0);
            attValue = attValue.substring((prefixEnd) + 1);
        }
        return new QualifiedNameRef(this, prefix, attValue);
    }

    public void onEnd(XmlWriter vh)  throws Exception
    {
        // nothing
    }

    @Override
    public Iterator iterator() {
        return new NodeIterator2(this);
    }

    /**
     * Links arg after the current lastChild and makes it the new lastChild, keeping the ring
     * closed; a first child points to itself.
     */
    public TreeNode2 appendChild(TreeNode2 arg)
    {
        arg.parent = this;
        if (lastChild != null)
        {
            arg.nextSibling = lastChild.nextSibling;
            lastChild.nextSibling = arg;
        }
        else
        {
            arg.nextSibling = arg;
        }
        lastChild = arg;
        return arg;
    }

    public TreeNode2 nextSibling;

    public TreeNode2 lastChild;

    public TreeNode2 parent;

    public String value;

    public String prefix;

    public String localName;

    public String qualifiedNameCache;

    public int kind;

    /**
     * getText copies this into XmlWriter.indent.
     */
    public boolean preserveWhitespace;
    /**
     * @return node text.
     */
    public String toText()
    {
        return getContent();
    }

    public ItemCollection4 getExtension()
    {
        return null;
    }

    public TreeNode2 getFirstChild() {
        return firstChild();
    }
}
