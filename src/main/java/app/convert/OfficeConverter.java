package app.convert;

import app.chart.Workbook;
import app.layout.Document;

/**
 * The office-to-HTML step of the document convert dialog (ConvertClickListener3): a doc, docx or
 * xlsx file is saved as HTML through the document engine, the output format taken from the target
 * name's extension. Folders end in '/', as FileUtils.getParentPath gives them.
 */
public class OfficeConverter {

    public static void docToHtml(String inputDir, String inputName, String outputName, String outputDir) throws Exception {
        docxToHtml(inputDir + inputName, outputDir + outputName);
    }

    public static void docxToHtml(String inputPath, String outputPath) throws Exception {
        new Document(inputPath).saveToFile(outputPath);
    }

    public static void xlsxToHtml(String inputDir, String inputName, String outputName, String outputDir) throws Exception {
        new Workbook(inputDir + inputName).save(outputDir + outputName);
    }
}
