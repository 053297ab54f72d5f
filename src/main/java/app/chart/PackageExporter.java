/*
 * Saves a workbook as a zip package and, when a password applies, wraps that package in an
 * encrypted compound file. prepareWorkbook sets the deflate level, write chooses between a plain
 * and an encrypted save, and copyCustomParts carries selected parts over from the source package
 * when one was read.
 */
package app.chart;

import app.chart.StringUtil;
import app.io2.MemoryStream;
import app.io2.ByteStream;

public class PackageExporter extends WorkbookSaver {
    @Override // app.chart.WorkbookSaver, app.chart.BaseZipWriter
    public void prepareWorkbook() throws Exception {
        super.prepareWorkbook();
        Class<LayoutOptions> cls = LayoutOptions.class;
        ConfigState configState = this.session;
        // Only a LayoutOptions session supplies the level, taken from its maxIterations; any other
        // session uses level 6.
        if (!cls.isInstance(configState)) {
            configState = null;
        }
        LayoutOptions layoutOptions = (LayoutOptions) configState;
        if (layoutOptions != null) {
            this.zipWriter.deflater.setLevel(layoutOptions.maxIterations);
        } else {
            this.zipWriter.deflater.setLevel(6);
        }
    }

    @Override // app.chart.WorkbookSaver
    public void write(ByteStream byteStream) throws Exception {
        DocumentModel bookContext2 = this.saveOptions.workbookState;
        String password = bookContext2.title;
        // A write-protected workbook without its own password is encrypted with the default one.
        if (StringUtil.isEmpty(password) && this.saveOptions.workbookState.tooltip != null) {
            PasswordHash passwordHash = this.saveOptions.workbookState.tooltip.data;
            // A null hash, or one whose low 16 bits are zero, counts as no protection.
            if (((passwordHash == null ? 0 : passwordHash.getHashValue()) & 0xffff) != 0) {
                password = "VelvetSweatshop";
            }
        }
        if (!StringUtil.isEmpty(password)) {
            // The package is saved into memory and rewound so encryption reads it from the start.
            MemoryStream byteBuffer2 = new MemoryStream(0);
            this.save(byteBuffer2);
            byteBuffer2.seek(0L, 0);
            EncryptionBuilder encryptionBuilder = new EncryptionBuilder(password, bookContext2.alpha);
            MemoryStream buildInfo = encryptionBuilder.getInfoStream();
            MemoryStream encrypt = encryptionBuilder.encryptStream(byteBuffer2);
            // The compound file holds two streams: the encryption info and the encrypted package.
            DocumentFile compoundFileWriter = new DocumentFile(StorageKind.compound);
            compoundFileWriter.entries.addEntry("EncryptionInfo", buildInfo);
            compoundFileWriter.entries.addEntry("EncryptedPackage", encrypt);
            compoundFileWriter.writeTo(byteStream);
            return;
        }
        this.save(byteStream);
    }

    @Override // app.chart.BaseZipWriter
    public void copyCustomParts() throws Exception {
        if (this.packageReader == null) {
            return;
        }
        String str = this.saveOptions.fileName;
        // The customUI relationship and image parts are copied only when a file name is set; the
        // model and attached toolbar parts are always tried.
        if (str != null && str.length() > 0) {
            this.copyMatchingParts("customUI/_rels/", "customUI/_rels/", true);
            this.copyMatchingParts("customUI/images/", "customUI/images/", true);
        }
        this.copyMatchingParts("xl/model/", "xl/model/", true);
        this.copyMatchingParts("xl/attachedToolbars.bin", "xl/attachedToolbars.bin", false);
    }

    public PackageExporter(Workbook workbook, boolean z, ConfigState configState) {
        super(workbook);
        this.session = configState;
        this.preserveXml = z;
        this.compressionLevel = 16;
    }
}
