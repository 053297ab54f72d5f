/*
 * Lists a DrawingContainer's pictures as CellHost items. Additions go through the container, and
 * the returned index is that of the last item.
 */
package app.chart;

import app.io2.ByteStream;
import app.io2.FileStream;
import f.g.a.mc.draw.ByteUtil;
import com.aspose.cells.CellsException;

public class PictureCollection extends ItemList15 {
    public DrawingContainer drawing;

    public PictureCollection(DrawingContainer drawing) {
        this.drawing = drawing;
    }

    @Override
    public Object get(int index) {
        return (CellHost) this.items.get(index);
    }

    public int insertPicture(int row, int column, ByteStream dataBlock) {
        this.drawing.addScaledPicture(row, column, dataBlock, 100, 100);
        int index = getCount() - 1;
        return index;
    }

    public int addPictureFile(int row, int column, String imagePath) throws Exception {
        // A missing file throws CellsException before any stream is opened.
        if (!ByteUtil.fileExists(imagePath)) {
            throw new CellsException(6, "File does not exist.");
        }
        // The stream is closed in finally, including when insertPicture throws.
        FileStream fileStream = new FileStream(-2, imagePath, 3, 1);
        try {
            insertPicture(row, column, fileStream);
        } finally {
            fileStream.close();
        }
        return getCount() - 1;
    }

    public CellHost getPicture(int index) {
        return (CellHost) this.items.get(index);
    }
}
