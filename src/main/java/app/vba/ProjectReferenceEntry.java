package app.vba;

/**
 * getKey returns value rather than the name given to the superclass constructor.
 */
public class ProjectReferenceEntry extends ProjectProperty
{
	public final String value;

	public ProjectReferenceEntry(String name, String value)
	{
		super(name);
		this.value = value;
	}

	@Override
	public String getKey()
	{
		return this.value;
	}
}
