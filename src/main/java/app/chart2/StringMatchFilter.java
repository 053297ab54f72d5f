/*
 * Filters items by casting each to String and accepting it when StringUtils.equalsNullSafe matches
 * it to the matcher's label; the layout argument is not kept.
 */
package app.chart2;

import app.text.ItemFilter;
import app.text.StringUtils;

public class StringMatchFilter extends ItemFilter
{
    public final LabelPair matcher;

    @Override
    public boolean matches(Object item)
    {
        String text = (String)item;
        return StringUtils.equalsNullSafe(text, this.matcher.getLabel());
    }
    public StringMatchFilter(HtmlWriter layout, LabelPair matcher)
    {
        this.matcher = matcher;
    }
}
