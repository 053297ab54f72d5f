/*
 * SystemException whose message comes from BasicCalculations.concatStringNumber, applied to a
 * fixed "SocketException ErrorCode: " prefix and the integer code.
 */
package com.aspose.slides.internal.sockets;

import com.aspose.slides.exceptions.SystemException;

import app.helpers.BasicCalculations;

public class SocketFailureException extends SystemException {
    public SocketFailureException(int code) {
        super(BasicCalculations.concatStringNumber("SocketException ErrorCode: ", code));
    }
}
