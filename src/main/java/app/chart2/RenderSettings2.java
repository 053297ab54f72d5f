package app.chart2;

import app.io2.Path2;
import app.registry.ObjectConverter;

public class RenderSettings2
{
	public long memoryLimit;
	public int opacity;
	public boolean dirty;
	public String defaultName;
	/** How blobs are loaded; 1 defers loading an embedded part until it is read. */
	public int mode;
	public RenderSettings2() {
		// 629145600 equals 600 × 1024 × 1024.
		memoryLimit = ObjectConverter.toLong(629145600, 9);
		opacity = 255;
		dirty = false;
		defaultName = Path2.tempRoot();
	}
}
