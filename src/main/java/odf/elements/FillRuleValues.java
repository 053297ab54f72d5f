/*
 * Maps the fill-rule names "nonzero" and "evenodd" to integer codes through a table whose base is
 * 1; unknown names parse to 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FillRuleValues {

    public static final NameTable2 fillRules;
    
    public FillRuleValues() 
    {
    }

    public static int parse(String text)
    {
        if (!fillRules.containsName(text))
        {
            return 0;
        }
        return fillRules.indexOf(text);
    }

    static {
        fillRules = new NameTable2(1, new String[] {"nonzero", "evenodd"});
    }
}
