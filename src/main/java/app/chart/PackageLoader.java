/*
 * Loads a zipped spreadsheet package into a Workbook by reading its content.xml, meta.xml and
 * styles.xml parts with pull-style XmlReader loops that dispatch on numeric codes from lookup
 * tables. The caller assigns zipReader, then decryptParts reads the manifest. For an encrypted
 * package, decryptParts decrypts and inflates each listed entry into a new in-memory archive and
 * swaps that archive in as zipReader, so the loaders must run after it to read plain XML.
 * loadContent, loadMeta and loadStyles each build their readers over the shared loadContext.
 */
package app.chart;

import xml.namespace.writer.XmlReader;

import app.chart.StringUtil;
import app.io2.MemoryStream;
import app.crypto.FipsProviderSetup;
import java.util.Iterator;
import app.helpers.Calculations;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PackageLoader {
    /**
     * Copied from the manifest configuration by decryptParts; stays false until that method runs.
     */
    public boolean encrypted;
    public Workbook workbook = null;
    /**
     * Not set by the constructor, so it must be assigned before any method here is called;
     * decryptParts replaces it when the package is encrypted.
     */
    public ZipReader zipReader = null;
    /**
     * One context object shared by every reader created in this class, so whatever one loader
     * stores in it is visible to the loaders that run later.
     */
    public SheetContext2 loadContext = null;

    /**
     * Constructing a loader clears workbook.sheets and replaces drawingData, so any sheets already
     * in the workbook are dropped before loading starts.
     */
    public PackageLoader(Workbook workbook, CellStyle options) {
        this.workbook = workbook;
        this.loadContext = new SheetContext2(workbook, options);
        workbook.drawingData = new LookupTables();
        workbook.sheets.clear();
    }

    /**
     * Leaves zipReader untouched when the manifest does not mark the package as encrypted.
     * Otherwise every entry, listed or not, is rewritten under the same name and in the same order
     * into a fresh archive.
     */
    public final void decryptParts() throws Exception {
        ManifestParser manifest = new ManifestParser();
        manifest.parse(zipReader);
        // Media types from the manifest are handed to the load context as hints before any part is
        // read.
        loadContext.hints = manifest.mediaTypes;
        KeySettings config = manifest.config;
        // Only the kinds 55, 59 and 60 are copied to compatLevel; any other kind leaves the
        // workbook's current value in place.
        if (config.kind == 55 || config.kind == 59 || config.kind == 60) {
            workbook.compatLevel = config.kind;
        }
        encrypted = config.encrypted;
        if (encrypted) {
            HashMap entries = manifest.entries;
            MemoryStream dest = new MemoryStream(0);
            CompressorHolder output = new CompressorHolder(dest);
            // The rebuilt archive lives only in memory, and level 2 sets its compression level
            // through the deflating stream.
            output.stream.setLevel(2);
            Iterator<EntryInfo> iterator = zipReader.iterator();
            while (iterator.hasNext()) {
                EntryInfo entry = iterator.next();
                output.putEntry(output.createEntry(entry.name));
                FileEncryptor encryptor = (FileEncryptor) entries.get(entry.name);
                // Entries that have no encryptor in the manifest map are copied byte for byte.
                if (encryptor == null)
                    CellsUtils.copyStream(zipReader.openEntry(entry), output);
                else {
                    boolean checks = true;
                    // These three parts skip the checksum step below, but they are still decrypted
                    // and inflated.
                    if (entry.name.equals("content.xml") || entry.name
                            .equals("settings.xml") || entry.name.equals("styles.xml"))
                        checks = false;
                    // The password is taken from workbookState.getTitle(). A null value only fails
                    // for entries that carry encryption info.
                    String password = workbook.workbookState.getTitle();
                    byte[] data = encryptor.readEntry();
                    EncryptionInfo crypto = encryptor.crypto;
                    // With no encryption info, the bytes from readEntry are written as they are,
                    // without inflating.
                    if (crypto != null) {
                        if (password == null) {
                            throw new IllegalArgumentException("Need a password to decrypt the file.");
                        }
                        byte[] key = crypto.deriveKey(password);
                        String cipherName = crypto.cipherTransform;
                        // When a provider name is configured, both the cipher and the digest below
                        // are requested from that provider; otherwise the default lookup is used.
                        String providerName = FipsProviderSetup.providerName;
                        Cipher cipher;
                        if (providerName == null) {
                            cipher = Cipher.getInstance(cipherName);
                        } else {
                            cipher = Cipher.getInstance(cipherName, providerName);
                        }
                        // The manifest's verifier bytes serve as the IV; when they are null, the
                        // cipher is initialised without one.
                        byte[] ivspec = crypto.encryptedVerifier;
                        // The key algorithm is the part of the transformation before the first
                        // slash, so "AES/CBC/NoPadding" yields "AES".
                        int i = cipherName.indexOf('/');
                        if (i >= 0)
                            cipherName = cipherName.substring(0, i);
                        SecretKeySpec skeySpec = new SecretKeySpec(key, cipherName);
                        if (ivspec == null) {
                            // Mode 2 is Cipher.DECRYPT_MODE.
                            cipher.init(2, skeySpec);
                        } else {
                            cipher.init(2, skeySpec, new IvParameterSpec(ivspec));
                        }
                        byte[] decinfo = cipher.doFinal(data);
                        // The checksum is checked only for parts outside the three above whose
                        // ciphertext length is outside 1012 to 1015 inclusive; a length of 1013,
                        // for example, skips it.
                        if (checks && (data.length < 1012 || data.length > 1015)) {

                            boolean checkPassed = true;
                            byte[] aggreValue;
                            // Verification needs both a salt and a hash name; if either is
                            // missing, the check passes by default.
                            String keyName = crypto.verifierSalt != null && crypto.keyName != null
                                    ? EncryptionInfo.mapHashAlgorithm(crypto.keyName) : null;
                            if (keyName != null) {
                                // Both spellings of each hash name are normalised to the JCA name,
                                // and any unrecognised name stops loading with an exception.
                                if ("SHA512".equals(keyName) || "SHA-512".equals(keyName)) {
                                    keyName = "SHA-512";
                                } else if ("SHA256".equals(keyName) || "SHA-256".equals(keyName)) {
                                    keyName = "SHA-256";
                                } else if ("SHA1".equals(keyName) || "SHA-1".equals(keyName)) {
                                    keyName = "SHA-1";
                                } else if ("MD5".equals(keyName)) {
                                    keyName = "MD5";
                                } else {
                                    throw new UnsupportedOperationException(Calculations.concatSimple("Please add the implement of the hash algrothm: ", keyName));
                                }
                                MessageDigest messageDigest;
                                String fipsName = FipsProviderSetup.providerName;
                                if (fipsName == null) {
                                    messageDigest = MessageDigest.getInstance(keyName);
                                } else {
                                    messageDigest = MessageDigest.getInstance(keyName, fipsName);
                                }
                                // Only the first 1024 bytes of the decrypted data, which is still
                                // compressed, are hashed, or fewer if the data is shorter. The
                                // digest must match the stored salt in length and in every byte.
                                messageDigest.update(decinfo, 0, Math.min(1024, decinfo.length));
                                aggreValue = messageDigest.digest();
                                if (aggreValue.length != crypto.verifierSalt.length) {
                                    checkPassed = false;
                                } else {
                                    for (int m = 0; m < crypto.verifierSalt.length; ++m) {
                                        if (aggreValue[m] != crypto.verifierSalt[m]) {
                                            checkPassed = false;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                checkPassed = true;
                            }
                            if (!checkPassed) {
                                throw new IllegalArgumentException("Verify checksum failed : invalid password or invalid checksum value.");
                            }
                        }
                        ByteArrayInputStream ddi = new ByteArrayInputStream(decinfo);
                        // The nowrap flag makes the Inflater read raw deflate data with no zlib
                        // header, which the decrypted bytes are expected to be.
                        Inflater inflater = new Inflater(true);
                        InflaterInputStream iis = new InflaterInputStream(ddi, inflater);
                        ByteArrayOutputStream dos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int read = iis.read(buffer);
                        // Reads until the stream returns -1. The inflated bytes then replace data,
                        // so the output entry holds plain content.
                        while (read >= 0) {
                            dos.write(buffer, 0, read);
                            read = iis.read(buffer);
                        }
                        iis.close();
                        inflater.end();
                        dos.flush();
                        dos.close();
                        data = dos.toByteArray();
                    }
                    output.write(data, 0, data.length);
                }
                // Each entry is closed whether it was copied, written raw or decrypted.
                output.stream.closeEntry();
            }
            output.finish();
            // The memory stream is rewound so the new ZipReader reads the rebuilt archive from its
            // start. The old source is disposed only after the replacement reader exists.
            dest.rewind();
            ZipReader zf2 = new ZipReader(dest);
            zipReader.source.dispose();
            zipReader = zf2;
            // The load context keeps a reference to the new reader as its keyHelper.
            loadContext.keyHelper = zf2;
        }
    }

    /**
     * Reads content.xml twice. The first pass sends only code-0 elements to parseBody, so whatever
     * parseBody stores is in place before the second pass reads declarations and sheet content.
     * The step flag is only passed on to the OdsSheetReader.
     */
    public final void loadContent(boolean step) throws Exception {
        OdsSheetReader proc = new OdsSheetReader(workbook, loadContext, step);
        if ((proc.xmlReader = f.g.a.mc.draw.ByteUtil.openPart(zipReader, "content.xml", false)).isEmptyElement()) {
            proc.xmlReader.skipElement();
        } else {
            // Descends into the root, then into its first child element; the children of that
            // element are the ones dispatched in the loop.
            proc.xmlReader.advance();
            if (f.g.a.mc.draw.ByteUtil.nextElement(proc.xmlReader)) {
                proc.xmlReader.advance();
                while (f.g.a.mc.draw.ByteUtil.nextElement(proc.xmlReader)) {
                    // When isContent is set, this pass skips every element.
                    if (OdsSheetReader.elementNames.lookup(proc.xmlReader.getLocalName().toLowerCase()) != 0 || proc.isContent) {
                        proc.xmlReader.skipElement();
                        continue;
                    }
                    new ContentParser(proc.loadContext, false, proc.loadContext.sharedData).parseBody(proc.xmlReader);
                }

                // The sheet reader is cleared at the end of each pass, so the second pass starts
                // without one.
                proc.sheetReader = null;
            }
        }

        if ((proc.xmlReader = f.g.a.mc.draw.ByteUtil.openPart(zipReader, "content.xml", false)).isEmptyElement()) {
            proc.xmlReader.skipElement();
        } else {
            proc.xmlReader.advance();
            if (f.g.a.mc.draw.ByteUtil.nextElement(proc.xmlReader)) {
                proc.xmlReader.advance();
                while (f.g.a.mc.draw.ByteUtil.nextElement(proc.xmlReader)) {
                    // Codes 0 and 1 are handled only when isContent is false and otherwise fall
                    // through to the skip below. Code 2 always reaches readSheetContent.
                    switch (OdsSheetReader.elementNames.lookup(proc.xmlReader.getLocalName().toLowerCase())) {
                        case 0:
                            if (!proc.isContent) {
                                new ContentParser(proc.loadContext, false, proc.loadContext.sharedData).parseSpan(proc.xmlReader);
                                continue;
                            }
                            break;
                        case 1:
                            if (!proc.isContent) {
                                XmlReader declarations = proc.xmlReader;
                                proc.xmlReader = declarations;
                                if (declarations.isEmptyElement()) {
                                    declarations.skipElement();
                                    continue;
                                }
                                declarations.advance();

                                while (f.g.a.mc.draw.ByteUtil.nextElement(declarations)) {
                                    // Child names are matched without lowercasing here, unlike the
                                    // outer lookup; only code 3 children are read, and the others
                                    // are skipped.
                                    switch (OdsSheetReader.elementNames.lookup(declarations.getLocalName())) {
                                        case 3:
                                            String name = null;
                                            String formula = null;
                                            // Attribute code 4 gives the name and code 5 the
                                            // formula text; other attributes are ignored.
                                            if (proc.xmlReader.hasAttributes()) {
                                                while (proc.xmlReader.nextAttribute()) {
                                                    switch (OdsSheetReader.elementNames.lookup(proc.xmlReader.getLocalName())) {
                                                        case 4:
                                                            name = proc.xmlReader.getValue();
                                                            break;
                                                        case 5:
                                                            formula = proc.xmlReader.getValue();
                                                    }
                                                }

                                                // Returns the reader from the attributes to the
                                                // element so that skipElement below skips the whole
                                                // element.
                                                proc.xmlReader.moveToElement();
                                            }

                                            // Entries without a name are ignored. A named entry
                                            // with no formula is stored with a null value.
                                            if (name != null) {
                                                // strip one pair of enclosing single or double quotes
                                                if (formula != null && formula.length() >= 2 && (formula.charAt(0) == '\'' && Calculations.charFromEnd(formula, 1) == '\'' || formula.charAt(0) == '"' && Calculations.charFromEnd(formula, 1) == '"')) {
                                                    formula = Calculations.substringOffsetEnd(formula, 2, 1, 1);
                                                }

                                                // A name that already maps to a non-null value keeps
                                                // its first definition; later duplicates are
                                                // dropped.
                                                if (proc.loadContext.patterns.get(name) == null) {
                                                    proc.loadContext.patterns.put(name, formula);
                                                }
                                            }

                                            proc.xmlReader.skipElement();
                                            break;
                                        default:
                                            declarations.skipElement();
                                    }
                                }
                                // The inner loop has already consumed the declaration block, so
                                // control moves straight to the next sibling instead of reaching
                                // the skip below.
                                continue;
                            }
                            break;
                        case 2:
                            proc.readSheetContent(proc.xmlReader);
                            continue;
                    }

                    proc.xmlReader.skipElement();
                }

                proc.sheetReader = null;
            }
        }

    }

    /**
     * Returns silently when the archive has no meta.xml. Unlike the other loaders, this one
     * descends only into the root, and its code-0 children go to readEntry.
     */
    public final void loadMeta() throws Exception {
        MetaReader reader = new MetaReader(loadContext);

        if (zipReader.indexOf("meta.xml") == -1)
            return;

        XmlReader inputSource;
        if ((inputSource = f.g.a.mc.draw.ByteUtil.openPart(zipReader, "meta.xml", false)).isEmptyElement()) {
            inputSource.skipElement();
        } else {
            if (inputSource.isEmptyElement()) {
                inputSource.skipElement();
            } else {
                inputSource.moveToContent();
                inputSource.advance();

                while (f.g.a.mc.draw.ByteUtil.nextElement(inputSource)) {
                    // Names are lowercased before lookup; any code other than 0 is skipped whole.
                    if (MetaReader.keyTable.lookup(inputSource.getLocalName().toLowerCase()) != 0) {
                        inputSource.skipElement();
                        continue;
                    }
                    reader.readEntry(inputSource);
                }

            }
        }
    }

    /**
     * Returns without error when styles.xml is absent. Top-level codes: 0 is a section, 1 is
     * parsed by ContentParser with the workbook's sharedData, 2 is a font style block and 3 goes
     * to FontFaceReader. Anything else is skipped.
     */
    public final void loadStyles() throws Exception {
        StylesReader reader = new StylesReader(loadContext);
        XmlReader inputSource = f.g.a.mc.draw.ByteUtil.openPart(zipReader, "styles.xml", false);
        if (inputSource == null)
            return;

        // The styles reader and the nested font reader below share this one XmlReader, so each
        // skip or advance moves both.
        reader.source = inputSource;
        if (inputSource.isEmptyElement()) {
            inputSource.skipElement();
        } else {
            inputSource.advance();
            // Like content.xml, the loop walks the children of the root's first child element.
            if (f.g.a.mc.draw.ByteUtil.nextElement(inputSource)) {
                inputSource.advance();
                while (f.g.a.mc.draw.ByteUtil.nextElement(inputSource)) {
                    switch (StylesReader.tagTable.lookup(inputSource.getLocalName().toLowerCase())) {
                        case 0:
                            reader.readSection(inputSource);
                            break;
                        case 1:
                            new ContentParser(reader.workbook, true, reader.workbook.sharedData).parseCell(inputSource);
                            break;
                        case 2:
                            FontStylesReader reader2 = new FontStylesReader(reader.workbook);
                            reader2.source = inputSource;
                            if (inputSource.isEmptyElement()) {
                                inputSource.skipElement();
                                break;
                            }
                            inputSource.advance();

                            while (f.g.a.mc.draw.ByteUtil.nextElement(inputSource)) {
                                switch (FontStylesReader.tagTable.lookup(inputSource.getLocalName().toLowerCase())) {
                                    // Codes 0 and 1 are both passed to readFontStyle.
                                    case 0:
                                        reader2.readFontStyle(inputSource);
                                        break;
                                    case 1:
                                        reader2.readFontStyle(inputSource);
                                        break;
                                    case 2:
                                        // Code 2 declares a named style: attribute code 3 gives
                                        // its name and code 41 its class.
                                        String class_ = null;
                                        String name2 = null;
                                        if (reader2.source.hasAttributes()) {

                                            while (reader2.source.nextAttribute()) {
                                                switch (FontStylesReader.tagTable.lookup(reader2.source.getLocalName())) {
                                                    case 3:
                                                        name2 = reader2.source.getValue();
                                                        break;
                                                    case 41:
                                                        class_ = reader2.source.getValue();
                                                }
                                            }

                                            reader2.source.moveToElement();
                                        }

                                        // Only a non-empty element whose class is "text" yields a
                                        // Style. It is registered in nameMap under the declared
                                        // name, which may be null, before its properties are read.
                                        if (class_ != null && "text".equals(class_) && !reader2.source.isEmptyElement()) {
                                            Style style = new Style(reader2.workbook.workbook, null, false);
                                            reader2.workbook.nameMap.put(name2, style);

                                            // After each child's attributes are read, skipElement
                                            // moves past that child, so only attributes of code-42
                                            // children affect the style.
                                            for (reader2.source.advance(); f.g.a.mc.draw.ByteUtil.nextElement(reader2.source); reader2.source.skipElement()) {
                                                switch (FontStylesReader.tagTable.lookup(reader2.source.getLocalName())) {
                                                    case 42:
                                                        String fontciName = null;
                                                        if (reader2.source.hasAttributes()) {
                                                            while (reader2.source.nextAttribute()) {
                                                                switch (FontStylesReader.tagTable.lookup(reader2.source.getLocalName().toLowerCase())) {
                                                                    case 43:
                                                                        // If the value is a key in patterns, the mapped
                                                                        // value becomes the font family; otherwise the raw
                                                                        // value is used.
                                                                        style.setFontFamily(reader2.workbook.patterns.get(reader2.source.getValue()) != null ? (String) reader2.workbook.patterns.get(reader2.source.getValue()) : reader2.source.getValue());
                                                                        break;
                                                                    case 44:
                                                                        // Bold, italic and strikeout compare case-insensitively;
                                                                        // any other value sets the flag to false.
                                                                        style.setBold("bold".equals(reader2.source.getValue().toLowerCase()));
                                                                        break;
                                                                    case 45:
                                                                        style.setItalic("italic".equals(reader2.source.getValue().toLowerCase()));
                                                                        break;
                                                                    case 46:
                                                                        style.setStrikeout("solid".equals(reader2.source.getValue().toLowerCase()));
                                                                        break;
                                                                    case 47:
                                                                        style.setColor(Values.parseColor(reader2.source.getValue()));
                                                                        break;
                                                                    case 48:
                                                                        style.setFontSize(ContentParser.toPoints(reader2.source.getValue()));
                                                                        break;
                                                                    case 49:
                                                                        fontciName = reader2.source.getValue();
                                                                        break;
                                                                    case 50:
                                                                        String value = reader2.source.getValue();
                                                                        break;
                                                                    case 51:
                                                                        // A value with a space that is not "0% 100%" is
                                                                        // split on spaces, and the sign of the first token
                                                                        // picks the mode. For example, "-33% 58%" sets
                                                                        // subscript, "33% 58%" sets superscript, and "0%
                                                                        // 100%" sets neither.
                                                                        if (reader2.source.getValue().indexOf(32) != -1 && !reader2.source.getValue().equals("0% 100%")) {
                                                                            String[] values = StringUtil.split(reader2.source.getValue(), ' ');
                                                                            if (values.length >= 2) {
                                                                                if (values[0].charAt(0) == '-') {
                                                                                    style.setSubscript(true);
                                                                                } else {
                                                                                    style.setSuperscript(true);
                                                                                }
                                                                            }
                                                                        }
                                                                }

                                                                // Runs after every attribute and uses the underline
                                                                // value seen so far in this element: "solid" gives
                                                                // 1, "double" gives 2, and anything else leaves the
                                                                // underline unchanged.
                                                                if (fontciName != null && "solid".equals(fontciName)) {
                                                                    style.setUnderline(1);
                                                                } else if ("double".equals(fontciName)) {
                                                                    style.setUnderline(2);
                                                                }
                                                            }

                                                            reader2.source.moveToElement();
                                                        }
                                                }
                                            }
                                        } else {
                                            // Styles of another class, and empty elements, are
                                            // skipped whole.
                                            reader2.source.skipElement();
                                        }
                                        break;
                                    default:
                                        inputSource.skipElement();
                                }
                            }
                            break;
                        case 3:
                            new FontFaceReader(reader.workbook).read(inputSource);
                            break;
                        default:
                            inputSource.skipElement();
                    }
                }
            }
        }
    }


}
