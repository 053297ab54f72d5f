package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import app.io2.MemoryStream;
import app.layout.model.Bitmap2;
import app.layout.model.RasterImage;
import java.util.ArrayList;

/**
 * A RECORD HOLDING A BITMAP IMAGE
 */
public class BitmapRecord extends RecordHeader4 {
    /**
     * HOLDS THE PIXEL BYTES ONLY WHEN THE IMAGE IS TOO LARGE FOR ONE RECORD. THE FIRST ENTRY IS
     * APPENDED TO THIS RECORD, AND EACH LATER ENTRY GOES IN ITS OWN 0x3C RECORD.
     */
    public ArrayList chunks;

    /**
     * CONSTRUCTOR
     */
    public BitmapRecord() {
        recordType=(short)0x00e9;
    }

    /**
     * WRITE THIS IMAGE TO OUTPUT
     * @param out
     */
    @Override
    public void writeTo(DataStreamWriter out) throws Exception {
        // WRITE THE RECORD, FOLLOWED BY ANY CONTINUATION CHUNKS
        out.writeShort(recordType);
        if(chunks==null) {
            out.writeShort(dataLength);
            out.writeBytes(data);
        } else {
            // THE FIRST CHUNK SHARES THIS RECORD'S LENGTH WITH THE HEADER. FOR EXAMPLE, 20 HEADER
            // BYTES PLUS 8200 PIXEL BYTES GIVE A LENGTH OF 8220.
            byte[] headerChunk=(byte[])chunks.get(0);
            out.writeShort((short)(dataLength+headerChunk.length));
            out.writeBytes(data);
            out.stream.write(headerChunk,0,headerChunk.length);
            // EACH LATER CHUNK IS WRITTEN WITH ITS OWN TYPE AND LENGTH, SO IT MUST STAY SMALL
            // ENOUGH FOR A SHORT LENGTH.
            for(int pass=1; pass<chunks.size(); pass++) {
                out.writeShort((short)0x3c);
                byte[] parts=(byte[])chunks.get(pass);
                out.writeShort((short)parts.length);
                out.stream.write(parts,0,parts.length);
            }
        }
    }

    /**
     * DECODE THE IMAGE
     * @param imageData
     */
    public void decodeImage(byte[] imageData) throws Exception {
        // READ THE SOURCE IMAGE
        MemoryStream fileReader=new MemoryStream(imageData,true);
        Bitmap2 image=RasterImage.decode(fileReader).loadBitmap();
        int imageWidth=image.getWidth();
        int imageHeight=image.getHeight();

        // CALCULATE THE DIMENSION OF EACH RAW ENTRY
        int rowWidth=imageWidth&0xffff;
        int rowHeight=imageHeight&0xffff;

        // DEFINE THE DATA
        int destOffset=20;
        // EACH ROW HOLDS 3 BYTES PER PIXEL AND IS PADDED TO A MULTIPLE OF 4. FOR EXAMPLE, A WIDTH
        // OF 5 GIVES 15 BYTES, PLUS 1 FILLER BYTE, FOR 16 BYTES.
        int fillerRemaining=rowWidth*3;
        int borderCount=fillerRemaining%4;
        int fillerNeeded;
        if(borderCount==0) {
            fillerNeeded=0;
        } else {
            fillerNeeded=(4-borderCount);
            fillerRemaining+=fillerNeeded;
        }
        // THE 12 COVERS HEADER BYTES 8 TO 19, SO THE SIZE VALUE COUNTS EVERYTHING AFTER THE FIRST
        // 8 HEADER BYTES.
        int totalBytes=12+(fillerRemaining*rowHeight);

        // SMALL IMAGES FIT IN A SINGLE RECORD
        if(totalBytes<8212) {
            // 8 MORE BYTES MAKE ROOM FOR THE 20 BYTE HEADER. THE PIXELS START AT OFFSET 20.
            data=new byte[totalBytes+8];
            dataLength=(short)data.length;
            System.arraycopy(buildHeader(totalBytes,imageWidth,imageHeight),0,data,0,destOffset);

            // FLIP AND TRANSFER THE IMAGE VALUES
            for(int y=(rowHeight-1); y>=0; y--) {
                for(int x=0; x<rowWidth; x++) {
                    Color2 pixel=image.pixelAt(x,y);
                    // A PIXEL WHOSE ARGB IS ALL ZERO IS WRITTEN AS WHITE.
                    if(pixel.argb==0)
                        pixel=Color2.white();
                    data[destOffset++]=pixel.blueComponent();
                    data[destOffset++]=pixel.greenComponent();
                    data[destOffset++]=pixel.redComponent();
                }
                if(fillerNeeded!=0)
                    for(int pass=0; pass<fillerNeeded; pass++)
                        data[destOffset++]=0x00;
            }
            return;

            // OTHERWISE HANDLE A LARGE IMAGE
        } else {
            // HERE TOTALBYTES IS AT LEAST 8212, SO THERE ARE AT LEAST 8200 PIXEL BYTES AND THE
            // FIRST CHUNK IS ALWAYS FILLED.
            data=buildHeader(totalBytes,imageWidth,imageHeight);
            dataLength=(short)data.length;

            // BUILD THE CHUNKS FOR THE DATA
            totalBytes-=12;
            chunks=new ArrayList();
            byte[] chunkData=new byte[8200];
            destOffset=0;
            for(int y=(rowHeight-1); y>=0; y--) {
                for(int x=0; x<rowWidth; x++) {
                    int argb=image.pixelAt(x,y).argb;
                    int alpha=(argb>>24)&255;
                    int red=(argb>>16)&255;
                    int green=(argb>>8)&255;
                    int blue=argb&255;

                    // BLEND TRANSLUCENT PIXELS TOWARDS WHITE
                    if(alpha!=255) {
                        // FOR EXAMPLE, ALPHA 128 AND RED 0 GIVE A SCALE OF ABOUT 0.498, WHICH ADDS
                        // 127 TO MAKE RED 127. OPAQUE PIXELS ARE LEFT UNCHANGED.
                        double scale=(255-alpha)/255F;
                        int redPlus=(int)((255-red)*scale);
                        int greenPlus=(int)((255-green)*scale);
                        int bluePlus=(int)((255-blue)*scale);
                        red+=redPlus;
                        green+=greenPlus;
                        blue+=bluePlus;
                    }
                    chunkData[destOffset++]=(byte)blue;
                    // THE CHUNK IS FLUSHED AFTER EVERY BYTE, SO A PIXEL MAY BE SPLIT ACROSS TWO
                    // CHUNKS. EACH LATER CHUNK IS SIZED TO THE SMALLER OF 8212 AND THE BYTES LEFT.
                    if(destOffset==chunkData.length) {
                        ByteUtil.addChunk(chunks,chunkData);
                        totalBytes-=chunkData.length;
                        chunkData=new byte[(totalBytes>8212) ? 8212 : totalBytes];
                        destOffset=0;
                    }
                    chunkData[destOffset++]=(byte)green;
                    if(destOffset==chunkData.length) {
                        ByteUtil.addChunk(chunks,chunkData);
                        totalBytes-=chunkData.length;
                        chunkData=new byte[(totalBytes>8212) ? 8212 : totalBytes];
                        destOffset=0;
                    }
                    chunkData[destOffset++]=(byte)red;
                    if(destOffset==chunkData.length) {
                        ByteUtil.addChunk(chunks,chunkData);
                        totalBytes-=chunkData.length;
                        chunkData=new byte[(totalBytes>8212) ? 8212 : totalBytes];
                        destOffset=0;
                    }
                }
                if(fillerNeeded!=0)
                    for(int pass=0; pass<fillerNeeded; pass++) {
                        chunkData[destOffset++]=0x00;
                        if(destOffset==chunkData.length) {
                            ByteUtil.addChunk(chunks,chunkData);
                            totalBytes-=chunkData.length;
                            chunkData=new byte[(totalBytes>8212) ? 8212 : totalBytes];
                            destOffset=0;
                        }
                    }
            }
            // ADDS THE LAST, PARTLY OR FULLY FILLED CHUNK.
            ByteUtil.addChunk(chunks,chunkData);
        }
    }

    /**
     * BUILD THE HEADER FOR THE IMAGE
     * @param sizeValue
     * @param imageWidth
     * @param imageHeight
     * @return
     */
    public static byte[] buildHeader(int sizeValue, int imageWidth, int imageHeight) {
        byte[] lines=new byte[20];
        lines[0]=0x09;
        lines[2]=0x01;
        // THE SIZE GOES AT OFFSETS 4 TO 7. THE WIDTH AND HEIGHT GO IN TWO BYTES EACH AT OFFSETS 12
        // AND 14.
        System.arraycopy(ByteUtil.intToBytes(sizeValue),0,lines,4,4);
        lines[8]=0x0c;
        CellsCalculations.copyBytesPair(imageWidth,0,lines,12,2,imageHeight,0,lines,14,2);
        lines[16]=0x01;
        lines[18]=0x18;
        return lines;
    }
}
