package app.layout;

/**
 * Adds only a public count to NodeWrapper, and count starts at zero.
 */
public class BaseRecord2 extends NodeWrapper {
	public int count;
}
