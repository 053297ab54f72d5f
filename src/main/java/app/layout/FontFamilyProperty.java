/*
 * Expands and rebuilds the CSS font shorthand over six longhands of a style sheet: style, variant,
 * weight, size, line-height and family. buildDefault parses a value list in steps: it finds the
 * size scanning from the end, then an optional line height after a DEFAULT marker, then the
 * family, then style, variant and weight in any order from the front. Any longhand not given gets
 * its default rule. createCombined does the reverse, gathering the first value of each expanded
 * longhand into one BoxValue.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class FontFamilyProperty extends CombinableRule 
{
    public StyleSheet3 fontSet;
    /**
     * Filled on the first getSources call and reused by later calls.
     */
    public ColumnFormat[] families;

    public FontFamilyProperty(StyleSheet3 fontSet) 
    {
        super("font", true);
        this.fontSet = fontSet;
    }

    @Override
    public final ColumnFormat[] getSources() 
    {
        if (families != null) 
        {
            return families;
        }

        // The true flag marks font-size and font-family, the two values createCombined reads
        // without a null check, so an expanded set must hold both.
        return families = new ColumnFormat[]{
            new ColumnFormat(fontSet.getFontStyle(), false),
            new ColumnFormat(fontSet.getFontVariant(), false),
            new ColumnFormat(fontSet.getFontWeight(), false),
            new ColumnFormat(fontSet.getFontSize(), true),
            new ColumnFormat(fontSet.getLineHeight(), false),
            new ColumnFormat(fontSet.getFontFamily(), true)
        };
    }

    @Override
    public final ObjectSequence createCombined(StyleProperties expanded) 
    {
        PositionedElement fontStyleRule = expanded.getProperty(fontSet.getFontStyle().name);
        PositionedElement fontSizeRule = expanded.getProperty(fontSet.getFontSize().name);
        PositionedElement fontFamilyRule = expanded.getProperty(fontSet.getFontFamily().name);
        PositionedElement fontVariantRule = expanded.getProperty(fontSet.getFontVariant().name);
        PositionedElement fontWeightRule = expanded.getProperty(fontSet.getFontWeight().name);
        PositionedElement lineHeightRule = expanded.getProperty(fontSet.getLineHeight().name);

        // An optional longhand that is absent passes null into its BoxValue slot.
        return new BoxValue(
            fontStyleRule != null ? fontStyleRule.origin.first() : null,
            fontVariantRule != null ? fontVariantRule.origin.first() : null,
            fontWeightRule != null ? fontWeightRule.origin.first() : null,
            fontSizeRule.origin.first(),
            lineHeightRule != null ? lineHeightRule.origin.first() : null,
            fontFamilyRule.origin.first());
    }

    @Override
    public final StyleProperties buildDefault(ElementList2 other, boolean states) 
    {
        if (other.getCount() == 0) 
        {
            return null;
        }

        // A single value equal to one of the six FONT_* keyword constants yields the shared
        // default instance instead of being parsed.
        if (other.getCount() == 1)
        {
            CssValue enableIncludeSubdirectories = other.get(0);
            StyleProperties results = null;

            if (enableIncludeSubdirectories.equalsValue(CssValue.FONT_STYLE) ||
                    enableIncludeSubdirectories.equalsValue(CssValue.FONT_VARIANT) ||
                    enableIncludeSubdirectories.equalsValue(CssValue.FONT_WEIGHT) ||
                    enableIncludeSubdirectories.equalsValue(CssValue.FONT_SIZE) ||
                    enableIncludeSubdirectories.equalsValue(CssValue.LINE_HEIGHT) ||
                    enableIncludeSubdirectories.equalsValue(CssValue.FONT_FAMILY)) 
            {
                results = StyleProperties.defaultInstance;
            }

            if (results != null) 
            {
                return results;
            }
        }

        // unused starts with the input items and loses each item as it is turned into a
        // declaration.
        ElementList2 unused = new ElementList2();
        ByteUtil.copyItems(unused.items, other.items);

        boolean defined = false;
        NamedItemCollection declarations = new NamedItemCollection();
        PositionedElement rule = null;

        int i;
        // Scans from the right for the first value the font-size rule matches. An item directly
        // after DEFAULT is skipped because it is a line height, and items of kind 3 are skipped
        // too.
        for (i = unused.getCount() - 1; i >= 0; --i)
        {
            if (i > 0 && unused.get(i - 1).equalsValue(CssValue.DEFAULT))
            {
                continue;
            }
            if (unused.get(i).kind == 3)
            {
                continue;
            }

            PositionedElement temp;
            FontSizeRule fontSize = fontSet.getFontSize();
            CssValue enableIncludeSubdirectories = unused.items.get(i);
            ObjectSequence results = fontSize.matches(enableIncludeSubdirectories) 
                ? new ObjectSequence(enableIncludeSubdirectories)
                : null;

            if (results != null) 
            {
                temp = new StyleDeclaration(fontSize.name, results, states);
                defined = true;
            } 
            else 
            {
                temp = null;
                defined = false;
            }

            rule = temp;

            if (rule == null) continue;
            
            declarations.makeWritable();
            declarations.table.add(rule);
            
            for (int j = 0; j < (defined ? 1 : 0); ++j)
            {
                // Removing the size shifts the next item into position i, which the steps below
                // read.
                unused.items.remove(i);
            }
            break;
        }

        // See whether we managed to find a font-size.

        if (rule == null) 
        {
            return null;
        }

        // The size was the last item, so no family can follow it and the value is invalid.
        if (i > unused.getCount() - 1) 
        {
            return null;
        }

        // Check whether there is a line-height following the font-size.

        PositionedElement temp;

        if (unused.get(i).equalsValue(CssValue.DEFAULT)) 
        {
            // The DEFAULT marker itself is dropped; the item after it must match line-height, or
            // the whole value fails.
            unused.items.remove(i);

            if (i > unused.getCount() - 1) 
            {
                return null;
            }

            LineHeightProperty property = fontSet.getLineHeight();
            CssValue enableIncludeSubdirectories = unused.items.get(i);
            ObjectSequence results = property.matches(enableIncludeSubdirectories)
                ? new ObjectSequence(enableIncludeSubdirectories)
                : null;

            if (results != null) 
            {
                temp = new StyleDeclaration(property.name, results, states);
                defined = true;
            } 
            else 
            {
                temp = null;
                defined = false;
            }

            rule = temp;

            if (rule == null) 
            {
                return null;
            }
                        
            declarations.makeWritable();
            declarations.table.add(rule);

            for (int n = 0; n < (defined ? 1 : 0); ++n)
            {
                unused.items.remove(i);
            }
        } 
        else 
        {
            // Without a DEFAULT marker, the line height takes its default rule.
            declarations.add(fontSet.getLineHeight().defaultRule(states));
        }

        if (i > unused.getCount() - 1) 
        {
            return null;
        }

        // Loop through remaining properties. The font-family property is special
        // because it has to be the LAST property after font-size. We therefore at
        // once try to apply font-family.

        IntHolder c = new IntHolder(defined ? 1 : 0);
        // buildRule reports through c how many items the family used, and that many are removed at
        // position i; a null rule makes the value invalid.
        rule = fontSet.getFontFamily().buildRule(unused, i, states, c);
        int skipCount = c.value;

        if (rule == null) 
        {
            return null;
        }
        
        declarations.makeWritable();
        declarations.table.add(rule);
        
        for (int k = 0; k < skipCount; k++)
        {
            unused.items.remove(i);
        }

        // Create a list of all other style rules we want to parse.

        ArrayList<MediaFeature> properties = new ArrayList<MediaFeature>();
        properties.add(fontSet.getFontStyle());
        properties.add(fontSet.getFontVariant());
        properties.add(fontSet.getFontWeight());

        // Now try to turn the input into declarations for all these properties.

        search:
        while (true)
        {
            // Loop through all properties we're looking for.
            for (int n = 0; n < properties.size() && unused.getCount() != 0; ++n) 
            {
                // Candidates are always tried at position 0, so style, variant and weight may come
                // in any order before the size. Each property leaves the list once matched, so
                // none is taken twice.
                MediaFeature current = properties.get(n);

                c.value = skipCount;
                temp = current.buildRule(unused, 0, states, c);
                skipCount = c.value;

                if (temp != null) 
                {
                    // We found a declaration at this location. Replace skipCount input
                    // items by this declaration and start over.

                    declarations.add(temp);

                    properties.remove(n);

                    for (int m = 0; m < skipCount; m++)
                    {
                        unused.items.remove(0);
                    }

                    continue search;
                }

            } // end of for loop
            // Reached when no remaining property matches the front item, or when unused is empty.
            break;
        }

        // All items from the input should have been consumed by now. If not,
        // the input was invalid.

        if (unused.getCount() != 0) 
        {
            return null;
        }

        // Try to create declarations for properties that weren't defined so far.
        // We can use defaults here so no error is possible.

        for (MediaFeature current : properties)
        {
            declarations.add(current.defaultRule(states));
        }
        
        // The result is a snapshot of the declarations gathered above.
        return declarations.snapshot();
    }
}
