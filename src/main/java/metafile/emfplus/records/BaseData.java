/*
 * Memberless abstract subtype of SizedRecord; RegionNode.data is typed as it, and NullData,
 * RegionNode and TransformMatrixData extend it.
 */
package metafile.emfplus.records;

public abstract class BaseData extends SizedRecord {
}
