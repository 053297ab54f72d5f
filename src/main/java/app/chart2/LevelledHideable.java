package app.chart2;

/**
 * Represents an element that has a hierarchy level and can be marked
 * hidden/visible.
 */
public interface LevelledHideable extends Tag5 {

	/**
	 * @return the hierarchical level of this item.
	 */
	int getLevel();

	/**
	 * Sets the hierarchical level of this item.
	 *
	 * @param level the new level
	 */
	void setLevel(int level);

	/**
	 * @return whether this item is currently hidden.
	 */
	boolean isHidden();

	/**
	 * Sets whether this item should be hidden.
	 *
	 * @param hidden true to hide, false to show
	 */
	void setHidden(boolean hidden);
}
