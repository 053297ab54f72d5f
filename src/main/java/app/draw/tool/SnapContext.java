package app.draw.tool;

/**
 * Adds a closed flag, initially false, to the path tool state.
 */
public class SnapContext extends PathToolContext {
	
	public boolean closed = false;
}
