/*
 * A parent-linked node that reports a version number and its owning sheet.
 */
package app.chart2;

public interface VersionedNode extends ParentProvider {
    long getVersion();

    TableOwner getSheet();
}
