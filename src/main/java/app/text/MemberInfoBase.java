/*
 * Base for Binder2 and ValueSetter, holding a cached value and pending exception.
 */
package app.text;

public abstract class MemberInfoBase {

	public Object cachedValue;
	public RuntimeException pendingException;
	
	public String getText() {return null;}
}
