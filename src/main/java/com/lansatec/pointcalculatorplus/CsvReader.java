package com.lansatec.pointcalculatorplus;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Reads CSV records from a stream: the first record may be read as the column names, and later
 * fields are then fetched by name. Fields are separated by the options' separator, may be quoted
 * with the quote char (a doubled quote inside stands for one quote), and records end at CR, LF or
 * CRLF. Blank lines and lines starting with the comment char are skipped.
 */
final class CsvReader {
	private Reader input;
	private final CsvOptions options = new CsvOptions(this);
	private final CsvBuffer buffer = new CsvBuffer(this);
	private final CsvCharBuffer field = new CsvCharBuffer(this);
	private final CharBufferHolder record = new CharBufferHolder(this);
	private final ListState headers = new ListState(this);
	private final ArrayList<String> values = new ArrayList<String>();
	private boolean endOfData = false;

	CsvReader(InputStream stream, Charset charset) {
		input = new InputStreamReader(stream, charset);
	}

	/** Reads the next record as the column names; false when the stream holds no record. */
	boolean readHeaders() throws IOException {
		boolean found = readRecord();
		headers.names = values.toArray(new String[values.size()]);
		headers.index = headers.names.length;
		headers.cache.clear();
		for (int i = 0; i < headers.names.length; i++) {
			if (!headers.cache.containsKey(headers.names[i]))
				headers.cache.put(headers.names[i], Integer.valueOf(i));
		}
		return found;
	}

	/** The named field of the current record, or "" when there is no such column or field. */
	String get(String name) throws IOException {
		checkClosed();
		Object index = headers.cache.get(name);
		if (index == null || (Integer) index >= values.size())
			return "";
		return values.get((Integer) index);
	}

	/** Reads the next record; false at the end of the data. */
	boolean readRecord() throws IOException {
		checkClosed();
		values.clear();
		while (!endOfData) {
			record.count = 0;
			boolean any = readLine();
			if (!any)
				continue;
			if (options.ignoreBlankLines && values.size() == 1 && values.get(0).length() == 0
					&& record.count == 0)
				continue;
			if (record.count > 0 && record.chars[0] == options.commentChar) {
				values.clear();
				continue;
			}
			return true;
		}
		values.clear();
		return false;
	}

	void close() {
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			input = null;
		}
	}

	private void checkClosed() throws IOException {
		if (input == null)
			throw new IOException("This instance has been closed.");
	}

	/** Fills values with the fields of one line; false when nothing was left to read. */
	private boolean readLine() throws IOException {
		values.clear();
		int c = nextChar();
		if (c < 0) {
			endOfData = true;
			return false;
		}
		field.count = 0;
		boolean quoted = false, inQuotes = false;
		while (true) {
			if (c < 0) {
				endOfData = true;
				endField(quoted);
				return true;
			}
			char ch = (char) c;
			if (inQuotes) {
				keepRaw(ch);
				if (ch == options.quoteChar) {
					int next = peekChar();
					if (next == options.quoteChar) {
						nextChar();
						keepRaw(ch);
						append(ch);
					} else {
						inQuotes = false;
					}
				} else {
					append(ch);
				}
			} else if (ch == options.separator) {
				keepRaw(ch);
				endField(quoted);
				quoted = false;
			} else if (ch == '\r' || ch == '\n') {
				if (ch == '\r' && peekChar() == '\n')
					nextChar();
				endField(quoted);
				return true;
			} else if (ch == options.quoteChar && isBlankField()) {
				keepRaw(ch);
				field.count = 0;
				quoted = true;
				inQuotes = true;
			} else {
				keepRaw(ch);
				append(ch);
			}
			c = nextChar();
		}
	}

	private boolean isBlankField() {
		for (int i = 0; i < field.count; i++) {
			if (!Character.isWhitespace(field.chars[i]))
				return false;
		}
		return true;
	}

	private void endField(boolean quoted) {
		String text = new String(field.chars, 0, field.count);
		if (!quoted && options.trimFields)
			text = text.trim();
		values.add(text);
		field.count = 0;
	}

	private void append(char ch) {
		if (field.count == field.chars.length) {
			char[] bigger = new char[field.chars.length * 2];
			System.arraycopy(field.chars, 0, bigger, 0, field.count);
			field.chars = bigger;
		}
		field.chars[field.count++] = ch;
	}

	private void keepRaw(char ch) {
		if (record.count == record.chars.length) {
			char[] bigger = new char[record.chars.length * 2];
			System.arraycopy(record.chars, 0, bigger, 0, record.count);
			record.chars = bigger;
		}
		record.chars[record.count++] = ch;
	}

	private int peekChar() throws IOException {
		if (!fill())
			return -1;
		return buffer.buffer[buffer.bufferStart];
	}

	private int nextChar() throws IOException {
		if (!fill())
			return -1;
		buffer.offset++;
		return buffer.buffer[buffer.bufferStart++];
	}

	private boolean fill() throws IOException {
		if (buffer.bufferStart < buffer.bufferEnd)
			return true;
		int read = input.read(buffer.buffer, 0, buffer.buffer.length);
		buffer.bufferStart = 0;
		buffer.bufferEnd = read > 0 ? read : 0;
		buffer.mark = buffer.offset;
		return read > 0;
	}
}
