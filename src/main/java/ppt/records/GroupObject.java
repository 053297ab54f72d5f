/*
 * Declares no fields or methods of its own.
 */
package ppt.records;

public class GroupObject
{
}
