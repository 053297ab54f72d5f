/*
 * Abstract event that stores a SourceLocator2, exposes it through getProvider, and prints itself
 * by its event type.
 */
package app.codec2;

public abstract class StaxEvent implements ProviderSource {
    @Deprecated
    public final SourceLocator2 location;

    public abstract int getEventType();

    public StaxEvent(SourceLocator2 location) { this.location = location; }

    @Override
    public String toString() { return "[Stax Event #" + getEventType() + "]"; }

    @Override
    public SourceLocator2 getProvider() { return this.location; }

    /**
     * Null and empty strings count as equal; a non-empty owner must equal other exactly, so (a,
     * null) is false.
     */
    public static boolean equalsIgnoreEmpty(String owner, String other) {
        return (owner == null || owner.length() == 0)
                ? (other == null || other.length() == 0)
                : other != null && owner.equals(other);
    }
}
