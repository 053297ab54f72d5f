/*
 * Defines an abstract base that marks records placed under SizedRecord.
 */
package metafile.emfplus.records;

public abstract class ObjectData extends SizedRecord { }
