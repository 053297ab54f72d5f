/*
 * Converts between a char and a CharToken that holds it; a null token converts back to the char
 * with value 0.
 */
package com.aspose.slides;

import com.aspose.slides.internal.timing.CharToken;

class CharTokens {
    public static CharToken toToken(char c) {
        CharToken token = new CharToken();
        token.setChar(c);
        return token;
    }

    public static char charOf(CharToken token) {
        if (token == null) return (char) 0;
        return token.getChar();
    }
}
