/*
 * Writes PDFs with iText: one method copies a text file line by line as justified paragraphs, the
 * other places a single image on a page. Both catch every exception and drop it, so a caller gets
 * no signal of failure and must check the output file itself.
 */
package com.telnevan.formatfactory.addition;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class PDFConvertWithText {
    public static void convertText(String src,String des){
        try {
            Document document=new Document();
            // Opening the stream creates or truncates des before src is checked.
            PdfWriter.getInstance(document,new FileOutputStream(des));
            document.open();
            File file=new File(src);
            // When src does not exist, no content is added before the document is closed.
            if(file.exists()){
                FileInputStream inputStream=new FileInputStream(file);
                DataInputStream dataInputStream=new DataInputStream(inputStream);
                // InputStreamReader without a charset decodes with the platform default.
                InputStreamReader inputStreamReader=new InputStreamReader(dataInputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                try {
                    String line;
                    while ((line=bufferedReader.readLine())!=null){
                        // readLine strips the line ending, so "\n" is added back; each line, blank
                        // ones too, becomes its own paragraph.
                        Paragraph paragraph=new Paragraph(line+"\n");
                        paragraph.setAlignment(Element.ALIGN_JUSTIFIED);
                        document.add(paragraph);
                    }
                } finally {
                    // Closing the outer reader closes the chain down to the file stream.
                    bufferedReader.close();
                }

            }
            document.close();
        }catch (Exception e){

        }

    }

    public static void convertImage(String src,String des){
        try {
            Document document=new Document();
            // Held in a variable so the finally block closes it even when iText throws.
            FileOutputStream outputStream=new FileOutputStream(des);
            try {
                PdfWriter.getInstance(document,outputStream);
                document.open();
                // Image.getInstance reads the image from the given path string.
                Image image=Image.getInstance(src);
                document.add(image);
                document.close();
            } finally {
                outputStream.close();
            }
        }catch (Exception e){

        }

    }
}
