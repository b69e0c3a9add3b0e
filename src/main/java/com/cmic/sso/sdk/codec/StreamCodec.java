package com.cmic.sso.sdk.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Base class for converting byte streams block by block.
 */
public abstract class StreamCodec {

	/**
	 * Processes the specified data block.
	 * 
	 * @param in
	 *            an input stream from which data may be read, must not be <code>null</code>.
	 * @param out
	 *            an output stream to which data may be written, must not be <code>null</code>.
	 * @param size
	 *            the specified data block size.
	 * @throws IOException
	 *             if data can not be read or written.
	 */
	protected abstract void transformBlock(PushbackInputStream in, OutputStream out, int size) throws IOException;

	/**
	 * Writes file headers.
	 * <p>
	 * This method allows subclasses to write file headers, would be called once immediately the conversion process starts.
	 * 
	 * @param in
	 *            an input stream from which data may be read, must not be <code>null</code>.
	 * @param out
	 *            an output stream to which data may be written, must not be <code>null</code>.
	 * @throws IOException
	 *             if data can not be read or written.
	 */
	protected void writeHeader(PushbackInputStream in, OutputStream out) throws IOException {

	}

	/**
	 * Gets the default length returned by {@link #readBlockLength(PushbackInputStream, OutputStream)}.
	 * 
	 * @return the default block length.
	 */
	protected abstract int getHeaderLength();

	/**
	 * Writes file trailers tail.
	 * <p>
	 * This method which allows subclasses to write file trailers tail, would be called once before the end of the conversion process.
	 * 
	 * @param in
	 *            an input stream from which data may be read, must not be <code>null</code>.
	 * @param out
	 *            an output stream to which data may be written, must not be <code>null</code>.
	 * @throws IOException
	 *             if data can not be read or written.
	 */
	protected void writeTrailer(PushbackInputStream in, OutputStream out) throws IOException {

	}

	/**
	 * Reads the block lengths of data.
	 * 
	 * @param in
	 *            an input stream from which data may be read, must not be <code>null</code>.
	 * @param out
	 *            an output stream to which data may be written, must not be <code>null</code>.
	 * @return the block lengths of data.
	 * @throws IOException
	 *             if data can not be read or written.
	 * @see #getHeaderLength()
	 */
	protected int readBlockLength(PushbackInputStream in, OutputStream out) throws IOException {
		return this.getHeaderLength();
	}

	/**
	 * Gets the size of a single block.
	 * 
	 * @return a fixed size.
	 */
	protected abstract int getBlockSize();

	/**
	 * Writes block end flag.
	 * <p>
	 * The method allows subclasses to write block end flag, would be called once after the end of each block, before the beginning of the next block.
	 * 
	 * @param in
	 *            an input stream from which data may be read, must not be <code>null</code>.
	 * @param out
	 *            an output stream to which data may be written, must not be <code>null</code>.
	 * @throws IOException
	 *             if data can not be read or written.
	 */
	protected void writeBlockEnd(PushbackInputStream in, OutputStream out) throws IOException {

	}

	/**
	 * Reads up to <code>length</code> bytes into the buffer; returns -1 if the stream ends before any byte is read.
	 */
	protected int readInto(InputStream in, byte[] buffer, int start, int length) throws IOException {

		int i = 0;
		for (; i < length; i++) {

			int t = in.read();
			if (t != -1) {
				buffer[start + i] = (byte) t;
			} else {
				if (i == 0) {
					return -1;
				}
				break;
			}
		}

		return i;
	}

	/**
	 * Converts data of a byte stream.
	 * <p>
	 * Data is converted and written to the provider output stream from the given input stream, the input stream will be wrapped into {@link PushbackInputStream PushbackInputStream} with a pushback buffer of one byte before data conversion.
	 * 
	 * @param in
	 *            an input stream from which data may be read, must not be <code>null</code>.
	 * @param out
	 *            an output stream to which data may be written, must not be <code>null</code>.
	 * @throws IOException
	 *             if data can not be read or written.
	 * @see #transformBlock(PushbackInputStream, OutputStream, int)
	 * @see #readBlockLength(PushbackInputStream, OutputStream)
	 * @see #transformBlock(PushbackInputStream, OutputStream, int)
	 * @see #writeBlockEnd(PushbackInputStream, OutputStream)
	 * @see #writeHeader(PushbackInputStream, OutputStream)
	 * @see #writeTrailer(PushbackInputStream, OutputStream)
	 * @see StreamEndException
	 */
	public void transform(InputStream in, OutputStream out) throws IOException {

		PushbackInputStream pin = new PushbackInputStream(in);

		this.writeHeader(pin, out);

		try {
			while (true) {

				int length = this.readBlockLength(pin, out);

				int i = 0;
				while (i + this.getBlockSize() < length) {

					this.transformBlock(pin, out, this.getBlockSize());

					i = i + this.getBlockSize();

				}

				// here is the last block
				// the remainder of length can not be divided exactly by BLOCK_SIZE
				if (i + this.getBlockSize() == length) {
					this.transformBlock(pin, out, this.getBlockSize());
				} else {
					this.transformBlock(pin, out, length - i);
				}

				this.writeBlockEnd(pin, out);
			}
		}

		catch (StreamEndException e) {
			this.writeTrailer(pin, out);
		}
	}

	/**
	 * Convert a string.
	 * <p>
	 * Will {@link #transform(InputStream, OutputStream) StreamCodec.transform(InputStream, OutputStream)} the conversion of methods processing input streams and output streams specified by the string.
	 * 
	 * @param input
	 *            a string whose characters are turned into bytes by taking their low-order eight bits.
	 * @return byte[] an array of bytes.
	 * @throws IOException
	 *             if data can not be read or written.
	 * @see #transform(InputStream, OutputStream)
	 */
	public byte[] transformString(String input) throws IOException {
		byte[] buf = new byte[input.length()];
		input.getBytes(0, input.length(), buf, 0);
		InputStream in = new ByteArrayInputStream(buf);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		this.transform(in, out);
		return out.toByteArray();
	}
}
