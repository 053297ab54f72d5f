/*
 * Container of type 0x2EE4. getFontName returns the text of the first PlaceholderAtom child whose
 * header instance is 0, and an empty string when none matches.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class FontEntityContainer extends EscherContainerBase
{
    public final String getFontName()
    {
        // Children of other types are skipped, and the scan stops at the first match, so later
        // instance-0 atoms are never read.
        for (int i = 0; i < children.size(); i++)
            if (ObjectConverter.isInstanceOfType(children.getAt(i), PlaceholderAtom.class))
                if (((PlaceholderAtom)children.getAt(i)).header.instance == 0)
                    return ((PlaceholderAtom)children.getAt(i)).text;

        return "";
    }

    public static final int[] ids = {0xFBA, 0, 0x2EE5, 0x7FFFFFFF};

    public FontEntityContainer()
    {
        header.setType((short)0x2EE4);
    }

    @Override
    public int[] getChildTypes()
    {
        return ids;
    }
}
