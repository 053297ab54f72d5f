/*
 * Holds an element's computed width, height, font reference and border state, which starts fresh
 * with hasBorder false.
 */
package app.layout;

/**
  Computed style dari suatu elemen.
 */
public final class ComputedStyle extends KeyValuePair {

	public int widthValue;
	public int heightValue;

	public DocumentContext2 borderState;
	public boolean hasBorder;

	public LayoutSettings2 fontRef;

	public ComputedStyle() {
		borderState = new DocumentContext2();
		hasBorder = false;
	}
}
