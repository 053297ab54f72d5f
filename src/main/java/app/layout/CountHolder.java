package app.layout;

/**
 * Exposes one integer count that can be read and replaced.
 */
public interface CountHolder {
	void setCount(int count);

	int getCount();
}
