/*
 * Holds one compiler problem and places it as problem markers in the workspace. Its values come
 * from setEntry, which reads a compile response entry, or from setMarkerInfo. BuildResult may then
 * change the line through setLine, rebasing it on a context, before it calls createMarker. The
 * causing resource starts as the compiled one and is replaced only when a named source script is
 * found in the project. If none is found, the name is kept so the problem is shown on the compiled
 * file instead.
 */
package com.branerix.ln.studio.apps.core.builders;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.proxy.build.response.CompileResponseEntry;
import com.branerix.ln.studio.apps.proxy.build.response.CompileResponseWarning;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class BuildResultEntry {
	private IResource sourceCompiled; // The compiled source
	private IResource sourceCause; // The source that is the cause of the error/
									// warning
	private Integer line; // the line number where the problem occurred
	private Integer typeOfEntry; // Type of message (error/warning)
	private String message; // Error/warning message
	private String rootFileName;
	private String context; // context name
	private String baanSource; // not found in project source name

	private static final String TMP_BAANSOURCE_INDICATOR = "tmp";

	public static final String MARKER_SCOPE = "scope";

	public BuildResultEntry(IResource sourceCompiled) {
		this.sourceCompiled = sourceCompiled;
		this.sourceCause = sourceCompiled;
	}

	public void setEntry(CompileResponseEntry compileEntry) {
		// Get message and line number
		message = compileEntry.getMessage();
		line = Integer.valueOf(compileEntry.getLine().trim());
		if (line == 0) {
			line = 1;
		}

		// Only CompileResponseWarning instances become warnings; every other kind of entry counts
		// as an error.
		if (compileEntry instanceof CompileResponseWarning) {
			typeOfEntry = IMarker.SEVERITY_WARNING;
		} else {
			typeOfEntry = IMarker.SEVERITY_ERROR;
		}

		// Check if the cause of the error is a different file
		String sBaanSourceName = compileEntry.getSourceName();

		// If we have a baan source that doesn't start with the indicator of
		// temporary file
		if (sBaanSourceName != null && sBaanSourceName.length() > 0 && !sBaanSourceName.startsWith(TMP_BAANSOURCE_INDICATOR)) {
			String eXtensions = "";
			IProject proj = sourceCompiled.getProject();
			TDEProperties tdeProperties = null;
			// A leading "r" selects the report extension and is stripped before the lookup. If no
			// report has that name, a name built by removing the compiled file's extension is
			// tried, so "abc.ext" is looked up as "abc".
			if (sBaanSourceName.startsWith("r")) {
				eXtensions = FourglStudioFileExtensions.ComponentFileType.getExtensionFromType("report");
				sBaanSourceName = sBaanSourceName.substring(1);
				tdeProperties = TDEProperties.findScript(proj, sBaanSourceName, eXtensions);
				if (tdeProperties == null) {
					String sCompiledName = sourceCompiled.getName().replace("." + sourceCompiled.getFileExtension(), "");
					tdeProperties = TDEProperties.findScript(proj, sCompiledName, eXtensions);
				}
			} else {
				// A leading "i" searches function files. Any other prefix searches the session,
				// table and library extensions, joined by commas, after the name is normalized.
				if (sBaanSourceName.startsWith("i")) {
					eXtensions = FourglStudioFileExtensions.ComponentFileType.getExtensionFromType("function");
				} else {
					eXtensions = FourglStudioFileExtensions.ComponentFileType.getExtensionFromType("session") + ","
							+ FourglStudioFileExtensions.ComponentFileType.getExtensionFromType("table") + ","
							+ FourglStudioFileExtensions.ComponentFileType.getExtensionFromType("library");
				}
				sBaanSourceName = TDEProperties.normalizeName(sBaanSourceName);
				tdeProperties = TDEProperties.findScript(proj, sBaanSourceName, eXtensions);
			}
			if (tdeProperties != null) {
				sourceCause = (IResource) tdeProperties.getTDEPropertiesFile().getFile();
			} else {
				baanSource = sBaanSourceName;
			}
		}
		this.context = compileEntry.getContext();
	}

	public boolean isValid() {
		if (typeOfEntry > 0 && line > 0 && getMessage() != null && !getMessage().equals(""))
			return true;
		else
			return false;
	}

	protected void setMarkerInfo(int typeOfEntry, int line, String message) {
		this.typeOfEntry = typeOfEntry;
		this.line = line;
		this.message = message;
	}

	protected void setRootFileName(String rootFileName) {
		this.rootFileName = rootFileName;
	}

	protected void createMarker() {
		try {
			IMarker problemMarker = null;

			problemMarker = sourceCause.createMarker("com.branerix.ln.studio.common.core.problem");

			final Map attributes = new HashMap();
			attributes.put(IMarker.SEVERITY, typeOfEntry);
			// The scope is the compiled file's project-relative path. BuildResult matches markers
			// on it to clear them when that file is rebuilt, and sourceID lets context-based
			// removal find them.
			attributes.put(BuildResultEntry.MARKER_SCOPE, BuildResult.getFilePath(sourceCompiled));
			// context the problem belongs to
			attributes.put("sourceID", getContext());
			attributes.put("isScriptProblem", true);

			if (baanSource == null) {
				attributes.put(IMarker.MESSAGE, getMessage());
				attributes.put(IMarker.LINE_NUMBER, line);
			} else {
				attributes.put(IMarker.MESSAGE, "[Source for " + baanSource + "(" + line + ") not in project] "
						+ getMessage());
				attributes.put(IMarker.LINE_NUMBER, 1);
			}
			attributes.put(IMarker.USER_EDITABLE, false);

			problemMarker.setAttributes(attributes);
			if (!sourceCause.equals(sourceCompiled) && typeOfEntry.equals(IMarker.SEVERITY_ERROR)) {
				problemMarker = sourceCompiled.createMarker("com.branerix.ln.studio.common.core.problem");
				attributes.put(IMarker.LINE_NUMBER, 1);
				attributes.put(IMarker.MESSAGE,
						"[Source for " + sourceCause.getName().substring(0, sourceCause.getName().indexOf("." + sourceCause.getFileExtension()))
								+ "(" + line + ") contains an error] " + getMessage());
				problemMarker.setAttributes(attributes);
			}
		} catch (Exception e) {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", "Failure placing error marker on resource "
					+ sourceCompiled.getName(), e));
		}
	}

	public String getMessage() {
		return message;
	}

	public String getContext() {
		return context;
	}

	public Integer getLine() {
		return line;
	}

	public void setLine(Integer modifiedLineNumber) {
		line = modifiedLineNumber;
	}
	
}
