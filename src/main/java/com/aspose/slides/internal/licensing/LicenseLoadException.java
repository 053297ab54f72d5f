/*
 * Exception subtype whose constructor takes a FormulaNode and calls the base's no-argument
 * constructor.
 */
package com.aspose.slides.internal.licensing;

import com.aspose.slides.exceptions.Exception;

import app.chart2.FormulaNode;

public class LicenseLoadException extends Exception {
    public LicenseLoadException(FormulaNode node) {
    }
}
