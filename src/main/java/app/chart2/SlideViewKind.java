/*
 * Enumeration registered with EnumBase in a static block: eight view names mapped to the values 0
 * through 7, from MainMaster to MasterHandout.
 */
package app.chart2;

import app.text.EnumBase;

public final class SlideViewKind extends EnumBase
{
    static
    {
        // Registration runs once, when the class is first initialised, with Integer as the value
        // type.
        EnumBase.register(new EnumBase.PlainEnumInfo(
                SlideViewKind.class,
                Integer.class)
        {
            {
                nameValues.put("MainMaster", (long)0);
                // names is reset to null after each put, so the entries live only in nameValues.
                names = null;
                nameValues.put("MasterWithLayouts", (long)1);
                names = null;
                nameValues.put("CompositeMaster", (long)2);
                names = null;
                nameValues.put("Layout", (long)3);
                names = null;
                nameValues.put("Slide", (long)4);
                names = null;
                nameValues.put("MasterNotes", (long)5);
                names = null;
                nameValues.put("Notes", (long)6);
                names = null;
                nameValues.put("MasterHandout", (long)7);
                names = null;
            }
        });
    }
}
