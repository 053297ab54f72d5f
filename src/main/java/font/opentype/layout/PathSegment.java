/*
 * Path pieces that can be duplicated and shifted by an offset.
 */
package font.opentype.layout;

import app.text.ValueProvider;

public interface PathSegment extends ValueProvider {
   PathSegment copy();

   void translate(double dx, double dy);
}
