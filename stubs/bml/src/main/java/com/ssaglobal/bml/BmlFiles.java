// Stand-in for the BML report converter (com.ssaglobal.bml), which is not available: file names and
// fonts. The service string is "fileService|user.dir|shared.dir|configDir"; a relative file name is
// taken from user.dir when that is given. A stand-in BML document is UTF-8 text: one printed line
// per line, a form feed (\f) starts a new page.
package com.ssaglobal.bml;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

final class BmlFiles {
    private BmlFiles() {
    }

    static File resolve(String service, String name) {
        File file = new File(name);
        String[] parts = service == null ? new String[0] : service.split("\\|", -1);
        String userDir = parts.length > 1 ? parts[1] : null;
        if (!file.isAbsolute() && userDir != null && !userDir.isEmpty() && !"null".equals(userDir)) {
            file = new File(userDir, name);
        }
        return file;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("\r\n", "\n");
    }

    static PDFont font(PDDocument document, String fontPath) throws IOException {
        if (fontPath != null && !fontPath.isEmpty()) {
            return PDType0Font.load(document, new File(fontPath));
        }
        return new PDType1Font(Standard14Fonts.FontName.COURIER);
    }

    /** The text with every character the font cannot show replaced by '?'. */
    static String showable(PDFont font, String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            try {
                font.encode(String.valueOf(c));
                sb.append(c);
            } catch (IOException | IllegalArgumentException e) {
                sb.append('?');
            }
        }
        return sb.toString();
    }
}
