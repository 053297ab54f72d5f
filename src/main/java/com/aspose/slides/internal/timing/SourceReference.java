package com.aspose.slides.internal.timing;

/**
 * Reference to the source a holder's data comes from; holders keep it as given.
 */
public class SourceReference
{
}
