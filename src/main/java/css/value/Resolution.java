package css.value;

/**
 * A resolution: dpi (scale 26), dpcm (27) or dppx (28).
 */
public class Resolution extends Block {
    public Resolution(float value, String unit) {
        super(value, "dpcm".equals(unit) ? (short) 27 : "dppx".equals(unit) ? (short) 28 : (short) 26);
    }
}
