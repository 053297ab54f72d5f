/*
 * Parses TIFF-structured EXIF data and estimates missing strip byte counts for TIFF directories.
 * readHeader checks the byte-order mark and the value 42 and wraps the input in an ArrayStream.
 * readExif then reads the main directory, follows the next-directory pointer to locate a JPEG
 * thumbnail, and follows the Exif and GPS pointers through readSubIfds and getSubIfd. All
 * directories are read by readIfd, which expects the stream to be positioned at the directory's
 * count field, so each caller seeks first. fillStripByteCounts is independent of the EXIF path and
 * fills tag 279 on a TiffIfd when its strip byte counts are absent or zero.
 */
package app.jpeg;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.EndOfStreamException;
import com.aspose.slides.exceptions.BadImageFormatException;

import app.helpers.Calculations;
import app.collections2.ResizableArray;
import app.io2.ByteStream;
import f.g.b.yf0.jpegext.ExtendedTag;
import f.g.b.yf0.layout.MapData;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.core.graphics.drawing.binary.ArrayStream;
import app.tiff.TiffIfd;
import f.g.b.yf0.tiffimage.IfdEntry;
import f.g.b.yf0.tiffimage.TiffPixelDecoder;
import app.util.refs.ArrayUtil;
import app.tags.values.LongArrayValue;
import app.tags.values.UShortArray;
import app.text.SystemArray;

public class ExifReader
{
    /**
     * Filled with ten tag ids by the static initializer at class load and sorted into ascending
     * order there.
     */
    public static final ResizableArray<Integer> preservedTagIds = new ResizableArray<>();

    /**
     * Returns null when the first directory offset is not positive or when the main directory has
     * no entries and no Exif or GPS pointer resolves. Otherwise slot 0 of the ExtendedTag holds
     * the main entries, slot 1 the Exif entries and slot 2 the GPS entries, with slots 1 and 2 set
     * only when sub-directories were found.
     */
    public static ExtendedTag readExif(ArrayStream _stream)
    {
        ExtendedTag result;

        // Position 4 follows the two-byte order mark and the two-byte value 42 that readHeader
        // checks, so the next read yields the offset of the first directory.
        _stream.seek(4, 0);
        long _ifdOffset = ObjectConverter.toInt64(_stream.readInt64(), 10);

        if (_ifdOffset > 0)
        {
            long _ifdStart = _stream.seek(_ifdOffset, 0);
            IfdEntry[] _ifdEntries =
                readIfd(_stream, null).copy().tags;

            // A directory is a two-byte count followed by 12 bytes per entry, so the
            // next-directory pointer sits right after the entries. For example, 3 entries put it 2
            // + 36 = 38 bytes past the directory start.
            long _thmOffset = 2 + _ifdEntries.length * 12;
            _stream.seek(_ifdStart + _thmOffset, 0);
            int _thmIfdValue =
                ObjectConverter.toInt32(_stream.readInt64(), 10);
            // A zero pointer means there is no second directory, so the thumbnail lookup is
            // skipped.
            if (_thmIfdValue != 0)
            {
                // read the JPEG thumbnail data referenced by the next directory
                _stream.seek(_thmIfdValue, 0);
                IfdEntry[] _thmEntries =
                    readIfd(_stream, null).copy().tags;
                boolean _isJpeg = false;
                long _thmOffsetValue = 0;
                long _thmLengthValue = 0;
                // Scans every entry without stopping early, so when a tag repeats, the later
                // entry's offset or length wins.
                for (int _i = 0; _i < _thmEntries.length; _i++)
                {
                    if (ObjectConverter.toUInt16(_thmEntries[_i].tag,
                        8) == 259 &&
                        ObjectConverter.toUInt16(((UShortArray)_thmEntries[_i]).values[0],
                            8) == 6)
                    {
                        _isJpeg = true;
                    }

                    if (ObjectConverter.toUInt16(_thmEntries[_i].tag,
                        8) == 513)
                    {
                        _thmOffsetValue = ((LongArrayValue)_thmEntries[_i]).values[0];
                    }

                    if (ObjectConverter.toUInt16(_thmEntries[_i].tag,
                        8) == 514)
                    {
                        _thmLengthValue = ((LongArrayValue)_thmEntries[_i]).values[0];
                    }
                }

                // Requires the JPEG compression flag, a positive offset and length, and a length
                // no greater than the bytes between the offset and the end of the stream. For
                // example, offset 1000 with length 500 needs a stream of at least 1500 bytes.
                if (_isJpeg && ObjectConverter.toUInt32(_thmOffsetValue,
                    10) > 0 &&
                    ObjectConverter.toUInt32(_thmLengthValue,
                        10) > 0 &&
                    ObjectConverter.toUInt32(_thmLengthValue, 10) <=
                        _stream.length() -
                            ObjectConverter.toUInt32(_thmOffsetValue, 10))
                {
                    _stream.seek(ObjectConverter.toInt64(_thmOffsetValue, 10),
                        0);

                    byte[] _jpegBuffer = new byte[(int)ObjectConverter.toUInt32(_thmLengthValue,
                        10)];

                    int _len =
                        ObjectConverter.toInt32(_thmLengthValue, 10);
                    _stream.prepare();
                    _stream.stream.read(_jpegBuffer, 0, _len);
                }
            }

            // The main directory's own offset is passed so that getSubIfd can recognise a pointer
            // back to the main directory.
            TagSet _tagSet =
                readSubIfds(_ifdEntries, _stream, _ifdOffset, null);
            if (_tagSet.hasTags())
            {
                ResizableArray<IfdEntry> _entries =
                    new ResizableArray<>();
                _entries.addRange(SystemArray.asGenericList(_ifdEntries));

                // A sub-directory pointer that resolved to the main directory yields its own array
                // here, and the identity check keeps those entries from being added to slot 0
                // twice.
                if (_tagSet.sourceTags != null &&
                    _tagSet.sourceTags != _ifdEntries)
                {
                    _entries.addRange(SystemArray.asGenericList(_tagSet.sourceTags));
                }

                result = new ExtendedTag();
                result.setValues(0,
                    _entries.toArray(new IfdEntry[0]));
                result.setValues(1, _tagSet.exifIfdTags);
                result.setValues(2, _tagSet.gpsIfdTags);
                result.handler = null;
            }
            else if (_ifdEntries.length > 0)
            {
                result = new ExtendedTag();
                result.setValues(0, _ifdEntries);
                result.handler = null;
            }
            else
            {
                result = null;
            }
        }
        else
        {
            result = null;
        }

        return result;
    }

    /**
     * Looks up tags 34665 and 34853 in the given entries. When getSubIfd returns the very same
     * array, the pointer led back to the directory at _offset, so the result is stored as
     * sourceTags instead of the Exif or GPS field. A TagSet with all three fields null means
     * neither pointer resolved.
     */
    public static TagSet readSubIfds(IfdEntry[] _ifdEntries,
                                     ArrayStream _stream,
                                     long _offset,
                                     MapData _disposable)
    {
        TagSet _tagSet = new TagSet();
        IfdEntry[] _subifEntries;

        _subifEntries = getSubIfd(_ifdEntries, _stream, _offset,
            34665, _disposable);
        if (_subifEntries != null)
        {
            // Reference comparison is intended, because getSubIfd returns its input array
            // unchanged only in the self-pointer case.
            if (_subifEntries == _ifdEntries)
                _tagSet.sourceTags = _subifEntries;
            else
                _tagSet.exifIfdTags = _subifEntries;
        }

        _subifEntries = getSubIfd(_ifdEntries, _stream, _offset,
            34853, _disposable);
        if (_subifEntries != null)
        {
            if (_subifEntries == _ifdEntries)
                _tagSet.sourceTags = _subifEntries;
            else
                _tagSet.gpsIfdTags = _subifEntries;
        }

        return _tagSet;
    }

    /**
     * Does nothing unless there is at least one strip offset, the first offset is nonzero, and the
     * byte counts are either missing or start with zero. On success the computed counts are
     * written back to the directory as tag 279.
     */
    public static void fillStripByteCounts(TiffIfd _ifd,
                                           ArrayStream _inputStream,
                                           long _memberData,
                                           long _imageDataOffset)
    {
        IfdEntry[] _ifs =
            _ifd.tagList.toArray(new IfdEntry[0]);
        long _size =
            ObjectConverter.toUInt32(_ifs.length, 9);
        long[] _stripByteCounts = _ifd.getStripByteCounts();
        long[] _stripOffsets = _ifd.getStripOffsets();

        if (_stripOffsets != null &&
            _stripOffsets.length > 0 &&
            ObjectConverter.toUInt32(_stripOffsets[0],
                10) != 0 &&
            (_stripByteCounts == null ||
                _stripByteCounts.length > 0 &&
                    ObjectConverter.toUInt32(_stripByteCounts[0],
                        10) == 0))
        {
            long _dataLength;

            if (_stripByteCounts == null)
            {
                _stripByteCounts = new long[_stripOffsets.length];
            }

            // The total data length is read from the input stream's current position before
            // seeking to the image data offset, so the caller must position the stream
            // accordingly.
            _dataLength = _inputStream.readInt64();
            _inputStream.seek(_imageDataOffset, 0);
            // A zero length or one longer than the whole stream is replaced by the stream length,
            // which bounds every strip count computed below.
            if (ObjectConverter.toUInt32(_dataLength, 10) ==
                0 ||
                ObjectConverter.toUInt32(_dataLength, 10) >
                    _inputStream.length())
            {
                _dataLength =
                    ObjectConverter.toUInt32(_inputStream.length(), 11);
            }

            if (_ifd.getCompression() != 1)
            {
                // compressed data: spread what remains after the directory over the strips
                long _offset =
                    Calculations.decodeLongChain(2, 10,
                        ObjectConverter.toUInt32(ObjectConverter.toUInt32(_memberData, 11), 10), 10);

                // Adds the directory's own footprint: 12 bytes per entry, plus 4 for the
                // next-directory pointer, on top of the value from decodeLongChain. For example,
                // 10 entries add 120 + 4 = 124.
                _offset = ObjectConverter.toUInt32(
                    ObjectConverter.toUInt32(
                        ObjectConverter.toUInt32(ObjectConverter.toUInt32(12, 9) *
                            ObjectConverter.toUInt32(_size, 10), 10)
                            + _offset, 10)
                        + 4, 10);

                // Each entry's out-of-line data size is also counted as consumed, so only the
                // bytes after the directory and its values remain for image data.
                for (IfdEntry _ie : _ifs)
                {
                    _offset = ObjectConverter.toUInt32(ObjectConverter.toUInt32(_ie.getDataSize(), 10) +
                        ObjectConverter.toUInt32(_offset,
                            10), 10);
                }

                // The remaining length is assigned to every strip alike, and with planar
                // configuration 2 it is first divided by the samples per pixel.
                _dataLength = ObjectConverter.toUInt32(
                        ObjectConverter.toUInt32(_dataLength, 10) -
                            ObjectConverter.toUInt32(_offset,
                                10), 10);

                if (_ifd.getPlanarConfiguration() == 2)
                {
                    _dataLength =
                        ObjectConverter.toUInt32(ObjectConverter.toUInt32(_dataLength, 10) /
                                ObjectConverter.toUInt32(_ifd.getSamplesPerPixel(),
                                    8),
                            10);
                }

                for (int _i = 0; _i < _stripByteCounts.length; _i++)
                {
                    _stripByteCounts[_i] = _dataLength;
                }

                // The value derived from the last strip's count and offset is compared with the
                // total length; if it exceeds it, the last strip is cut to the total length minus
                // that strip's offset.
                _offset = Calculations.decodeLongChain(_stripByteCounts[_stripByteCounts.length -
                            1],
                        10,
                        ObjectConverter.toUInt32(_stripOffsets[_stripByteCounts.length - 1],
                            10),
                        10);

                if (_offset > ObjectConverter.toUInt32(_dataLength,
                    10))
                {
                    _stripByteCounts[_stripByteCounts.length - 1] = ObjectConverter.toUInt32(ObjectConverter.toUInt32(_dataLength, 10) -
                            ObjectConverter.toUInt32(_stripOffsets[_stripByteCounts.length -
                                    1],
                                10),
                        10);
                }
            }
            else
            {
                // uncompressed data: derive the strip size from the scan line size
                long _scanLineSize;

                int[] _bitsPerSample =
                    _ifd.getBitsPerSample();
                // An empty bits-per-sample array leaves no sample width to multiply by, so it is
                // rejected before any branch indexes element 0.
                if (_bitsPerSample.length == 0)
                {
                    throw new BadImageFormatException(
                        "Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
                }

                // Planar configuration 1 stores all samples of a pixel together, so the row size
                // depends on the samples per pixel; the other branch sizes one sample plane per
                // row.
                if (_ifd.getPlanarConfiguration() == 1)
                {
                    if (_ifd.getPhotometric() == 6)
                    {
                        // YcBcR
                        IfdEntry _subSampling =
                            _ifd.getTag(530);

                        // A missing subsampling tag is replaced by a UShortArray with the single
                        // value 2, which is used only for this calculation and is not added to the
                        // directory.
                        if (_subSampling == null)
                        {
                            UShortArray _defaultSubSampling = new UShortArray(530);
                            _subSampling = _defaultSubSampling;
                            int[] _defaultValues = {2};
                            if (!ObjectConverter.isInstanceOf(_defaultValues, int[].class))
                            {
                                throw new ArgumentException("Only ushort array is supported.");
                            }
                            _defaultSubSampling.values =
                                ObjectConverter.cast(_defaultValues, int[].class);
                        }

                        if (!ObjectConverter.isInstanceOf(_subSampling.getValue(), int[].class))
                        {
                            throw new BadImageFormatException(
                                "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                        }
                        int[] _shorts =
                            (int[])ObjectConverter.coerceToType(_subSampling.getValue(),
                                int[].class);
                        if (_shorts.length == 0)
                        {
                            throw new BadImageFormatException(
                                "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                        }

                        // Only the horizontal factor h is used. For example, width 100 with h 4
                        // gives 25 blocks and 100 Y pixels, which at 8 bits is 100 bytes per line;
                        // the scan line is then 100/4*2 + 100 = 150 bytes.
                        int _h = _shorts[0];
                        if (ObjectConverter.toUInt16(_h, 8) ==
                            0)
                        {
                            throw new BadImageFormatException(
                                "Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                        }

                        // Calculate number of image blocks in horizontal(Y) direction
                        long _lineBlockCount =
                            (ObjectConverter.toInt64(_ifd.getImageWidth(),
                                10) +
                                ObjectConverter.toInt64(_h,
                                    8) -
                                1) /
                                ObjectConverter.toInt64(_h, 8);

                        // A block count beyond the int range is treated as 0, which makes the
                        // resulting scan line size 0.
                        if (_lineBlockCount > 2147483647)
                        {
                            _lineBlockCount = 0;
                        }

                        // Number of Y pixels per line
                        long _yPixelsPerLine =
                            ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter.toUInt32(_h, 8) *
                                ObjectConverter.toUInt32(ObjectConverter.toUInt32(_lineBlockCount, 11), 10), 10), 10);

                        // Let's calculate scan line size from Y pixels per line
                        // BitsPerSample is assumed that it's regular unint8 YcBcR data
                        long _bytePerLine =
                            ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter.toUInt32(_bitsPerSample[0],
                                        8) *
                                    _yPixelsPerLine,
                                10) +
                                7,
                            10) / 8, 10);

                        // Cb Cr are subsampled by both direction,
                        // so that just add expand Y pixels 1.5 times.
                        _scanLineSize = ObjectConverter.toUInt32(ObjectConverter.toUInt32(
                                ObjectConverter.toUInt32(_bytePerLine, 10) /
                                    ObjectConverter.toUInt32(_h, 8), 10) * 2, 10) +
                            ObjectConverter.toUInt32(_bytePerLine, 10);
                    }
                    else
                    {
                        // Rounds the row bit count up to whole bytes. For example, 3 samples,
                        // width 100 and 8 bits give (2400 + 7) / 8 = 300 bytes.
                        _scanLineSize = ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter.toUInt32(_ifd.getSamplesPerPixel(),
                                    8) *
                                ObjectConverter.toUInt32(_ifd.getImageWidth(),
                                    10),
                            10) *
                                ObjectConverter.toUInt32(_bitsPerSample[0],
                                    8),
                            10) +
                            7,
                            10) / 8;
                    }
                }
                else
                {
                    // Counts one sample per pixel. For example, width 100 at 8 bits gives 100
                    // bytes per row.
                    _scanLineSize = ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter.toUInt32(_ifd.getImageWidth(),
                            10) *
                                ObjectConverter.toUInt32(_bitsPerSample[0],
                                    8),
                            10) +
                            7,
                        10) / 8;
                }

                _scanLineSize = ObjectConverter.toUInt32(_scanLineSize,
                    10);
                // _size is reused here for rows per strip instead of the entry count. Every strip
                // then gets rows times scan line bytes, so 16 rows of 300 bytes give 4800 per
                // strip.
                _size = ObjectConverter.toUInt32(TiffPixelDecoder.readRowsPerStrip(_ifd),
                    9); // number of rows per strip specified in tiff
                for (int _idx = 0; _idx < _stripByteCounts.length; _idx++)
                {
                    _stripByteCounts[_idx] = ObjectConverter.toUInt32(ObjectConverter.toUInt32(_size, 10) *
                        ObjectConverter.toUInt32(_scanLineSize,
                            10),
                        10);
                }
            }

            _ifd.setNumberTag(279, _stripByteCounts, false);
        }
    }

    /**
     * Examines only the last entry carrying _tagID, because the loop runs backwards and breaks on
     * the first match. Returns null if that entry is neither single-valued nor a LongArrayValue,
     * or if its offset lies beyond the stream. An offset equal to _offset returns the input array
     * itself, and any other offset returns the directory read there.
     */
    public static IfdEntry[] getSubIfd(IfdEntry[] _ifdEntries,
                                       ArrayStream _stream,
                                       long _offset,
                                       int _tagID, MapData _disposable)
    {
        boolean _bFound = false;
        for (int _id = _ifdEntries.length - 1; _id >= 0; _id--)
        {
            if (ObjectConverter.toUInt16(_ifdEntries[_id].tag,
                    8) ==
                ObjectConverter.toUInt16(_tagID,
                    8))
            {
                IfdEntry _ent = _ifdEntries[_id];
                // The first element of the value, coerced to long[], is taken as the sub-directory
                // offset.
                if (ObjectConverter.toUInt32(_ent.getCount(), 10) ==
                    1 ||
                    ValueConverter.getObjectType(_ent) ==
                        TypeCache.forClass(LongArrayValue.class))
                {
                    long _subIfdOffset = ObjectConverter.toInt64(((long[])ObjectConverter.coerceToType(_ifdEntries[_id].getValue(),
                            long[].class))[0],
                        10);

                    // An offset equal to the stream length still passes this check, and readIfd
                    // then reads from the end of the stream.
                    if (_subIfdOffset <= _stream.length())
                    {
                        // an offset pointing back at the main directory returns its own entries
                        if (_subIfdOffset != _offset)
                        {
                            // The position is saved and restored around the read, so the caller's
                            // stream position is unchanged after a sub-directory is loaded.
                            long _org = _stream.position();

                            _stream.seek(_subIfdOffset, 0);
                            _ifdEntries =
                                ExifReader.readIfd(_stream, _disposable).tags;
                            _stream.seek(_org, 0);
                        }

                        _bFound = true;
                    }
                }

                break;
            }
        }

        return _bFound ? _ifdEntries : null;
    }

    /**
     * Consumes four bytes and, on success, steps back over them so the returned ArrayStream starts
     * at the header, where readExif expects the first directory offset at position 4. A second
     * value other than 42 throws BadImageFormatException.
     */
    public static ArrayStream readHeader(ByteStream _inputStream)
    {
        byte[] bytes = new byte[4];
        _inputStream.read(bytes, 0, 4);

        int _value =
            ValueConverter.readShortAt(bytes, 0);
        int[] _out = new int[]{0};

        // Both bytes of a valid mark are equal, so the first short reads the same in either byte
        // order. Because checkByteOrder is asked to throw, an unknown mark raises an exception
        // rather than returning false.
        if (ExifReader.checkByteOrder((short)_value, true, _out))
        {
            // 18761 equals 0x4949, the little-endian mark; for that mark
            // ValueConverter.readShortAt reads the second short, and for the other mark it is read
            // as big-endian.
            _value = _out[0] == 18761
                ? ValueConverter.readShortAt(bytes, 2)
                : ArrayUtil.readBigEndianShort(bytes, 2);

            if (_value != 42)
            {
                throw new com.aspose.slides.exceptions.BadImageFormatException(
                    "The EXIF header is unknown." +
                        " Probably it is not a EXIF data format.");
            }
            else
            {
                _inputStream.setPosition(_inputStream.position() - 4);
                return ArrayUtil.createArrayStream(_inputStream, _out[0]);
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Expects the stream to be at a directory's count field and reads that many entries. The
     * stream is left wherever the last readEntry call stopped, not after the entry table, which is
     * why readExif seeks explicitly to the next-directory pointer.
     */
    public static IfdDirectory readIfd(ArrayStream _stream,
                                       MapData _disposable)
    {
        IfdEntry[] _ifd;
        long _count =
            ObjectConverter.toUInt32(_stream.readInt(), 8);

        long _offset = _stream.position();
        _ifd = new IfdEntry[(int)ObjectConverter.toUInt32(_count,
            10)];
        for (int i = 0; i <
            ObjectConverter.toUInt32(_count, 10); i++)
        {
            // Seeking back to the start of each 12-byte slot keeps entries aligned even if
            // readEntry moves the stream to fetch an out-of-line value.
            _stream.seek(_offset, 0);
            try
            {
                _ifd[i] = IfdEntry.readEntry(_stream);
                _offset += 12;
            }
            catch (EndOfStreamException ex)
            {
                throw ex;
            }
        }

        IfdDirectory _ifdDIr = new IfdDirectory();
        // The offset field receives the entry count, not a stream position.
        _ifdDIr.offset = ObjectConverter.toInt64(_count, 10);
        _ifdDIr.tags = _ifd;
        return _ifdDIr;
    }

    /**
     * Reports the recognised byte-order mark through _out[0], which is set to 0x0000 for an
     * unknown value. If _throwException is set, an unknown value throws instead of returning
     * false.
     */
    public static boolean checkByteOrder(short _value,
                                         boolean _throwException,
                                         int[] _out)
    {
        if (_value == 0x4D4D)
        {
            // Big-Endian
            _out[0] = 0x4D4D;
            return true;
        }
        else if (_value == 0x4949)
        {
            // Little-Endian
            _out[0] = 0x4949;
            return true;
        }
        else
        {
            _out[0] = 0x0000;
            if (_throwException)
            {
                throw new com.aspose.slides.exceptions.BadImageFormatException(
                    "The tiff header byte order is unknown." +
                        " Probably it is not a tiff file format.");
            }
            return false;
        }
    }

    /**
     * Result holder for readSubIfds: Exif and GPS sub-directory entries, plus sourceTags when a
     * pointer led back to the directory that was searched.
     */
    public static class TagSet
    {
        public IfdEntry[] sourceTags;
        public IfdEntry[] exifIfdTags;
        public IfdEntry[] gpsIfdTags;

        public TagSet()
        {
        }

        /**
         * True if any of the three arrays is set; an empty but non-null array also counts.
         */
        public boolean hasTags()
        {
            return this.sourceTags != null ||
                this.exifIfdTags != null ||
                this.gpsIfdTags != null;
        }
    }

    /**
     * Pairs a directory's entries with the number stored by readIfd; instances compare by value
     * through equals.
     */
    public static class IfdDirectory
        extends BaseValue
    {
        public IfdEntry[] tags;

        public long offset;

        /**
         * Two directories are equal when ValueConverter.objectsEqual holds for their tags arrays
         * and their offset fields match.
         */
        @Override
        public boolean equals(Object _obj)
        {
            if (ValueConverter.referenceEquals(null, _obj))
            {
                return false;
            }
            if (ValueConverter.referenceEquals(this, _obj))
            {
                return true;
            }
            if (!(_obj instanceof IfdDirectory))
            {
                return false;
            }
            IfdDirectory _ifd = (IfdDirectory)_obj;
            return ValueConverter.objectsEqual(_ifd.tags,
                this.tags) &&
                _ifd.offset == this.offset;
        }

        /**
         * The new instance shares the same tags array, so changes to entries through either
         * instance show in both; clone and copyValue return this copy as well.
         */
        public IfdDirectory copy()
        {
            IfdDirectory _newIfd = new IfdDirectory();
            _newIfd.tags = this.tags;
            _newIfd.offset = this.offset;
            return _newIfd;
        }

        @Override
        public Object clone()
        {
            return this.copy();
        }

        @Override
        public Object copyValue()
        {
            return this.copy();
        }
    }

    /**
     * Ascending order is established once here, after all ids are appended.
     */
    static
    {
        preservedTagIds.appendItem(5);
        preservedTagIds.appendItem(3);
        preservedTagIds.appendItem(2);
        preservedTagIds.appendItem(4);
        preservedTagIds.appendItem(7);
        preservedTagIds.appendItem(1);
        preservedTagIds.appendItem(32946);
        preservedTagIds.appendItem(8);
        preservedTagIds.appendItem(6);
        preservedTagIds.appendItem(32773);
        preservedTagIds.sortNatural();
    }
}
