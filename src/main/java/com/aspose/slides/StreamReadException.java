package com.aspose.slides;

/**
 * Thrown when a buffered reader is asked for a position outside its stream.
 */
class StreamReadException extends com.aspose.slides.exceptions.IOException
{
	StreamReadException(String message)
	{
		super(message);
	}
}
