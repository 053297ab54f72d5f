package css.value;

import app.text.model.BaseElement;

/**
 * A function value: its name and its arguments, e.g. format("woff") or linear-gradient(...).
 */
public class FeatureValue extends BaseElement {
    public final String name;
    public final BaseElement[] arguments;

    public FeatureValue(String name, BaseElement... arguments) {
        super((short) 3);
        this.name = name;
        this.arguments = arguments;
    }

    @Override
    public String describe() {
        StringBuilder text = new StringBuilder(name).append('(');
        for (int i = 0; i < arguments.length; i++) {
            if (i > 0) text.append(", ");
            text.append(arguments[i].describe());
        }
        return text.append(')').toString();
    }
}
