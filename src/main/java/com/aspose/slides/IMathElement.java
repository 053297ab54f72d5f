package com.aspose.slides;

/**
 * An element of a mathematical expression: text, a fraction, a function and the like, held in
 * math blocks and element collections.
 */
public interface IMathElement
{
}
