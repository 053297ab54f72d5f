package app.chart;

/**
 * A path operand naming a value instead of giving it: "?name" reads a named expression and "$n"
 * an adjust value, both through SvgPath.evaluate.
 */
public class VariableRef extends FloatSource {
    public String name;

    public VariableRef(SvgPath source, String name) {
        super(source);
        this.name = name;
    }

    @Override
    public float read() {
        return this.source.evaluate(this.name);
    }
}
