/*
 * Matches a Character that appears in Token.RESERVED_CHARS or is not a letter or mark.
 */
package app.chart2;

import app.text.ItemFilter;
import app.text.ShapeRenderUtil;
import app.text.SystemArray;

public final class InvalidCharPredicate extends ItemFilter
{
    public boolean matches(Object item)
    {
        Character ch = (Character)item;
        return SystemArray.indexOf(SystemArray.wrap(Token.RESERVED_CHARS), ch) != -1 || !ShapeRenderUtil.isLetterOrMark(ch);
    }
}
