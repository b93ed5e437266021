/*
 * Builds one part of a multipart/form-data body: the boundary line, the Content-Disposition and
 * Content-Type headers, and then either an in-memory text value or the contents of a file or input
 * stream. The header bytes, and for text parts the value too, are built once in the constructor.
 * writeTo then sends those bytes and, for file and stream parts, copies the body after them. The
 * length field lets the enclosing entity add up the size of the whole body, and -1 marks a part
 * whose size cannot be known.
 */
package cn.dalnozo.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EntityPart {
	/**
	 * Carries no line end of its own; createDate writes CR_LF right after it.
	 */
	public static final byte[] TRANSFER_ENCODING_BINARY = "Content-Transfer-Encoding: binary".getBytes();
	/**
	 * Bytes prepared in the constructor: the boundary and headers, and for text parts also the
	 * value and its closing CR_LF.
	 */
	private final byte[] data;
	private final InputStream inputStream;
	private final File file;
	/**
	 * Exact number of bytes writeTo emits, or -1 for stream parts.
	 */
	public final long length;

	public EntityPart(String name, String value, String contentType, String charset) {
		// Text values default to text/plain, while file and stream parts with a null type get
		// application/octet-stream from getContentType.
		if (contentType == null)
			contentType = "text/plain";

		// A given charset is named in the Content-Type and encodes the value.
		this.data = createDate(name, value, contentType, charset, false, null);
		file = null;
		inputStream = null;
		length = this.data.length;
	}

	public EntityPart(String name, File file, String contentType, String fileName) {
		this.data = createDate(name, null, contentType, null, true, fileName != null ? fileName : file.getName());
		// The header bytes, the file size read now and the CR_LF written after the body, e.g. 150
		// + 1000 + 2 = 1152; the file must keep this size until it is written.
		length = data.length + file.length() + MultipartEntity.CR_LF.length;
		this.file = file;
		this.inputStream = null;
	}

	public EntityPart(String name, InputStream input, String contentType, String fileName) {
		// A null fileName leaves the filename attribute out of the Content-Disposition line.
		this.data = createDate(name, null, contentType, null, true, fileName);
		length = -1;
		file = null;
		this.inputStream = input;
	}

	private byte[] createDate(String name, String value, String contentType, String charset, boolean binary, String fileName) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			out.write(MultipartEntity.BOUNDARY_START);
			out.write(getContentDisposition(name, fileName));
			out.write(getContentType(contentType, charset));
			if (binary)
				out.write(TRANSFER_ENCODING_BINARY);
			// For binary parts this ends the transfer-encoding line and the CR_LF below makes the
			// blank line before the body; for text parts this is the blank line and the one below
			// ends the value.
			out.write(MultipartEntity.CR_LF);
			if (value != null)
				out.write(charset != null ? value.getBytes(charset) : value.getBytes());
			out.write(MultipartEntity.CR_LF);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return out.toByteArray();
	}

	/**
	 * Builds the whole part in memory through writeTo, so a stream part is read to its end and
	 * closed by this call.
	 */
	public byte[] getData() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeTo(out);
		out.close();
		return out.toByteArray();
	}

	public void writeTo(OutputStream outstream) throws IOException {
		outstream.write(data);
		// Text parts are complete once data is written.
		if (file != null || inputStream != null) {
			InputStream inputStream;
			if (this.inputStream != null)
				inputStream = this.inputStream;
			else
				inputStream = new FileInputStream(file);
			byte[] tmp_buffer = new byte[4096];
			int l;
			while ((l = inputStream.read(tmp_buffer)) != -1) {
				outstream.write(tmp_buffer, 0, l);
			}
			// Ends the body line; this is the CR_LF counted in length for file parts.
			outstream.write(MultipartEntity.CR_LF);

			inputStream.close();
		}
	}

	private static byte[] getContentType(String contentType, String charset) {
		StringBuffer res = new StringBuffer();
		res.append("Content-Type: ");
		if (contentType != null) {
			res.append(contentType);
			if (charset != null) {
				res.append("; charset=");
				res.append(charset);
			}
		} else
			res.append("application/octet-stream");
		res.append(MultipartEntity.STR_CR_LF);

		return res.toString().getBytes();
	}


	/**
	 * For name "a" and fileName "b.txt" this gives Content-Disposition: form-data; name="a";
	 * filename="b.txt" followed by CR LF; with a null fileName only name="a" is written.
	 */
	public static byte[] getContentDisposition(String name, String fileName) {
		StringBuffer res = new StringBuffer();
		res.append("Content-Disposition: form-data; name=\"");
		res.append(name);
		if (fileName != null) {
			res.append("\"; filename=\"");
			res.append(fileName);
		}
		res.append("\"");
		res.append(MultipartEntity.STR_CR_LF);

		return res.toString().getBytes();
	}

}
