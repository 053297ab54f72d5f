package app.chart2;

import app.text.EnumBase;

public final class SlideViewKind extends EnumBase
{
    static
    {
        // Registers names for values 0 to 7. Clearing cache after each put drops any lookup built
        // from the earlier map contents.
        EnumBase.register(new EnumBase.PlainEnumInfo(
                SlideViewKind.class,
                Integer.class)
        {
            {
                nameToValue.put("MainMaster", (long)0);
                cache = null;
                nameToValue.put("MasterWithLayouts", (long)1);
                cache = null;
                nameToValue.put("CompositeMaster", (long)2);
                cache = null;
                nameToValue.put("Layout", (long)3);
                cache = null;
                nameToValue.put("Slide", (long)4);
                cache = null;
                nameToValue.put("MasterNotes", (long)5);
                cache = null;
                nameToValue.put("Notes", (long)6);
                cache = null;
                nameToValue.put("MasterHandout", (long)7);
                cache = null;
            }
        });
    }
}
