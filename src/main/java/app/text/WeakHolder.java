package app.text;

import java.lang.ref.WeakReference;

/**
 * Holds a weak reference to an object that could be later garbage collected.
 */
public class WeakHolder
{
	/**
	 * The target may be collected at any time, after which ref.get() returns null.
	 */
	public WeakReference<Object> ref = null;

	/**
	 * Creates instance.
	 * @param value Object to hold.
	 */
	public WeakHolder(Object value)
	{
		ref = new WeakReference<Object>(value);
	}

}
