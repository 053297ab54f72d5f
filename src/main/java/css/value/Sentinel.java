package css.value;

import app.text.model.BaseElement;

/**
 * The CSS-wide value "initial": a property set to it takes its initial value.
 */
public class Sentinel extends BaseElement {
    public Sentinel() {
        super((short) 0);
    }

    @Override
    public String describe() {
        return "initial";
    }
}
