package app.layout;

/**
 * Exposes one integer count that can be read and replaced.
 */
public interface CountHolder {
	void setCount(int count);

	int getCount();

	/** The writers' name for the same value: the node's displacedByCustomXml (2 when none). */
	default int getDisplacedBy() {
		return getCount();
	}
}
