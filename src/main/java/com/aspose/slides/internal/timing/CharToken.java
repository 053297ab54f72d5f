package com.aspose.slides.internal.timing;

/**
 * One character of a token stream.
 */
public class CharToken
{
	private char value;

	public char getChar()
	{
		return value;
	}

	public void setChar(char value)
	{
		this.value = value;
	}
}
