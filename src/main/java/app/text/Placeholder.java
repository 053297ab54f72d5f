/*
 * Stateless type bounding Binder2's value parameter, with one shared instance.
 */
package app.text;

public class Placeholder {
	public static final Placeholder instance = new Placeholder();
}
