package com.aspose.slides;

import com.aspose.slides.exceptions.FormatException;

/**
 * Represents a length-prefixed string.
 * 
 * <p>This type is immutable.</p>
 */
class LengthPrefixedString
{
    private final int length;
    private final String text;

	/**
	 * Initializes a new instance of the LengthPrefixedString class.
	 * 
	 * @param reader Reader the length-prefixed string is read from
	 */
    private LengthPrefixedString(app.io2.BinaryReader reader)
    {
        // A stored length of 0 gives an empty string, and no further string data is read.
        this.length = reader.readInt32();

        if (this.length == 0)
        {
            this.text = "";
        }
        else
        {
            // For example, "abc" is valid only with a stored length of 4. Any other length throws
            // FormatException.
            this.text = app.media.chunks.ArrayHelper.readNullTerminatedString(reader);

            // The stored length counts the terminating character.
            if ((this.text.length() + 1) != this.length)
            {
                throw new FormatException();
            }
        }
    }

    /**
     * Reads from the reader's current position.
     */
    public static LengthPrefixedString read(app.io2.BinaryReader reader)
    {
        return new LengthPrefixedString(reader);
    }

	/**
	 * Returns the string that was read.
	 */
    public final String getText()
    {
        return this.text;
    }
}
