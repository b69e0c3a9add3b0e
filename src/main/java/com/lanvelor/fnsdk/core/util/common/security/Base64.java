/*
 * Standard Base64 codec using the A-Z, a-z, 0-9, '+' and '/' alphabet with '=' padding, built on
 * two lookup tables filled once in the static block. decode strips whitespace, checks the length
 * and every character, decodes whole quartets and then handles the possibly padded last one,
 * returning null on any malformed input. encode turns each three bytes into four characters and
 * pads the remainder.
 */
package com.lanvelor.fnsdk.core.util.common.security;

public final class Base64
{

    /**
     * Base64 编码表
     */
    private static final char encodeTable[] = new char[64];
    /**
     * Base64 解码表
     */
    private static final byte decodeTable[] = new byte[128];

    static
    {
        int i;
        for (i = 0; i < 128; i++)
        {
            // Every entry starts at -1, the marker isData treats as "not in the alphabet"; '='
            // keeps this value.
            decodeTable[i] = -1;
        }
        // Values follow the alphabet order: 'A'..'Z' map to 0..25, 'a'..'z' to 26..51 and '0'..'9'
        // to 52..61, then '+' is 62 and '/' is 63.
        for (i = 'Z'; i >= 'A'; i--)
        {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--)
        {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--)
        {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (i = 0; i <= 25; i++)
        {
            encodeTable[i] = (char) ('A' + i);
        }
        int j;
        for (i = 26, j = 0; i <= 51; i++, j++)
        {
            encodeTable[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++)
        {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Compacts the array in place by moving each non-whitespace char to the front, and returns how
     * many remain; entries past that count are stale. A null array counts as zero.
     */
    private static int removeWhiteSpace(final char[] chars)
    {
        if (chars == null)
        {
            return 0;
        }
        int count = 0;
        final int length = chars.length;
        for (int i = 0; i < length; i++)
        {
            final char c = chars[i];
            if (!isWhiteSpace(c))
            {
                chars[count++] = chars[i];
            }
        }
        return count;
    }

    private static boolean isWhiteSpace(final char c)
    {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPad(final char c)
    {
        return c == '=';
    }

    private static boolean isData(final char c)
    {
        // The c < 128 check comes first, so characters outside ASCII never index past the
        // 128-entry table.
        return c < 128 && decodeTable[c] != -1;
    }

    /**
     * 将Base64字符转二进制
     *
     * @param base64String
     * @return
     */
    public static byte[] decode(String base64String)
    {
        if (base64String == null)
        {
            return null;
        }
        char[] base64Chars = base64String.toCharArray();
        // toCharArray returns a fresh array, so compacting it leaves the string untouched;
        // afterwards only the first length entries matter.
        int length = removeWhiteSpace(base64Chars);
        // Once whitespace is gone, the text must form whole quartets; for example, "TWF" returns
        // null.
        if (length % 4 != 0)
        {
            return null;
        }
        final int chunks = length / 4;
        if (chunks == 0)
        {
            return new byte[0];
        }
        final byte[] decodedBytes = new byte[3 * chunks];

        // 解码
        int charIndex = 0, byteIndex = 0, i = 0;
        // Every quartet but the last is decoded here and may not contain '='; the last is handled
        // separately because only it may carry padding.
        for (i = 0; i < chunks - 1; i++)
        {

            char ch1, ch2, ch3, ch4;
            if (isData((ch1 = base64Chars[charIndex++]))
                    && isData((ch2 = base64Chars[charIndex++]))
                    && isData((ch3 = base64Chars[charIndex++]))
                    && isData((ch4 = base64Chars[charIndex++])))
            {
                byte c1 = decodeTable[ch1];
                byte c2 = decodeTable[ch2];
                byte c3 = decodeTable[ch3];
                byte c4 = decodeTable[ch4];

                // Four 6-bit values become three bytes: c1's six bits with c2's top two, then c2's
                // low four with c3's top four, then c3's low two with c4's six.
                decodedBytes[byteIndex++] = (byte) (c1 << 2 | c2 >> 4);
                decodedBytes[byteIndex++] = (byte) ((c2 & 0xf) << 4 | ((c3 >> 2) & 0xf));
                decodedBytes[byteIndex++] = (byte) (c3 << 6 | c4);
            }
            else
            {
                return null;
            }
        }

        // 解码最后四个字符
        char ch1, ch2, ch3, ch4;
        // The last quartet must start with two data characters; otherwise control falls through to
        // the final return null.
        if (isData((ch1 = base64Chars[charIndex++])) && isData((ch2 = base64Chars[charIndex++])))
        {

            byte b1 = decodeTable[ch1];
            byte b2 = decodeTable[ch2];
            ch3 = base64Chars[charIndex++];
            ch4 = base64Chars[charIndex++];

            if (isData(ch3) && isData(ch4))
            {
                // Data Data Data Data : 正常数据
                byte b3 = decodeTable[ch3];
                byte b4 = decodeTable[ch4];
                decodedBytes[byteIndex++] = (byte) (b1 << 2 | b2 >> 4);
                decodedBytes[byteIndex++] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
                decodedBytes[byteIndex++] = (byte) (b3 << 6 | b4);
                return decodedBytes;
            }
            else if (isPad(ch3) && isPad(ch4))
            {

                // 长度刚好为1
                // Data Data PAD PAD : b1 b2 x x
                // value of b2 in little 0xxx
                if ((b2 & 0xf) != 0)
                {
                    // Nonzero low bits in b2 would be data beyond the single encoded byte, so the
                    // input is rejected.
                    return null;
                }

                // After the loop, i equals chunks - 1, so i * 3 bytes are already decoded and
                // byteIndex equals i * 3. For example, "TQ==" gives b1 = 19 and b2 = 16, so 19 <<
                // 2 | 16 >> 4 = 77.
                final byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(decodedBytes, 0, tmp, 0, i * 3);
                tmp[byteIndex] = (byte) (b1 << 2 | b2 >> 4);

                return tmp;
            }
            else if (!isPad(ch3) && isPad(ch4))
            {

                // 长度刚好为2
                // Data Data Data PAD : b1 b2 x x
                byte b3 = decodeTable[ch3];
                // right two digit of b3 must be 0
                if ((b3 & 0x3) != 0)
                {
                    // With one pad, only two bytes are encoded, so b3's low two bits must be zero.
                    return null;
                }

                // Two bytes follow the i * 3 already decoded; for example, "TWE=" yields 77 and
                // 97.
                final byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(decodedBytes, 0, tmp, 0, i * 3);
                tmp[byteIndex++] = (byte) (b1 << 2 | b2 >> 4);
                tmp[byteIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));

                return tmp;
            }
            else
            {
                // error case: PAD followed by non-PAD or invalid character.
                return null;
            }
        }

        return null;
    }

    /**
     * 将二进制转Base64字符
     */
    public static String encode(final byte[] binaryData)
    {
        if (binaryData == null)
        {
            return null;
        }
        // Lengths are counted in bits: each 24-bit group yields four characters, and a leftover of
        // 8 or 16 bits yields one more padded quartet. For example, 5 bytes are 40 bits, giving
        // one triplet plus 16 bits, so 8 characters ending in one '='.
        int lengthDataBits = binaryData.length * 8;
        if (lengthDataBits == 0)
        {
            return "";
        }

        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        char encodedData[] = null;
        if (fewerThan24bits != 0)
        {
            // 数据并非 24-bit 的整数倍 : additional padding may be needed
            encodedData = new char[(numberTriplets + 1) * 4];
        }
        else
        {
            encodedData = new char[numberTriplets * 4];
        }

        byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

        int encodedIndex = 0;
        int dataIndex = 0;

        for (int i = 0; i < numberTriplets; i++)
        {

            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];

            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            // Java bytes are signed, so >> copies the sign bit, and for a negative byte the XOR
            // clears the copied ones. For example, with b1 = (byte) 0xFF, b1 >> 2 is -1, and -1 ^
            // 0xc0 truncates to 63.
            byte val1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = (b2 & 0x80) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            byte val3 = (b3 & 0x80) == 0 ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

            // k carries b1's low two bits and l carries b2's low four, each joined with the next
            // byte's high bits. For example, "Man" (0x4D 0x61 0x6E) gives indexes 19, 22, 5 and
            // 46, which is "TWFu".
            encodedData[encodedIndex++] = encodeTable[val1];
            encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
            encodedData[encodedIndex++] = encodeTable[(l << 2) | val3];
            encodedData[encodedIndex++] = encodeTable[b3 & 0x3f];
        }

        // form integral number of 6-bit groups
        if (fewerThan24bits == 8)
        {
            // With one leftover byte, its top six bits and its low two bits shifted up make two
            // characters, followed by two '=' pads.
            b1 = binaryData[dataIndex];
            k = (byte) (b1 & 0x03);
            byte val1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            encodedData[encodedIndex++] = encodeTable[val1];
            encodedData[encodedIndex++] = encodeTable[k << 4];
            encodedData[encodedIndex++] = '=';
            encodedData[encodedIndex++] = '=';
        }
        else if (fewerThan24bits == 16)
        {
            // With two leftover bytes, three characters are produced, the last from b2's low four
            // bits shifted left by two, followed by one '=' pad.
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);
            byte val1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = (b2 & 0x80) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            encodedData[encodedIndex++] = encodeTable[val1];
            encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
            encodedData[encodedIndex++] = encodeTable[l << 2];
            encodedData[encodedIndex++] = '=';
        }

        return new String(encodedData);
    }
}
