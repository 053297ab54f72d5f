/*
 * Base for keys compared by content: subclasses must make hashCode agree with equals.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import app.text.StringUtils;

public abstract class IdentityKey
{

    @Override
    public boolean equals(Object e)
    {
        // Two LookupSubtable objects are equal when their value fields match with ==, and two
        // GlyphName objects when their names match null-safely. Any other pairing, even an object
        // of neither type compared with itself, gives false.
        LookupSubtable s1 = ObjectConverter.castOrNull(this, LookupSubtable.class);
        LookupSubtable s2 = ObjectConverter.castOrNull(e, LookupSubtable.class);
        if (s1 != null && s2 != null)
        {
            return s1.value == s2.value;
        }

        GlyphName g1 = ObjectConverter.castOrNull(this, GlyphName.class);
        GlyphName g2 = ObjectConverter.castOrNull(e, GlyphName.class);
        if (g1 != null && g2 != null)
        {
            return StringUtils.equalsNullSafe(g1.name, g2.name);
        }

        return false;
    }

    @Override
    public abstract int hashCode();

    @Override
    public abstract String toString();
}
