package f.g.a.mc.draw;

import app.layout.model.IntDimension;

/**
 * JPEG data embedded as it is (/DCTDecode). The colour space follows the number of components in
 * the frame header; Adobe CMYK data is stored inverted, so it gets a reversing decode array.
 */
public class EncodedImageSource extends ImageSource {
    public EncodedImageSource(byte[] data, IntDimension size) {
        super(size.width, size.height, ColorSpace.DEVICE_RGB, data, "/DCTDecode");
        boolean adobe = false;
        int pos = 2;
        while (pos + 4 <= data.length && (data[pos] & 255) == 0xFF) {
            int marker = data[pos + 1] & 255;
            int length = ((data[pos + 2] & 255) << 8) | (data[pos + 3] & 255);
            if (marker == 0xEE && pos + 9 <= data.length && new String(data, pos + 4, 5, java.nio.charset.StandardCharsets.ISO_8859_1).equals("Adobe")) {
                adobe = true;
            }
            // A start-of-frame marker (C0 to CF, save C4, C8 and CC) holds the component count
            // after the precision, height and width.
            if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                if (pos + 9 < data.length) {
                    int components = data[pos + 9] & 255;
                    if (components == 1) {
                        this.colorSpace = ColorSpace.DEVICE_GRAY;
                    } else if (components == 4) {
                        this.colorSpace = ColorSpace.DEVICE_CMYK;
                        if (adobe) {
                            this.decode = "[1 0 1 0 1 0 1 0]";
                        }
                    }
                }
                break;
            }
            pos += 2 + length;
        }
    }
}
