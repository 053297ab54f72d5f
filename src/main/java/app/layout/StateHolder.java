/*
 * Keeps its state in a StyleSheet: slot 0 holds an Integer mode and slot 2 an ElementProperties
 * rule.
 */
package app.layout;

public class StateHolder implements Cloneable
{

	public StyleSheet values;

	public StateHolder()
	{
		this.values = new StyleSheet();
	}

	public int getMode()
	{
		// Unboxing throws if slot 0 is null or not an Integer.
		return (Integer) (this.values.getItem(0));
	}

	public final StateHolder copy()
	{
		StateHolder i = null;
		try
		{
			i = ((StateHolder) (this.clone()));
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
		// clone() leaves both holders on the same sheet; this gives the copy values.copy()
		// instead.
		i.values = this.values.copy();
		return i;
	}

	public final ElementProperties getRule()
	{
		return (ElementProperties) (this.values.getItem(2));
	}

}
