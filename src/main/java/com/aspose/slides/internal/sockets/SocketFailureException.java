package com.aspose.slides.internal.sockets;

import com.aspose.slides.exceptions.SystemException;

import app.helpers.Calculations;

public class SocketFailureException extends SystemException {
    public SocketFailureException(int code) {
        // The code is recorded only inside the message text, after the fixed prefix.
        super(Calculations.concatStringNumber("SocketException ErrorCode: ", code));
    }
}
