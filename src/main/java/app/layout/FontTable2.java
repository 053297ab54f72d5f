/*
 * Maps the integers 0 to 35 to a fixed set of font names in a static property bag that is filled
 * once when the class loads. hasUnmappedFont scans a style node's cached attribute holders and
 * reports whether any font they reference under a title key is missing from that table.
 */
package app.layout;

import app.codec2.PropertyBag;

import java.util.ArrayList;

public final class FontTable2
{
    public static PropertyBag fonts;

    static
    {
        fonts = new PropertyBag(true);
        fonts.setString(0, "Times New Roman");
        fonts.setString(1, "Arial");
        fonts.setString(2, "Courier New");
        fonts.setString(3, "Symbol");
        fonts.setString(4, "Helvetica");
        fonts.setString(5, "Courier");
        fonts.setString(6, "Tms Rmn");
        fonts.setString(7, "Helv");
        fonts.setString(8, "New York");
        fonts.setString(9, "System");
        fonts.setString(10, "Wingdings");
        fonts.setString(11, "MS Mincho");
        fonts.setString(12, "Batang");
        fonts.setString(13, "SimSun");
        fonts.setString(14, "PMingLiU");
        fonts.setString(15, "MS Gothic");
        fonts.setString(16, "Dotum");
        fonts.setString(17, "SimHei");
        fonts.setString(18, "MingLiU");
        fonts.setString(19, "Mincho");
        fonts.setString(20, "Gulim");
        fonts.setString(21, "Century");
        fonts.setString(22, "Angsana New");
        fonts.setString(23, "Cordia New");
        fonts.setString(24, "Mangal");
        fonts.setString(25, "Latha");
        fonts.setString(26, "Sylfaen");
        fonts.setString(27, "Vrinda");
        fonts.setString(28, "Raavi");
        fonts.setString(29, "Shruti");
        fonts.setString(30, "Sendnya");
        fonts.setString(31, "Gautami");
        fonts.setString(32, "Tunga");
        fonts.setString(33, "Estrangelo Edessa");
        fonts.setString(34, "Arial Unicode MS");
        fonts.setString(35, "Tahoma");
    }

    /**
     * Only holders with character attributes are checked, and only keys set directly on them
     * (containsOwnKey). The method returns true on the first name that findKey does not find,
     * which it signals with Integer.MIN_VALUE, and returns false when no such name turns up.
     */
    public static boolean hasUnmappedFont(StyleNode node)
    {
        for (AttributeHolder pr : node.getCache().getEntries())
        {
            if (!pr.hasCharAttrs())
                continue;

            AttributeSet4 tc = pr.charAttrsOrCreate();
            for (int k : ChartDefaults2.titleKeys)
            {
                if (!tc.containsOwnKey(k))
                    continue;

                // Each value stored under a title key is cast to FontReference, so a value of any
                // other type fails with ClassCastException.
                FontReference fc = (FontReference)tc.getOwnValue(k);
                int fontName = fonts.findKey(fc.getName());
                if (fontName == Integer.MIN_VALUE)
                    return true;
            }
        }

        return false;
    }
}
