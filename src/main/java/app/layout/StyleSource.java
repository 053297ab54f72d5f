/*
 * Exposes a rectangle of float bounds through getBounds.
 */
package app.layout;

import app.codec2.FloatRect;

public interface StyleSource {
   FloatRect getBounds();
}
