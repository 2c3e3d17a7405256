// Stand-in for the BML report converter (com.ssaglobal.bml), which is not available: saveLines
// wraps the text of fileIn into lines no wider than width points in the given font (a TrueType
// file, or Courier) and size, and writes them to fileOut; it answers the number of lines.
package com.ssaglobal.bml;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDFont;

public class BML2PDF {

    public static int saveLines(String service, String fileIn, String fileOut, String fontPath, double fontSize,
            double width) {
        try (PDDocument document = new PDDocument()) {
            PDFont font = BmlFiles.font(document, fontPath);
            String text = BmlFiles.read(BmlFiles.resolve(service, fileIn));
            List<String> lines = new ArrayList<>();
            for (String paragraph : text.split("\n", -1)) {
                wrap(BmlFiles.showable(font, paragraph), font, fontSize, width, lines);
            }
            if (text.endsWith("\n")) {
                lines.remove(lines.size() - 1);
            }
            File out = BmlFiles.resolve(service, fileOut);
            Files.write(out.toPath(), lines, StandardCharsets.UTF_8);
            return lines.size();
        } catch (IOException e) {
            throw new IllegalStateException("saveLines failed: " + e.getMessage(), e);
        }
    }

    private static void wrap(String paragraph, PDFont font, double fontSize, double width, List<String> lines)
            throws IOException {
        String line = "";
        for (String word : paragraph.split(" ", -1)) {
            String candidate = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && width(font, candidate, fontSize) > width) {
                lines.add(line);
                line = word;
            } else {
                line = candidate;
            }
        }
        lines.add(line);
    }

    static double width(PDFont font, String text, double fontSize) throws IOException {
        return font.getStringWidth(text) / 1000 * fontSize;
    }
}
