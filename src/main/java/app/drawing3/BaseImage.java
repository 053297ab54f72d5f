/*
 * Abstract image built on a list of frame snapshots: the current snapshot's bitmap supplies the
 * size, pixel format and resolution, and rotateFlip replaces that bitmap. fromStream picks a
 * metafile or raster subclass to read a stream. Writing goes through saveAs, then saveEncoded,
 * then the subclass's save. When the encoder parameters carry type 18, saveEncoded keeps the
 * stream and encoder in fields, so later appendFrom calls can add other images' current frames to
 * the same output; a failed save drops that mode. Pixel-format words are read bitwise: isIndexed
 * and hasAlphaChannel each test one bit, and bits 8 to 15 give the bit depth.
 */
package app.drawing3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.graphics.brush.AffineMatrix;
import app.helpers.BasicCalculations;
import app.image.model.BinaryWriter;
import app.image.model.FrameDimension;
import app.image.model.ImageCodecInfo;
import app.image.model.ImageFormat;
import app.image.model.ItemCollection;
import app.image.model.MetafileImage;
import app.image.model.ObjectId;
import app.image.tiff.io.ImageSource;
import app.imaging.codec2.ColorTables;
import app.imaging.codec2.ImageCodec;
import app.imaging.codec2.Snapshot;
import app.imaging.codec2.SnapshotList;
import app.io2.ByteStream;
import f.g.b.yf0.render2.DefaultResolution;
import app.text.Callback;
import app.text.StyleGuid;
import app.text.ValueProvider;
import bitmap.pixels.BitmapImage;

public abstract  class BaseImage implements Callback, ValueProvider {
    /**
     * Every size, format and resolution getter reads the current frame here, so they depend on the
     * list holding one.
     */
    public final SnapshotList frames = new SnapshotList();
    /**
     * Bit field; setResolution sets bit 4096 in it.
     */
    public int flags = 0;
    /**
     * Set by saveEncoded when multi-frame saving was requested; appendFrom refuses to run while it
     * is false.
     */
    public boolean saved =false;
    public ByteStream outputStream =null;
    public ImageCodec encoderState=null;

    /**
     * data must be a BitmapImage or the cast fails; the single frame takes its resolution from the
     * bitmap's density scales.
     */
    public BaseImage(ImageSource data, ImageFormat format) {
        BitmapImage bitmap;
        Snapshot snapshot = new Snapshot(bitmap = (BitmapImage) data, null, format, bitmap.getDensityScale(), bitmap.getVerticalDensityScale(),
                FrameDimension.getPage());
        // Clearing first leaves exactly this snapshot in the list.
        this.frames.clear();
        this.frames.items.add(snapshot);
    }

    public BaseImage() {
    }

    public Size getSize() {
        return new Size(this.getWidth(), this.getHeight());
    }

    public int getWidth() {
        return ((BitmapImage) this.currentState().primary).getWidth();
    }

    public int getHeight() {
        return ((BitmapImage) this.currentState().primary).getHeight();
    }

    public static boolean isIndexed(int flags) {
        // Tests a single bit of the word, e.g. 262144 | 32 gives true and 32 alone gives false.
        return (flags & 262144) != 0;
    }

    /** isIndexed: the alpha bit of a pixel format. */
    public static boolean isAlphaPixelFormat(int pixelFormat) {
        return isIndexed(pixelFormat);
    }

    public static boolean hasAlphaChannel(int flags) {
        return (flags & 65536) != 0;
    }

    public float getHorizontalResolution() {
        // Scales at or below 1 count as unset and fall back to a default, e.g. scaleX 0 gives the
        // default while 300 gives 300.
        return this.currentState().scaleX <= 1.0F ? DefaultResolution.getDefault() : this.currentState().scaleX;
    }

    public float getVerticalResolution() {
        // Same rule as the horizontal getter, but the fallback is fixed at 96.
        return this.currentState().scaleY <= 1.0F ? 96.0F : this.currentState().scaleY;
    }

    public ImageFormat getRawFormat() {
        return this.currentState().layout;
    }

    public void rotateFlip( int flipmode)
     {
       AffineMatrix m;

      // Modes run from 0 to 7; 0 leaves the frame untouched and any value outside the range throws
      // ArgumentException.
      switch (flipmode)
      {
        case 0:
            return;
        case 1:
         // Every case except 5 adds a shift by the width, the height or both to its base matrix.
         m= AffineMatrix.fromRotation(Math.PI / 2);
          m.translate(0,-1.0f*this.getHeight());
        break;
        case 2:
            m=AffineMatrix.fromTranslation(-1, -1);
            m.translate(-1.0f * this.getWidth(), -1.0f * this.getHeight());
            break;
        case 3:
            m= AffineMatrix.fromRotation(-Math.PI / 2);
            m.translate(-1.0f * this.getWidth(), 0);
            break;
        case 4:
        m=AffineMatrix.fromTranslation(-1, 1);
        m.translate(-1.0f*this.getWidth(),0.0f);
        break;
        case 5:
            m= AffineMatrix.fromRotation(Math.PI / 2);
            m.translateWithOrder(1.0f, -1.0f,0);
            break;
        case 6:
            m=AffineMatrix.fromTranslation(1, -1);
            m.translate(0.0f,-1.0f*getHeight());
            break;
        case 7:
        m= AffineMatrix.fromRotation(Math.PI / 2);
            m.translateWithOrder(-1.0f, 1.0f,0);
            m.translate(-1.0f*this.getWidth(),-1.0f*this.getHeight());
            break;
        default:
            throw new ArgumentException();
      }
         // The result replaces the current frame's pixels in place. The target bitmap swaps the
         // source width and height for the odd (quarter-turn) modes.
         BitmapImage state= (BitmapImage) currentState().primary;
       Snapshot s=currentState();
        ImageSource result;
        // An identity matrix needs no redraw, so the pixels are copied as they are.
        if (m.isIdentity()) {
            result = state.copy(null);
        } else {
            // draw the source through the transform into a new bitmap of the rotated size
            Bitmap source = state.getBitmap();
            boolean swap = (flipmode & 1) != 0;
            // E.g. a 200x100 source under mode 1, 3, 5 or 7 gets a 100x200 target, while modes 2,
            // 4 and 6 keep 200x100.
            Bitmap target = BitmapImage.newBitmap(swap ? source.getHeight() : source.getWidth(), swap ? source.getWidth() : source.getHeight(), source.getConfig());
            Paint paint = new Paint();
            // SRC mode writes the source pixels, alpha included, over the target instead of
            // blending with it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            new Canvas(target).drawBitmap(source, (Matrix) m.toMatrix(), paint);
            result = BitmapImage.fromBitmap(target);
        }
        // Only the pixels change; the snapshot's resolution and format fields stay as they were.
        s.primary= result;

     }
    /** getHorizontalResolution */
    public float getDpiX() {
        return getHorizontalResolution();
    }

    /** getVerticalResolution */
    public float getDpiY() {
        return getVerticalResolution();
    }

    public void setResolution(float dpiX, float dpiY) {
        // NaN passes the <= 0 tests, hence the separate isNaN checks; zero, negative or NaN on
        // either axis throws before the frame is touched.
        if (!(dpiX <= 0.0F) && !(dpiY <= 0.0F) && !Float.valueOf(dpiX).isNaN() && !Float.valueOf(dpiY).isNaN()) {
            this.currentState().scaleX = dpiX;
            this.currentState().scaleY = dpiY;
            this.flags |= 4096;
        } else {
            throw new ArgumentException("Parameter is not valid");
        }
    }

    public RectangleF getBounds( int[] pageUnit)  {
        // pageUnit is an out parameter that needs at least one slot, which receives 2; the bounds
        // always start at the origin.
        pageUnit[0] = 2;
        return new RectangleF(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight());
    }

    public static BaseImage fromStream( ByteStream stream)
     {
        BaseImage image;
        // The metafile header check comes first; anything else is read as a raster image.
        if (ColorTables.isValidHeader(stream)) {
            image = new MetafileImage(stream);
        } else {
            if (stream == null) {
                throw new ArgumentException("Value of null is not valid for 'stream'");
            }
            // Rewinds so the raster reader starts at the first byte, wherever the header check
            // left the stream.
            stream.setPosition(0L);
            image = new RasterImage(stream, null);
        }
        return image;
    }

    public abstract void save( ByteStream stream, ImageCodec encoderState, ItemCollection encoderParams);

    public void appendFrom(BaseImage image,ItemCollection encoderParams)
    {

        if (image == null)
            throw new com.aspose.slides.exceptions.ArgumentNullException("image");


        if (!saved)
            throw new InvalidOperationException("Save method should be called before");

        // The encoder kept by the earlier save must be TIFF, GIF or icon, and the params must
        // carry that format's type; see isValidParams.
        if(!isValidParams(encoderState,encoderParams))
            throw new ArgumentException("Parameter is not valid.", "encoderParams");

        // Only the other image's current frame is appended, with this image's pixel format and
        // resolution written into its properties.
        if (image.frames != null && image.frames.size() > 0)
        {
            Snapshot toAppend = image.frames.current();
            fillMetadata(encoderParams,toAppend);
            encoderState.appendFrame(toAppend);
        }
    }

    public void fillMetadata(ItemCollection encoderParams,Snapshot toAppend)
    {
        int pixelFormat = this.getPixelFormat();
        toAppend.properties.put("pixelFormat",pixelFormat);
        toAppend.properties.put("bitspPixel",getBitsPerPixel(pixelFormat));
        toAppend.properties.put("dpiX",this.getHorizontalResolution());
        toAppend.properties.put("dpiY",this.getVerticalResolution());
        if (encoderParams != null)
        {
            // Each parameter becomes a four-element array of owner guid, length, buffer size and
            // version.
            Object[] encParams= new Object[encoderParams.items.length];
            int i=0;
            for(BinaryWriter p:encoderParams.items)
            {
                encParams[i]=new Object[]{p.owner.guid,p.length,p.bufferSize,p.version};
                i++;
            }
            toAppend.properties.put("encoderParameters",encParams);
        }
    }

    public void saveEncoded(ByteStream stream, ImageCodecInfo codec, ItemCollection encoderParams)
    {
        if (codec == null)
            throw new ArgumentNullException("encoder", "Value cannot be null.");

        // Param type 18 turns on multi-frame mode; without it saved becomes false and appendFrom
        // will refuse.
        this.saved = hasEncoderParam(encoderParams, 18);
        ImageCodec encoderState =ImageCodec.createEncoder( codec.formatGuid.getValue());
        encoderState.sequenceStarted = this.saved;
        try {
            this.save(stream, encoderState, encoderParams);
            stream.flush();
            // store outputs states for append
            if (this.saved)
            {
                this.outputStream = stream;
                this.encoderState = encoderState;
            }
            return;
        }
        catch (Throwable ex)
        {
            // Any failure, checked or unchecked, clears saved so appendFrom refuses afterwards,
            // then the same throwable is rethrown.
            this.saved = false;
            throw ex;
        }
    }

    public final boolean isValidParams(ImageCodec encoderState,ItemCollection encoderParams)
    {
        // Each multi-frame format needs its own param type (TIFF 23, GIF 21, icon 22), and every
        // other format is rejected.
        if (encoderState.pixelFormat.equals(ImageFormat.getTiff()))
        {
            if (!hasEncoderParam(encoderParams, 23)) return false;
        }

        else if (encoderState.pixelFormat.equals(ImageFormat.getGif()))
        {
            if (!hasEncoderParam(encoderParams, 21)) return false;
        }

        else if (encoderState.pixelFormat.equals(ImageFormat.getIcon()))
        {
            if (!hasEncoderParam(encoderParams,22)) return false;
        }
        else return false;

        return true;
    }

    public final boolean hasEncoderParam(ItemCollection encoderParams, int encParamType)
    {
        boolean result = false;
        // A null collection or a null items array counts as no match.
        if (encoderParams != null && encoderParams.items != null)
            for( BinaryWriter param : encoderParams.items) {
                // Every element is checked, even after a match, so a null anywhere in the array
                // throws.
                if (param == null) {
                    throw new ArgumentNullException("param can't be null");
                }

                // A match needs both the owner id and a length equal to the requested type.
                if (param.owner.equals(ObjectId.emfDualId) && param.length == encParamType) {
                    result = true;
                }
            }

        return result;
    }

    public void saveAs( ByteStream stream,  ImageFormat format) {
        //special case, if "format" is icon and source is not icon, then save to png as workaround
        ImageCodecInfo codec;
        if (this.getRawFormat().guid.equals(ImageFormat.getIcon().guid) == false && ImageFormat.getIcon().guid.equals(format.guid))
            format = ImageFormat.getPng();


        StyleGuid codecId= ImageCodec.formatIdOf(format).getValue();

            // Unknown format ids fall back to the PNG codec, but the check below then throws
            // unless PNG was what the caller asked for, e.g. a format with no codec raises
            // ArgumentNullException naming it.
            codec= ImageCodec.getCodecInfoMap().get(codecId.getValue());
        if (codec == null) {
            codec = ImageCodec.getCodecInfoMap().get(ImageCodec.pngFormatId.getValue());
        }

        if (codec != null && codec.formatGuid.equals(ImageCodec.formatIdOf(format).getValue()) == false)
            throw new ArgumentNullException(BasicCalculations.newBuilderFrom("codec not found (").append(format.guid.toString()).append(") codec=").append(codec.displayName).append(":").append(codec.codecGuid).toString());

        // Null params mean type 18 is absent, so saveAs never enables appending.
        this.saveEncoded(stream, codec,  null);
    }

    public void pushState(Snapshot snapshot, boolean keepFrames )
     {
        // With keepFrames false the new snapshot becomes the only frame; otherwise it is added
        // after the existing ones.
        if (keepFrames == false) this.frames.clear();
        this.frames.items.add(snapshot);
    }

    public void dispose() {
        M();
    }

    public  void M() {
        this.frames.clear();
    }

    /** The clone: each kind of image gives one of copy and cloneImage. */
    public Object copy() {
        return cloneImage();
    }

    public Object cloneImage() {
        return copy();
    }
    /** getBitsPerPixel */
    public static int getPixelFormatSize(int pixelFormat) {
        return getBitsPerPixel(pixelFormat);
    }

    public static int getBitsPerPixel(  int pixelFormat) {
        // Bits 8 to 15 hold the bit count, e.g. 0x2000 gives 32 and 0x0806 gives 8; when those
        // bits are all zero the result is 0.
        return (pixelFormat & '\uff00') > 0 ? pixelFormat >> 8 & 255 : 0;
    }

    public int getPixelFormat() {
        BitmapImage img= (BitmapImage) this.currentState().primary;
        // A stored format of 0 falls back to a code derived from the Android bitmap's config.
        return img.format == 0?BitmapImage.getConfigCode(img.getBitmap()):img.format;
    }

    public Snapshot currentState() {
        return this.frames.current();
    }
}
