/*
 * Exposes a source as Matrix2 and a format as Bitmap2, both read-only.
 */
package app.codec2;

public interface ImageSource {

  Matrix2 getSource();

  Bitmap2 getFormat();
}
