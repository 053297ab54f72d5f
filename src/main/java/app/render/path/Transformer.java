/*
 * Implemented by nodes that apply a Matrix2 to their own geometry.
 */
package app.render.path;

import app.graphics.Matrix2;

public interface Transformer {
    void transform(Matrix2 m2);
}
