/*
 * Memberless abstract step between BaseData and CustomLineCapData2.
 */
package metafile.emfplus.records;

public abstract class NullData extends BaseData {
}
