/*
 * Maps BoundedElement's position and size accessors onto the float fields of a StrokeStyle held in
 * bounds, and forwards text body and table lookups to the owner. Reads and writes use these
 * fields: setX writes minHeight, which getWidth returns; setRotation writes minWidth, which getX
 * returns; setY and getY share maxWidth; setSize and getHeight share maxHeight.
 */
package app.chart2;

public class PositionedShape extends GeometryBase implements BoundedElement {
	public TextPortionFormat owner;
	public StrokeStyle bounds;

	@Override
	public void setX(float value) {
		this.bounds.minHeight = value;
	}

	@Override
	public float getX() {
		return this.bounds.minWidth;
	}

	@Override
	public void setY(float value) {
		this.bounds.maxWidth = value;
	}

	@Override
	public float getY() {
		return this.bounds.maxWidth;
	}

	@Override
	public void setRotation(float value) {
		this.bounds.minWidth = value;
	}

	@Override
	public float getHeight() {
		return this.bounds.maxHeight;
	}

	@Override
	public float getWidth() {
		return this.bounds.minHeight;
	}

	@Override
	public void setSize(float value) {
		this.bounds.maxHeight = value;
	}

	public PositionedShape(TextPortionFormat owner) {
		this.bounds = new StrokeStyle();
		this.owner = owner;
	}

	@Override
	public TextPortionFormat getFormat2() {
		return this.owner;
	}

	@Override
	public StyleHost getTextBody4() {
		// A null owner gives null. Otherwise the owner must be a TextBodyHolder, or the cast
		// throws ClassCastException.
		return this.owner != null ? ((TextBodyHolder) this.owner).getTextBody4() : null;
	}

	@Override
	public SlideDocument getTable() {
		return this.owner != null ? ((TextBodyHolder) this.owner).getTable() : null;
	}
}
