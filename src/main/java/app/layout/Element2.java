/*
 * Represents a markup element with a tag name, namespace, attribute map and child node list, and
 * exposes it to selector matching through the Descriptor getters. Class names and element children
 * are cached and rebuilt only when the attribute map's version or the child list's modCount
 * changes. setDirty runs over the subtree, children first, to set the inline and block flags that
 * the boolean getters return. appendTo writes the element as XML while keeping a stack of
 * namespace scopes in the given NamespaceContext.
 */
package app.layout;

import app.codec2.StringKeyMap;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.Iterator;
import java.util.Map;

public class Element2 extends MarkupNode implements FlagSource
{

    /**
     * Shared empty result for elements without a class value, so no array is made per call.
     */
    public static String[] emptyClasses = new String[0];
    public NodeList6 childNodes;
    public AttributeMap attributes;
    public String tagName;
    public String namespace;
    public boolean startsInline;
    public boolean endsInline;
    public boolean hasBlockChild;
    public boolean isInline;
    public boolean isLastNode;
    public boolean isBlockLike;
    public FlagSource[] elementChildren;
    /**
     * The childNodes.modCount value at which elementChildren was last built.
     */
    public long childrenStamp;
    public String[] classNames;
    /**
     * The attributes.version value at which classNames was last split.
     */
    public long classStamp;
    public boolean isRoot;

    /**
     * Builds a root element in the XHTML namespace with an empty attribute map; this is the only
     * constructor that sets isRoot.
     */
    public Element2(String tagName, byte variant)
    {
        this(tagName, "http://www.w3.org/1999/xhtml", new AttributeMap());
        isRoot = true;
    }

    public Element2(String tagName, String namespace, AttributeMap attributes)
    {
        StringUtil.checkNotNull(tagName);
        
        this.tagName = tagName;
        this.namespace = namespace;
        childNodes = new NodeList6(this);
        this.attributes = attributes;
    }

    @Override
    public final String getTagName()
    {
        return tagName;
    }

    @Override
    public final String getName()
    {
        return tagName;
    }

    /** The outermost element above this one, or this element when it has no parent. */
    @Override
    public final Descriptor getRoot()
    {
        Descriptor target = this;
        while (target.getParent() != null)
        {
            target = target.getParent();
        }
        return target;
    }

    @Override
    public final String getPrefix()
    {
        return null;
    }

    /** The class names, as the selector matcher reads them. */
    @Override
    public final String[] getAliases()
    {
        return getClassNames();
    }

    @Override
    public final String combine(String name, String defaultValue)
    {
        return getAttribute(name, defaultValue);
    }

    @Override
    public final String getNamespace()
    {
        return this.namespace;
    }

    @Override
    public final String[] getClassNames()
    {
        long stamp = classStamp;
        // The class attribute is split again only when the attribute map changed since the last
        // split; an empty or missing value gives the shared emptyClasses array.
        if (stamp != attributes.version)
        {
            String value = attributes.getValue("class", "");
            classNames = !StringUtils2.equalsNullSafe(value, "") ? CssUtil2.splitWords(value) : emptyClasses;
            classStamp = attributes.version;
        }

        return classNames;
    }

    /** The text of the element: its first text child, as getOwnText gives it. */
    @Override
    public final String getValue()
    {
        return getOwnText();
    }

    public final String getOwnText()
    {
        // Child elements are not searched, so text nested deeper is not returned; an element with
        // no text child gives an empty string.
        for (int index = 0; index < childNodes.getCount(); ++index)
        {
            if (childNodes.get(index) instanceof EscapedTextNode)
            {
                return ((EscapedTextNode)childNodes.get(index)).text;
            }
        }

        return "";
    }

    @Override
    public final Descriptor[] getChildren()
    {
        // The cached array is returned while the child list's modCount still equals the stamp;
        // otherwise it is rebuilt in two passes, first counting the FlagSource children to size
        // the array exactly, then filling it in child order.
        if (childrenStamp == childNodes.modCount)
        {
            return elementChildren;
        }
        else
        {
            int elemCount = 0;

            for (MarkupNode node1 : childNodes)
            {
                if (node1 instanceof FlagSource)
                {
                    ++elemCount;
                }
            }


            elementChildren = new FlagSource[elemCount];
            int elemIndex = 0;

            for (MarkupNode node1 : childNodes)
            {
                if (node1 instanceof FlagSource)
                {
                    elementChildren[elemIndex++] = (FlagSource) node1;
                }
            }

            childrenStamp = childNodes.modCount;
            return elementChildren;
        }
    }

    /**
     * The boolean getters below read the flags setDirty last computed: isHidden is hasBlockChild,
     * isSelected is startsInline, isEnabled and isLeaf are isInline, isEmpty is isBlockLike and
     * isLocked is endsInline.
     */
    @Override
    public final boolean isHidden()
    {
        return hasBlockChild;
    }

    @Override
    public final boolean isSelected()
    {
        return startsInline;
    }

    @Override
    public final boolean isEnabled()
    {
        return isInline;
    }

    @Override
    public final boolean isLeaf()
    {
        return isInline;
    }

    @Override
    public final boolean isEmpty()
    {
        return isBlockLike;
    }

    @Override
    public final boolean isLocked()
    {
        return endsInline;
    }

    @Override
    public final void setDirty(boolean preserveSpaces)
    {
        // All flags are cleared first, so a script or style element, which returns below, ends
        // with every flag false and its children are not visited.
        startsInline = false;
        endsInline = false;
        hasBlockChild = false;
        isInline = false;
        isBlockLike = false;
        isLastNode = false;

        if ("script".equals(tagName) || "style".equals(tagName))
        {
            return;
        }


        if ("img".equals(tagName) || "svg".equals(tagName) || "br".equals(tagName) || "hr".equals(tagName))
        {
            isInline = true;
        }

        // Setting the parameter here passes true to every child in the loop below, so each
        // descendant of these elements receives preserveSpaces as true.
        if ("pre".equals(tagName) || "xmp".equals(tagName) || "listing".equals(tagName) || "plaintext".equals(tagName))
        {

            preserveSpaces = true;
        }

        boolean isFirst = true;
        Element2 lastBlockChild = null;

        // Each child is updated before its flags are read, so the flags are computed bottom-up.
        // Only leaf children set startsInline (from the first leaf) and endsInline (from the last
        // leaf); for example leaves [a, b] where a is not empty and b is empty give startsInline
        // true and endsInline false.
        for (MarkupNode node : childNodes)
        {
            node.setDirty(preserveSpaces);
            if (node.isLeaf())
            {
                if (isFirst)
                {
                    startsInline = !node.isEmpty();
                    isFirst = false;
                }

                isInline = true;
                endsInline = !node.isEmpty();
            }

            if (node.isEmpty())
            {
                hasBlockChild = true;
                Element2 blockElement = node instanceof Element2 ? (Element2) node : null;
                if (blockElement != null)
                {
                    lastBlockChild = blockElement;
                }
            }

        }

        // && binds tighter than ||: the element is block-like when it has a block-like child, or
        // when its tag is a block tag and it has inline content, so a block tag with only inline
        // children still counts as block-like.
        isBlockLike = BlockTags.isBlockTag(tagName) && isInline || hasBlockChild;

        // Only the last block-like element child is marked; this runs after that child's own
        // setDirty, which cleared the flag, so the mark is kept. An element with no owner is
        // marked as well.
        if (lastBlockChild != null)
        {
            lastBlockChild.isLastNode = true;
        }

        if (owner == null)
        {
            isLastNode = true;
        }
    }

    @Override
    public final boolean isExpanded()
    {
        return isLastNode;
    }

    @Override
    public final boolean isReadOnly()
    {
        // True only when there is exactly one Element2 child and no other child is a leaf; a
        // second element or any leaf non-element returns false at once, and no children gives
        // false.
        boolean foundChild = false;

        for (MarkupNode node : childNodes)
        {
            if (node instanceof Element2)
            {
                if (foundChild)
                {
                    return false;
                }

                foundChild = true;
            }
            else if (node.isLeaf())
            {
                return false;
            }
        }

        return foundChild;
    }

    @Override
    public final Descriptor getParent()
    {
        return owner;
    }

    @Override
    public final Descriptor getFirstChild()
    {
        // The first child that is a FlagSource, skipping other node kinds; null when there is
        // none.
        for (int expandIndex = 0; expandIndex < childNodes.getCount(); ++expandIndex)
        {
            if (childNodes.get(expandIndex) instanceof FlagSource)
            {
                return (FlagSource)childNodes.get(expandIndex);
            }
        }

        return null;
    }

    @Override
    public final Descriptor getPreviousSibling()
    {
        // Follows the nextSibling links from this element and returns the first FlagSource met, or
        // null.
        for (MarkupNode node = nextSibling; node != null; node = node.nextSibling)
        {
            if (node instanceof FlagSource)
            {
                return (FlagSource)node;
            }
        }

        return null;
    }

    @Override
    public final Descriptor getNextSibling()
    {
        // Follows the parent links starting at this element's parent and returns the first
        // FlagSource met, or null.
        for (MarkupNode node = parent; node != null; node = node.parent)
        {
            if (node instanceof FlagSource)
            {
                return (FlagSource)node;
            }
        }

        return null;
    }

    @Override
    public final String getLanguage()
    {
        KeyValuePair3 entry;
        // Walks up the element chain until an element carries a "lang" attribute
        for (Element2 container = this; container != null; container = container.owner)
        {
            entry = container.attributes.findEntry("lang");
            if (entry != null)
            {
                return entry.value;
            }
        }


        // No lang attribute on this element or any owner gives the empty string.
        return "";
    }

    @Override
    public final String getAttribute(String localName, String defaultValue)
    {
        return attributes.getValue(localName, defaultValue);
    }

    @Override
    public final String lookupValue(String localName)
    {
        return attributes.getValue(localName, null);
    }

    @Override
    public final boolean isRoot()
    {
        return isRoot;
    }

    @Override
    public final void appendTo(StringBuilder builder, NamespaceContext context)
    {
        // The new scope starts as a copy of the innermost scope on the stack, or of currentScope
        // when the stack is empty, and then gets this element's xmlns attributes, so children see
        // their ancestors' declarations plus this element's.
        StringKeyMap<String> namespaceMap = new StringKeyMap<String>(false);
        StringKeyMap<String> previousMapping = context.scopeStack.size() != 0 ? context.scopeStack.peek() : context.currentScope;
        Iterator<Map.Entry<String, String>> mappingIterator = previousMapping.iterator();

        while (mappingIterator.hasNext())
        {
            Map.Entry<String, String> mapping = mappingIterator.next();
            namespaceMap.put(mapping.getKey(), mapping.getValue());
        }

        NamespaceContext.collectXmlnsDeclarations(namespaceMap, attributes, true);

        // The scope is pushed even when the element is not written and popped at the end, so the
        // stack depth is the same after the call as before it.
        context.scopeStack.push(namespaceMap);
        // An element whose tag prefix is not declared in scope is left out entirely, with its
        // attributes and children.
        if (context.isDeclaredPrefix(tagName))
        {
            builder.append('<');
            if (tagName != null)
            {
                builder.append(tagName);
            }

            boolean hasAttribute = false;
            StringBuilder attrBuilder = new StringBuilder();

            for (KeyValuePair3 entry : attributes.entries.values())
            {
                // Attributes whose prefix is not declared are dropped; the rest are joined with
                // single spaces.
                if (context.isDeclaredPrefix(entry.key))
                {
                    if (hasAttribute)
                    {
                        attrBuilder.append(' ');
                    }

                    if (entry.key != null)
                    {
                        attrBuilder.append(entry.key);
                    }

                    attrBuilder.append("=\"");

                    // Only &, the double quote and U+00A0 are replaced inside the quoted value,
                    // e.g. a"b&c becomes a&quot;b&amp;c.
                    for (int charIndex = 0; charIndex < entry.value.length(); ++charIndex)
                    {
                        char ch = entry.value.charAt(charIndex);
                        switch (ch)
                        {
                            case '&':
                                attrBuilder.append("&amp;");
                                break;
                            case '"':
                                attrBuilder.append("&quot;");
                                break;

                            case '\u00a0':
                                attrBuilder.append("&#xa0;");
                                break;

                            default:
                                attrBuilder.append(ch);
                        }
                    }

                    attrBuilder.append('"');
                    hasAttribute = true;
                }
            }

            String attrString = attrBuilder.toString();
            // The space after the tag name is written only when at least one attribute was kept.
            if (!StringUtils2.equalsNullSafe(attrString, ""))
            {
                builder.append(' ');
                if (attrString != null)
                {
                    builder.append(attrString);
                }
            }

            // An element without children is written self-closing, e.g. <br />.
            if (childNodes.getCount() == 0)
            {
                builder.append(" />");
            }
            else
            {
                builder.append('>');
                // A leading newline in these elements is dropped by parsers, so it is written twice
                if ("http://www.w3.org/1999/xhtml".equals(namespace) && ("pre".equals(tagName) || "textarea".equals(tagName) || "listing".equals(tagName)) && childNodes.getCount() > 0 && childNodes.get(0) instanceof EscapedTextNode)
                {
                    String text = ((EscapedTextNode)childNodes.get(0)).text;
                    if (text.length() > 0 && text.charAt(0) == '\n')
                    {
                        builder.append('\n');
                    }
                }

                // Children write themselves with the scope stack that now holds this element's
                // declarations.
                for (MarkupNode child : childNodes)
                {
                    child.appendTo(builder, context);
                }

                builder.append("</");
                if (tagName != null)
                {
                    builder.append(tagName);
                }

                builder.append('>');
            }
        }

        context.scopeStack.size();
        context.scopeStack.pop();
    }

    /**
     * Depth-first search in document order: this element is tested first, then each Element2
     * child's subtree in turn, and the first match wins; the tag comparison is null-safe, and null
     * means nothing in the subtree matched.
     */
    public final Element2 findFirstByTag(String tagName)
    {
        if (StringUtils2.equalsNullSafe(this.tagName, tagName))
        {
            return this;
        }
        else
        {
            for (int childIndex = 0; childIndex < childNodes.getCount(); ++childIndex)
            {
                MarkupNode child = childNodes.get(childIndex);
                Element2 childElement = child instanceof Element2 ? (Element2) child : null;
                if (childElement != null)
                {
                    Element2 result = childElement.findFirstByTag(tagName);
                    if (result != null)
                    {
                        return result;
                    }
                }
            }

            return null;
        }
    }
}
