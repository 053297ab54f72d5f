package app.codec2;

public final class ImageDecoder
{
    public StreamReader reader;
    public ByteStream2 position;
    public DecoderState state;

    public boolean finished = false;
    public boolean metadataRead;

    public final void readBlock(int size) throws Exception
    {
        switch (this.state.colorType)
        {
            case 3:
            {
                if (!this.state.paletteReady)
                    return;

                // At most as many bytes as the palette has entries are read, the rest is skipped
                int length = Math.min(size, this.state.paletteRed.length);

                this.state.buffer = new byte[length];
                this.state.phase = 3;

                this.reader.readInto(this.state.buffer, length);
                this.position.setPosition(this.position.getPosition() + (size - length));
                break;
            }
            case 0:
            {
                if (size != 2)
                {
                    this.position.setPosition(this.position.getPosition() + size);
                    return;
                }

                this.state.headerSize = this.reader.readShortLittleEndian() & 0xffff;
                this.state.phase = 0;
                break;
            }
            case 2:
            {
                if (size != 6)
                {
                    this.position.setPosition(this.position.getPosition() + size);
                    return;
                }

                this.state.valueA = this.reader.readShortLittleEndian() & 0xffff;
                this.state.valueB = this.reader.readShortLittleEndian() & 0xffff;
                this.state.valueC = this.reader.readShortLittleEndian() & 0xffff;
                this.state.phase = 2;
                break;
            }
            default:
                return;
        }

        this.state.updated = true;
        return;
    }

    public final void readPalette(int size) throws Exception
    {
        if (this.state.paletteReady)
            return;

        // Modes 0 and 4 carry no palette
        if ((this.state.colorType == 0) ||
            (this.state.colorType == 4))
            return;

        // The buffer is initialized and read
        byte[] buffer = new byte[size];
        this.reader.source.source.read(buffer, 0, size);

        // The number of colors in the palette is calculated (every color takes 3 bytes)
        int colorCount = size / 3;
        if (this.state.colorType == 3)
        {
            int maxColors = 1 << this.state.bitDepth;

            // The number of colors is restricted by the color depth
            colorCount = Math.min(colorCount, maxColors);
        }

        // The palette holds at most 256 entries
        colorCount = Math.min(colorCount, 256);

        // The table size is rounded up to 2, 4, 16 or 256 entries
        size = 2;
        if (colorCount > 16)
            size = 256;
        else if (colorCount > 4)
            size = 16;
        else if (colorCount > 2)
            size = 4;

        // The decoder palette is initialized
        this.state.paletteReady = true;
        this.state.paletteRed = new byte[size];
        this.state.paletteGreen = new byte[size];
        this.state.paletteBlue = new byte[size];

        // The colors in the palette are read
        for (int i = 0, index = 0; i < colorCount; i++)
        {
            this.state.paletteRed[i] = buffer[index++];
            this.state.paletteGreen[i] = buffer[index++];
            this.state.paletteBlue[i] = buffer[index++];
        }
    }
}
