/*
 * Object that accepts a Matrix2 through its transform method.
 */
package app.codec2;

public interface Transformable {
    void transform(Matrix2 matrix);
}
