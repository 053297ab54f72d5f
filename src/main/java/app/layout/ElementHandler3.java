/*
 * Callback taking an attribute set, an integer node and extra data.
 */
package app.layout;

public interface ElementHandler3 {
    void handle(final AttributeSet4 attributes, final int node2, final Object data);
}
