/*
 * Declares a record type with an extended header and no members of its own.
 */
package ppt.records;

public class DrawingGroupContainerAlt extends ExtendedHeaderRecord {
}
