package app.layout;

import app.codec2.Color2;

/**
 * A colour split into hue (degrees), saturation (0 to 1), alpha (value) and brightness
 * (strength, 0 to 255), so a renderer can relight it by changing the brightness alone.
 */
public final class ToneColor {
    public float hue;
    public float saturation;
    public float value;
    public float strength;

    public ToneColor(float hue, float saturation, float value, float strength) {
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
        this.strength = strength;
    }

    public ToneColor(Color2 color) {
        int r = color.red(), g = color.green(), b = color.blue();
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        this.value = color.alpha();
        this.strength = max;
        this.saturation = max == 0 ? 0.0F : delta / max;
        if (delta == 0.0F) {
            this.hue = 0.0F;
        } else if (max == r) {
            this.hue = 60.0F * (((g - b) / delta) % 6.0F);
        } else if (max == g) {
            this.hue = 60.0F * ((b - r) / delta + 2.0F);
        } else {
            this.hue = 60.0F * ((r - g) / delta + 4.0F);
        }
        if (this.hue < 0.0F) {
            this.hue += 360.0F;
        }
    }

    public Color2 toColor() {
        float v = Math.max(0.0F, Math.min(255.0F, strength));
        float c = v * saturation;
        float h = hue / 60.0F;
        float x = c * (1.0F - Math.abs(h % 2.0F - 1.0F));
        float r, g, b;
        switch ((int) h % 6) {
            case 0: r = c; g = x; b = 0; break;
            case 1: r = x; g = c; b = 0; break;
            case 2: r = 0; g = c; b = x; break;
            case 3: r = 0; g = x; b = c; break;
            case 4: r = x; g = 0; b = c; break;
            default: r = c; g = 0; b = x; break;
        }
        float m = v - c;
        return new Color2(Math.round(value), Math.round(r + m), Math.round(g + m), Math.round(b + m));
    }
}
