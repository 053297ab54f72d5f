package app.codec2;

/**
 * A node of a tree that a sink walks: it hands the sink its own begin and end around its
 * children.
 */
public interface EncodingNode {
    void visitChildren(EncodingSink sink);

    void setParent(EncodingNode parent);
}
