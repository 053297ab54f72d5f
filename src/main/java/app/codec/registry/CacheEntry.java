package app.codec.registry;

/**
 * The registry's record of one culture: its name, whether it is neutral (a language without a
 * region), and its format data; data and fields are the same object.
 */
public class CacheEntry {
    public final String name;
    public final boolean isNeutral;
    public final CultureData data;
    public final CultureData fields;

    public CacheEntry(String name, boolean isNeutral, CultureData data) {
        this.name = name;
        this.isNeutral = isNeutral;
        this.data = data;
        this.fields = data;
    }
}
