/*
 * Holds paragraph settings, a freshly created indexed settings store, and relationships.
 */
package app.layout;

public final class WriterState {
	
	public Settings paragraphState;
	public IndexedValues settings = new IndexedValues();
	public PropertyBag5 relationships;

}
