/*
 * Registers the address-family names used in receiveFromNative's family-mismatch error.
 */
package net.valroza.async;

import app.text.EnumBase;

public final class AsyncTypeRegistry extends EnumBase
{
	static
	{
		register(new AddressFamilyNames(AsyncTypeRegistry.class, Integer.class));
	}
}
