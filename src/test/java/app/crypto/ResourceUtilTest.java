package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import app.chart.ZipReader;
import app.io2.MemoryStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ResourceUtilTest {

    @Test
    public void entriesOfAZipPackageAreReadByName() throws Exception {
        byte[] style = "<cs:chartStyle id=\"201\"/>".getBytes("UTF-8");
        byte[] colors = new byte[6000];
        for (int i = 0; i < colors.length; i++) colors[i] = (byte) (i % 251);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("style201.xml"));
        zip.write(style);
        zip.putNextEntry(new ZipEntry("colors/colors10.xml"));
        zip.write(colors);
        zip.close();

        ZipReader reader = new ZipReader(new MemoryStream(bytes.toByteArray()));
        assertArrayEquals(colors, ResourceUtil.readEntry(reader, "colors/colors10.xml"));
        assertArrayEquals(style, ResourceUtil.readEntry(reader, "style201.xml"));
        assertNull(ResourceUtil.readEntry(reader, "style202.xml"));
    }
}
