/*
 * Locates template files inside a plugin bundle and reads them as a DOM element, as one joined
 * string, or as full UTF-8 text. Each reader opens its stream through
 * readTemplateFileAsInputStream, which resolves the name under templateDirectory or, while that is
 * null, under "owtemplates". Each reader closes the stream in a finally block through
 * closeTemplateFile, so it is released on success and on failure. Errors are logged and rethrown,
 * except in readScriptTemplateFileAsString, which logs and returns an empty string.
 */
package com.branerix.ln.studio.common.connectivity.core;

import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class TemplateFile
{
	private static final String TEMPLATE_DIR = "owtemplates";

	/**
	 * Null selects the default directory; set it through setTemplateDirectory before reading to
	 * take files from another bundle directory.
	 */
	protected String templateDirectory = null;

	protected InputStream readTemplateFileAsInputStream(Plugin plugin, String filename) throws Exception
	{
		String templateDir = null;

		if (templateDirectory == null)
			templateDir = TEMPLATE_DIR;
		else
			templateDir = getTemplateDirectory();

		IPath path = new Path(templateDir);
		IPath file = path.append(filename);

		InputStream is = null;

		// The false argument makes FileLocator use the path as given, without substituting
		// variables such as $nl$ or $os$.
		try
		{
			is = FileLocator.openStream(plugin.getBundle(), file, false);
		}
		catch (Exception e)
		{
			ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, new StringBuilder("Cannot open template file ").append(filename).toString(), e);
			throw (e);
		}
		return is;
	}

	/**
	 * Parses the whole file and returns its root element; the stream is closed whether or not
	 * parsing succeeds.
	 */
	protected Element readTemplateFileAsElement(Plugin plugin, String filename) throws Exception
	{
		InputStream is = null;
		Element result = null;

		try
		{
			is = readTemplateFileAsInputStream(plugin, filename);

			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();

			domFactory.isIgnoringComments();
			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
			Document doc = domBuilder.parse(is);
			result = doc.getDocumentElement();
		}
		catch (Exception e)
		{
			ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, new StringBuilder("Cannot convert template file ").append(filename).append(" to xml element").toString(), e);
			throw (e);
		}
		finally
		{
			// now that the inputstream should be read by creating the xml object we need to close it
			closeTemplateFile(is, filename);
		}

		return result;
	}

	/**
	 * Decodes with the platform default charset, and readLine drops line terminators, so lines are
	 * joined with no separator: the lines "<a>" and "<b/>" give "<a><b/>".
	 */
	protected String readTemplateFileAsString(Plugin plugin, String filename) throws Exception
	{
		InputStream is = null;
		StringBuffer sb = null;

		try
		{
			is = readTemplateFileAsInputStream(plugin, filename);

			BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(is));
			sb = new StringBuffer();
			String line = null;

			while ((line = bufferedreader.readLine()) != null)
			{
				sb.append(line);
			}
		}
		catch (Exception e)
		{
			ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, new StringBuilder("Cannot convert template file ").append(filename).append(" to string").toString(), e);
			throw (e);
		}
		finally
		{
			// now that the inputstream has been read we need to close it
			closeTemplateFile(is, filename);
		}
		return sb.toString();
	}

	public String getTemplateDirectory()
	{
		return templateDirectory;
	}

	public void setTemplateDirectory(String templateDirectory)
	{
		this.templateDirectory = templateDirectory;
	}

	/**
	 * Unlike readTemplateFileAsString, this keeps line breaks and decodes as UTF-8. On any failure
	 * it logs and returns "", so to a caller an empty file and an unreadable one look alike.
	 */
	protected String readScriptTemplateFileAsString(Plugin plugin, String filename) throws Exception
	{
		InputStream stream = null;
		try
		{
			stream = readTemplateFileAsInputStream(plugin, filename);

			InputStreamReader isr = new InputStreamReader(stream, "UTF-8"); //$NON-NLS-1$

			// Reads at most 10000 characters at a time until the end of the stream. flip() limits
			// the buffer to the characters actually read.
			CharBuffer cb = CharBuffer.allocate(10000);
			StringBuilder template = new StringBuilder();
			while (isr.read(cb) != -1)
			{
				template.append(cb.flip());
				// clear resets position and limit, so the next read fills the buffer from its
				// start instead of after the previous characters.
				cb.clear();
			}

			return template.toString();
		}
		catch (UnsupportedEncodingException e)
		{
			ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, new StringBuilder("Cannot read template file ").append(filename).append(" to string").toString(), e);
		}
		catch (IOException ex)
		{
			ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, new StringBuilder("Cannot read template file ").append(filename).append(" to string").toString(), ex);
		}
		catch (Exception ex)
		{
			ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, new StringBuilder("Cannot readt template file ").append(filename).append(" to string").toString(), ex);
		}
		finally
		{
			closeTemplateFile(stream, filename);
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Closes a template file stream, if one was opened. A failure to close is logged, not thrown.
	 */
	private static void closeTemplateFile(InputStream is, String filename)
	{
		try
		{
			if (is != null)
				is.close();
		}
		catch (Exception e)
		{
			ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, new StringBuilder("Failure closing template file ").append(filename).toString(), e);
		}
	}
}
