/*
 * Abstract BaseData subtype that adds only a public no-argument constructor.
 */
package metafile.emfplus.records;

public abstract class NodeBase extends BaseData
{
	public NodeBase()
	{
	}
}
