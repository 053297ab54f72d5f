package com.aspose.slides;

/**
 * Options common to every save format.
 */
public interface ISaveOptions
{
}
