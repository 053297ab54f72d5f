/*
 * Contract for items that apply to a DOCX writer, write through a deflate filter, report their
 * size and copy themselves.
 */
package app.layout;

import app.codec2.BitmapSize;
import app.codec2.DeflateFilter2;

public interface Paintable {
	
	void apply(DocxWriter docxWriter);
	
	void write(DeflateFilter2 deflateFilter, ElementState objectData, BitmapSize bitmapSize);

	int size();

	Paintable copy();

}
