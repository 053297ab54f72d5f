package com.aspose.slides;

/**
 * A part of a presentation that knows the presentation it belongs to.
 */
public interface IPresentationComponent
{
	IPresentation getPresentation();
}
