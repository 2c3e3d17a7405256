package com.branerix.ln.workbench.server.web;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.logging.log4j.core.LogEvent;
import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * Storage for event log entries with ability to write them to a file.
 */
public class EventLog {
	/** Logger. */
	private static final Logger LOG = ESAPI.getLogger(EventLog.class);

	/** Characters per UTF chunk: 21845 characters of at most 3 bytes each fit writeUTF's 65535 bytes. */
	private static final int CHUNK_CHARS = 21845;

	private File m_file;

	private RandomAccessFile m_stream;

	/**
	 * Byte offset where each entry starts in the file, in append order; its size is the entry
	 * count.
	 */
	private final ArrayList<Long> m_index = new ArrayList<Long>();

	/**
	 * Creates new instance.
	 * 
	 * @throws IOException
	 *             if cannot create a temporary file.
	 */
	public EventLog() throws IOException {
		init();
	}

	/**
	 * Clear log entries and delete a temporary file if one exists.
	 */
	public synchronized void destroy() {
		// A null stream means already destroyed, so repeated calls do nothing. If close throws,
		// the file is not deleted.
		try {
			if (m_stream != null) {
				m_index.clear();
				m_stream.close();
				m_stream = null;
				FileUtils.deleteQuietly(m_file);
			}
		} catch (IOException ex) {
		}
	}

	/**
	 * Appends the log entry.
	 * 
	 * @param a_entry
	 *            the entry to append.
	 */
	public synchronized void append(LogEvent a_entry) {
		// After destroy, or after clear failed to open a new file, appends are dropped.
		if (m_stream != null) {
			try {
				LogEntry logEntry = new LogEntry();
				logEntry.setLoggerName(a_entry.getLoggerName());
				logEntry.setMessage(a_entry.getMessage().getFormattedMessage());
				logEntry.setTimestamp(a_entry.getTimeMillis());
				// Log4j level names map by name onto LogEntry.Level; an unknown name throws
				// IllegalArgumentException, caught below, and the entry is dropped.
				logEntry.setLevel(LogEntry.Level.valueOf(a_entry.getLevel()
						.toString()));
				// Empty rather than null, because writeUTF cannot write null.
				logEntry.setStacktrace("");
				if (a_entry.getThrown() != null) {
					Throwable cause = a_entry.getThrown();
					if (cause != null) {
						String stackTrace = ExceptionUtils
								.getStackTrace(cause);
						logEntry.setStacktrace(stackTrace);
					}
				}
				// getEntries moves the file pointer, so every append seeks back to the end first.
				long start = m_stream.length();
				m_stream.seek(start);
				m_stream.writeUTF(logEntry.getLoggerName());
				writeChunks(logEntry.getMessage());
				writeChunks(logEntry.getStacktrace());
				m_stream.writeLong(logEntry.getTimestamp());
				m_stream.writeUTF(logEntry.getLevel().toString());
				// The offset is recorded only once the whole entry has been written.
				m_index.add(start);
			} catch (IOException | IllegalArgumentException ex) {
				LOG.error(Logger.EVENT_FAILURE, "Exception during log append",
						ex);
			}
		}
	}

	/**
	 * Gets all log entries.
	 * 
	 * @return non-<code>null</code> list of log entries.
	 */
	public synchronized List<LogEntry> getEntries() {
		int count = m_index.size();
		if (m_stream != null && count > 0) {
			ArrayList<LogEntry> entries = new ArrayList<>();
			try {
				// Entries are read sequentially from the first offset in exactly the field order
				// append writes; both methods must change together.
				m_stream.seek(m_index.get(0));
				for (int i = 0; i < count; ++i) {
					LogEntry entry = new LogEntry();
					entry.setLoggerName(m_stream.readUTF());
					entry.setMessage(readChunks());
					entry.setStacktrace(readChunks());
					entry.setTimestamp(m_stream.readLong());
					entry.setLevel(LogEntry.Level.valueOf(m_stream.readUTF()));
					entries.add(entry);
				}
				return entries;
			} catch (IOException ex) {
				LOG.error(Logger.EVENT_FAILURE,
						"Exception when retrieving eventlog entries", ex);
			}
		}

		// A destroyed log, no entries or a read error all give an empty list, never null.
		return new ArrayList<>();
	}

	/**
	 * Clears all event log entries.
	 */
	public synchronized void clear() {
		// Deletes the current file and opens a new one; if opening fails the log stays destroyed
		// and later appends are ignored.
		destroy();
		try {
			init();
		} catch (IOException ex) {
			LOG.error(Logger.EVENT_FAILURE, "Failed in instantiating a new EventLog after clearing it", ex);
		}
	}

	/**
	 * Writes the text in chunks because of the length limit of the UTF format: a chunk of 21845
	 * characters takes at most 65535 bytes. Chunk count is the length divided by 21845, rounded
	 * up, e.g. 70000 characters give 4 chunks of 21845, 21845, 21845 and 4465.
	 */
	private void writeChunks(String text) throws IOException {
		m_stream.writeInt((text.length() + CHUNK_CHARS - 1) / CHUNK_CHARS);
		for (int i = 0; i < text.length(); i += CHUNK_CHARS) {
			int end = Math.min(text.length(), i + CHUNK_CHARS);
			m_stream.writeUTF(text.substring(i, end));
		}
	}

	/**
	 * Reads a text written by writeChunks.
	 */
	private String readChunks() throws IOException {
		StringBuilder builder = new StringBuilder();
		for (int nChunks = m_stream.readInt(); nChunks > 0; --nChunks) {
			builder.append(m_stream.readUTF());
		}
		return builder.toString();
	}

	/**
	 * Initialize a file
	 * @throws IOException
     */
	private void init() throws IOException {
		m_file = FileUtil.createTempFile("log-", "log");
		m_stream = new RandomAccessFile(m_file, "rw");
	}
}
