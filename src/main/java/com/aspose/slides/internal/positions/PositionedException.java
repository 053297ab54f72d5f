package com.aspose.slides.internal.positions;

import com.aspose.slides.exceptions.SystemException;

import app.text.StringUtils;

public class PositionedException extends SystemException {
    public PositionedException(String message, int line, int column) {
        // Line and column are folded into the message text, not stored as fields.
        super(StringUtils.format("{0}. At ({1},{2})", message, line, column));
    }
}
