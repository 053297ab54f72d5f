package css.value;

import app.text.model.BaseElement;
import app.text.model.SizedElement;

/**
 * A gradient colour stop: its position (may be null) and its colour.
 */
public class MeasurePair extends BaseElement {
    public final SizedElement position;
    public final SizedElement color;

    public MeasurePair(SizedElement position, SizedElement color) {
        super((short) 2);
        this.position = position;
        this.color = color;
    }

    @Override
    public String describe() {
        String colorText = color == null ? "" : color.describe();
        return position == null ? colorText : colorText + " " + position.describe();
    }
}
