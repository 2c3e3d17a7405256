package com.branerix.ln.studio.common.core;

import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * utility class for Base64 encoding and decoding of files, text and objects, with Infor LN specific exception
 * handling.
 */
public final class FourglBase64 {
	private static final int BUF_SIZE = 1024; // 1K buffer

	private FourglBase64() {
	}

	/**
	 * Takes a filename, reads in binary data, and stores it as encoded String-objects in a List.
	 * 
	 * @param filename
	 * @return List of encoded String-objects. The data of the file is stored within this list.
	 */
	public static List<String> encodeFileToFileContent(String filename) {
		final List<String> lstEncodedData = new ArrayList<String>(0);
		FileInputStream fis = null;
		try {
			// get input stream to file
			fis = readFileAsInputStream(filename);
		} catch (Exception e) {
			logErrorReadingFile(filename, e);
		}
		if (fis == null) {
			return lstEncodedData;
		}
		try {
			final ByteBuffer buf = ByteBuffer.allocate(BUF_SIZE);
			final FileChannel inChannel = fis.getChannel();
			// read data into buffer
			int pos = 0;
			while ((pos = inChannel.read(buf)) != -1) {
				// prepare to read out from buffer
				buf.flip();
				final byte[] buffer1 = new byte[pos];
				buf.get(buffer1);

				// encode data and add to list
				lstEncodedData.add(BinBase64.base64StringFromByteArray(buffer1));

				// prepare for reading data into buffer again
				buf.clear();
			}

			// close streams
			inChannel.close();
			fis.close();

		} catch (IOException e) {
			logErrorEncodingFile(filename, e);
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
				// no action
			}
		}

		return lstEncodedData;
	}

	/**
	 * Encodes a string into encoded String-objects and returns a List.
	 * 
	 * @param text
	 *            the text to encode
	 * @return List of encoded String-objects.
	 */
	public static List<String> encodeTextToFileContent(String text) {
		final List<String> lstEncodedData = new ArrayList<String>(0);
		try {
			final byte[] bytes = text.getBytes("UTF-8");
			int start = 0;
			int len = 0;
			while (start < bytes.length) {
				len = Math.min(BUF_SIZE, bytes.length - start);
				final byte[] buffer1 = new byte[len];
				System.arraycopy(bytes, start, buffer1, 0, len);
				// encode data and add to list
				lstEncodedData.add(BinBase64.base64StringFromByteArray(buffer1));
				start = start + BUF_SIZE;
			}
		} catch (Exception e) {
			logErrorEncodingText(e);
		}

		return lstEncodedData;
	}

	/**
	 * Takes a List of encoded String-objects and creates a binary file from it.
	 * 
	 * @param lstEncodedString
	 * @param filename
	 *            name of file to be created
	 * @return boolean indicating success (<code>true</code>) or failure (<code>false</code>).
	 */
	public static boolean decodeFileContentToFile(List<String> lstEncodedString, String filename) {
		boolean success = false;
		OutputStream fos = null;
		final Iterator<String> it = lstEncodedString.listIterator();
		try {
			fos = new BufferedOutputStream(new FileOutputStream(filename));
			while (it.hasNext()) {
				final String encodedString = it.next();
				final byte[] buffer1 = BinBase64.byteArrayFromBase64String(encodedString);
				fos.write(buffer1);
				success = true;
			}
		} catch (IOException e) {
			success = false;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				// no action
			}
		}
		return success;
	}

	/**
	 * Takes a List of encoded String-objects and creates a string from it. Returns the string.
	 * 
	 * @param lstEncodedString
	 * @return the text represented by the encoded String-Objects
	 */
	public static String decodeFileContentToText(List<String> lstEncodedString) {
		ByteArrayOutputStream bos = null;
		final Iterator<String> it = lstEncodedString.listIterator();
		try {
			bos = new ByteArrayOutputStream();
			while (it.hasNext()) {
				final String encodedString = it.next();
				final byte[] bytes = BinBase64.byteArrayFromBase64String(encodedString);
				bos.write(bytes);
			}
			return bos.toString("UTF-8");
		} catch (Exception e) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, LNStudioCommonCorePlugin.PLUGIN_ID, 0,
					"Unable to decode text from Base64 format.", e));
			return null;
		}
	}

	/**
	 * Takes a Base64 encoded String and creates a deserialized Java-Object from it. Returns the object.
	 * 
	 * @param encodedString
	 * @return the deserialized object
	 */
	public static Object decodeToObject(String encodedString) {
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		Object obj = null;

		final byte[] objBytes = BinBase64.byteArrayFromBase64String(encodedString);
		try {
			bais = new ByteArrayInputStream(objBytes);
			ois = new ObjectInputStream(bais);
			obj = ois.readObject();
		} catch (IOException e2) {
			e2.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				bais.close();
			} catch (Exception e) {
				// no action
			}
			try {
				ois.close();
			} catch (Exception e) {
				// no action
			}

		}

		return obj;
	}

	/**
	 * Reads a file as FileInputStream.
	 * 
	 * @param filename
	 * @return FileInputStream
	 * @throws Exception
	 */
	private static FileInputStream readFileAsInputStream(String filename) throws Exception {
		FileInputStream fis = null;
		try {
			// get input stream to file
			fis = new FileInputStream(filename);
		} catch (Exception e) {
			final String message = "Cannot open file " + filename;
			ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, message, null);
			throw e;
		}
		return fis;
	}

	private static void logErrorReadingFile(String fileName, Exception e) {
		final IStatus status = new Status(IStatus.ERROR, LNStudioCommonCorePlugin.PLUGIN_ID, 0,
				"Unable to read file " + fileName + " as InputStream.",
				e);
		LNStudioCommonCorePlugin.log(status);
	}

	private static void logErrorEncodingFile(String fileName, Exception e) {
		final IStatus status = new Status(IStatus.ERROR, LNStudioCommonCorePlugin.PLUGIN_ID, 0,
				"Unable to encode file " + fileName + " in Base64 format.",
				e);
		LNStudioCommonCorePlugin.log(status);
	}

	private static void logErrorEncodingText(Exception e) {
		final IStatus status = new Status(IStatus.ERROR, LNStudioCommonCorePlugin.PLUGIN_ID, 0,
				"Unable to encode text in Base64 format.",
				e);
		LNStudioCommonCorePlugin.log(status);
	}

}
