/*
 * Empty abstract subclass of Record that UnitAtom extends.
 */
package ppt.records;

public abstract class AbstractAtomBase extends Record
{
}
