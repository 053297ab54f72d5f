package app.layout;

/**
 * A level with optional start and end nodes.
 */
public final class LevelSpec
{
	public LevelSpec()
	{
		this.level = 1;
		this.start = null;
		this.end = null;
		// Only this constructor sets open. The other constructors leave it false.
		this.open = true;
	}

	public LevelSpec(int level)
	{
		this.level = level;
		this.start = null;
		this.end = null;
	}

	public LevelSpec(int level, Node2 start, Node2 end)
	{
		this.level = level;
		this.start = start;
		this.end = end;
	}

	/**
	 * Instance made by the default constructor.
	 */
	public static LevelSpec DEFAULT = new LevelSpec();

	/**
	 * Gets or sets the level of the items.
	 */
	public int level;

	/**
	 * The start node.
	 */
	public Node2 start;

	/**
	 * The end node.
	 */
	public Node2 end;

	/**
	 * Set to true only by the default constructor.
	 */
	public boolean open;
}
