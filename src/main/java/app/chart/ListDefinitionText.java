package app.chart;

/**
 * A definition that carries a plain text; its type code is 0.
 */
public class ListDefinitionText extends ListDefinition {
    public String text;

    @Override
    public int getTypeCode() {
        return 0;
    }
}
