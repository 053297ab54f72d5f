/*
 * Exposes a Flag2 as a tree node's property bag; getParent returns a shallow clone whose non-null
 * delegate is replaced by LayeredDictionary.duplicate(), so that delegate must be a
 * LayeredDictionary.
 */
package app.layout;

public final class CopyableWrapper implements TreeNode, Cloneable {
	
	public CopyableWrapper(Flag2 delegate) {
		this.delegate = delegate;
	}

	@Override
	public final Flag2 getPropertyBag() {
		return delegate;
	}

	@Override
	public final TreeNode getParent() {
		CopyableWrapper copy;
		try {
			copy = (CopyableWrapper)this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		
		if (delegate != null)
			copy.delegate = ((LayeredDictionary)delegate).duplicate();
		
		return copy;
	}
	
	public CopyableWrapper() {
	}
	
	public Flag2 delegate;
}
