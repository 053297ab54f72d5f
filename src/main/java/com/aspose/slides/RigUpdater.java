package com.aspose.slides;

import com.aspose.slides.ms.System.Delegate;

/**
 * Delegate taking no arguments; update returns nothing.
 */
abstract class RigUpdater extends Delegate
{
	public abstract void update();
}
