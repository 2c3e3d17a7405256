package com.branerix.ln.workbench.server.web;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;

/**
 * Utility class for workbench temporary file operations.
 */
public class FileUtil {

	/**
	 * Create temporary file with the given extension.
	 *
	 * @param extension
	 * @return temporary file
	 * @throws IOException
	 *             is thrown when temporary file can't be created
	 */
	public static File createTempFile(String extension) throws IOException {
		// Empty prefix, so the name is only the generated part plus the extension.
		return createTempFile("", extension);
	}

	/**
	 * Create temporary file with the given prefix and the given extension.
	 *
	 * @param prefix
	 * @param extension
	 * @return temporary file
	 * @throws IOException
	 *             is thrown when temporary file can't be created
	 */
	public static File createTempFile(String prefix, String extension) throws IOException {
		// The dot is added here, so callers pass the extension without it, e.g. "log" gives a name
		// ending in ".log". The file lands in the default temporary directory.
		return Files.createTempFile(prefix, "." + extension).toFile();
	}

	/**
	 * Create unique file in parent directory with the given prefix and the given extension.
	 *
	 * @param prefix
	 * @param extension
	 * @param parentDir
	 * @return temporary file
	 * @throws IOException
	 *             is thrown when temporary file can't be created
	 */
	public static File createUniqueFile(String prefix, String extension, File parentDir) throws IOException {
		// Same naming as a temporary file, but created inside parentDir, which must already exist.
		return Files.createTempFile(parentDir.toPath(), prefix, "." + extension).toFile();
	}

	/**
	 * Create a timestamped copy of a file
	 *
	 * The copy is named after the original file with the suffix:
	 * .backup_YYYYMMDDTHHMMSS
	 *
	 * @return the absolute path of the copy
	 * @throws IOException
	 *             is thrown when the file doesn't exist or a back-up file can't be made
	 */
	public static String createBackup(File fileToBackup) throws IOException {
		if (!fileToBackup.exists()) {
			throw new FileNotFoundException(fileToBackup.getAbsolutePath());
		}

		// Local time to the second; the copy is the full original path plus ".backup_" and the
		// 15-character stamp.
		SimpleDateFormat stampedFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
		String timeStamp = stampedFormat.format(new Date());
		File backupCopy = new File(fileToBackup.getAbsoluteFile() + ".backup_" + timeStamp);
		FileUtils.copyFile(fileToBackup, backupCopy);
		return backupCopy.getAbsolutePath();
	}

	/**
	 * Gets the {@link File} pointed by subpath. Throws exception if file is
	 * outside the parent directory.
	 * 
	 * @param parent
	 *            - the parent file.
	 * @param subpath
	 *            - the subpath of the parent directory.
	 * @return {@link File} within a parent directory
	 * @throws IOException
	 *             if subpath causes path traversal.
	 */
	public static File getFile(File parent, String subpath) throws IOException {
		// The canonical form resolves ".." and symbolic links before the prefix test, so a subpath
		// such as "../x" that leaves parent is rejected.
		File target = new File(parent, subpath).getCanonicalFile();
		boolean child = target.toPath().startsWith(parent.getCanonicalFile().toPath());
		if (!child) {
			throw new IOException("Unexpected path traversal");
		}
		return target;
	}

	/**
	 * Hidden constructor.
	 */
	private FileUtil() {
	}
}
