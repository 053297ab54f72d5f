/*
 * An element of an HTML-like tree that exposes name, attributes, parent, children and siblings
 * through FlagSource. Each element appends itself to its parent's child list on construction and
 * stores its position, which the sibling methods use. The state flags are constant, text is empty,
 * and the namespace is always XHTML.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import app.codec2.StringKeyMap;
import app.codec2.StringUtil;

public final class XmlElement implements FlagSource
{

    // --- fields ---

    public String name;

    public StringKeyMap<String> attributes;

    public ElementList8 children;

    public XmlElement parent;

    /**
     * Position in the parent's item list, or -1 for a parentless element; it is set once here, and
     * the sibling lookups depend on it matching the list.
     */
    public int index;


    public XmlElement(String name, XmlElement parent)
    {
        StringUtil.isNotEmpty(name);
        this.name = name;
        this.attributes = new StringKeyMap<>(false);
        this.children = new ElementList8();
        if (parent != null)
        {
            // Appending before reading size makes the index the last slot, so the first child gets
            // 0.
            ByteUtil.addToList(parent.children.items, this);
            this.index = parent.children.items.size() - 1;
            this.parent = parent;
        }
        else
        {
            this.index = -1;
        }
    }

    // --- public API ---

    @Override
    public final String getLanguage()
    {
        // the nearest "lang" attribute up the ancestor chain
        XmlElement target = this;
        // Checks this element first, then each ancestor, and gives an empty string when none has
        // lang. E.g. lang only on the root makes every descendant return it.
        do
        {
            String value = FieldOps2.lookupValue(target.attributes, "lang");
            if (value != null)
            {
                return value;
            }
            target = target.parent;
        }
        while (target != null);
        return "";
    }

    @Override
    public final Descriptor getFirstChild()
    {
        return this.children.getCount() != 0 ? this.children.getItem(0) : null;
    }

    @Override
    public final String getName()
    {
        return this.name;
    }

    @Override
    public final String getAttributeValue(String name)
    {
        return FieldOps2.lookupValue(this.attributes, name);
    }

    @Override
    public final boolean isReadOnly()
    {
        // True exactly when there is one child.
        return this.children.getCount() == 1;
    }

    @Override
    public final boolean isHidden()
    {
        return false;
    }

    @Override
    public final Descriptor getPreviousSibling()
    {
        if (this.parent == null)
        {
            return null;
        }
        // The first child, at index 0, has no previous sibling.
        return this.index > 0 ? this.parent.children.getItem(this.index - 1) : null;
    }

    @Override
    public final Descriptor[] getChildren()
    {
        // Returns a new array of the current children.
        return this.children.items.toArray(new FlagSource[0]);
    }

    @Override
    public final boolean isSelected()
    {
        return false;
    }

    @Override
    public final boolean isLocked()
    {
        return false;
    }

    @Override
    public final boolean isEnabled()
    {
        return false;
    }

    @Override
    public final String[] getClassNames()
    {
        // A missing class attribute passes an empty string to splitWords.
        return CssUtil2.splitWords(this.getAttributeOrDefault("class", ""));
    }

    @Override
    public final String getText()
    {
        return "";
    }

    @Override
    public final String getAttributeOrDefault(String name, String defaultValue)
    {
        // A missing name yields defaultValue.
        boolean exists = this.attributes.indexOf(name) >= 0;
        return exists ? this.attributes.get(name) : defaultValue;
    }

    @Override
    public final boolean isExpanded()
    {
        return false;
    }

    @Override
    public final Descriptor getNextSibling()
    {
        if (this.parent == null)
        {
            return null;
        }
        // The last child has no next sibling.
        return this.index < this.parent.children.getCount() - 1
                ? this.parent.children.getItem(this.index + 1) : null;
    }

    @Override
    public final Descriptor getParent()
    {
        return this.parent;
    }

    @Override
    public final String getNamespace()
    {
        return "http://www.w3.org/1999/xhtml";
    }

    @Override
    public final boolean isRoot()
    {
        return false;
    }

    @Override
    public final Descriptor getRoot()
    {
        // Follows parent links up to the element that has none.
        XmlElement target = this;
        while (target.parent != null)
        {
            target = target.parent;
        }
        return target;
    }

    @Override
    public final String getPrefix()
    {
        return null;
    }

    @Override
    public final String getValue()
    {
        return this.getText();
    }

    @Override
    public final boolean isLeaf()
    {
        return false;
    }

    @Override
    public final String[] getAliases()
    {
        return this.getClassNames();
    }

    @Override
    public final String lookupValue(String key)
    {
        return this.getAttributeValue(key);
    }

    @Override
    public final String combine(String name, String defaultValue)
    {
        return this.getAttributeOrDefault(name, defaultValue);
    }

}
