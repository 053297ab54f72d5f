package css.value;

/**
 * A plain number (scale 1).
 */
public class NumericValue extends Block {
    public NumericValue(float value) {
        super(value, (short) 1);
    }
}
