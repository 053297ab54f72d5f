/*
 * A font read from a file path. It counts as available only when the file exists and is readable,
 * and its font program is loaded by opening a stream on that path.
 */
package f.g.a.mc.draw;

import app.helpers.Calculations;
import app.io2.ByteStream;

public class FileFont extends FontBase {
	public String fileName;
	public FileFont(String _fileName) {
		fileName = _fileName;
	}
	@Override
	public boolean isAvailable() {
		if (!ByteUtil.fileExists(fileName)) return false;
		return ByteUtil.isReadable(fileName);
	}
	@Override
	public String toString() {
		return
		Calculations.appendTwoStringsBuilder(
				Calculations.newBuilderFrom("FileFont[")  , fileName  , "]"
		);
	}
	@Override
	public ByteStream loadFontProgram() throws Exception {
		return ByteUtil.openStream(fileName);
	}
}
