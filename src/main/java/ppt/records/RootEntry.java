/*
 * AbstractSheetRecord subclass that adds no members of its own.
 */
package ppt.records;

public class RootEntry extends AbstractSheetRecord
{
}
