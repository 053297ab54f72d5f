package com.aspose.slides;

/**
 * A presentation document.
 */
public interface IPresentation
{
}
