/*
 * Contract for encoding a byte range into an output stream and for decoding a string or a byte
 * range back; each method returns an int and may throw IOException.
 */
package com.braritia.distribute.qmoney.distribute.tools;

import java.io.IOException;
import java.io.OutputStream;

public interface Encoder
{
    public abstract int encode(byte[] in, int inOffset, int inLength, OutputStream out) throws IOException;

    public abstract int decode(String barray, OutputStream output) throws IOException;

    public abstract int decode(byte[] in, int inOffset, int inLength, OutputStream output) throws IOException;
}
