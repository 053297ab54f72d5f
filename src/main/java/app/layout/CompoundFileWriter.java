package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.HashEngine;
import app.codec2.Marker5;
import app.codec2.SortedParallelMap;
import app.codec2.StorageDirectory;
import app.codec2.StringUtils2;
import app.codec2.Signatures;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public final class CompoundFileWriter {
    public Marker5 storage;
    public byte[] data;


    public CompoundFileWriter(StorageDirectory storage2) throws Exception {
        this.storage = Signatures.createSignatureParams(8);
        this.writeEntries(storage2);
        this.data = new byte[(((HashEngine) this.storage).getDigestLength())];
        ((HashEngine) this.storage).digest(this.data);
    }

    public final void writeEntries(StorageDirectory container) throws Exception {
        byte[] byteData = container.root.toByteArray();
        this.writeBytes(byteData, 16);
        NameComparator nameComparator = new NameComparator();
        SortedParallelMap<String, ByteBuffer2> streams = new SortedParallelMap<String, ByteBuffer2>();
        streams.comparator = nameComparator;
        nameComparator = new NameComparator();
        SortedParallelMap<String, StorageDirectory> storages = new SortedParallelMap<String, StorageDirectory>();
        storages.comparator = nameComparator;
        for(Iterator<Map.Entry<Object, Object>> iterator = container.iterator(); iterator.hasNext(); ) {
            Map.Entry<Object, Object> entry = iterator.next();
            String entryName = (String) entry.getKey();
            Object value = entry.getValue();
            ByteBuffer2 stream = value instanceof ByteBuffer2 ? (ByteBuffer2) value : null;
            if(stream != null) {
                if(!"_signatures".equals(entryName) && !"\tDRMContent".equals(entryName)) {
                    streams.addNew(entryName, stream);
                }
            }
            else {
                Object storageValue = entry.getValue();
                StorageDirectory storage = storageValue instanceof StorageDirectory ? (StorageDirectory) storageValue : null;
                if(storage != null) {
                    if(!"\u0006DataSpaces".equals(entryName) && !"\u0005Bagaaqy23kudbhchAaq5u2chNd".equals(entryName)) {
                        storages.addNew(entryName, storage);
                    }
                }
                else {
                    throw new IllegalStateException("Unknown object in memory storage.");
                }
            }
        }
        for(Iterator<Map.Entry<String, ByteBuffer2>> iterator = streams.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, ByteBuffer2> entry = iterator.next();
            String entryName = entry.getKey();
            byte[] nameBytes = TextCodec.getUnicode().encode3(entryName);
            this.writeBytes(nameBytes, nameBytes.length);
            ByteBuffer2 stream = entry.getValue();
            byte[] streamData = stream.toBytes();
            this.writeBytes(streamData, (int) stream.length());
        }
        for(Iterator<Map.Entry<String, StorageDirectory>> iterator = storages.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, StorageDirectory> entry = iterator.next();
            String entryName = entry.getKey();
            byte[] nameBytes = TextCodec.getUnicode().encode3(entryName);
            this.writeBytes(nameBytes, nameBytes.length);
            StorageDirectory storage = entry.getValue();
            this.writeEntries(storage);
        }
    }

    public final void writeBytes(byte[] buffer, int count) {
        try {
            ((HashEngine) storage).digestStream.getEncoder().write(buffer, 0, count);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public static String stripNonAlnum(String value) {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if(Character.isLetterOrDigit(ch) || ch == '_') {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public static final class NameComparator implements Comparator {
        public NameComparator() {
        }

        @Override
        public final int compare(Object x, Object y) {
            String s1 = (String) x;
            String s2 = (String) y;
            s1 = stripNonAlnum(s1);
            s2 = stripNonAlnum(s2);
            int cmp = StringUtils2.compareStrings(s1, s2);
            return cmp;
        }
    }
}
