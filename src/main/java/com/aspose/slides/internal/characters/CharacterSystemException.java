package com.aspose.slides.internal.characters;

import com.aspose.slides.exceptions.SystemException;

/**
 * @hide
 */
public class CharacterSystemException extends SystemException {
    /**
     * @hide
     * Initializes a new instance of the {@link CharacterSystemException}
     * class.
     *
     * @param message Thes error message.
     */
    public CharacterSystemException(String message) {
        // Forwards the message unchanged. This type adds no fields or codes of its own.
        super(message);
    }
}
