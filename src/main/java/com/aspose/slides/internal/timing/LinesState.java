package com.aspose.slides.internal.timing;

/**
 * State of a chart's lines (drop lines, high-low lines, series lines) as read from the document.
 */
public class LinesState
{
}
