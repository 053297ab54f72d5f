package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.layout.model.Environment;

public class VersionInfo
{
	public String platform;
	
	public String version;
	
	public String locale;
	
	public int revision;
	
	/** The web extension reference (we:reference) read by PackageRelsReader and written by WebExtensionWriter: its id, store and store type (0 OMEX to 6 ExCatalog). */
	public String id;
	
	public String store;
	
	public int storeType;
	
	/**
	 * Only platform is read at run time; the other fields start as fixed values.
	 */
	public VersionInfo() {
		this.platform = ByteUtil.toText(Environment.platform());
		this.version = "1.0.0.0";
		this.locale = "en-US";
		this.revision = 0;
	}
}
