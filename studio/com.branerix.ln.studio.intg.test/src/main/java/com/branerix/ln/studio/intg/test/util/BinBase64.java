/*
 * Decodes Base64 text into a byte array supplied by the caller, starting at a given offset. A
 * static table, filled once when the class loads, maps each byte value to its 6-bit alphabet
 * value. Characters outside the alphabet get -1 and the padding sign gets 0.
 * byteArrayFromBase64String reads the text in groups of four characters and packs each group into
 * a 24-bit int. It writes up to three bytes per group and shortens the last group by the number of
 * padding signs.
 */
package com.branerix.ln.studio.intg.test.util;

/**
 * Utility class for handling base 64 to binary conversions
 */
public final class BinBase64 {
    // Fields for binary encoding
    private static final int HEX_3F = 0x3f;
    /**
     * Masks that pick the high, middle and low byte out of the 24-bit group before each byte is
     * shifted down.
     */
    private static final int HEX_FF0000 = 0xff0000;
    private static final int HEX_FF00 = 0xff00;
    private static final int HEX_FF = 0xff;
    /**
     * Masks that keep exactly six bits of each shifted table value in its slot. HEX_FC0 covers
     * bits 6 to 11, HEX_3F000 covers bits 12 to 17, HEX_FC0000 covers bits 18 to 23, and HEX_3F
     * covers bits 0 to 5.
     */
    private static final int HEX_FC0 = 0xfc0;
    private static final int HEX_3F000 = 0x3f000;
    private static final int HEX_FC0000 = 0xfc0000;
    /**
     * Shift distances that place the first, second and third character's six bits; the fourth
     * character is not shifted.
     */
    private static final int SHIFT18 = 18;
    private static final int SHIFT12 = 12;
    private static final int SHIFT6 = 6;
    private static final int NUMBER3 = 3;
    /**
     * Shift distances that bring the high and middle byte of the group down to bits 0 to 7.
     */
    private static final int NUMBER16 = 16;
    private static final int NUMBER8 = 8;
    /**
     * Indexed by a character narrowed to a byte; each of the 256 entries is set in the static
     * block below.
     */
    private static final byte[] BASE64_BYTEMAP = new byte[256];
    /**
     * Padding sign; the number of times it occurs tells how many bytes the last group holds.
     */
    private static final String BASE64_TRAIL = "=";
    /**
     * Four characters of six bits carry 24 bits, which is three bytes.
     */
    private static final int BYTESPER24BITS = 3;
    private static final int CHARSPER24BITS = 4;

    /**
     * Fills every table entry once when the class loads. Alphabet characters get their values 0 to
     * 63, and every other byte value gets -1. The padding sign gets 0, so a padded position adds
     * only zero bits to the group.
     */
    static
    {
        BASE64_BYTEMAP[0x00] = -1; // '\0'
        BASE64_BYTEMAP[0x01] = -1; // '\001'
        BASE64_BYTEMAP[0x02] = -1; // '\002'
        BASE64_BYTEMAP[0x03] = -1; // '\003'
        BASE64_BYTEMAP[0x04] = -1; // '\004'
        BASE64_BYTEMAP[0x05] = -1; // '\005'
        BASE64_BYTEMAP[0x06] = -1; // '\006'
        BASE64_BYTEMAP[0x07] = -1; // '\007'
        BASE64_BYTEMAP[0x08] = -1; // '\b'
        BASE64_BYTEMAP[0x09] = -1; // '\t'
        BASE64_BYTEMAP[0x0a] = -1; // '\n'
        BASE64_BYTEMAP[0x0b] = -1; // '\013'
        BASE64_BYTEMAP[0x0c] = -1; // '\f'
        BASE64_BYTEMAP[0x0d] = -1; // '\r'
        BASE64_BYTEMAP[0x0e] = -1; // '\016'
        BASE64_BYTEMAP[0x0f] = -1; // '\017'
        BASE64_BYTEMAP[0x10] = -1; // '\020'
        BASE64_BYTEMAP[0x11] = -1; // '\021'
        BASE64_BYTEMAP[0x12] = -1; // '\022'
        BASE64_BYTEMAP[0x13] = -1; // '\023'
        BASE64_BYTEMAP[0x14] = -1; // '\024'
        BASE64_BYTEMAP[0x15] = -1; // '\025'
        BASE64_BYTEMAP[0x16] = -1; // '\026'
        BASE64_BYTEMAP[0x17] = -1; // '\027'
        BASE64_BYTEMAP[0x18] = -1; // '\030'
        BASE64_BYTEMAP[0x19] = -1; // '\031'
        BASE64_BYTEMAP[0x1a] = -1; // '\032'
        BASE64_BYTEMAP[0x1b] = -1; // '\033'
        BASE64_BYTEMAP[0x1c] = -1; // '\034'
        BASE64_BYTEMAP[0x1d] = -1; // '\035'
        BASE64_BYTEMAP[0x1e] = -1; // '\036'
        BASE64_BYTEMAP[0x1f] = -1; // '\037'
        BASE64_BYTEMAP[0x20] = -1; // ' '
        BASE64_BYTEMAP[0x21] = -1; // '!'
        BASE64_BYTEMAP[0x22] = -1; // '"'
        BASE64_BYTEMAP[0x23] = -1; // '#'
        BASE64_BYTEMAP[0x24] = -1; // '$'
        BASE64_BYTEMAP[0x25] = -1; // '%'
        BASE64_BYTEMAP[0x26] = -1; // '&'
        BASE64_BYTEMAP[0x27] = -1; // '\''
        BASE64_BYTEMAP[0x28] = -1; // '('
        BASE64_BYTEMAP[0x29] = -1; // ')'
        BASE64_BYTEMAP[0x2a] = -1; // '*'
        BASE64_BYTEMAP[0x2b] = 62; // '+'
        BASE64_BYTEMAP[0x2c] = -1; // ','
        BASE64_BYTEMAP[0x2d] = -1; // '-'
        BASE64_BYTEMAP[0x2e] = -1; // '.'
        BASE64_BYTEMAP[0x2f] = 63; // '/'
        BASE64_BYTEMAP[0x30] = 52; // '0'
        BASE64_BYTEMAP[0x31] = 53; // '1'
        BASE64_BYTEMAP[0x32] = 54; // '2'
        BASE64_BYTEMAP[0x33] = 55; // '3'
        BASE64_BYTEMAP[0x34] = 56; // '4'
        BASE64_BYTEMAP[0x35] = 57; // '5'
        BASE64_BYTEMAP[0x36] = 58; // '6'
        BASE64_BYTEMAP[0x37] = 59; // '7'
        BASE64_BYTEMAP[0x38] = 60; // '8'
        BASE64_BYTEMAP[0x39] = 61; // '9'
        BASE64_BYTEMAP[0x3a] = -1; // ':'
        BASE64_BYTEMAP[0x3b] = -1; // ';'
        BASE64_BYTEMAP[0x3c] = -1; // '<'
        BASE64_BYTEMAP[0x3d] = 0;  // '='
        BASE64_BYTEMAP[0x3e] = -1; // '>'
        BASE64_BYTEMAP[0x3f] = -1; // '?'
        BASE64_BYTEMAP[0x40] = -1; // '@'
        BASE64_BYTEMAP[0x41] = 0;  // 'A'
        BASE64_BYTEMAP[0x42] = 1;  // 'B'
        BASE64_BYTEMAP[0x43] = 2;  // 'C'
        BASE64_BYTEMAP[0x44] = 3;  // 'D'
        BASE64_BYTEMAP[0x45] = 4;  // 'E'
        BASE64_BYTEMAP[0x46] = 5;  // 'F'
        BASE64_BYTEMAP[0x47] = 6;  // 'G'
        BASE64_BYTEMAP[0x48] = 7;  // 'H'
        BASE64_BYTEMAP[0x49] = 8;  // 'I'
        BASE64_BYTEMAP[0x4a] = 9;  // 'J'
        BASE64_BYTEMAP[0x4b] = 10; // 'K'
        BASE64_BYTEMAP[0x4c] = 11; // 'L'
        BASE64_BYTEMAP[0x4d] = 12; // 'M'
        BASE64_BYTEMAP[0x4e] = 13; // 'N'
        BASE64_BYTEMAP[0x4f] = 14; // 'O'
        BASE64_BYTEMAP[0x50] = 15; // 'P'
        BASE64_BYTEMAP[0x51] = 16; // 'Q'
        BASE64_BYTEMAP[0x52] = 17; // 'R'
        BASE64_BYTEMAP[0x53] = 18; // 'S'
        BASE64_BYTEMAP[0x54] = 19; // 'T'
        BASE64_BYTEMAP[0x55] = 20; // 'U'
        BASE64_BYTEMAP[0x56] = 21; // 'V'
        BASE64_BYTEMAP[0x57] = 22; // 'W'
        BASE64_BYTEMAP[0x58] = 23; // 'X'
        BASE64_BYTEMAP[0x59] = 24; // 'Y'
        BASE64_BYTEMAP[0x5a] = 25; // 'Z'
        BASE64_BYTEMAP[0x5b] = -1; // '['
        BASE64_BYTEMAP[0x5c] = -1; // '\\'
        BASE64_BYTEMAP[0x5d] = -1; // ']'
        BASE64_BYTEMAP[0x5e] = -1; // '^'
        BASE64_BYTEMAP[0x5f] = -1; // '_'
        BASE64_BYTEMAP[0x60] = -1; // '`'
        BASE64_BYTEMAP[0x61] = 26; // 'a'
        BASE64_BYTEMAP[0x62] = 27; // 'b'
        BASE64_BYTEMAP[0x63] = 28; // 'c'
        BASE64_BYTEMAP[0x64] = 29; // 'd'
        BASE64_BYTEMAP[0x65] = 30; // 'e'
        BASE64_BYTEMAP[0x66] = 31; // 'f'
        BASE64_BYTEMAP[0x67] = 32; // 'g'
        BASE64_BYTEMAP[0x68] = 33; // 'h'
        BASE64_BYTEMAP[0x69] = 34; // 'i'
        BASE64_BYTEMAP[0x6a] = 35; // 'j'
        BASE64_BYTEMAP[0x6b] = 36; // 'k'
        BASE64_BYTEMAP[0x6c] = 37; // 'l'
        BASE64_BYTEMAP[0x6d] = 38; // 'm'
        BASE64_BYTEMAP[0x6e] = 39; // 'n'
        BASE64_BYTEMAP[0x6f] = 40; // 'o'
        BASE64_BYTEMAP[0x70] = 41; // 'p'
        BASE64_BYTEMAP[0x71] = 42; // 'q'
        BASE64_BYTEMAP[0x72] = 43; // 'r'
        BASE64_BYTEMAP[0x73] = 44; // 's'
        BASE64_BYTEMAP[0x74] = 45; // 't'
        BASE64_BYTEMAP[0x75] = 46; // 'u'
        BASE64_BYTEMAP[0x76] = 47; // 'v'
        BASE64_BYTEMAP[0x77] = 48; // 'w'
        BASE64_BYTEMAP[0x78] = 49; // 'x'
        BASE64_BYTEMAP[0x79] = 50; // 'y'
        BASE64_BYTEMAP[0x7a] = 51; // 'z'
        BASE64_BYTEMAP[0x7b] = -1; // '{'
        BASE64_BYTEMAP[0x7c] = -1; // '|'
        BASE64_BYTEMAP[0x7d] = -1; // '}'
        BASE64_BYTEMAP[0x7e] = -1; // '~'
        BASE64_BYTEMAP[0x7f] = -1; // '\177'
        BASE64_BYTEMAP[0x80] = -1; // '\200'
        BASE64_BYTEMAP[0x81] = -1; // '\201'
        BASE64_BYTEMAP[0x82] = -1; // '\202'
        BASE64_BYTEMAP[0x83] = -1; // '\203'
        BASE64_BYTEMAP[0x84] = -1; // '\204'
        BASE64_BYTEMAP[0x85] = -1; // '\205'
        BASE64_BYTEMAP[0x86] = -1; // '\206'
        BASE64_BYTEMAP[0x87] = -1; // '\207'
        BASE64_BYTEMAP[0x88] = -1; // '\210'
        BASE64_BYTEMAP[0x89] = -1; // '\211'
        BASE64_BYTEMAP[0x8a] = -1; // '\212'
        BASE64_BYTEMAP[0x8b] = -1; // '\213'
        BASE64_BYTEMAP[0x8c] = -1; // '\214'
        BASE64_BYTEMAP[0x8d] = -1; // '\215'
        BASE64_BYTEMAP[0x8e] = -1; // '\216'
        BASE64_BYTEMAP[0x8f] = -1; // '\217'
        BASE64_BYTEMAP[0x90] = -1; // '\220'
        BASE64_BYTEMAP[0x91] = -1; // '\221'
        BASE64_BYTEMAP[0x92] = -1; // '\222'
        BASE64_BYTEMAP[0x93] = -1; // '\223'
        BASE64_BYTEMAP[0x94] = -1; // '\224'
        BASE64_BYTEMAP[0x95] = -1; // '\225'
        BASE64_BYTEMAP[0x96] = -1; // '\226'
        BASE64_BYTEMAP[0x97] = -1; // '\227'
        BASE64_BYTEMAP[0x98] = -1; // '\230'
        BASE64_BYTEMAP[0x99] = -1; // '\231'
        BASE64_BYTEMAP[0x9a] = -1; // '\232'
        BASE64_BYTEMAP[0x9b] = -1; // '\233'
        BASE64_BYTEMAP[0x9c] = -1; // '\234'
        BASE64_BYTEMAP[0x9d] = -1; // '\235'
        BASE64_BYTEMAP[0x9e] = -1; // '\236'
        BASE64_BYTEMAP[0x9f] = -1; // '\237'
        BASE64_BYTEMAP[0xa0] = -1; // '\240'
        BASE64_BYTEMAP[0xa1] = -1; // '\241'
        BASE64_BYTEMAP[0xa2] = -1; // '\242'
        BASE64_BYTEMAP[0xa3] = -1; // '\243'
        BASE64_BYTEMAP[0xa4] = -1; // '\244'
        BASE64_BYTEMAP[0xa5] = -1; // '\245'
        BASE64_BYTEMAP[0xa6] = -1; // '\246'
        BASE64_BYTEMAP[0xa7] = -1; // '\247'
        BASE64_BYTEMAP[0xa8] = -1; // '\250'
        BASE64_BYTEMAP[0xa9] = -1; // '\251'
        BASE64_BYTEMAP[0xaa] = -1; // '\252'
        BASE64_BYTEMAP[0xab] = -1; // '\253'
        BASE64_BYTEMAP[0xac] = -1; // '\254'
        BASE64_BYTEMAP[0xad] = -1; // '\255'
        BASE64_BYTEMAP[0xae] = -1; // '\256'
        BASE64_BYTEMAP[0xaf] = -1; // '\257'
        BASE64_BYTEMAP[0xb0] = -1; // '\260'
        BASE64_BYTEMAP[0xb1] = -1; // '\261'
        BASE64_BYTEMAP[0xb2] = -1; // '\262'
        BASE64_BYTEMAP[0xb3] = -1; // '\263'
        BASE64_BYTEMAP[0xb4] = -1; // '\264'
        BASE64_BYTEMAP[0xb5] = -1; // '\265'
        BASE64_BYTEMAP[0xb6] = -1; // '\266'
        BASE64_BYTEMAP[0xb7] = -1; // '\267'
        BASE64_BYTEMAP[0xb8] = -1; // '\270'
        BASE64_BYTEMAP[0xb9] = -1; // '\271'
        BASE64_BYTEMAP[0xba] = -1; // '\272'
        BASE64_BYTEMAP[0xbb] = -1; // '\273'
        BASE64_BYTEMAP[0xbc] = -1; // '\274'
        BASE64_BYTEMAP[0xbd] = -1; // '\275'
        BASE64_BYTEMAP[0xbe] = -1; // '\276'
        BASE64_BYTEMAP[0xbf] = -1; // '\277'
        BASE64_BYTEMAP[0xc0] = -1; // '\300'
        BASE64_BYTEMAP[0xc1] = -1; // '\301'
        BASE64_BYTEMAP[0xc2] = -1; // '\302'
        BASE64_BYTEMAP[0xc3] = -1; // '\303'
        BASE64_BYTEMAP[0xc4] = -1; // '\304'
        BASE64_BYTEMAP[0xc5] = -1; // '\305'
        BASE64_BYTEMAP[0xc6] = -1; // '\306'
        BASE64_BYTEMAP[0xc7] = -1; // '\307'
        BASE64_BYTEMAP[0xc8] = -1; // '\310'
        BASE64_BYTEMAP[0xc9] = -1; // '\311'
        BASE64_BYTEMAP[0xca] = -1; // '\312'
        BASE64_BYTEMAP[0xcb] = -1; // '\313'
        BASE64_BYTEMAP[0xcc] = -1; // '\314'
        BASE64_BYTEMAP[0xcd] = -1; // '\315'
        BASE64_BYTEMAP[0xce] = -1; // '\316'
        BASE64_BYTEMAP[0xcf] = -1; // '\317'
        BASE64_BYTEMAP[0xd0] = -1; // '\320'
        BASE64_BYTEMAP[0xd1] = -1; // '\321'
        BASE64_BYTEMAP[0xd2] = -1; // '\322'
        BASE64_BYTEMAP[0xd3] = -1; // '\323'
        BASE64_BYTEMAP[0xd4] = -1; // '\324'
        BASE64_BYTEMAP[0xd5] = -1; // '\325'
        BASE64_BYTEMAP[0xd6] = -1; // '\326'
        BASE64_BYTEMAP[0xd7] = -1; // '\327'
        BASE64_BYTEMAP[0xd8] = -1; // '\330'
        BASE64_BYTEMAP[0xd9] = -1; // '\331'
        BASE64_BYTEMAP[0xda] = -1; // '\332'
        BASE64_BYTEMAP[0xdb] = -1; // '\333'
        BASE64_BYTEMAP[0xdc] = -1; // '\334'
        BASE64_BYTEMAP[0xdd] = -1; // '\335'
        BASE64_BYTEMAP[0xde] = -1; // '\336'
        BASE64_BYTEMAP[0xdf] = -1; // '\337'
        BASE64_BYTEMAP[0xe0] = -1; // '\340'
        BASE64_BYTEMAP[0xe1] = -1; // '\341'
        BASE64_BYTEMAP[0xe2] = -1; // '\342'
        BASE64_BYTEMAP[0xe3] = -1; // '\343'
        BASE64_BYTEMAP[0xe4] = -1; // '\344'
        BASE64_BYTEMAP[0xe5] = -1; // '\345'
        BASE64_BYTEMAP[0xe6] = -1; // '\346'
        BASE64_BYTEMAP[0xe7] = -1; // '\347'
        BASE64_BYTEMAP[0xe8] = -1; // '\350'
        BASE64_BYTEMAP[0xe9] = -1; // '\351'
        BASE64_BYTEMAP[0xea] = -1; // '\352'
        BASE64_BYTEMAP[0xeb] = -1; // '\353'
        BASE64_BYTEMAP[0xec] = -1; // '\354'
        BASE64_BYTEMAP[0xed] = -1; // '\355'
        BASE64_BYTEMAP[0xee] = -1; // '\356'
        BASE64_BYTEMAP[0xef] = -1; // '\357'
        BASE64_BYTEMAP[0xf0] = -1; // '\360'
        BASE64_BYTEMAP[0xf1] = -1; // '\361'
        BASE64_BYTEMAP[0xf2] = -1; // '\362'
        BASE64_BYTEMAP[0xf3] = -1; // '\363'
        BASE64_BYTEMAP[0xf4] = -1; // '\364'
        BASE64_BYTEMAP[0xf5] = -1; // '\365'
        BASE64_BYTEMAP[0xf6] = -1; // '\366'
        BASE64_BYTEMAP[0xf7] = -1; // '\367'
        BASE64_BYTEMAP[0xf8] = -1; // '\370'
        BASE64_BYTEMAP[0xf9] = -1; // '\371'
        BASE64_BYTEMAP[0xfa] = -1; // '\372'
        BASE64_BYTEMAP[0xfb] = -1; // '\373'
        BASE64_BYTEMAP[0xfc] = -1; // '\374'
        BASE64_BYTEMAP[0xfd] = -1; // '\375'
        BASE64_BYTEMAP[0xfe] = -1; // '\376'
        BASE64_BYTEMAP[0xff] = -1; // '\377'
    }

    /**
     * Private, so the class is used only through its static method.
     */
    private BinBase64() {
       //Util class, private constructor
    }

    /**
     * convert 4 char set in a String to 3 bytes in a byte array
     * @param base64String Base64 String to be converted to byte array
     * @param buffer The byte array that will contain the converted bytes
     * @param startindex The index where to start putting the bytes from the base64String
     * @return The number of bytes converted
     */
    public static int byteArrayFromBase64String(final String base64String, final byte[] buffer,
                                                final int startindex)
    {
        // Null input writes nothing to the buffer and reports zero bytes.
        if(base64String == null)
        {
            return 0;
        }
        // Integer division drops any characters after the last full group. For example, 10
        // characters give 2 groups and at most 6 bytes, and an empty string gives 0.
        final int nrOfIterations = base64String.length() / CHARSPER24BITS;
        int lengthByteArray = nrOfIterations * BYTESPER24BITS;
        // Only the first and last padding positions are compared: one sign takes away one byte,
        // and two or more take away two. For example, 8 characters ending in one sign give 2
        // groups, 3 × 2 = 6 bytes, minus 1, so 5.
        final int indexOfTrail = base64String.indexOf(BASE64_TRAIL);
        if (indexOfTrail>=0) {
			if (base64String.lastIndexOf(BASE64_TRAIL) == indexOfTrail) {
				lengthByteArray -= 1;
			} else {
				lengthByteArray -= 2;
			}
		}
        // The 24 bits buffer
        int iBuffer = 0;
        int byteIndex = 0;
        int stringIndex = 0;
        for (int counter = 0; counter < nrOfIterations; counter++) {
			// Group n reads characters 4n to 4n+3 and fills bytes 3n to 3n+2 after startindex.
			byteIndex = counter * BYTESPER24BITS;
			stringIndex = counter * CHARSPER24BITS;
			// First decode every character to a 6 bits value representing its index in the table
			// Then shift bits to their target position, i.e. unto a 24 bits input
			iBuffer = ((BASE64_BYTEMAP[(byte) base64String.charAt(stringIndex)] << SHIFT18) & HEX_FC0000)
			| ((BASE64_BYTEMAP[(byte) base64String.charAt(stringIndex + 1)] << SHIFT12) & HEX_3F000)
			| ((BASE64_BYTEMAP[(byte) base64String.charAt(stringIndex + 2)] << SHIFT6) & HEX_FC0)
			| (BASE64_BYTEMAP[(byte) base64String.charAt(stringIndex + 3)] & HEX_3F);

			// The first byte of each group is always written, so the buffer must hold at least
			// startindex plus the returned length.
			buffer[startindex + byteIndex] = (byte) ((iBuffer & HEX_FF0000) >> NUMBER16);

			// The second and third bytes are written only while they fall inside the decoded
			// length, so padding does not write past it. For example, with a length of 5, the
			// second group (byteIndex 3) writes bytes 3 and 4 and skips 5.
			if (byteIndex + 1 < lengthByteArray) {
				buffer[startindex + byteIndex + 1] = (byte) ((iBuffer & HEX_FF00) >> NUMBER8);
			}
			if (byteIndex + 2 < lengthByteArray) {
				buffer[startindex + byteIndex + 2] = (byte) (iBuffer & HEX_FF);
			}
		}


        // The value returned is the decoded length worked out from the group count and padding,
        // not a count of the bytes stored.
        return lengthByteArray;
    }
}
