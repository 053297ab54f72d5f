/*
 * EncodingException subtype whose constructor passes only the message on to the base.
 */
package com.aspose.slides.internal.encoding;

public class EncodingRangeException extends EncodingException {
    public EncodingRangeException(String messsage, int index, int count) {
        super(messsage);
    }
}
