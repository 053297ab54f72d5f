package app.codec2;

/**
 * An entity that a reference in the document stands for.
 */
public interface EntityNode {
    String getReplacementText();
}
