/*
 * Immutable group of three strings copied from any of five source types. Every constructor rejects
 * a null source with ArgumentNullException and reads its first, second and third values once.
 * Later changes to the source therefore do not reach this object.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;

class StyleTriplet
{
	private final String first;

	private final String second;

	private final String third;

	/**
	 * The five constructors share the same body; only the accepted source type differs.
	 */
	public StyleTriplet(com.aspose.slides.internal.timing.TripletSourceA value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		first = value.getFirst();
		second = value.getSecond();
		third = value.getThird();
	}

	public StyleTriplet(com.aspose.slides.internal.timing.TripletSourceB value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		first = value.getFirst();
		second = value.getSecond();
		third = value.getThird();
	}

	public StyleTriplet(com.aspose.slides.internal.timing.TripletSourceC value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		first = value.getFirst();
		second = value.getSecond();
		third = value.getThird();
	}

	public StyleTriplet(com.aspose.slides.internal.timing.TripletSourceD value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		first = value.getFirst();
		second = value.getSecond();
		third = value.getThird();
	}

	public StyleTriplet(com.aspose.slides.internal.timing.TripletSourceE value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		first = value.getFirst();
		second = value.getSecond();
		third = value.getThird();
	}

	public final String getFirst()
	{
		return first;
	}

	public final String getThird()
	{
		return third;
	}

	public final String getSecond()
	{
		return second;
	}
}
