/*
 * Contract for a shape's description, caption, label and border, its visible, hidden, locked,
 * enabled and filled flags, and its size and index values.
 */
package app.chart2;

public interface ShapeInfo {


	void setDescription(String value);

	String getDescription();

	boolean isHidden();

	Layoutable getBorder();

	void setWidth(int value);

	boolean isEnabled();

	String getLabel();

	void setVisible(boolean value);

	int getHeight();

	int getIndex();

	String getCaption();

	void setCaption(String value);

	void setLocked(boolean value);

	boolean isFilled();

	void setFilled(boolean value);
}
