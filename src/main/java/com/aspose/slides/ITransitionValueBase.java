package com.aspose.slides;

/**
 * The type-specific values of a slide show transition.
 */
public interface ITransitionValueBase
{
}
