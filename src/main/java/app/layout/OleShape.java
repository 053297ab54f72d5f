/*
 * A Shape3 carrying a Matrix2 content field and created already marked dirty.
 */
package app.layout;

import app.codec2.FloatRect;
import app.codec2.Matrix2;
import app.codec2.PathNode;

public class OleShape extends Shape3 {
    public Matrix2 content;

    public OleShape(FloatRect rect, PathNode pathNode) {
        super(rect, pathNode);
        this.dirty = true;
    }
}
