/*
 * Declares get and set accessors for a setting's position, locked, enabled and visible state,
 * text, font style, size, weight, offset, fill and type.
 */
package app.chart2;

public interface SettingsAccessor {
	int getPosition();

	boolean isLocked();

	void setLocked(boolean isEnabled);

	void setPosition(int position);

	Tag5 getValue();

	void setBold(boolean bold);

	void setText(String text);

	int getAlignment();

	void setOffset(long offset);

	void setSize(int size);

	void setWeight(int weight);

	BinarySource getFill();

	int getType();

	void setFill(BinarySource fill);

	long getOffset();

	boolean isEnabled();

	String getFontName();

	void setVisible(boolean isEnabled);

	boolean isVisible();

	boolean isItalic();
}
