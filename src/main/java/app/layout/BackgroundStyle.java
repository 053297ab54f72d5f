package app.layout;

/**
 * The five background properties are combined into one shorthand value.
 */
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
        if(backgroundLayers != null)
            return backgroundLayers;

        backgroundLayers = new ColumnFormat[]
        {
            new ColumnFormat((BackgroundColorProperty) styles.propertyMap.get("background-color"), false),
            new ColumnFormat((BackgroundImageProperty) styles.propertyMap.get("background-image"), false),
            new ColumnFormat((BackgroundRepeatProperty) styles.propertyMap.get("background-repeat"), false),
            new ColumnFormat((BackgroundAttachmentProperty) styles.propertyMap.get("background-attachment"), false),
            new ColumnFormat((BackgroundPositionProperty) styles.propertyMap.get("background-position"), false)
        };

        return backgroundLayers;
    }

    /**
     * Properties missing from the input become null arguments. Position passes its origin itself
     * rather than the origin's value.
     */
    @Override
    public final ObjectSequence createCombined(StyleProperties properties)
    {
        PositionedElement color = properties.getProperty(((BackgroundColorProperty) styles.propertyMap.get("background-color")).name);
        PositionedElement image = properties.getProperty(((BackgroundImageProperty) styles.propertyMap.get("background-image")).name);
        PositionedElement repeat = properties.getProperty(((BackgroundRepeatProperty) styles.propertyMap.get("background-repeat")).name);
        PositionedElement attachment = properties.getProperty(((BackgroundAttachmentProperty) styles.propertyMap.get("background-attachment")).name);
        PositionedElement position = properties.getProperty(((BackgroundPositionProperty) styles.propertyMap.get("background-position")).name);
        return new LinearGradient2(
            color != null ? color.origin.getValue() : null,
            image != null ? image.origin.getValue() : null,
            repeat != null ? repeat.origin.getValue() : null,
            attachment != null ? attachment.origin.getValue() : null,
            position != null ? (CompoundEdge) position.origin : null);
    }
}
