/*
 * Returns the value stored under key 2350 in the resolver's properties, unboxed to int.
 */
package app.layout;

public class PropertyAccessor {
    public SectionProperties2 resolver;

    public int getValue() {
        return ((Integer) this.resolver.properties.getNameAt(2350)).intValue();
    }

    public PropertyAccessor(SectionProperties2 resolver) {
        this.resolver = resolver;
    }
}
