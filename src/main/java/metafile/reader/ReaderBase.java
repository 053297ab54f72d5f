/*
 * Empty abstract supertype shared by the record readers; it declares no members.
 */
package metafile.reader;

public abstract class ReaderBase
{
}
