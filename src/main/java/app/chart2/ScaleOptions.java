/*
 * Holds a range-checked scale ratio, default zero, and an enabled switch, default true.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class ScaleOptions {

    public float scale = 0f;

    public final void setScale(float value) {
        // Accepts 0 through 100 inclusive: 100 is stored, while -1 or 100.5 throws.
        if (value < 0 || value > 100) {
            throw new ArgumentOutOfRangeException("Scaling ratio can't be less than zero.");
        }
        scale = value;
    }

    public boolean enabled = true;
}
