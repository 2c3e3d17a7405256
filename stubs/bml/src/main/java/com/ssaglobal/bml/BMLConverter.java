// Stand-in for the BML report converter (com.ssaglobal.bml), which is not available: convertBML
// takes args {input, output [, fontPath]} and converts the BML document in input to PDF (through
// PDFBox, A4, 10 pt) when output ends in ".pdf", else to BML (the same pages, line ends made "\n").
package com.ssaglobal.bml;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;

public class BMLConverter {
    private static final float FONT_SIZE = 10;
    private static final float LEADING = 12;
    private static final float MARGIN = 40;

    public static void convertBML(String service, String[] args) throws IOException {
        if (args == null || args.length < 2) {
            throw new IllegalArgumentException("convertBML needs an input and an output file");
        }
        File in = BmlFiles.resolve(service, args[0]);
        File out = BmlFiles.resolve(service, args[1]);
        String fontPath = args.length > 2 ? args[2] : null;
        String text = BmlFiles.read(in);
        if (out.getName().toLowerCase().endsWith(".pdf")) {
            toPdf(text, out, fontPath);
        } else {
            Files.write(out.toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void toPdf(String text, File out, String fontPath) throws IOException {
        try (PDDocument document = new PDDocument()) {
            PDFont font = BmlFiles.font(document, fontPath);
            for (String page : text.split("\f", -1)) {
                writePages(document, font, page.split("\n", -1));
            }
            document.save(out);
        }
    }

    private static void writePages(PDDocument document, PDFont font, String[] lines) throws IOException {
        int index = 0;
        do {
            PDPage page = new PDPage(PDRectangle.A4);
            document.addPage(page);
            float top = page.getMediaBox().getHeight() - MARGIN;
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(font, FONT_SIZE);
                content.setLeading(LEADING);
                content.newLineAtOffset(MARGIN, top);
                for (float y = top; index < lines.length && y >= MARGIN; y -= LEADING, index++) {
                    content.showText(BmlFiles.showable(font, lines[index]));
                    content.newLine();
                }
                content.endText();
            }
        } while (index < lines.length);
    }
}
