package app.shape.preset;

import app.registry.Provider2;

/**
 * Provides ability to be copied
 */
public abstract class PathCopyable implements Provider2<PathCopyable>
{
	/**
	 * Creates a copy of the object.
	 * 
	 * @return Copy of the object.
	 */
	public abstract PathCopyable copy();
}
