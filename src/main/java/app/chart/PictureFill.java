/*
 * Holds a picture fill for a shape. Its data is a type code, the id of a record kept in the owning
 * workbook's record store, and a payload that is either stretch settings (PageMargins) or tile
 * settings (Dimensions2). When no record exists but the type code is known, resolveRecord builds
 * the picture data, stores it and keeps the new id. toBytes builds the same data without storing
 * it. copyTo shares the record id between fills of the same workbook and otherwise re-adds the
 * source's bytes to this workbook's store. typeCodeOf and loadFromBytes derive a type code from a
 * stream or from stored bytes.
 */
package app.chart;

/**
 * PictureFill represents a picture fill of a shape.
 */
public class PictureFill extends ParseNode2
{
    /**
     * A type code of 24 means no built-in picture: resolveRecord and toBytes only build data from
     * the type code when it differs from 24.
     */
    public int typeCode = 24;

    public String name = "";
    
    /**
     * A value of -1 means no record is linked in the workbook's record store.
     */
    public int recordId = -1;

    public int flags = 0;

    public int limit = 100000;

    /**
     * Holds either a PageMargins or a Dimensions2. asFormat and asRichText return whichever
     * matches and null for the other.
     */
    public Object payload;

    public Workbook owner;

    /**
     * Constructor
     */
    public PictureFill(Workbook owner)
    {
        this.owner = owner;
        // Stretch settings are the default payload, so asFormat returns a value until a
        // Dimensions2 is assigned.
        payload = new PageMargins();
    }

    @Override
    public int count()
    {
        return 4;
    }

    @Override
    public void copyTo(ParseNode2 obj, SheetMapper mapper)
    {
        PictureFill fill2 = (PictureFill)obj;
        if(fill2.recordId != -1)
        {
            // Record ids only mean something inside one workbook's record store, so the id is
            // shared only when both fills have the same owner. Otherwise loadFromBytes copies the
            // bytes into this store under a new id.
            if(fill2.owner == owner)
            {
                recordId = fill2.recordId;

                BinaryStream ms = resolveRecord();
                
                ms.readUnsigned(1);
            }
            else
            {
                loadFromBytes(fill2.toBytes());
            }
        }
        else
        {
            // If the source has no record, this fill also unlinks its own, so no earlier record
            // stays attached.
            recordId = -1;
        }
            
        // This runs after the record step, so in a cross-workbook copy it overwrites the type code
        // that loadFromBytes just derived with the source's value.
        typeCode = fill2.typeCode;
        limit = fill2.limit;
        
        // The payload is rebuilt as a new object of the source's kind and filled field by field,
        // so the two fills never share one settings object.
        if(fill2.payload instanceof Dimensions2)
        {
            Dimensions2 target = new Dimensions2();
            payload = target;
            Dimensions2 source = fill2.asRichText();
            target.left = source.left;
            target.width = source.width;
            target.top = source.top;
            target.height = source.height;
            target.angle = source.angle;
            target.level = source.level;
        }
        else
        {
            PageMargins target = new PageMargins();
            payload = target;
            PageMargins source = fill2.asFormat();
            target.left = source.left;
            target.top = source.top;
            target.right = source.right;
            target.align = source.align;
            target.bottom = source.bottom;
            target.fit = source.fit;
            target.scale = source.scale;
            target.scaleLimit = source.scaleLimit;
        }
    }

    /**
     * Returns the format if Dimensions2 is not used to store the format settings.
     */
    public PageMargins asFormat()
    {
        if(payload instanceof Dimensions2)
        {
            return null;
        }else
        {
            return (PageMargins)payload;
        }
    }

    /** The stretch settings (asFormat) under the name the shape converter uses. */
    public PageMargins getStretch()
    {
        return asFormat();
    }

    /** The tile settings (asRichText) under the name the shape converter uses. */
    public Dimensions2 getTile()
    {
        return asRichText();
    }

    /**
     * Returns the Dimensions2 if used to store the format settings.
     */
    public Dimensions2 asRichText()
    {
        if(payload instanceof Dimensions2)
        {
            return (Dimensions2)payload;
        }else
        {
            return null;
        }
    }

    public static int typeCodeOf(BinaryStream stream)
    {
        // Reads one status byte and maps 0 to 23 through a fixed table, for example 2 gives 5 and
        // 16 gives 0. Any other byte gives 24.
        int status = stream.readByte();

        int type;
        switch(status)
        {
            case 0:
                type = 13;
                break;
            case 1:
                type = 3;          
                break;
            case 2:
                type = 5; 
                break;
               
            case 3:
                type = 23;
                break;
                
            case 4:
                type = 21;
                break;
                
            case 5:
                type = 12;
                break;
             
            case 6:
                type = 6;
                break;
              
            case 7:
                type = 18;
                break;
              
            case 8:
                type = 8;
                break;
                 
            case 9:
                type = 22;
                break;
                 
            case 10:
                type = 2;
                break;             
                
            case 11:
                type = 7;
                break; 
                 
            case 12:
                type = 10;
                break;
                 
            case 13:
                type = 17;
                break;
                 
            case 14:
                type = 14;
                break; 
                 
            case 15:
                type = 19;
                break;        
 
            case 16:
                type = 0; 
                break;
                
            case 17:
                type = 15;
                break;
                
            case 18:
                type = 16;
                break;
                
            case 19:
                type = 1;
                break;
                
            case 20:
                type = 4;
                break;
                
            case 21:
                type = 20;
                break;
                
            case 22:
                type = 11;
                break;
                
            case 23:
                type = 9;
                break;
            default:
                type = 24;
                break;
        }

        // Only a table miss (24) falls through to reading a length from the stream's bytes.
        if(type != 24)
            return type;
        
        byte[] bytes = stream.toByteArray();
            
        // When the stream yields no bytes, the result stays 24.
        if(bytes != null)
        {
            int length = BaseShape.readLength(bytes);
            return length;
        }else
            return type;
    }

    public BinaryStream resolveRecord()
    {
        if(recordId == -1)
        {
            // With no record and type code 24, nothing is built and the method returns null.
            if(typeCode != 24)
            {
                BitmapImage pct = new BitmapImage();
                pct.parse(BinarySearchUtil.createBuffer(typeCode), MathUtil.defaultLength());
                // The new id is kept, so later calls return the stored record instead of building
                // another.
                recordId = owner.sheets.getFilterHelper().getRecordStore().addRecord(pct, true);
            }
        }
        return recordId == -1 ? null : owner.sheets.getFilterHelper().getRecordStore().getRecord(recordId);
    }

    /** The picture's bytes (toBytes) under the name the picture encoder uses. */
    public byte[] getBytes()
    {
        return toBytes();
    }

    /** The picture's bytes (toBytes) under the name the shape converter uses. */
    public byte[] getImageData()
    {
        return toBytes();
    }

    public byte[] toBytes()
    {
        // Unlike resolveRecord, this builds the bytes without adding a record, so recordId stays
        // -1.
        if(recordId == -1)
        {
            if(typeCode != 24)
            {
                BitmapImage pct = new BitmapImage();
                pct.parse(BinarySearchUtil.createBuffer(typeCode), MathUtil.defaultLength());
                return pct.readAll();
            }
            return null;
        }
        
        return owner.sheets.getFilterHelper().getRecordStore().getRecord(recordId).readAll();
    }

    public void loadFromBytes(byte[] bytes)
    {
        // The bytes are stored as a new raw record and then read back from the store, and the type
        // code is derived from what was stored. It is 24 when the store returns no bytes.
        recordId = owner.sheets.getFilterHelper().getRecordStore().addRawRecord(bytes, null);
        bytes = owner.sheets.getFilterHelper().getRecordStore().getRecord(recordId).toByteArray();
        typeCode = bytes == null ? 24 : BaseShape.readLength(bytes);
    }

    /**
     * Reads an int from the picture record, or returns 0 if there is no record.
     */
    public int getCount() throws Exception
    {
        // This can create and store a record as a side effect, through resolveRecord.
        BinaryStream ms = resolveRecord();
        if(ms == null) return 0;
        return ms.readInt();
    }
}
