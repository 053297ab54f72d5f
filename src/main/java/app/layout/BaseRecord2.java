package app.layout;

/**
 * Adds only a public count to CloneableState2, and count starts at zero.
 */
public class BaseRecord2 extends CloneableState2 {
	public int count;
}
