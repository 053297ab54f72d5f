package css.value;

import app.text.model.SizedElement;
import css.values.LengthUnit;

/**
 * A number with a unit. The scale is the unit: 1 number, 2 percent, 3 em, 4 ex, 5 px, 6 cm, 7 mm,
 * 8 in, 9 pt, 10 pc, 11 deg, 12 rad, 13 grad, 14 ms, 15 s, 16 Hz, 17 kHz, 26 dpi, 27 dpcm, 28 dppx.
 */
public class Block extends SizedElement {
    private static final LengthUnit units = new LengthUnit();

    public float value;

    public Block(float value, short scale) {
        super(scale);
        this.value = value;
    }

    /**
     * The value in the given unit. Units of one group (lengths, angles, times, frequencies,
     * resolutions) convert into each other; any other unit gets the value as it stands.
     */
    public float measure(short unit) {
        if (unit == scale || group(unit) == 0 || group(unit) != group(scale)) {
            return value;
        }
        return (float) (value * unitSize(scale) / unitSize(unit));
    }

    private static int group(short unit) {
        if (unit >= 5 && unit <= 10) return 1;
        if (unit >= 11 && unit <= 13) return 2;
        if (unit == 14 || unit == 15) return 3;
        if (unit == 16 || unit == 17) return 4;
        if (unit >= 26 && unit <= 28) return 5;
        return 0;
    }

    // the size of one unit in its group's base: inches, turns, seconds, hertz, dots per inch
    private static double unitSize(short unit) {
        switch (unit) {
            case 5: return 1.0 / 96;
            case 6: return 1.0 / 2.54;
            case 7: return 1.0 / 25.4;
            case 8: return 1;
            case 9: return 1.0 / 72;
            case 10: return 1.0 / 6;
            case 11: return 1.0 / 360;
            case 12: return 1.0 / (2 * Math.PI);
            case 13: return 1.0 / 400;
            case 14: return 0.001;
            case 17: return 1000;
            case 27: return 2.54;
            case 28: return 96;
            default: return 1;
        }
    }

    @Override
    public String label() {
        return describe();
    }

    @Override
    public String describe() {
        String number = value == (int) value ? Integer.toString((int) value) : Float.toString(value);
        if (scale >= 1 && scale <= 17) {
            return number + units.nameOf(scale - 1);
        }
        if (scale >= 26 && scale <= 28) {
            return number + units.nameOf(scale - 9);
        }
        return number;
    }
}
