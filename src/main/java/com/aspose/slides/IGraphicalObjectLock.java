package com.aspose.slides;

/**
 * The locks of a graphic frame: whether its aspect ratio, position, selection and grouping may
 * be changed.
 */
public interface IGraphicalObjectLock
{
	boolean getAspectRatioLocked();

	boolean getPositionLocked();

	boolean getSelectLocked();

	boolean getGroupingLocked();
}
