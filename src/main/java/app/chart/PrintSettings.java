package app.chart;

import java.math.BigDecimal;

/** A typed decimal setting of a shape's or chart element's format (HeaderFooter, ObjectProperties). */
public class PrintSettings {
    public int type;
    public BigDecimal value = BigDecimal.ZERO;

    public void setType(int type) {
        this.type = type;
    }

    public void copyFrom(PrintSettings other) {
        this.type = other.type;
        this.value = other.value;
    }

    public boolean isSameAs(PrintSettings other) {
        return other != null && this.type == other.type && this.value.compareTo(other.value) == 0;
    }
}
