/*
 * Abstract member info whose subclasses do their work in update().
 */
package com.aspose.slides;

import app.text.MemberInfoBase;

abstract class RigUpdater extends MemberInfoBase
{
	public abstract void update();
}
