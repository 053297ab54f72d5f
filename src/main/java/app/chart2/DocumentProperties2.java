/*
 * Holds document metadata (text properties, a timestamp and several element-typed settings) plus
 * format, revision, flag, offset, limit and margin values on top of GeometryBase. The constructor
 * only assigns starting values, and every field stays public and mutable.
 */
package app.chart2;

import odf.elements.AutoFilter;
import app.chart2.Defaults;
import odf.elements.ExtensionListElement;
import odf.elements.SortState;
import odf.elements.TableStyleOptions;

public class DocumentProperties2 extends GeometryBase
{
	public long lastModified;
	public String subject;
	public String author;
	public String keywords;
	public String title;
	public String creator;
	public String producer;
	public ExtensionListElement imageSettings;
	public SortState fontSettings;
	public TableStyleOptions stylesheet;
	public AutoFilter encoderSettings;

	public int format;
	public long revision;

	public boolean locked;
	public boolean hidden;

	public long startOffset;

	public boolean visible;
	public boolean enabled;

	public long sizeLimit;
	public long rowLimit;
	public long columnLimit;
	public long marginTop;
	public long marginBottom;
	public long marginLeft;
	public long marginRight;

	public DocumentProperties2()
	{
		this.format = Defaults.FORMAT;
		this.revision = 1L;

		this.locked = false;
		this.hidden = false;
		this.startOffset = 0L;
		this.visible = true;
		this.enabled = false;
		// The three limit fields and the four margin fields all start at 4294967295, which is 2^32
		// - 1, the largest unsigned 32-bit value. The format comes from Defaults and the revision
		// starts at 1.
		this.sizeLimit = 4294967295L;
		this.rowLimit = 4294967295L;
		this.columnLimit = 4294967295L;
		this.marginTop = 4294967295L;
		this.marginBottom = 4294967295L;
		this.marginLeft = 4294967295L;
		this.marginRight = 4294967295L;
	}

}
