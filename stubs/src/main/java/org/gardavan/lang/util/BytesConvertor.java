// Small working replacement of the maker's org.gardavan.lang.util.BytesConvertor for this project.
package org.gardavan.lang.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Big-endian conversions between values and bytes; writers return the number of bytes written.
 */
public class BytesConvertor {
    public static byte[] int2Bytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static int int2Bytes(int value, byte[] data, int off) {
        ByteBuffer.wrap(data, off, 4).putInt(value);
        return 4;
    }

    public static byte[] double2Bytes(double value) {
        return ByteBuffer.allocate(8).putDouble(value).array();
    }

    public static int double2Bytes(double value, byte[] data, int off) {
        ByteBuffer.wrap(data, off, 8).putDouble(value);
        return 8;
    }

    /** Writes a 4-byte byte count, then the encoded bytes. */
    public static int string2Bytes(String value, byte[] data, int off, String charset)
            throws UnsupportedEncodingException {
        byte[] bytes = value.getBytes(charset);
        int2Bytes(bytes.length, data, off);
        System.arraycopy(bytes, 0, data, off + 4, bytes.length);
        return 4 + bytes.length;
    }

    public static int bytes2Int(byte[] data, int off) {
        return ByteBuffer.wrap(data, off, 4).getInt();
    }

    public static int bytes2Int(byte[] data, BytesOffset offset) {
        int value = bytes2Int(data, offset.offset);
        offset.offset += 4;
        return value;
    }

    public static double bytes2Double(byte[] data, int off) {
        return ByteBuffer.wrap(data, off, 8).getDouble();
    }

    public static double bytes2Double(byte[] data, BytesOffset offset) {
        double value = bytes2Double(data, offset.offset);
        offset.offset += 8;
        return value;
    }

    public static String bytes2String(byte[] data, BytesOffset offset, String charset)
            throws UnsupportedEncodingException {
        int length = bytes2Int(data, offset);
        String value = new String(data, offset.offset, length, charset);
        offset.offset += length;
        return value;
    }
}
