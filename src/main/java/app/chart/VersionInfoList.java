/*
 * Item list whose get casts the stored item to VersionInfo.
 */
package app.chart;

public class VersionInfoList extends ItemList15 {

	@Override
	public Object get(int paramInt) {
		return (VersionInfo) items.get(paramInt);
	}
}
