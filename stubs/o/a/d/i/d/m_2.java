// Stand-in for the obfuscated library class o.a.d.i.d.m_2 that the xls-to-html branch of the document
// convert dialog (ConvertClickListener3) loads an xls workbook with; the app-map reads o.a.d.i as Apache
// POI's HSSF, so the stream is handed on to POI's HSSFWorkbook.
package o.a.d.i.d;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import java.io.IOException;
import java.io.InputStream;

public class m_2 {
    public final HSSFWorkbook workbook;

    public m_2(InputStream stream) throws IOException {
        workbook = new HSSFWorkbook(stream);
    }
}
