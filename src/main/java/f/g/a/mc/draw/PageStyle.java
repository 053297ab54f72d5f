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

    // Dash type 0 is solid; 5 is the custom pattern held in dashes.
    public int dashType;
    public float[] dashes;

    public int getDashType() {
        return dashType;
    }

    public void setDashType(int dashType) {
        this.dashType = dashType;
    }

    public void setDashStyle(int dashType) {
        setDashType(dashType);
    }

    public void setDashPattern(float[] dashes) {
        this.dashes = dashes;
    }

    public void setDashes(float[] dashes) {
        setDashPattern(dashes);
    }
}
