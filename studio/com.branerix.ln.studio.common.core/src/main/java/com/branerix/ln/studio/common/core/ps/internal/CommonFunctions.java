package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Node;

/**
 * utility class which provides common functions
 * 
 */
public class CommonFunctions {

	/**
	 * Checks if a string contains any invalid character
	 * 
	 * @param sText the string to check
	 * @param sValidChars the valid characters
	 * @return true if all characters in the string are valid, otherwise
	 *         false
	 */
	public boolean stringIsValid(String sText, String sValidChars) {
		// Empty text counts as valid. The loop stops at the first character not found in
		// sValidChars.
		boolean IsValid = true;
		for (int i = 0; (i < sText.length()) && IsValid; i++) {
			char c = sText.charAt(i);

			if (sValidChars.indexOf(c) == -1) {
				IsValid = false;
			}
		}
		return IsValid;
	}

	/**
	 * Checks if a string has a valid length
	 * 
	 * @param sText the string to check
	 * @param iLength the valid length
	 * @return true if the length of the string is less than or equal to the valid length,
	 * 		   otherwise false
	 */
	public boolean stringHasValidLength(String sText, int iLength) {
		boolean hasValidLength = false;

		// Length is counted in UTF-16 chars, so empty text passes for any iLength of 0 or more.
		if (sText.length() <= iLength) {
			hasValidLength = true;
		}
		
		return hasValidLength;
	}

	/**
	 * Checks if a string has any invalid character
	 * 
	 * @param sText the string to check
	 * @param sInValidChars the invalid characters
	 * @return true if at least one of the characters in the invalid
	 *         characters string is contained in the string, otherwise false
	 */
	public boolean stringHasInvalidChars(String sText, String sInValidChars) {
		// Empty text has no invalid characters. The loop stops at the first match.
		boolean hasInValid = false;

		for (int i = 0; (i < sText.length()) && !hasInValid; i++) {
			char c = sText.charAt(i);

			if (sInValidChars.indexOf(c) != -1) {
				hasInValid = true;
			}
		}
		
		return hasInValid;
	}

	/**
	 * Removes all trailing white space from a String
	 * 
	 * @param sText the string to trim
	 * @return the trimmed string
	 */
	public static String rtrim(String sText) {
		// Only whitespace at the end is removed. For example, " a b \n" becomes " a b".
		return sText.replaceAll("\\s+$", "");
	}

	/**
	 * Serializes the node and writes it through saveResource.
	 */
	public static IResource saveInWorkspace(Node domNode,
			IProject project, String fileName, boolean force)
			throws CoreException {

		String contents = ResponseMessage.nodeToString(domNode);
		return saveResource(contents, project, fileName, force);
	}

	/**
	 * An existing file is overwritten even if it is read-only. A missing file is created only when
	 * force is true. Otherwise the returned handle refers to a file that does not exist.
	 */
	public static IResource saveResource(String contents,
			IProject project, String fileName, boolean force)
			throws CoreException {

		IFile resource = null;
		ByteArrayInputStream bais = null;

		try {
			byte[] bytearray = contents.getBytes("UTF-8"); // NOSONAR
			bais = new ByteArrayInputStream(bytearray);
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR,
					"com.branerix.ln.studio.common.core", 0,
					"Failure Creating Resource", e));
		}

		// Create the file.
		resource = project.getFile(fileName);
		if (resource.exists()) {
			resource = (IFile) saveResource(bais, resource);
		} else if (force) {
			resource.create(bais, true, null); // NOSONAR
		}

		return resource;
	}

	private static IResource saveResource(ByteArrayInputStream contents, IFile file)
			throws CoreException {

		boolean isReadOnly = false;

		// A file that is missing or not accessible yields null, so the public saveResource can
		// return null.
		if (file == null || !file.exists() || !file.isAccessible()) {
			return null;
		}

		// Save it to the workspace
		isReadOnly = file.isReadOnly();

		SetReadOnly(file, false);

		file.setContents(contents, true, false, null);

		SetReadOnly(file, isReadOnly);

		return file;
	}

	private static void SetReadOnly(IResource resource, boolean readonly)
			throws CoreException {

		ResourceAttributes fileAttributes = resource.getResourceAttributes();
		fileAttributes.setReadOnly(readonly);
		resource.setResourceAttributes(fileAttributes);
	}
}
