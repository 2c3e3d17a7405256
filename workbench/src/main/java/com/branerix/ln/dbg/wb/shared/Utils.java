package com.branerix.ln.dbg.wb.shared;

/**
 * Helpers for script names, usable on client and server.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Splits a path at its last '/' or '\'.
     *
     * @return { the name after the last separator, the path before it ("" when there is none) };
     *         for "/app/tc/otccomdll0001" that is { "otccomdll0001", "/app/tc" }, and a path ending
     *         in a separator gives an empty name
     */
    public static String[] splitPath(String path) {
        int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        if (index < 0) {
            return new String[] { path, "" };
        }
        return new String[] { path.substring(index + 1), path.substring(0, index) };
    }

    /**
     * The two-letter package of a component, e.g. "tc". A component name is package (2 letters),
     * module (3 letters) and more; the names of libraries, functions, reports and the other scripts
     * start with a one-letter kind before the package ("otccomdll0001", "rtccom110011000"), a
     * session code does not ("tccom1100m000"). A leading path is left out; a name too short to
     * hold a package gives "".
     */
    public static String getPackageFromScriptName(String scriptName, LNSourceTypes type) {
        String name = splitPath(scriptName)[0];
        int start = (type == LNSourceTypes.SESSION) ? 0 : 1;
        if (name.length() < start + 2) {
            return "";
        }
        return name.substring(start, start + 2);
    }

    /**
     * Base64 decoding (RFC 4648, standard alphabet), usable on client and server.
     */
    public static final class Base64 {

        private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

        private Base64() {
        }

        /**
         * Decodes base64 text; white space is skipped and decoding stops at the first '='.
         *
         * @throws IllegalArgumentException for a character outside the alphabet
         */
        public static byte[] decode(String text) {
            byte[] buffer = new byte[text.length() * 3 / 4 + 3];
            int length = 0;
            int bits = 0;
            int bitCount = 0;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '=') {
                    break;
                }
                if (c == ' ' || c == '\n' || c == '\r' || c == '\t') {
                    continue;
                }
                int value = ALPHABET.indexOf(c);
                if (value < 0) {
                    throw new IllegalArgumentException("Not a base64 character: " + c);
                }
                bits = (bits << 6) | value;
                bitCount += 6;
                if (bitCount >= 8) {
                    bitCount -= 8;
                    buffer[length++] = (byte) ((bits >> bitCount) & 0xff);
                }
            }
            byte[] result = new byte[length];
            System.arraycopy(buffer, 0, result, 0, length);
            return result;
        }
    }
}
