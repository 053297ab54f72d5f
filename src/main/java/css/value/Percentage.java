package css.value;

/**
 * A percentage (scale 2).
 */
public class Percentage extends Block {
    public Percentage(float value) {
        super(value, (short) 2);
    }
}
