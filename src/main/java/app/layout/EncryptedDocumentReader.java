package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.CompoundFile;
import app.codec2.OpcPackageRelationships;
import app.codec2.PackagePart;
import app.codec2.StorageDirectory;

import com.aspose.words.UnsupportedFileFormatException;

import java.util.ArrayList;

public final class EncryptedDocumentReader implements SdtSession {

  public FormatState2 fileInfo;
  public ByteStream2 container;
  public TextShading protection;
  public Document settings;

  public EncryptedDocumentReader(ByteStream2 container, FormatState2 fileInfo, TextShading protection, Document settings) {
    this.fileInfo = fileInfo;
    this.container = container;
    this.protection = protection;
    this.settings = settings;
  }

  @Override
  public final boolean isEnabled() {
    return protection != null && protection.enabled;
  }

  @Override
  public final void refresh() throws Exception {
    if (protection != null) {
      boolean b = protection.enabled;
    }

    settings.themeFonts = new ParseState();
    PackageLoader helper = new PackageLoader(container, settings, fileInfo);
    try {
      helper.updateConformance();

      DocumentPropertiesReader.read(helper);
      DocPropsReader.readProperties(helper);
      PropertyReader2.readProperties(helper);

      OpcPackageRelationships docPackageRelationships = helper.container;
      PackagePart docPart = docPackageRelationships.findRelationshipTarget(helper.getPartName().officeDocument());
      OpcPackageRelationships rels = helper.container;
      Document doc = helper.loadOptions;
      ContentPartLoader docReader = ServiceLocator.createStreamParser(rels, docPart, doc, helper.saveOptions, doc.themeFonts);
      docReader.readDocumentParts();

      // Read task panes.
      TaskPaneReader.readTaskPanes(docReader);

      // Read the parts referenced from the package-level relationships.
      RelationshipReader.readRelationships(helper.container.rootRelationships, helper.container, doc.numberings);
    } finally {
      if (helper.signatureContext != null)
        helper.signatureContext.deleteFiles();
    }

  }

  @Override
  public final ByteStream2 getNodeRange() throws Exception {
    CompoundFile compoundFileReader = protection.outlineSource;

    String password = fileInfo.name;
    StorageDirectory tocStream = compoundFileReader.getRoot().findStorage("\u0006DataSpaces");

    // Read the data space map, if any.
    ArrayList<NamedStringList> mappedDataSpaces = null;
    if (tocStream != null) {
      ByteStream2 versionIdentifier = tocStream.getStream("Version");
      BinaryReader2 rdwrArray = new BinaryReader2(versionIdentifier);
      String szFeatureIdentifier = StreamHeaders.readEncodedString(rdwrArray);
      if (!"Microsoft.Container.DataSpaces".equals(szFeatureIdentifier))
        throw new IllegalStateException("Unexpected FeatureIdentifier.");

      StreamHeaders.checkVersions(rdwrArray);

      ByteStream2 dataSpaceMapping = tocStream.getStream("DataSpaceMap");
      rdwrArray = new BinaryReader2(dataSpaceMapping);
      int headerLength = rdwrArray.readInt();
      if (headerLength != 8)
        throw new IllegalStateException("Unexpected header length.");

      mappedDataSpaces = new ArrayList<>();

      int entryCount = rdwrArray.readInt();
      for (int i = 0; i < entryCount; i++) {
        NamedStringList dsme = new NamedStringList();

        int dataLengthPerEntry = rdwrArray.readInt();
        int componentCount = rdwrArray.readInt();

        for (int j = 0; j < componentCount; j++) {
          int storageReferenceType = rdwrArray.readInt();
          String szReferenceComponent = StreamHeaders.readEncodedString(rdwrArray);
          dsme.items.add(szReferenceComponent);
        }

        dsme.name = StreamHeaders.readEncodedString(rdwrArray);

        mappedDataSpaces.add(dsme);
        int mappedDataSpaceCount = mappedDataSpaces.size();
      }
    }

    boolean isStrong = (tocStream == null) ? compoundFileReader.contains("EncryptedPackage") && compoundFileReader.contains("EncryptionInfo") : mappedDataSpaces.size() == 1 && "StrongEncryptionDataSpace".equals(mappedDataSpaces.get(0).name) && mappedDataSpaces.get(0).items.size() == 1 && "EncryptedPackage".equals(mappedDataSpaces.get(0).items.get(0));

    if (!isStrong) {
      throw new UnsupportedFileFormatException("Unknown file format.");
    }

    // Read the data space information, if any.
    if (tocStream != null) {
      StorageDirectory dataSpaceInfoStorage = tocStream.getStorage("DataSpaceInfo");

      ByteStream2 strongEncryptionDataSpaceStream = dataSpaceInfoStorage.getStream("StrongEncryptionDataSpace");
      BinaryReader2 rdwrArray = new BinaryReader2(strongEncryptionDataSpaceStream);
      int headerLength = rdwrArray.readInt();
      if (headerLength != 8)
        throw new IllegalStateException("Unexpected header length.");

      int transformReferenceCount = rdwrArray.readInt();
      String[] transformReferences = new String[transformReferenceCount];
      for (int i = 0; i < transformReferences.length; i++)
        transformReferences[i] = StreamHeaders.readEncodedString(rdwrArray);

      if (transformReferenceCount != 1 || !"StrongEncryptionTransform".equals(transformReferences[0]))
        throw new IllegalStateException("Unexpected transform references.");

      // Read the transform information.
      StorageDirectory transformInfoStorage = tocStream.getStorage("TransformInfo");
      StorageDirectory transformStorage = transformInfoStorage.getStorage(transformReferences[0]);
      ByteBuffer2 primaryStream = transformStorage.findStream("\u0006Primary");
      if (primaryStream == null) {
        primaryStream = transformStorage.getStream("Primary");
      }

      rdwrArray = new BinaryReader2(primaryStream);
      int transformInfoHeaderLength = rdwrArray.readInt();
      int transformType = rdwrArray.readInt();
      if (transformType != 1) {
        throw new IllegalStateException("Unexpected transform type.");
      }
      String featureIdentifier = StreamHeaders.readEncodedString(rdwrArray);
      if (!"{FF9A3F03-56EF-4613-BDD5-5A41C1D07246}".equals(featureIdentifier)) {
        throw new IllegalStateException("Unexpected transform id.");
      }
      String transformName = StreamHeaders.readEncodedString(rdwrArray);
      if (!"Microsoft.Container.EncryptionTransform".equals(transformName)) {
        throw new IllegalStateException("Unexpected transform name.");
      }

      StreamHeaders.checkVersions(rdwrArray);
    }

    ByteStream2 encryptionInfoStream = compoundFileReader.getRoot().getStream("EncryptionInfo");
    ByteBuffer2 encryptedPackageStream = compoundFileReader.getRoot().getStream("EncryptedPackage");

    BinaryReader2 decryptionAdvancedBinaryReader = new BinaryReader2(encryptionInfoStream);
    int decryptionAdvancedVersion = decryptionAdvancedBinaryReader.readInt();

    CellFormulaHandler decryptor;
    switch (decryptionAdvancedVersion) {
      case (2 << 16) | 3:
      case (2 << 16) | 4:
        decryptor = new PasswordDecryptor();
        break;
      case (3 << 16) | 3:
      case (3 << 16) | 4:
        throw new UnsupportedFileFormatException("The document is encrypted using the Extensible Encryption and this is not currently supported.");
      case (4 << 16) | 4:
        decryptor = new AgileDecryptor();
        break;
      default:
        throw new IllegalStateException("Unexpected encryption version.");
    }

    encryptionInfoStream.setPosition(0);
    ByteBuffer2 decryptedPackage = new ByteBuffer2(0);
    decryptor.handle(encryptionInfoStream, encryptedPackageStream, decryptedPackage, password);

    return decryptedPackage;
  }

}
