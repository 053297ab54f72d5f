package app.chart;

import app.chart.StringUtil;
import app.io2.MemoryStream;
import app.io2.ByteStream;
import java.util.Iterator;

/**
 * Workbook serializer with OOXML encryption (Encrypted CFB wrapping OPC).
 */
public class EncryptedPackageWriter extends WorkbookSaver {
    public EncryptedPackageWriter(Workbook wb, int compressionMode, ConfigState cfg) {
        super(wb);
        this.session = (cfg instanceof ParserSettings) ? (ParserSettings) cfg : new ParserSettings(cfg);
        this.compressionLevel = compressionMode;
        if (compressionMode == 7 || compressionMode == 9 || compressionMode == 10) {
            this.preserveXml = true;
        } else {
            for (Worksheet sheet : (Iterable<Worksheet>) wb.sheets) {
                if (sheet.sheetType == 3) {
                    sheet.sheetType = 1;
                }
            }
        }
    }

    @Override
    public void prepareWorkbook() throws Exception {
        super.prepareWorkbook();
        ConfigState current = this.session;
        ParserSettings cfg = (current instanceof ParserSettings) ? (ParserSettings) current : null;
        if (cfg != null) {
            if (cfg.strict) {
                if (this.zipWriter == null) throw null;
            } else {
                if (this.zipWriter == null) throw null;
            }
            this.zipWriter.deflater.setLevel(cfg.depth);
        } else {
            if (this.zipWriter == null) throw null;
            this.zipWriter.deflater.setLevel(2);
        }
    }

    /** Whether the save format (the code this writer was made for) is a package format that can be written encrypted: 6 to 10. */
    static boolean supportsEncryption(int format) {
        return format >= 6 && format <= 10;
    }

    @Override
    public void write(ByteStream output) throws Exception {
        DocumentModel options = this.saveOptions.workbookState;
        String password = options.title;

        // A write-protection hash without an open password falls back to the default password
        if (StringUtil.isNullOrEmpty(password) && options.bold && supportsEncryption(this.compressionLevel)) {
            PasswordHash pwd = options.tooltip == null ? null : options.tooltip.data;
            if ((((pwd == null ? 0 : pwd.getHashValue()) & 0xFFFF) != 0)) {
                password = "VelvetSweatshop";
            }
        }

        if (!StringUtil.isNullOrEmpty(password)) {
            // Save unencrypted package to memory
            MemoryStream packageBytes = new MemoryStream(0);
            save(packageBytes);

            int keySize = options.alpha;
            DocumentFile oldDoc = this.saveOptions.sheets.encryptedStorage;
            packageBytes.seek(0L, 0);

            EncryptionBuilder encrypter = new EncryptionBuilder(password, keySize);
            MemoryStream infoBytes = encrypter.getInfoStream();
            MemoryStream encryptedBytes = encrypter.encryptStream(packageBytes);

            DocumentFile encDoc = new DocumentFile(StorageKind.compound);
            encDoc.entries.addEntry("EncryptionInfo", infoBytes);
            encDoc.entries.addEntry("EncryptedPackage", encryptedBytes);

            if (oldDoc != null) {
                // Carry over the DataSpaces storage from the source document
                Iterator<String> it = oldDoc.entries.keys().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    if ("\u0006DataSpaces".equals(key)) {
                        encDoc.entries.insert(key, oldDoc.entries.getEntry(key));
                    }
                }
            }
            encDoc.writeTo(output);
        } else {
            // No password — write plain OPC
            save(output);
        }
    }

    @Override
    public void copyCustomParts() throws Exception {
        if (this.packageReader == null) return;

        String rels = this.saveOptions.fileName;
        if (rels != null && rels.length() > 0) {
            copyMatchingParts("customUI/_rels/", "customUI/_rels/", true);
            copyMatchingParts("customUI/images/", "customUI/images/", true);
        }
        copyMatchingParts("xl/timelineCaches/", "xl/timelineCaches/", true);
        copyMatchingParts("xl/timelines/", "xl/timelines/", true);
        copyMatchingParts("xl/volatileDependencies.xml", "xl/volatileDependencies.xml", false);
        copyMatchingParts("xl/attachedToolbars.bin", "xl/attachedToolbars.bin", false);
        copyMatchingParts("xl/metadata.xml", "xl/metadata.xml", false);
        super.copyCustomParts();
    }
}
