/*
 * Stand-in for the component library's string helpers (the library is not on Maven Central).
 * GWT-compatible: no String.format.
 */
package com.branerix.component.client.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Fills the positional placeholders of a message: %1$s, %2$d, ... take the 1st, 2nd, ...
     * argument as text; %% gives a percent sign. A placeholder without a matching argument stays.
     */
    public static String convertMessage(String message, Object[] args) {
        if (message == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < message.length()) {
            char c = message.charAt(i);
            if (c == '%' && i + 1 < message.length() && message.charAt(i + 1) == '%') {
                out.append('%');
                i += 2;
                continue;
            }
            if (c == '%') {
                int j = i + 1;
                while (j < message.length() && Character.isDigit(message.charAt(j))) {
                    j++;
                }
                if (j > i + 1 && j + 1 < message.length() && message.charAt(j) == '$'
                        && Character.isLetter(message.charAt(j + 1))) {
                    int index = Integer.parseInt(message.substring(i + 1, j)) - 1;
                    if (args != null && index >= 0 && index < args.length) {
                        out.append(String.valueOf(args[index]));
                        i = j + 2;
                        continue;
                    }
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }
}
