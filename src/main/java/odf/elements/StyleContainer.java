/*
 * Abstract base for elements that expose shapes, a factory, and name, text, index, level and label
 * properties. Several setters default to doing nothing and several getters to 0 or null, while
 * childByName searches the entries returned by getShapes.
 */
package odf.elements;

import app.text.StringUtils;

public abstract class StyleContainer extends ElementBase
{
    public abstract StyleEntry.StyleFactory getFactory();

    public abstract StyleEntry[] getShapes();

    public abstract String getName();

    public abstract void setIndex(int value);

    public abstract int getCount();

    /**
     * Returns kind 0 unless a subclass overrides it, and setKind ignores its value at this level.
     */
    public int getKind()
    {
        return 0;
    }

    public abstract void setName(String name);

    public abstract String getRef();

    public abstract void setText(String Value);

    public abstract void setStrokeColor(String value);

    public abstract int getIndex();

    public void setTitle(String title)
    {

    }

    public void setDesc(String description)
    {

    }

    /**
     * Linear scan that returns the value of the first entry whose name equals the argument, or
     * null when none does. Later entries with the same name are never reached, and a value that is
     * not an XmlElementBase fails the cast.
     */
    public final XmlElementBase childByName(String name)
    {
        for (StyleEntry entry : getShapes())
            if (StringUtils.equalsNullSafe(entry.name, name))
                return (XmlElementBase) entry.value;
        return null;
    }

    /** childByName, under the name the VML readers use. */
    public final XmlElementBase findChild(String name)
    {
        return childByName(name);
    }

    public abstract void setRef(String ref);

    public abstract void setCount(int Value);

    // kind 0 keeps the given default; otherwise only kinds 1 and 3 give true
    public static boolean resolveFlag(int kindType, boolean defaultValue)
    {
        boolean flag;
        // For example, resolveFlag(0, true) is true, resolveFlag(2, true) is false and
        // resolveFlag(3, false) is true.
        if (kindType == 0)
            flag = defaultValue;
        else
            flag = kindType == 1 || kindType == 3;
        return flag;
    }

    public void setKind(int Value)
    {

    }

    public abstract String getText();

    public abstract int getLevel();

    public abstract void setLevel(int Value);

    public abstract void setLabel(String label);

    public abstract String getUnit();

    public abstract String getLabel();

    public void setUnit(String value)
    {

    }

    public String getTitle()
    {
        return null;
    }

    public String getAlias()
    {
        return null;
    }

    public String getDesc()
    {
        return null;
    }
}
