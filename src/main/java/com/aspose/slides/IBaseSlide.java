package com.aspose.slides;

/**
 * A slide, master slide, layout slide or notes slide.
 */
public interface IBaseSlide
{
}
