/*
 * Holds process-wide static values: a settable counter, an initialized flag, a version set to 1,
 * and a lock object that is created once in the static initializer and exposed without a public
 * setter.
 */
package com.aspose.slides;

class GlobalState
{
	
	static boolean initialized = false;

	public static long getCounter()
	{
		return counter;
	}

	public static void setCounter(long value)
	{
        counter = value;
	}

	private static long counter = 0;

	static Object getSharedLock()
	{
		return sharedLock;
	}

	private static void setSharedLock(Object value)
	{
        sharedLock = value;
	}

	private static Object sharedLock;

	
	static int version;
	static
	{
		version = 1;
		setSharedLock(new Object());
	}
}
