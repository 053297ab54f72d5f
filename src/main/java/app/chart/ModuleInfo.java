/*
 * Plain holder for a module's name, stream name, stream offset, read-only flag and index, beside
 * two owner references set by its constructor.
 */
package app.chart;

public class ModuleInfo
{
	public RenderOptions moduleOwner;
	public WorksheetCollection parentProject;
	public String moduleName;
	public String streamName;
	public int streamOffset;
	public boolean readOnly;
	public int moduleIndex;
	
	public ModuleInfo(RenderOptions parent, WorksheetCollection project)
	{
		this.moduleOwner = parent;
		this.parentProject = project;
	}
}
