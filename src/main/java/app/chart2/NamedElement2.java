package app.chart2;

import app.collections2.KeyValuePair;
import app.collections2.IEnumerable;
import java.util.UUID;

/**
 * Represents a style of a data point or whole series.
 */
public interface NamedElement2 extends TextBodyHolder {
    PointStyle getStyle();
    TextFrameProperties getEffects();
    String getName();
    /**
     * A style is identified both by its name and by a UUID.
     */
    UUID getGuid();
    void setStyle(PointStyle newStyle);

    IEnumerable<KeyValuePair<String, String>> getDefinition();
}
