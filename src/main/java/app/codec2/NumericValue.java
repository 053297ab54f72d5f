/*
 * Declares a scalar double value with a default, a scale, a type code and a handle.
 */
package app.codec2;

public interface NumericValue
{
	Point2DAccessor getHandle();
	void setValue(double value);

	double getValue();

	void setDefault(double def);

	Brush createStream() throws Exception;

	int getType();

	double getScale();
}
