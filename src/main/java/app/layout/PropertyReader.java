package app.layout;

/**
 * Reads attributes from source, which must be a ShapeNode or the cast throws.
 */
public class PropertyReader
{
    public Marker source;
    
    public PropertyReader(final Marker source) {
        this.source = source;
    }
    
    public String getTitle() {
        return (String)this.getProperty(192);
    }
    
    public int getCount() {
        // Unboxing throws when property 194 is null.
        return (Integer)this.getProperty(194);
    }
    
    public final Object getProperty(final int n) {
        return ((ShapeNode)this.source).getAttribute(n);
    }
}
