/*
 * Holds a parent Acceptor, two text fields behind the LabeledItem accessors, a default value of
 * 0x5F, and a Container created from the FontFactory passed to the constructor.
 */
package app.codec2;

public final class NamedItem extends SlideRef implements LabeledItem {
    public Acceptor parent;
    public String title;
    public String label;
    public int defaultValue = 0x5F;
    public Container wrapper;

    public NamedItem(FontFactory owning_factory) {
        super();
        this.wrapper = new Container(owning_factory);
    }
    @Override
    public final void setLabel(String value) {
        this.label = value;
    }
    @Override
    public final String getLabel() {
        return this.title;
    }
    @Override
    public final String getDescription() {
        return this.label;
    }
    @Override
    public final void setDescription(String value) {
        this.title = value;
    }
}
