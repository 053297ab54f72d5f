/*
 * A TextBox on the given item's state with a new LabelFormatter2, keeping the item as both context
 * and owner.
 */
package app.chart2;

public class ContextNode extends TextBox
{
    public ItemBase context;
    
    public ContextNode(final ItemBase context) {
        super(context.state, new LabelFormatter2(context.state));
        this.context = context;
        this.owner = context;
    }
}
