/*
 * Plain data holder: Widget segments plus size, charCount, left and top values.
 */
package app.codec2;

import java.util.ArrayList;

public final class ShapeBox {
    public ArrayList<Widget> segments = new ArrayList<>();
    public double size;
    public float charCount;
    public double left;
    public double top;
}
