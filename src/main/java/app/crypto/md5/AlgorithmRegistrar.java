package app.crypto.md5;

import app.text.EnumBase;

/**
 * Registers with EnumBase when first initialized. setMode checks values against this class.
 */
public final class AlgorithmRegistrar extends EnumBase
{
	static
	{
		register(new CustomLineCapContent(AlgorithmRegistrar.class, Integer.class));
	}
	
}
