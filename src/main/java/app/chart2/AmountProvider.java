package app.chart2;

/**
 * An image effect with an amount in percent (the alpha modulate fixed effect).
 */
public interface AmountProvider extends TaggedMarker {
    float getAmount();
}
