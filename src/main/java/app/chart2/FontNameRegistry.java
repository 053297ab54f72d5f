/*
 * Keeps one font descriptor per name, so repeated requests and loaded font lists share instances.
 * getOrCreate trims the name and returns the registered descriptor, or registers a new one.
 * resolveAll walks a list and swaps each not-yet-processed descriptor for the registered one of
 * the same name, or registers it when none exists.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.text.StringUtils;

public class FontNameRegistry
{
    public LookupMap<String, FontDescriptor> fontsByName = null;

    public FontNameRegistry()
    {
        fontsByName = new LookupMap<>();
    }

    /**
     * Blank or all-space names give null and register nothing. Example: "  Body  " and "Body" both
     * trim to "Body", so the second call returns the descriptor made by the first.
     */
    public final FontDescriptor getOrCreate(String name)
    {
        String trimmed;
        boolean found;

        trimmed = StringUtils.trim(name);
        if (StringUtils.isNullOrEmpty(trimmed))
        {
            return null;
        }
        else
        {
            FontDescriptor[] holder = new FontDescriptor[1];
            holder[0] = null;
            found = fontsByName.tryGetValue(trimmed, holder);
            FontDescriptor existing = holder[0];
            if (found)
            {
                return existing;
            }
            else
            {
                FontDescriptor created;
                created = new FontDescriptor(StringUtils.trim(name));
                fontsByName.put(trimmed, created);
                return created;
            }
        }
    }

    public final void resolveAll(ResizableArray<FontDescriptor> fonts)
    {
        int count = fonts.size;

        for (int i = 0; i < count; ++i)
        {
            FontDescriptor font = fonts.getAt(i);
            // The embedded flag marks a descriptor as processed. It is set before the lookup, so
            // any descriptor already marked is skipped on later passes.
            if (!font.embedded)
            {
                font.embedded = true;
                FontDescriptor[] holder = new FontDescriptor[1];
                holder[0] = null;
                boolean found = fontsByName.tryGetValue(font.name, holder);
                FontDescriptor existing = holder[0];
                // reuse an already registered descriptor with the same name
                if (found)
                {
                    fonts.setItem(i, existing);
                }
                else
                {
                    fontsByName.put(font.name, font);
                }
            }
        }
    }
}
