/*
 * Declares encoding a byte array as a string and appending text to a builder using a map of
 * replacements.
 */
package com.aspose.slides;

import java.util.Map;

interface StringEncoder
{
	String encode(byte[] data);
	void appendTo(StringBuilder b, Map<String, String> replacements);
}
