/*
 * Hidden, lock and per-action lock flags for a shape, each with a setter. Only the hidden, aspect,
 * rotation, text, group, adjust, selectable and locked flags can be read back.
 */
package app.chart2;

public interface ShapeFlags extends Validatable
{

	void setHidden(boolean value);
	boolean isHidden();

	void setLocked(boolean value);

	void setSelectable(boolean value);
	void setAspectLocked(boolean value);
	boolean isAspectLocked();

	void setRotationLocked(boolean value);
	boolean isRotationLocked();

	void setTextLocked(boolean value);
	boolean isTextLocked();

	void setGroupLocked(boolean value);
	boolean isGroupLocked();

	void setAdjustLocked(boolean value);
	boolean isAdjustLocked();

	void setDrawingLocked(boolean value);
	void setEditable(boolean value);

	void setPrintable(boolean value);
	boolean isSelectable();

	boolean isLocked();
}
