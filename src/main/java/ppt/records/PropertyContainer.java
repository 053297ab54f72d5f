/*
 * Container of type 0xFD9 that stores string properties as PlaceholderAtom children keyed by
 * header instance. It also holds a flags atom of type 0xFDA, which is found or created on first
 * use and cached in props. Lookups scan children in order and take the first match, and
 * setStringProp updates that match or appends a new atom. equals compares the flags atom and the
 * strings with instances 0, 1 and 2, while hashCode returns a constant.
 */
package ppt.records;

import app.registry.ObjectConverter;
import app.text.StringUtils;

public class PropertyContainer extends EscherContainerBase
{
    public static final int[] ids = {};
    public PageFlagsAtom props;

    public PropertyContainer()
    {
        header.setType((short)0xFD9);
    }

    @Override
    public boolean equals(Object other)
    {
        // Objects that are not PropertyContainers fall back to the base class's equality.
        PropertyContainer test = ObjectConverter.as(other, PropertyContainer.class);
        if (test == null)
            return super.equals(other);


        // Checks stop at the first difference: the flags atom's value and flags first, then
        // keywords (instance 2), author (1) and title (0).
        if (getProps().value != test.getProps().value)
            return false;


        if (getProps().isFlag1() != test.getProps().isFlag1())
            return false;


        if (getProps().isFlag4() != test.getProps().isFlag4())
            return false;


        if (getProps().isFlag8() != test.getProps().isFlag8())
            return false;


        if (getProps().isFlag16() != test.getProps().isFlag16())
            return false;


        if (getProps().isFlag32() != test.getProps().isFlag32())
            return false;


        if (!StringUtils.equalsNullSafe(getKeywords(), test.getKeywords()))
            return false;


        if (!StringUtils.equalsNullSafe(getAuthor(), test.getAuthor()))
            return false;


        if (!StringUtils.equalsNullSafe(getTitle(), test.getTitle()))
            return false;

        return true;
    }

    /**
     * Returns the text of the first PlaceholderAtom child whose instance equals id; other child
     * types are skipped, and StringUtils.EMPTY is returned when none matches.
     */
    public final String getStringProp(short id)
    {
        for (int i = 0; i < children.size(); i++)
            if (ObjectConverter.isInstanceOfType(children.getAt(i), PlaceholderAtom.class))
                if (((PlaceholderAtom)children.getAt(i)).header.instance == id)
                    return ((PlaceholderAtom)children.getAt(i)).text;

        return StringUtils.EMPTY;
    }

    /**
     * Only the first matching atom is updated, so later atoms with the same instance keep their
     * text. When none matches, a new PlaceholderAtom with this text and instance is appended.
     */
    public final void setStringProp(short id, String value)
    {
        boolean found = false;
        for (int i = 0; i < children.size(); i++)
        {
            if (ObjectConverter.isInstanceOfType(children.getAt(i), PlaceholderAtom.class))
            {
                if (((PlaceholderAtom)children.getAt(i)).header.instance == id)
                {
                    ((PlaceholderAtom)children.getAt(i)).text = value;
                    found = true;
                    break;
                }
            }
        }

        if (!found)
            addChild(new PlaceholderAtom(value, id));
    }

    public final PageFlagsAtom getProps()
    {
        // Once the atom is found or created it is cached, and the children are not searched again.
        if (props != null)
            return props;
        props = (PageFlagsAtom)findChildByType(0xFDA);
        // A missing atom is created and appended only when the container is dirty; otherwise this
        // returns null.
        if (props == null && dirty)
        {
            props = new PageFlagsAtom();
            addChild(props);
        }

        return props;
    }

    /**
     * getTitle and getUserDate read the same instance-0 string, as do getAuthor and getHeader (1)
     * and getKeywords and getFooter (2), so setting one changes its pair.
     */
    public final String getTitle()
    {
        return getStringProp((short)0);
    }

    public final String getAuthor()
    {
        return getStringProp((short)1);
    }

    public final String getKeywords()
    {
        return getStringProp((short)2);
    }

    @Override
    public int hashCode()
    {
        // A constant hash stays consistent with equals whichever fields it compares.
        return 0x5B9E;
    }

    @Override
    public int[] getChildTypes()
    {
        return ids;
    }

    // The headers/footers container's parts under the names the loader uses: the atom (4058) and
    // the strings of instance 0 (user date), 1 (header) and 2 (footer).
    public final PageFlagsAtom getAtom()
    {
        return getProps();
    }

    public final String getUserDate()
    {
        return getStringProp((short)0);
    }

    public final String getHeader()
    {
        return getStringProp((short)1);
    }

    public final String getFooter()
    {
        return getStringProp((short)2);
    }

    /**
     * Same as setStringProp: updates the first atom with this instance or appends one.
     */
    public final void setText(short id, String value)
    {
        setStringProp(id, value);
    }
}
