package com.aspose.slides;

import android.util.SizeF;

/**
 * The size of the notes slides of a presentation.
 */
public interface INotesSize
{
	SizeF getSize();

	void setSize(SizeF value);
}
