/*
 * Writes a document as a MIME message: the HTML is the first part, and each resource the HTML
 * exporter collects becomes a further part. createNode drives the whole save. It copies the
 * options, opens an ASCII character writer on the output stream, exports the HTML into a memory
 * buffer, then writes the top-level headers and each part's headers and encoded body. writeHeaders
 * and writePartHeaders read the fields createNode assigns, so they only work after it has set
 * them. Boundaries appear only when there is more than one part.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteBuffer2;
import app.codec2.CharWriter;
import app.codec2.TextCodec;
import app.codec2.DateTimes;
import app.codec2.LineWriter;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

/// <summary>
/// Saves a document in MHTML format.
/// </summary>
public final class MhtmlSaver implements NodeFactory {
   /**
    * Codec of the message writer, so every header line and encoded body goes out through it as
    * ASCII.
    */
   public static TextCodec defaultOptions = TextCodec.getAscii();
   public CommentStore saveContext;
   /**
    * Private copy of the save options made in createNode, so changes to it leave the caller's
    * options untouched.
    */
   public SaveOptions3 document;
   public CharWriter writer;
   public MimeEncoder partWriter;

   public final void writeHeaders(boolean multipart) throws Exception {
      SaveOptions3 options = this.document;
      // With preserveWhitespace set, From, Subject and Date are all omitted and the headers start
      // at MIME-Version.
      if (!options.preserveWhitespace) {
         String generator = options.exportGeneratorName ? "Aspose.Words for Android via Java 20.4" : "MHTML Document";
         this.writer.writeLine("From: <" + generator + ">");
         String subject = this.saveContext.document.customProperties.getTitle();
         if (StringUtil.isNotEmpty(subject)) {
            int length = subject.length();
            // Scans for the first character above 0x7F. One such character is enough to encode the
            // entire title, and the loop stops after it.
            for (int i = 0; i < length; i++) {
               // a non-ASCII title is written as a UTF-8 base64 encoded word
               if (subject.charAt(i) > '\u007f') {
                  ByteBuffer2 buffer = new ByteBuffer2(0);
                  try {
                     CharWriter titleWriter = new CharWriter(buffer);
                     try {
                        titleWriter.writeText(subject);
                        titleWriter.finish(true, true);
                        buffer.seek(0L);
                        int remaining = (int) buffer.length();
                        byte[] bytes = new byte[remaining];
                        int offset = 0;
                        // Copies the buffer into the array until a read returns 0; each read asks
                        // for no more than the bytes still missing.
                        while (true) {
                           int read = buffer.read(bytes, offset, remaining);
                           if (read == 0) {
                              break;
                           }
                           offset += read;
                           remaining -= read;
                        }
                        subject = StringUtils2.format("=?utf-8?B?{0}?=", ByteUtil.toBase64(bytes));
                     } finally {
                        titleWriter.close();
                     }
                  } finally {
                     buffer.close();
                  }
                  break;
               }
            }
         } else {
            // When isNotEmpty rejects the title, the subject is Untitled.
            subject = "Untitled";
         }

         this.writer.writeLine("Subject: " + subject);
         // The Date header carries the current time in HTTP date format, so output differs between
         // runs when preserveLayout is set.
         if (this.document.preserveLayout) {
            String date = NumberFormats.formatHttpDate(DateTimes.now());
            this.writer.writeLine("Date: " + date);
         }
      }

      this.writer.writeLine("MIME-Version: 1.0");
      // Declares the multipart/related type and the boundary string that the part separators use,
      // followed by a blank line and a preamble line.
      if (multipart) {
         this.writer.writeLine("Content-Type: multipart/related;");
         this.writer.writeLine("\ttype=\"text/html\";");
         this.writer.writeLine("\tboundary=\"=boundary.Aspose.Words=--\"");
         this.writer.writeChars(LineWriter.LINE_SEPARATOR);
         this.writer.writeLine("This is a multi-part message in MIME format.");
      }

   }

   public final void writePartHeaders(boolean multipart, String contentType, String charset, String transferEncoding, String fileName) throws Exception {
      // Each multipart part is preceded by a blank line and the boundary line. A single-part
      // message writes its one set of part headers straight after the top-level headers.
      if (multipart) {
         this.writer.writeChars(LineWriter.LINE_SEPARATOR);
         this.writer.writeLine("--=boundary.Aspose.Words=--");
      }

      this.writer.writeLine("Content-Disposition: inline;");
      this.writer.writeLine("\tfilename=\"" + fileName + "\"");
      this.writer.writeText("Content-Type: " + contentType);
      // The charset goes on a continuation line only when isNotEmpty accepts it; otherwise
      // Content-Type stays on one line.
      if (StringUtil.isNotEmpty(charset)) {
         this.writer.writeLine(";");
         this.writer.writeText("\tcharset=\"" + charset + "\"");
      }

      this.writer.writeChars(LineWriter.LINE_SEPARATOR);
      this.writer.writeLine("Content-Transfer-Encoding: " + transferEncoding);
      // exportNotes chooses how the part is named for references: Content-ID with the file name in
      // angle brackets, or Content-Location.
      if (this.document.exportNotes) {
         this.writer.writeLine("Content-ID: <" + fileName + ">");
      } else {
         this.writer.writeLine("Content-Location: " + fileName);
      }

      // The empty line ends the part's headers, and the encoded body follows.
      this.writer.writeChars(LineWriter.LINE_SEPARATOR);
   }

   @Override
   public final ContentType createNode(CommentStore context) throws Exception {
      context.prepare();
      this.saveContext = context;
      context.prepare();
      // The options are copied so that turning off trackRevisions for this save does not change
      // the caller's options.
      SaveOptions3 options = ((SaveOptions3) this.saveContext.options).copy();
      this.document = options;
      options.trackRevisions = false;
      // Any nonzero imageSize is refused with the split error before the writer is opened.
      if (options.imageSize != 0) {
         throw new IllegalStateException("Document cannot be split when saving in MHTML format.");
      }

      CharWriter charWriter = this.writer = new CharWriter(context.stream, defaultOptions, 1024);
      this.partWriter = new MimeEncoder(charWriter);
      // The HTML is exported into memory first, since the top-level headers depend on whether the
      // exporter collected any resources.
      ByteBuffer2 html = new ByteBuffer2(0);
      ArrayList<PackageItem> parts;
      boolean multipart;
      try {
         EntryList2 entries = new EntryList2();
         new HtmlExporter(this.saveContext.document, html, null, this.document, this.saveContext, entries, null).exportDocument();
         // Rewinds the buffer so the encoder reads the HTML from its first byte.
         html.seek(0L);
         parts = entries.items;
         multipart = parts.size() != 0;
         this.writeHeaders(multipart);
         TextCodec encoding = this.document.encryption;
         // HTML in a code page that isUnicodeCodePage accepts is sent as base64, and any other
         // encoding as quoted-printable; both are labelled with the encoding's web name.
         if (isUnicodeCodePage(encoding.info.codePage)) {
            this.writePartHeaders(multipart, "text/html", encoding.info.webName, "base64", "document.html");
            this.partWriter.encodeBase64(html);
         } else {
            this.writePartHeaders(multipart, "text/html", encoding.info.webName, "quoted-printable", "document.html");
            this.partWriter.encodeQuotedPrintable(html);
         }
      } finally {
         html.close();
      }

      if (multipart) {
         for (PackageItem part : parts) {
            // A read-only view of the part's bytes from their start.
            ByteBuffer2 partData = new ByteBuffer2(part.getBytes().toByteArray(), false);
            try {
               // Resources with an encoding outside the Unicode code pages go quoted-printable
               // with a charset. Those with no encoding or a Unicode one go base64 with no
               // charset.
               if (part.encoding != null && !isUnicodeCodePage(part.encoding.info.codePage)) {
                  this.writePartHeaders(true, part.mediaType, part.encoding.info.webName, "quoted-printable", part.href);
                  this.partWriter.encodeQuotedPrintable(partData);
               } else {
                  this.writePartHeaders(true, part.mediaType, null, "base64", part.href);
                  this.partWriter.encodeBase64(partData);
               }
            } finally {
               partData.close();
            }
         }

         this.writer.writeChars(LineWriter.LINE_SEPARATOR);
         // The closing boundary is the separator with two extra dashes.
         this.writer.writeLine("--=boundary.Aspose.Words=----");
      }

      this.writer.finish(true, true);
      // Reports multipart/related even for a message with no resources.
      return new ContentType("multipart/related");
   }

   /// UTF-16 and UTF-32 code pages.
   public static boolean isUnicodeCodePage(int codePage) {
      return codePage == 1200 || codePage == 1201 || codePage == 12000 || codePage == 12001;
   }
}
