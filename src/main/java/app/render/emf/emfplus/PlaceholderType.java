/*
 * An empty public class with no fields or methods.
 */
package app.render.emf.emfplus;

@SuppressWarnings("WeakerAccess")
public class PlaceholderType {
}
