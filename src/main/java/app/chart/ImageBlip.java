package app.chart;

/**
 * @description Represents a abstract image object.
 */
public class ImageBlip
{
    public byte[] image;
    public short typeCode;
    public byte[] headerBytes;
    // / <summary>
    // / Gets the UID.
    // / </summary>
    public byte[] uid;

    // / <summary>
    // / Gets or sets the tag value. This field can be one byte in size, or 0xFF to specify that there is no tag value
    // / present.
    // / </summary>
    public byte tag;

    // / <summary>
    // / Gets the size of the image.
    // / </summary>
    public int size;

    public byte compression;

    public byte version;

    public short instance;

    public int recType;

    // / <summary>
    // / Gets or sets the blip type.
    // / </summary>
    public BitmapImage format;

    // / <summary>
    // / Gets or sets the blip binary data.
    // / </summary>
    public byte[] data;

    // / <summary>
    // / Gets the size of the <see cref="ImageBlip" />.
    // / </summary>
    public long getSize()
    {
        // The size is 0 whenever there is no data, whatever the header fields hold. Example: a UID
        // and a compressed format with 1000 data bytes give 16 + 50 + 1000 = 1066.
        if (this.data == null)
            return 0;

        return this.getHeaderSize() + this.data.length;
    }

    // / <summary>
    // / Gets the header size of blip.
    // / </summary>
    public int getHeaderSize()
    {
        // The header is 16 bytes for a UID plus 50 if compressed or 17 if not. With no data it
        // counts as 0.
        if (this.data == null)
            return 0;

        int headerSize = 0;

        // Add unique identifier size.
        if (this.uid != null)
        {
            headerSize += 16;
        }

        if (this.isCompressed())
        {
            headerSize += 50;
        }
        else
        {
            headerSize += 17;
        }

        return headerSize;
    }

    public boolean isCompressed()
    {
        // Formats 2, 3 and 4 count as compressed; format must be non-null.
        return this.format.format == 0x02 || this.format.format == 0x03 || this.format.format == 0x04;
    }

    // / <summary>
    // / Initializes a new instance of <see cref="ImageBlip" />.
    // / </summary>
    // / <param name="format">Format of the image.</param>
    public ImageBlip(BitmapImage format)
    {
        this.uid = null;
        // 0xFF marks that no tag value is present.
        this.tag = (byte) 0xFF;

        this.format = format;
    }

    // / <summary>
    // / Initializes a new instance of <see cref="ImageBlip" />.
    // / </summary>
    // / <param name="format">Format of the blip.</param>
    // / <param name="data">The binary image data.</param>
    // / <remarks>Generate the image blip depends on the image format.</remarks>
    public ImageBlip(BitmapImage format, byte[] data, int uid)
    {
        // The int uid argument goes into size; the uid array stays null, so headers built here
        // never count the 16 UID bytes.
        this.uid = null;
        this.tag = (byte) 0xFF;

        this.format = format;
        this.data = data;

        // Set them as default values.
        this.compression = 0;
        this.version = (byte) 0xFE;

        this.size = uid;

        // Fill value into the blip header.
        switch ((int) format.format)
        {
        case 0x05:
            this.recType = 0xF01D;
            this.instance = 0x046A;
            break;

        case 0x07:
            this.recType = 0xF01F;
            this.instance = 0x07A8;
            break;

        case 0x02:
            this.recType = 0xF01A;
            this.instance = 0x03D4;
            break;

        case 0x06:
            this.recType = 0xF01E;
            this.instance = 0x06E0;
            break;

        case 0x04:
            this.recType = 0xF01C;
            this.instance = 0x0542;
            break;

        case 0x03:
            this.recType = 0xF01B;
            this.instance = 0x0216;
            break;

        default:
            throw new IllegalArgumentException("Unsupported image format.");
        }
    }
}
