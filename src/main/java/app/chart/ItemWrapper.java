/*
 * An XmlWriter2 that also keeps the CompressorHolder it was built from in the public item field.
 */
package app.chart;


public class ItemWrapper extends XmlWriter2
{
    public CompressorHolder item;
    
    public ItemWrapper(final CompressorHolder item) {
        super(item);
        this.item = item;
    }
}
