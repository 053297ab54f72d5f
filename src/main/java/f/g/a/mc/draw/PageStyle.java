package f.g.a.mc.draw;

import app.chart.Color2;

public class PageStyle {
    public Color2 color;
    public float width;

    public PageStyle(Color2 color, float width) {
        this.color = color;
        this.width = width;
    }

    public Color2 getColor() {
        return color;
    }
}
