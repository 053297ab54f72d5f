/*
 * Produces a Visitor4 on request; supply may throw any exception.
 */
package app.layout;

public interface ItemSupplier
{
	public Visitor4 supply() throws Exception;

}
