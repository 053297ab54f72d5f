/*
 * Keeps one shared style table seeded with an entry at key 1, and each new loader takes the style
 * for its context's root level.
 */
package app.layout;

public final class AttributeLoader extends FrameCallback {
    public static StyleTable typeRegistry = new StyleTable();


    static{
        typeRegistry.setStyle(1, new StyleRecord(null, new Mapping(0, 14, new AlphaModifier2()), null));
    }

    public AttributeLoader(LayoutContext2 seriesFormat) {
        super(seriesFormat);
        settings = typeRegistry.getStyle(seriesFormat.root.level);
    }

}
