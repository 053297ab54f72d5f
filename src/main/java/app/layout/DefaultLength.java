/*
 * A value sequence whose automatic form is a single entry equal to NONE; DEFAULT holds exactly
 * that form.
 */
package app.layout;

public class DefaultLength extends ObjectSequence {

	public DefaultLength(ElementList2 list) {
		super(list);
	}

	public DefaultLength(CssValue value) {
		super(value);
	}

	public final boolean isAuto() {
		return size() == 1 && first().sameValueAs(CssValue.NONE);
	}

	public static DefaultLength DEFAULT = new DefaultLength(CssValue.NONE);

}
