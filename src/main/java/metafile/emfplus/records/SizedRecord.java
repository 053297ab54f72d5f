/*
 * Abstract base requiring each subclass to report a size as an int.
 */
package metafile.emfplus.records;

public abstract class SizedRecord
{
	abstract public int size();
}
