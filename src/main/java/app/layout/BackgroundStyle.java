/*
 * Builds the "background" shorthand from five background longhand properties held in the shared
 * StyleSheet3 registry. getSources builds the ordered list of longhand columns on first use and
 * caches it. createCombined reads the value each longhand currently has in a StyleProperties set
 * and joins the present ones into one BackgroundValue. Both methods cast the registry entries, so
 * each of the five names must map to an entry of the cast type.
 */
package app.layout;

public final class BackgroundStyle extends GroupedEntryMatcher
{
    public ColumnFormat[] backgroundLayers;
    public StyleSheet3 styles;

    public BackgroundStyle(StyleSheet3 styles)
    {
        super("background", false);
        this.styles = styles;
    }

    @Override
    public final ColumnFormat[] getSources()
    {
        // The array is built once per instance and then reused, so registry entries replaced after
        // the first call are not picked up here.
        if(backgroundLayers != null)
            return backgroundLayers;

        backgroundLayers = new ColumnFormat[]
        {
            new ColumnFormat((BackgroundColorOperation) styles.propertiesByName.get("background-color"), false),
            new ColumnFormat((BackgroundImage) styles.propertiesByName.get("background-image"), false),
            new ColumnFormat((BackgroundRepeatProperty) styles.propertiesByName.get("background-repeat"), false),
            new ColumnFormat((BackgroundAttachmentProperty) styles.propertiesByName.get("background-attachment"), false),
            new ColumnFormat((BackgroundPositionProperty) styles.propertiesByName.get("background-position"), false)
        };

        return backgroundLayers;
    }

    @Override
    public final ObjectSequence createCombined(StyleProperties properties)
    {
        // Each longhand is looked up by its registered name; a longhand with no value in the set
        // gives null and is skipped in the loop below.
        PositionedElement color = properties.getProperty(((BackgroundColorOperation) styles.propertiesByName.get("background-color")).name);
        PositionedElement image = properties.getProperty(((BackgroundImage) styles.propertiesByName.get("background-image")).name);
        PositionedElement repeat = properties.getProperty(((BackgroundRepeatProperty) styles.propertiesByName.get("background-repeat")).name);
        PositionedElement attachment = properties.getProperty(((BackgroundAttachmentProperty) styles.propertiesByName.get("background-attachment")).name);
        PositionedElement position = properties.getProperty(((BackgroundPositionProperty) styles.propertiesByName.get("background-position")).name);
        // The position value is treated as a CompoundEdge pair, and its two halves become separate
        // parts, so position adds up to two entries.
        CompoundEdge edge = position != null ? (CompoundEdge) position.origin : null;
        ElementList2 parts = new ElementList2();
        // Parts keep a fixed order: color, image, repeat, attachment, then both position halves.
        // For example, a set with only color and image gives a two-part value.
        for (CssValue part : new CssValue[] {
            color != null ? color.origin.first() : null,
            image != null ? image.origin.first() : null,
            repeat != null ? repeat.origin.first() : null,
            attachment != null ? attachment.origin.first() : null,
            edge != null ? edge.first : null,
            edge != null ? edge.second : null })
        {
            if (part != null)
                parts.addItem(part);
        }
        return new BackgroundValue(parts);
    }
}
