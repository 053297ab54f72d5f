package app.chart;

import app.codec2.ByteBuffer2;
import app.io2.MemoryStream;

import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Writes a read VBA project back into its storage (VbaProject.prepareStorage): the compressed dir
 * stream and the module streams under "VBA", and the PROJECT and PROJECTwm streams at the top.
 * It is the reverse of VbaProject.parseProject and takes each field from where that reader puts
 * it; the storage's other streams (_VBA_PROJECT and the forms) stay as they are.
 */
public class VbaProjectWalker {
    public final VbaProject project;
    public final ConfigTree storage;
    /** The project's code page and the codec its text is written in. */
    private int codePage;
    private TextCodec codec;

    public VbaProjectWalker(VbaProject project, ConfigTree storage) {
        this.project = project;
        this.storage = storage;
    }

    public void walk() throws Exception {
        codec = project.textCodec;
        if (codec == null) {
            codec = TextCodec.forCodePage(1252);
        }
        codePage = codePageOf(codec);

        // The VBA section is copied, so the project's own storage keeps what it held when read.
        ConfigTree source = storage.getSection("VBA");
        ConfigTree vba = new ConfigTree();
        if (source != null) {
            vba.owner = source.owner;
            for (int i = 0; i < source.size; i++) {
                vba.put(source.keyAt(i), source.valueAt(i));
            }
        }
        vba.putItem("dir", new ByteBuffer2(compress(buildDir()), true));
        ConnectionSource modules = project.modules;
        for (int i = 0; i < modules.getCount(); i++) {
            DataBlock module = modules.getItem(i);
            if (module.imageData != null && module.formula != null) {
                vba.putItem(module.formula, new ByteBuffer2(module.imageData, true));
            }
        }
        storage.put("VBA", vba);
        storage.putItem("PROJECT", new ByteBuffer2(codec.encode(buildProjectText()), true));
        storage.putItem("PROJECTwm", new ByteBuffer2(buildNameMap(), true));
    }

    /** The dir stream's records before compression (MS-OVBA 2.3.4.2). */
    private byte[] buildDir() {
        MemoryStream out = new MemoryStream(0);
        intRecord(out, 0x01, project.sysKind);
        intRecord(out, 0x02, 0x409);
        intRecord(out, 0x14, 0x409);
        record(out, 0x03, shortBytes(codePage));
        String name = project.helpFile != null ? project.helpFile : unquote(project.projectName);
        record(out, 0x04, text(name == null ? "VBAProject" : name));
        record(out, 0x05, text(project.docString));
        record(out, 0x40, wide(project.docString));
        record(out, 0x06, text(project.helpContext));
        record(out, 0x3D, text(project.constantsText != null ? project.constantsText : project.helpContext));
        intRecord(out, 0x07, project.version);
        intRecord(out, 0x08, project.cookie);
        // PROJECTVERSION: its size field is 4 (reserved), followed by the 6 bytes of the versions.
        byte[] version = new byte[6];
        putInt(version, 0, project.majorVersion);
        putShort(version, 4, project.minorVersion);
        header(out, 0x09, 4);
        out.write(version, 0, 6);
        record(out, 0x0C, text(project.docs));
        record(out, 0x3C, wide(project.docs));

        ReferenceList references = project.getReferenceTable();
        for (int i = 0; i < references.getCount(); i++) {
            writeReference(out, references.get(i));
        }

        ConnectionSource modules = project.modules;
        record(out, 0x0F, shortBytes(modules.getCount()));
        record(out, 0x13, shortBytes(modules.selectedIndex));
        for (int i = 0; i < modules.getCount(); i++) {
            DataBlock module = modules.getItem(i);
            record(out, 0x19, text(module.fontName));
            record(out, 0x47, wide(module.fontName));
            record(out, 0x1A, text(module.formula));
            record(out, 0x32, wide(module.formula));
            record(out, 0x1C, text(module.description));
            record(out, 0x48, wide(module.description));
            intRecord(out, 0x31, module.startRow);
            intRecord(out, 0x1E, module.helpContext);
            record(out, 0x2C, shortBytes(module.cookie));
            record(out, module.rowSpan == 0 ? 0x21 : 0x22, new byte[0]);
            if (module.italic) {
                record(out, 0x25, new byte[0]);
            }
            if (module.underline) {
                record(out, 0x28, new byte[0]);
            }
            record(out, 0x2B, new byte[0]);
        }
        record(out, 0x10, new byte[0]);
        return out.toArray();
    }

    /** A reference's name records and the record of its kind (see ResourceRecord). */
    private void writeReference(MemoryStream out, ResourceRecord reference) {
        if (reference.name != null) {
            record(out, 0x16, text(reference.name));
            record(out, 0x3E, wide(reference.name));
        }
        switch (reference.version) {
            case 0: {
                byte[] libid = text(reference.path);
                byte[] body = new byte[4 + libid.length + 6];
                putInt(body, 0, libid.length);
                System.arraycopy(libid, 0, body, 4, libid.length);
                record(out, 0x0D, body);
                break;
            }
            case 2: {
                byte[] absolute = text(reference.path);
                byte[] relative = text(reference.type);
                byte[] body = new byte[4 + absolute.length + 4 + relative.length + 6];
                putInt(body, 0, absolute.length);
                System.arraycopy(absolute, 0, body, 4, absolute.length);
                putInt(body, 4 + absolute.length, relative.length);
                System.arraycopy(relative, 0, body, 8 + absolute.length, relative.length);
                // The reader keeps no version of the referenced project: 0.0 is written.
                record(out, 0x0E, body);
                break;
            }
            default: {
                if (reference.path != null) {
                    record(out, 0x33, text(reference.path));
                }
                byte[] twiddled = text(reference.type);
                byte[] body = new byte[4 + twiddled.length + 6];
                putInt(body, 0, twiddled.length);
                System.arraycopy(twiddled, 0, body, 4, twiddled.length);
                record(out, 0x2F, body);
                byte[] extended = text(reference.author);
                byte[] more = new byte[4 + extended.length + 6 + 16 + 4];
                putInt(more, 0, extended.length);
                System.arraycopy(extended, 0, more, 4, extended.length);
                if (reference.data != null) {
                    System.arraycopy(reference.data, 0, more, 4 + extended.length + 6, Math.min(16, reference.data.length));
                }
                putInt(more, 4 + extended.length + 6 + 16, reference.length);
                record(out, 0x30, more);
                break;
            }
        }
    }

    /** The PROJECT stream (MS-OVBA 2.3.1): properties, host extenders and module windows. */
    private String buildProjectText() {
        StringBuilder text = new StringBuilder();
        if (project.projectId != null) {
            line(text, "ID", quote(project.projectId));
        }
        ConnectionSource modules = project.modules;
        for (int i = 0; i < modules.getCount(); i++) {
            DataBlock module = modules.getItem(i);
            switch (module.rowSpan) {
                case 1:
                    line(text, "Document", module.fontName + "/&H" + String.format("%08X", module.fontSize));
                    break;
                case 2:
                    line(text, "Class", module.fontName);
                    break;
                case 3:
                    line(text, "BaseClass", module.fontName);
                    break;
                default:
                    line(text, "Module", module.fontName);
                    break;
            }
        }
        if (project.extendedInfo != null) {
            for (NameValuePair entry : project.extendedInfo.entries) {
                line(text, entry.name, entry.value);
            }
        }
        String name = project.projectName != null ? project.projectName : quote(project.helpFile == null ? "VBAProject" : project.helpFile);
        line(text, "Name", name);
        if (project.projectGuid != null) {
            line(text, "VersionCompatible32", quote(project.projectGuid));
        }
        byte[] state = new byte[4];
        putInt(state, 0, project.flags & 0x7);
        line(text, "CMG", quote(encrypt(state)));
        byte[] password = project.protectionInfo != null ? project.protectionInfo.data : new byte[1];
        line(text, "DPB", quote(encrypt(password)));
        byte[] visibility = {(byte) ((project.flags & 0x8) != 0 ? 0xFF : 0)};
        line(text, "GC", quote(encrypt(visibility)));
        text.append("\r\n");
        if (project.projectProperties != null && !project.projectProperties.entries.isEmpty()) {
            text.append("[Host Extender Info]\r\n");
            for (NameValuePair entry : project.projectProperties.entries) {
                line(text, entry.name, entry.value);
            }
            text.append("\r\n");
        }
        text.append("[Workspace]\r\n");
        for (int i = 0; i < modules.getCount(); i++) {
            DataBlock module = modules.getItem(i);
            if (module.lineFormat == null || module.lineFormat.state == null) {
                continue;
            }
            StringBuilder window = new StringBuilder();
            appendWindow(window, module.lineFormat);
            if (module.shadowFormat != null && module.shadowFormat.state != null) {
                window.append(", ");
                appendWindow(window, module.shadowFormat);
            }
            line(text, module.fontName, window.toString());
        }
        return text.toString();
    }

    /** The PROJECTwm stream: each module's name in the code page and in UTF-16, then a 0 terminator. */
    private byte[] buildNameMap() {
        MemoryStream out = new MemoryStream(0);
        ConnectionSource modules = project.modules;
        for (int i = 0; i < modules.getCount(); i++) {
            String name = modules.getItem(i).fontName;
            if (name == null) {
                continue;
            }
            byte[] narrow = codec.encode(name);
            out.write(narrow, 0, narrow.length);
            out.writeByte((byte) 0);
            byte[] wide = name.getBytes(StandardCharsets.UTF_16LE);
            out.write(wide, 0, wide.length);
            out.write(new byte[2], 0, 2);
        }
        out.write(new byte[2], 0, 2);
        return out.toArray();
    }

    private static void appendWindow(StringBuilder text, DateStyleMapper window) {
        text.append(window.left).append(", ").append(window.top).append(", ").append(window.right).append(", ")
                .append(window.bottom).append(", ").append(window.state);
    }

    private static void line(StringBuilder text, String name, String value) {
        text.append(name).append('=').append(value).append("\r\n");
    }

    private static String quote(String value) {
        return "\"" + value + "\"";
    }

    private static String unquote(String value) {
        if (value != null && value.length() >= 2 && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"') {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * The hex text of data in the PROJECT stream's data encryption (MS-OVBA 2.4.3.2), the reverse of
     * ByteDecoder.decodeBytes: a seed, the version (2) and the project key (the sum of the project
     * id's characters) under it, the ignored bytes, then the 4-byte length and the data.
     */
    private String encrypt(byte[] data) {
        Random random = new Random();
        int seed = random.nextInt(256);
        int projectKey = 0;
        String id = project.projectId == null ? "" : project.projectId;
        byte[] idBytes = codec.encode(id);
        for (byte b : idBytes) {
            projectKey += b & 0xFF;
        }
        projectKey &= 0xFF;
        int versionEnc = seed ^ 2;
        int projectKeyEnc = seed ^ projectKey;
        int ignored = (seed & 6) / 2;
        byte[] out = new byte[3 + ignored + 4 + data.length];
        out[0] = (byte) seed;
        out[1] = (byte) versionEnc;
        out[2] = (byte) projectKeyEnc;
        // state: last plain byte, last encrypted byte, the encrypted byte before it.
        int[] state = {projectKey, projectKeyEnc, versionEnc};
        int pos = 3;
        for (int i = 0; i < ignored; i++) {
            out[pos++] = next(random.nextInt(256), state);
        }
        for (int i = 0; i < 4; i++) {
            out[pos++] = next((data.length >>> (8 * i)) & 0xFF, state);
        }
        for (byte b : data) {
            out[pos++] = next(b & 0xFF, state);
        }
        return app.codec2.StringUtil.toHexString(out);
    }

    private static byte next(int plain, int[] state) {
        int encrypted = (plain ^ (state[2] + state[0])) & 0xFF;
        state[2] = state[1];
        state[1] = encrypted;
        state[0] = plain;
        return (byte) encrypted;
    }

    /**
     * The compressed container of data (MS-OVBA 2.4.1): a signature byte 1, then chunks of up to
     * 4096 bytes, each a 2-byte header and flag bytes each leading up to eight tokens (a literal
     * byte or a 2-byte copy token naming an earlier run of 3 bytes or more in the chunk).
     */
    public static byte[] compress(byte[] data) {
        MemoryStream out = new MemoryStream(0);
        out.writeByte((byte) 1);
        for (int chunkStart = 0; chunkStart < data.length; chunkStart += 4096) {
            int chunkEnd = Math.min(chunkStart + 4096, data.length);
            byte[] chunk = compressChunk(data, chunkStart, chunkEnd);
            int header;
            if (chunk.length > 4096) {
                // Not smaller: the chunk is kept raw, padded to 4096 bytes.
                byte[] raw = new byte[4096];
                System.arraycopy(data, chunkStart, raw, 0, chunkEnd - chunkStart);
                header = 0x3000 | (4096 - 1);
                out.writeByte((byte) header);
                out.writeByte((byte) (header >> 8));
                out.write(raw, 0, raw.length);
            } else {
                header = 0xB000 | (chunk.length + 2 - 3);
                out.writeByte((byte) header);
                out.writeByte((byte) (header >> 8));
                out.write(chunk, 0, chunk.length);
            }
        }
        return out.toArray();
    }

    private static byte[] compressChunk(byte[] data, int start, int end) {
        MemoryStream out = new MemoryStream(0);
        int pos = start;
        while (pos < end) {
            byte[] tokens = new byte[16];
            int tokenLength = 0;
            int flags = 0;
            for (int bit = 0; bit < 8 && pos < end; bit++) {
                int difference = pos - start;
                int bitCount = 4;
                while ((1 << bitCount) < difference) {
                    bitCount++;
                }
                int maxLength = (0xFFFF >> bitCount) + 3;
                int bestLength = 0;
                int bestOffset = 0;
                for (int candidate = pos - 1; candidate >= start; candidate--) {
                    int length = 0;
                    while (length < maxLength && pos + length < end && data[candidate + length] == data[pos + length]) {
                        length++;
                    }
                    if (length > bestLength) {
                        bestLength = length;
                        bestOffset = pos - candidate;
                    }
                }
                if (bestLength >= 3) {
                    int token = ((bestOffset - 1) << (16 - bitCount)) | (bestLength - 3);
                    tokens[tokenLength++] = (byte) token;
                    tokens[tokenLength++] = (byte) (token >> 8);
                    flags |= 1 << bit;
                    pos += bestLength;
                } else {
                    tokens[tokenLength++] = data[pos++];
                }
            }
            out.writeByte((byte) flags);
            out.write(tokens, 0, tokenLength);
        }
        return out.toArray();
    }

    private byte[] text(String value) {
        return value == null ? new byte[0] : codec.encode(value);
    }

    private static byte[] wide(String value) {
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_16LE);
    }

    private static void header(MemoryStream out, int id, int size) {
        byte[] header = new byte[6];
        putShort(header, 0, id);
        putInt(header, 2, size);
        out.write(header, 0, 6);
    }

    private static void record(MemoryStream out, int id, byte[] body) {
        header(out, id, body.length);
        out.write(body, 0, body.length);
    }

    private static void intRecord(MemoryStream out, int id, int value) {
        byte[] body = new byte[4];
        putInt(body, 0, value);
        record(out, id, body);
    }

    private static byte[] shortBytes(int value) {
        byte[] body = new byte[2];
        putShort(body, 0, value);
        return body;
    }

    private static void putShort(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
    }

    private static void putInt(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }

    /** The Windows code page of the codec's character set (1252 when it names none). */
    private static int codePageOf(TextCodec codec) {
        String name = codec.charset.name();
        switch (name) {
            case "UTF-8":
                return 65001;
            case "UTF-16LE":
                return 1200;
            case "windows-31j":
            case "Shift_JIS":
                return 932;
            case "GBK":
            case "GB2312":
                return 936;
            case "Big5":
                return 950;
            case "EUC-KR":
                return 949;
            default:
                int at = name.indexOf("windows-");
                if (at >= 0) {
                    try {
                        return Integer.parseInt(name.substring(at + 8));
                    } catch (NumberFormatException e) {
                        return 1252;
                    }
                }
                return 1252;
        }
    }
}
