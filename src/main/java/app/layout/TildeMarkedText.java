/*
 * Composite text node of type 5 whose body text is wrapped in "~~" on both sides. Every fragment
 * offered is adopted as a child, and it never matches at a text position.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtils2;

public final class TildeMarkedText extends CompositeNode2
{
    @Override
    public String getBodyText()
    {
        return StringUtils2.format("{0}{1}{2}", "~~", super.getBodyText(), "~~");
    }

    @Override
    public byte getType()
    {
        return 5;
    }

    @Override
    public boolean canContain(TextToken3 fragment)
    {
        // Adding the fragment is a side effect of the check, so the method always accepts and
        // reparents the fragment.
        ByteUtil.appendItem(children, fragment);
        fragment.parent = this;
        return true;
    }

    @Override
    public boolean matchesAt(String text, int index)
    {
        return false;
    }
}
