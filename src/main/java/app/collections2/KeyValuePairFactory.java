/*
 * Provider that returns a new empty KeyValuePair on each get call.
 */
package app.collections2;

import app.registry.Provider2;

@SuppressWarnings("all")
public final class KeyValuePairFactory implements Provider2
{
	@Override
	public Object get()
	{
		return new KeyValuePair();
	}
	
	public KeyValuePairFactory()
	{
	}
}
