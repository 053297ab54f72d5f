/*
 * Base for handlers that process one item of type TObj through handle.
 */
package app.media.chunks;

import app.text.MemberInfoBase;

public abstract class TypedHandler<TObj> extends MemberInfoBase
{
	public abstract void handle(TObj item);
}
