package com.aspose.slides;

/**
 * Where notes and comments are placed when a slide is laid out (0 = none, 1 = bottom truncated, 2 = bottom full).
 */
public interface INotesCommentsLayoutingOptions
{
	int getNotesPosition();

	int getCommentsPosition();
}
