package app.chart2;

/** A transition value with a one-byte setting (a direction or orientation). */
public interface ByteProperty {
    byte getValue();

    void setValue(byte propertyValue);
}
