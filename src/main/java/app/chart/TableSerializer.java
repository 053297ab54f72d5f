package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.storage.model.PropertyKey;
import app.codec2.ByteBuffer2;
import app.io2.ByteStream;
import f.g.a.mc.draw.StreamReader;
import f.g.a.mc.draw.StreamWriter;

public class TableSerializer {
    public PropertyKey header = PropertyKey.NONE;
    public AnimColorWriter records = new AnimColorWriter();

    public TableSerializer(ByteStream stream) throws Exception {
        stream.seek(0L);
        StreamReader reader = new StreamReader(stream, TextCodec.defaultCodec());
        reader.readShort();

        int code = reader.readShort() & 0xffff;
        if(code != 0) {
            throw new UnsupportedOperationException("Cannot read property set in this format.");
        }

        reader.align();
        this.header = new PropertyKey(reader.readBytes(16));
        int entryCount = reader.readInt();
        PropertyKey[] guids = new PropertyKey[entryCount];
        int[] offsets = new int[entryCount];

        for(int i = 0; i < entryCount; ++i) {
            guids[i] = new PropertyKey(reader.readBytes(16));
            offsets[i] = reader.readInt();
        }

        for(int i = 0; i < entryCount; ++i) {
            reader.stream.seek(offsets[i]);
            ItemRecord record = new ItemRecord(guids[i], reader);
            ByteUtil.addItem(this.records, record);
        }

    }

    public void write(ByteStream stream) throws Exception {
        StreamWriter writer = new StreamWriter(stream, TextCodec.defaultCodec());
        writer.writeShort((short)65534);
        writer.writeShort((short)0);
        writer.writeInt(131333);
        byte[] temp = this.header.toBytes();
        writer.out.write(temp, 0, temp.length);
        writer.writeInt(this.records.size());
        int startOfs = (int)((ByteBuffer2)stream).position() + this.records.size() * 20;
        ByteBuffer2 recdata = new ByteBuffer2(0);

        for(int i = 0; i < this.records.size(); ++i) {
            temp = this.records.get(i).key.toBytes();
            writer.out.write(temp, 0, temp.length);
            writer.writeInt((int)recdata.size() + startOfs);
            ItemRecord r = this.records.get(i);
            if(r == null) {
                throw null;
            }

            ByteBuffer2 buffer = new ByteBuffer2(0);
            StreamWriter w = new StreamWriter(buffer, TextCodec.defaultCodec());
            int size = r.items.size() * 8 + 8;
            if(r.items.anyEnabled()) {
                size += 8;
            }

            size += 8;
            buffer.reserve(size);
            EntryList2 offsets = new EntryList2();
            if(r.items.anyEnabled()) {
                offsets.add(new CellRange4(0, (int)buffer.position()));
                offsets.size();
                ItemList21 dict = r.items;
                int length = 0;

                for(int i1 = 0; i1 < dict.size(); ++i1) {
                    Item2 e = dict.get(i1);
                    if(e.isSet()) {
                        ++length;
                    }
                }

                w.writeInt(length);

                for(int i1 = 0; i1 < dict.size(); ++i1) {
                    Item2 e = dict.get(i1);
                    if(e.isSet()) {
                        w.writeInt(e.index);
                        ItemRecord.writeValue(w, e.value);
                        AxisLayout.pad(w.out, 4);
                    }
                }
            }

            offsets.add(new CellRange4(1, (int)buffer.position()));
            offsets.size();
            ItemRecord.writeWord(w, (short)1200);

            for(int i2 = 0; i2 < r.items.size(); ++i2) {
                Item2 e = r.items.get(i2);
                offsets.add(new CellRange4(e.index, (int)buffer.position()));
                offsets.size();
                ItemRecord.writeWord(w, e.flag);
            }

            // Section header goes into the space reserved at the start
            buffer.seek(0L);
            w.writeInt((int)buffer.size());
            w.writeInt(offsets.size());

            for(int i1 = 0; i1 < offsets.size(); ++i1) {
                CellRange4 s = offsets.get(i1);
                w.writeInt(s.row);
                w.writeInt(s.col);
            }

            temp = buffer.toBytes();
            recdata.write(temp, 0, temp.length);
        }

        ((ByteBuffer2)stream).write(recdata.toArray(), 0, (int)recdata.size());
    }

    public TableSerializer() {
    }
}
