/*
 * Orders two XmlAttribute2 objects by delegating to compareOrder; arguments of any other type fail
 * the cast.
 */
package app.layout;

import java.util.Comparator;

public final class FormulaComparator implements Comparator
{
    @Override
    public final int compare(Object lhs, Object rhs)
    {
        XmlAttribute2 f1 = (XmlAttribute2)lhs;
        XmlAttribute2 f2 = (XmlAttribute2)rhs;
        return f1.compareOrder(f2);
    }
}
