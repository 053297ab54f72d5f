/*
 * NumericValue that stores nothing: setters are ignored, value and scale read as 0.0, handle and
 * stream are null, and the type is 2.
 */
package app.codec2;

public final class NullParameter implements NumericValue {
	
	@Override
	public Point2DAccessor getHandle() {
		return null;
	}
	
	@Override
	public void setValue(double value) {
	}
	
	@Override
	public double getValue() {
		return 0.0;
	}
	
	@Override
	public void setDefault(double value) {
	}
	
	@Override
	public Brush createStream() {
		return null;
	}
	
	@Override
	public int getType() {
		return 2;
	}
	
	@Override
	public double getScale() {
		return 0.0;
	}
}
