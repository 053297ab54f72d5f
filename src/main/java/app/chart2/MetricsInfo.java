/*
 * Get and set pairs for a scale, a position kind, baseline, angle, size scale, minimum, maximum,
 * an auto-size flag and center, plus a read-only border ParagraphFormat.
 */
package app.chart2;

public interface MetricsInfo
{
    float getScale(); void setScale(float value);

    byte getPositionKind(); void setPositionKind(byte value);

    double getBaseline(); void setBaseline(double value);
    double getAngle(); void setAngle(double value);
    double getSizeScale(); void setSizeScale(double value);
    double getMinimum(); void setMinimum(double value);
    double getMaximum(); void setMaximum(double value);

    boolean getAutoSize(); void setAutoSize(boolean value);

    double getCenter(); void setCenter(double value);
    ParagraphFormat getBorder();
}
