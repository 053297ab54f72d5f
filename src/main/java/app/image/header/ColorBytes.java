package app.image.header;

import f.g.b.yf0.color.CloneableNode;
import app.drawing3.Color2;

public class ColorBytes extends CloneableNode {
    public byte blue;
    public byte green;
    public byte red;
    public byte reserved;

    public final Color2 toColor() {
        // Channels come from red, green and blue, each read unsigned.
        return Color2.fromRgb((this.red & 255), (this.green & 255), (this.blue & 255));
    }

}
