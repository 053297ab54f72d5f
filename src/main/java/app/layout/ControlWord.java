package app.layout;

/**
 * One switch of a field code: its name (such as "\h"), the range it covers and its argument, if
 * any.
 */
public final class ControlWord {

    public ElementRange range;

    public String name;

    public DeferredFormulaValue argument;

    public ControlWord(ElementRange range, String name, DeferredFormulaValue value) {
        this.range = range;
        this.name = name;
        this.argument = value;
    }

    public final ElementRange getRange() {
        return range;
    }

    public final String getName() {
        return name;
    }

    public final DeferredFormulaValue getValue() {
        return argument;
    }

    public final boolean hasValue() {
        return argument != null;
    }
}
