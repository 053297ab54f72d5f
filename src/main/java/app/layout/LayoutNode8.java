/*
 * Contract for a node with a parent and an index that transforms colors and accepts named
 * attributes.
 */
package app.layout;

import app.codec2.Color2;

public interface LayoutNode8 {

    LayoutNode8 getParent();
    int getIndex();

    Color2 transform(Color2 color);

    void setAttribute(String name, DocxWriter value);
}
