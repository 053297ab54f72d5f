package app.chart2;

public class ChartRenderer extends TextBox {
    public ItemBase model;
    @Override
    public int getKind() {
        return 5;
    }

    /**
     * Model must be non-null, since its context is read before the field is assigned.
     */
    public ChartRenderer(ItemBase model) {
        super(model.context, new DataLabelText2(model.context));
        this.model = model;
    }
}
