/*
 * Abstract conversion from a NoOpNode to a NameFilter; subclasses supply the mapping.
 */
package app.layout;

public abstract class StyleResolver {
    public abstract NameFilter toRenderer(NoOpNode proxy);
}
