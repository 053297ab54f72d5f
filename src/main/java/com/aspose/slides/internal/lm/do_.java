package com.aspose.slides.internal.lm;

/**
 * Thrown when a transform that has no inverse is asked for one.
 */
public class do_ extends Exception
{
	public do_(final String message)
	{
		super(message);
	}
}
