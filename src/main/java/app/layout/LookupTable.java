/*
 * Holds an amount and a custom flag. Add and subtract return new instances that combine the
 * amounts, with the flag set when either input's flag is set.
 */
package app.layout;

public final class LookupTable {
	public static LookupTable DEFAULT = new LookupTable(0.0, false);
	public double amount;
	public boolean custom;
	public LookupTable(double value, boolean flag)
	{
		amount = value;
		custom = flag;
	}
	public static LookupTable subtract(LookupTable one, LookupTable two)
	{
		return new LookupTable(one.amount - two.amount, one.custom || two.custom);
	}
	public static LookupTable add(LookupTable one, LookupTable two)
	{
		return new LookupTable(one.amount + two.amount, one.custom || two.custom);
	}
	@Override
	public final String toString()
	{
		String s = custom ? "custom" : "default";
		return amount + "; " + s;
	}
}
