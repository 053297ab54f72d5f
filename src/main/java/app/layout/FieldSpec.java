package app.layout;

/**
 * A named option with a value and an enabled flag.
 */
public final class FieldSpec
{
	/**
	 * Values are stored as passed. No null checks are made here.
	 */
	public FieldSpec(String inputName, String inputValue, boolean inputEnabled)
	{
		this.name = inputName;
		this.value = inputValue;
		this.enabled = inputEnabled;
	}

	/**
	 * Gets or sets the option name.
	 */
	public String name;

	/**
	 * Gets or sets the option value.
	 */
	public String value;

	/**
	 * Gets or sets a value indicating whether the option is enabled.
	 */
	public boolean enabled;
}
