/*
 * Helpers for decoding UTF-8 bytes and hex digits, plus a buffer write passthrough. The main
 * routine walks a UTF-8 byte array one code point at a time. It counts code points and the UTF-16
 * chars each one would take, and stops at the requested code point or at the first sequence it
 * rejects. The hex part parses a single digit character to its value and hands out a lowercase
 * digit table.
 */
package i.e0;

import i.f_2;
import i.i_2;

public final class b_2 {

    /** *************************************************************************
     * UTF-8
     ************************************************************************* */
    public static final int a(byte[] bytes, int codeIndex) {
        // Public entry that delegates unchanged to c; a codeIndex past the last code point yields
        // the full UTF-16 length of the input.
        return c(bytes, codeIndex);
    }

    // Maps a code point index to a UTF-16 char index; -1 if a control character or a malformed sequence comes first.
    private static final int c(byte[] bytes, int codeIndex) {
        // charIndex grows by one per code point, or by two for code points at or above 0x10000,
        // which need a surrogate pair; count is the number of code points seen so far.
        var charIndex= 0;
        var count= 0;
        int i= 0, l= bytes.length;
        while (i < l) {
            var byte0= bytes[i];
            var codepoint= 0;
            if (byte0 >= 0) { /* single byte */
                codepoint= byte0;
                // The index check comes before the character filter, so the requested code point
                // may itself be a control character; only control characters that come earlier
                // make the result -1.
                if (count++ == codeIndex) return charIndex;
                // Rejects C0 controls other than newline and carriage return, DEL and the C1 range
                // 127 to 159, and U+FFFD.
                if (codepoint != '\n' && codepoint != '\r' && (codepoint >= 0 && codepoint <= 31 || codepoint >= 127 && codepoint <= 159) || codepoint == 0xFFFD) return -1;
                charIndex++;
                i++;
                if (codepoint >= 0x10000) charIndex++;
                continue;
            }
            // Signed shifts test the lead byte pattern: 110xxxxx bytes are -64 to -33, and
            // shifting right by 5 gives -2; the later checks use shifts of 4 and 3 for 1110xxxx
            // and 11110xxx.
            if ((byte0 >> 5) == -2) {
                // A truncated sequence at the end of the array still counts as one code point, so
                // it can match codeIndex before -1 is returned.
                if (l <= i + 1) {
                    if (count++ == codeIndex) return charIndex;
                    return -1;
                }
                var byte1= bytes[i];
                var byte2= bytes[i + 1];
                if ((byte2 & 0xc0) != 0x80) {
                    if (count++ == codeIndex) return charIndex;
                    return -1;
                }
                else if ((codepoint= (byte1 << 6) ^ byte2 ^ 0x0f80) < 0x0080) {
                    if (count++ == codeIndex) return charIndex;
                    return -1;
                }
                if (count++ == codeIndex) return charIndex;
                if (codepoint != '\n' && codepoint != '\r' && (codepoint >= 0 && codepoint <= 31 || codepoint >= 127 && codepoint <= 159) || codepoint == 0xFFFD) return -1;
                charIndex++;
                if (codepoint >= 0x10000) charIndex++;
                i+= 2;
                continue;
            }
            if ((byte0 >> 4) == -2) {
                if (l <= i + 2) {
                    if (count++ == codeIndex) return charIndex;
                    return -1;
                }
                var byte1= bytes[i];
                var byte2= bytes[i + 1];
                if ((byte2 & 0xc0) != 0x80) {
                    if (count++ == codeIndex) return charIndex;
                    return -1;
                }
                var byte3= bytes[i + 2];
                if ((byte3 & 0xc0) != 0x80) {
                    if (count++ == codeIndex) return charIndex;
                    return -1;
                }
                else if ((codepoint= (byte1 << 12) ^ (byte2 << 6) ^ byte3 ^ 0xfffe1f80) < 0x0800) {
                    if (count++ == codeIndex) return charIndex;
                    return -1;
                }
                else if ((codepoint >= 0xd800) && (codepoint <= 0xdfff)) {
                    if (count++ == codeIndex) return charIndex;
                    return -1;
                }
                if (count++ == codeIndex) return charIndex;
                if (codepoint != '\n' && codepoint != '\r' && (codepoint >= 0 && codepoint <= 31 || codepoint >= 127 && codepoint <= 159) || codepoint == 0xFFFD) return -1;
                charIndex++;
                if (codepoint >= 0x10000) charIndex++;
                i+= 3;
                continue;
            }
            // Any lead byte that fits none of the patterns, including a stray continuation byte
            // 10xxxxxx, ends the walk here.
            if ((byte0 >> 3) != -2) {
                if (count++ == codeIndex) return charIndex;
                return -1;
            }
            if (l <= i + 3) {
                if (count++ == codeIndex) return charIndex;
                return -1;
            }
            var byte1= bytes[i];
            var byte2= bytes[i + 1];
            if ((byte2 & 0xc0) != 0x80) {
                if (count++ == codeIndex) return charIndex;
                return -1;
            }
            var byte3= bytes[i + 2];
            if ((byte3 & 0xc0) != 0x80) {
                if (count++ == codeIndex) return charIndex;
                return -1;
            }
            var byte4= bytes[i + 3];
            if ((byte4 & 0xc0) != 0x80) {
                if (count++ == codeIndex) return charIndex;
                return -1;
            }
            else if ((codepoint= (byte1 << 18) ^ (byte2 << 12) ^ (byte3 << 6) ^ byte4 ^ 0x381f80) > 0x10ffff) {
                if (count++ == codeIndex) return charIndex;
                return -1;
            }
            else if ((codepoint >= 0xd800) && (codepoint <= 0xdfff)) {
                if (count++ == codeIndex) return charIndex;
                return -1;
            }
            else if (codepoint < 65536) {
                if (count++ == codeIndex) return charIndex;
                return -1;
            }
            if (count++ == codeIndex) return charIndex;
            if (codepoint != '\n' && codepoint != '\r' && (codepoint >= 0 && codepoint <= 31 || codepoint >= 127 && codepoint <= 159) || codepoint == 0xFFFD) return -1;
            charIndex++;
            if (codepoint >= 0x10000) charIndex++;
            i+= 4;
            continue;
        }
        // Reached when the walk ends without meeting codeIndex, because it is negative or at least
        // the code point count; an empty array gives 0.
        return charIndex;
    }


    public static final int b(char it) {
        return e(it);
    }

    /** *************************************************************************
     * Hex digits
     * ************************************************************************* */
    private static final char[] a= {
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f',
    };

    /** *************************************************************************
     * Buffer Utils
     * ************************************************************************* */
    public static final void d(i_2 $this$commonWrite, f_2 buffer, int offset, int byteCount) {
        buffer.y0($this$commonWrite.j(), offset, byteCount);
    }


    /**
     * Accepts 0-9, a-f and A-F, so 'B' gives 11; any other char throws IllegalArgumentException
     * naming it.
     */
    private static final int e(char c) {
        if ('0' <= c && '9' >= c) {
            return c - '0';
        } else if ('a' <= c && 'f' >= c) {
            return c - 'a' + 10;
        } else if ('A' <= c && 'F' >= c) {
            return c - 'A' + 10;
        } else {
            var message= "Unexpected hex digit: ";
            throw new IllegalArgumentException(message + c);
        }
    }

    /**
     * Returns the shared table itself, not a copy, so a write into it changes it for every caller.
     */
    public static final char[] f() {
        return a;
    }
}
