/*
 * Exception that carries CipherSuiteParams built from a version byte, and optionally an alert
 * byte. It uses a fixed "authentication or decryption has failed" message unless a custom text is
 * supplied. Only the String-only constructor leaves cipher null.
 */
package com.aspose.slides.internal.security;

import com.aspose.slides.exceptions.Exception;

import crypto.cipher.CipherSuiteParams;

final public class AuthenticationException extends Exception {
    public CipherSuiteParams cipher;

    public AuthenticationException(byte version) {
        super("The authentication or decryption has failed.");
        cipher = new CipherSuiteParams(version);
    }

    public AuthenticationException(byte version, byte alert) {
        super("The authentication or decryption has failed.");
        cipher = new CipherSuiteParams(version, alert);
    }

    public AuthenticationException(byte version, String cause) {
        super(cause);
        cipher = new CipherSuiteParams(version);
    }

    /**
     * The cipher field stays null here, so code reading cipher must allow for that.
     */
    public AuthenticationException(String message) {
        super(message);
    }
}
