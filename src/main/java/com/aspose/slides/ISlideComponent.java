package com.aspose.slides;

/**
 * A part of a presentation that belongs to one slide.
 */
public interface ISlideComponent extends IPresentationComponent
{
	IBaseSlide getSlide();
}
