/*
 * Holds an optional NameEntry. It can be copied from an element's name source, set from a name,
 * tested by name, cleared, or handed to an Applier, and while no value is held applyTo does
 * nothing.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.Element;
import com.aspose.slides.internal.markup.NameEntry;
import app.text.MemberInfoBase;
import app.text.StringUtils;

class StateHolder
{
    private NameEntry value = null;

    public final void setFromElement(Element src)
    {
        // A missing name source leaves any earlier value in place instead of clearing it.
        if (src.getNameSource() == null)
            return;

        value = new NameEntry(src.getNameSource().getName(), src.getNameSource().getKind());
    }

    public final void applyTo(Applier applier)
    {
        if (value == null)
            return;

        applier.apply(value);
    }

    public final void setName(String name)
    {
        // A name set this way always gets kind 3.
        value = new NameEntry(name, (short)3);
    }

    public final boolean hasValue()
    {
        return value != null;
    }

    public final void clear()
    {
        value = null;
    }

    public final boolean matches(String name)
    {
        // A null or empty name never matches, not even when the stored name is itself empty.
        return !StringUtils.isNullOrEmpty(name) && value != null && StringUtils.equal(value.getName(), name);
    }

    abstract static class Applier extends MemberInfoBase
    {
        public abstract void apply(NameEntry value);
    }
}
