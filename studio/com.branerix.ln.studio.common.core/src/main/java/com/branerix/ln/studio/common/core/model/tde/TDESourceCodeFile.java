/*
 * Reads a storage's contents once into a cached string. getContents calls load on first use, load
 * refreshes a stale workspace file, and the stream is decoded as UTF-8 line by line. A read error
 * becomes a message string, which is cached and returned like contents.
 */
package com.branerix.ln.studio.common.core.model.tde;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;

public class TDESourceCodeFile extends TDEFile {
	
	private String contents = null;
	
	public TDESourceCodeFile(IStorage file) throws CoreException {
		super (file);
	}
	
	private void load() {
		try {
			IStorage file = getFile();

			if (file instanceof IFile) {
				// Only a workspace file can be out of sync with disk, and getContents on a stale
				// file throws. Refreshing its parent one level deep brings it up to date first.
				if (!((IFile)file).isSynchronized(IResource.DEPTH_ZERO)) {
					((IFile)file).getParent().refreshLocal(IResource.DEPTH_ONE, null);
			    }
			}
				
			contents = parseISToString(file.getContents());

		} catch (Exception e) {
			
		}
	}
	
	public String getContents() {
		if (contents == null) {
			load();
		}
		
		return contents;
	}
	
	private String parseISToString(InputStream is) {
        BufferedReader dSource = null;
        String characterEncoding = "UTF-8";
        
        String msg = null;
        
        try {
        	dSource = new BufferedReader(new InputStreamReader(is, characterEncoding));
        	
            StringBuffer sb = new StringBuffer();
            String line = null;

			while ((line = dSource.readLine()) != null) {
				// Every line gets a newline, so CRLF endings become LF and a last line gains one:
				// "a\r\nb" yields "a\nb\n".
				sb.append(line + "\n");
			}

			dSource.close();

			msg = sb.toString();
			
        } catch (UnsupportedEncodingException e) {
            msg = "Cannot read source '" + getFile().getName() + "'; UnsupportedEncodingException ;" + e.getMessage();
        }
        catch (Exception e) {
            msg = "Cannot read source '" + getFile().getName() + "'; Exception ;" + e.getMessage();
        }
        finally {
            try {
            	is.close();
            }
            catch (Exception e) {}
        }
        
        return msg;
	}
	
}
