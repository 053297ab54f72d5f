/*
 * Style filter bound to the "border-top-style" property name.
 */
package app.layout;

public final class BorderTopStyleProperty extends StyleFilter2 {

	public BorderTopStyleProperty() {
		super("border-top-style");
	}

}
