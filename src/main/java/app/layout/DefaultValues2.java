/*
 * Fills a LayeredDictionary with fixed defaults for keys 0 through 15 when constructed, and shares
 * one instance through the static defaults field.
 */
package app.layout;

/**
 * Singleton dictionary of default property values.
 */
public final class DefaultValues2 extends LayeredDictionary
{
	public DefaultValues2()
	{
		// One boxed zero is reused for every key whose default is zero.
		Integer integer0 = 0;
		put(0, integer0);
		put(1, Boolean.FALSE);
		put(2, Boolean.FALSE);
		put(3, 1);
		put(4, integer0);
		put(5, Boolean.FALSE);
		put(6, Boolean.FALSE);
		put(7, Boolean.FALSE);
		put(8, new CircularTime(0.0));
		put(9, Boolean.FALSE);
		put(10, integer0);
		put(11, integer0);
		put(12, integer0);
		put(13, integer0);
		put(14, integer0);
		put(15, Boolean.FALSE);
	}

	/**
	 * Singleton instance of defaults dictionary.
	 */
	public static DefaultValues2 defaults =
			new DefaultValues2();

}
