package app.chart2;

/**
 * Holder for one LabelSource reference, which is fixed when the holder is constructed.
 */
public class OwnerHolder {

    public final LabelSource owner;

    public OwnerHolder(LabelSource owner) {
        this.owner = owner;
    }
}
