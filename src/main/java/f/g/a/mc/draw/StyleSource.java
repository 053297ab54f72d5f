/*
 * Gives access to a brush that serves as an object's style.
 */
package f.g.a.mc.draw;

import app.layout.model.Brush;

public interface StyleSource {
    Brush getStyle();
}
