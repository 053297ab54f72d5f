/*
 * Saves one or more rendered pages of a document to the context's output stream as an image and
 * returns the content type for the chosen format. createNode first copies the layout, render
 * settings and resources from the document and checks the page range. It then either encodes
 * several pages into one TIFF through TiffEncoder or passes a single page to ImageExporter.save.
 * renderPage lays out and renders one page, and it is called once for each page in order.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.FloatPoint;
import app.codec2.FontFactory;
import app.codec2.RasterImage;
import app.codec2.TiffEncoder;

public final class MultiPageTiffSaver implements NodeFactory {
   public ImageSaveOptions saveOptions;
   public Visitor3 resources;
   public DocumentLayout pageSet;
   public RenderOptions pageFactory;
   public FontFactory imageOptions;

   /**
    * Uses pageSet and pageFactory, so createNode must set those fields before the first call.
    */
   public final FloatPoint renderPage(int pageIndex) throws Exception {
      LayoutPass part = this.pageSet.getPageLayout(pageIndex);
      NoOpVisitor2 renderer = new NoOpVisitor2();
      return new PageRenderer4(renderer, false).beginPage(part, this.pageFactory);
   }

   @Override
   public final ContentType createNode(CommentStore context) throws Exception {
      this.saveOptions = (ImageSaveOptions)context.options;
      Document doc = context.document;
      this.pageSet = doc.getLayout();
      this.pageFactory = doc.renderSettings;
      this.resources = doc.settings;
      this.imageOptions = doc.getSettings();
      // Non-TIFF formats always write one page. Integer.MAX_VALUE means every page from pageIndex
      // to the end.
      int pageCount = 1;
      // Only format 100, which maps to image/tiff below, uses pageCount; for example, with 10
      // pages and pageIndex 3, a pageCount of MAX_VALUE becomes 7.
      if (this.saveOptions.saveFormat == 100) {
         pageCount = this.saveOptions.pageCount;
         if (pageCount == Integer.MAX_VALUE) {
            pageCount = this.pageSet.getPageCount() - this.saveOptions.pageIndex;
         }
      }

      int pageIndex = this.saveOptions.pageIndex;
      int actualPageCount = this.pageSet.getPageCount();
      // The range must fit the layout: pageIndex 8 with pageCount 3 on a 10-page document is
      // rejected because 8 + 3 = 11 > 10.
      if (pageIndex < 0 || pageIndex > actualPageCount - 1) {
         throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: pageIndex");
      } else if (pageCount <= 0 || pageIndex + pageCount > actualPageCount) {
         throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: pageCount");
      } else {
         write: {
            // Only TIFF with more than one page takes the encoder path; a single TIFF page uses
            // the single-page save below.
            if (this.saveOptions.saveFormat == 100 && pageCount > 1) {
               ByteStream2 output = context.stream;
               if (pageCount < 2) {
                  throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: actualPageCount");
               }

               int startPage = this.saveOptions.pageIndex;
               int endPage = startPage + pageCount;
               int pageNo = startPage + 1;
               // The first page is exported up front because the encoder is started with it; the
               // loop then appends pages startPage+1 through endPage-1.
               FloatPoint pageData = this.renderPage(startPage);
               RasterImage image = ImageExporter.export(pageData, pageData.kind, this.saveOptions, this.resources, this.imageOptions);

               try {
                  TiffEncoder encoder = new TiffEncoder();
                  int compression = this.saveOptions.getTiffCompressionCode();
                  int frameMode = this.saveOptions.frameCount;
                  int channels;
                  // frameCount must be 0 or 1 and is passed on unchanged as the channel argument;
                  // any other value throws before encoding starts.
                  switch (frameMode) {
                     case 0:
                        channels = 0;
                        break;
                     case 1:
                        channels = 1;
                        break;
                     default:
                        throw new IllegalArgumentException();
                  }

                  encoder.begin(image, output, compression, channels, this.saveOptions.threshold);

                  while(pageNo < endPage) {
                     pageData = this.renderPage(pageNo);
                     RasterImage pageImage = ImageExporter.export(pageData, pageData.kind, this.saveOptions, this.resources, this.imageOptions);

                     try {
                        encoder.writeImage(pageImage);
                     } finally {
                        // Each page image is released after it is written, even when writeImage
                        // throws.
                        pageImage.release();
                     }

                     ++pageNo;
                  }
               } finally {
                  // The first image stays alive until every page is written, because the encoder
                  // began with it.
                  image.release();
               }

               break write;
            }

            ByteStream2 output = context.stream;
            FloatPoint pageData = this.renderPage(this.saveOptions.pageIndex);
            ImageExporter.save(pageData, pageData.kind, output, this.saveOptions, this.resources, this.imageOptions);
         }

         String contentType;
         // The content type depends only on saveFormat, and an unknown format throws here after
         // the output has already been written.
         switch (this.saveOptions.saveFormat) {
            case 100:
               contentType = "image/tiff";
               break;
            case 101:
               contentType = "image/png";
               break;
            case 102:
               contentType = "image/bmp";
               break;
            case 103:
               contentType = "image/x-emf";
               break;
            case 104:
               contentType = "image/jpeg";
               break;
            case 105:
               contentType = "image/gif";
               break;
            default:
               throw new IllegalStateException("Unknown save format requested.");
         }

         return new ContentType(contentType);
      }
   }
}
