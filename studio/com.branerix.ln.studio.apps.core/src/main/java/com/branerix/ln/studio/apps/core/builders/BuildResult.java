package com.branerix.ln.studio.apps.core.builders;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.model.additional.util.HookElement;
import com.branerix.ln.studio.apps.proxy.build.response.CompileResponse;
import com.branerix.ln.studio.apps.proxy.build.response.CompileResponseEntry;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.FindReplaceDocumentAdapter;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;

/**
 * Collects the compiler messages of one build and turns them into problem markers. Every
 * constructor clears old markers before it collects anything.
 */
public class BuildResult {
	private IResource componentFile;
	private List<BuildResultEntry> buildResultEntries;
	private static final String CONTEXT_ON = "#context_on \"";
	private static final String CONTEXT_OFF = "#context_off";
	private boolean hasErrors;

	public BuildResult(IResource componentFile) {
		this.componentFile = componentFile;
		removeProblemMarkers();
		this.buildResultEntries = new ArrayList<BuildResultEntry>();
	}

	public BuildResult(IResource componentFile, String errorMessage) {
		this(componentFile);
		/*
		 * Just create a problem marker
		 */
		BuildResultEntry buildEntry = new BuildResultEntry(componentFile);
		// This error is fixed at line 1 with no context, so no line correction applies to it.
		buildEntry.setMarkerInfo(IMarker.SEVERITY_ERROR, 1, errorMessage);
		addEntry(buildEntry);
		createMarkers();
		hasErrors = true;
	}

	/**
	 * BuildResult created from source only: TDE problem findings 
	 * @param componentFile  
	 * @param errorResponse
	 */
	public BuildResult(IResource componentFile, ResponseMessage errorResponse) {		
		this(componentFile);
		hasErrors = parseResult(errorResponse);
		createMarkers();
	}

	/**
	 * BuildResult created from original and expanded source 
	 * @param problemFile
	 * @param errorResponse
	 * @param theSourceDoc
	 * @param removeMarkers if true all markers are removed, otherwise only context based markers are removed
	 */
	public BuildResult(IResource problemFile, ResponseMessage errorResponse, IDocument theSourceDoc, boolean removeMarkers) {
		componentFile = problemFile;
		// Contexts are read before any marker is removed, because removeContextBasedMarkers needs
		// them.
		LinkedHashMap <String, ContextInfo> usedContexts = getUsedContextsInSource(theSourceDoc);
		if (removeMarkers)	removeProblemMarkers();
		else				removeContextBasedMarkers(problemFile, theSourceDoc, usedContexts);
		// The list must exist before parseResult adds to it, because this constructor does not go
		// through this(componentFile).
		this.buildResultEntries = new ArrayList<BuildResultEntry>();
		hasErrors = parseResult(errorResponse);
		// Line correction runs after parsing and before createMarkers, since each marker takes its
		// line when it is created.
		correctBuildResultLineNumbersAccordingContext(usedContexts, theSourceDoc);
		createMarkers();
	}

	private void correctBuildResultLineNumbersAccordingContext(LinkedHashMap <String, ContextInfo> usedContexts, IDocument theSourceDoc) {
		for (BuildResultEntry resultEntry : buildResultEntries) {
			// Entries without a context keep the compiler's line.
			if (resultEntry.getContext() == null || resultEntry.getContext().isEmpty())	continue;
			Integer lineOfResult = resultEntry.getLine();
			ContextInfo context = usedContexts.get(resultEntry.getContext());
			boolean correctForGeneratedFunctionWrapper = false;
			try {
				// getLineInformation is 0-based, so lineOn selects the line after the #context_on
				// directive.
				IRegion regionLineAfterContextOn = theSourceDoc.getLineInformation(context.getLineOn()); // 0 based
				String check = theSourceDoc.get(regionLineAfterContextOn.getOffset(), regionLineAfterContextOn.getLength());
				String generatedFunctionStart = "function ";
				// The part before the first "#" selects the hook element. The expected wrapper
				// line is "function ", then an optional return type and a space, then the name
				// with "#" replaced by "_". For example, "a#b" with return type long gives
				// "function long a_b".
				HookElement hookElement = HookElement.fromName(context.getName().split("#")[0]);
				String returnType = hookElement.getReturnType();
				if ((returnType != null) && (returnType.length() > 0)) {
					generatedFunctionStart += returnType + " ";
				}
				generatedFunctionStart += context.getName().replace("#", "_");

				if (check.startsWith(generatedFunctionStart)) { // this context is a hookcall wrapped in generated function and we need to correct for that in correct line number for the result.
					correctForGeneratedFunctionWrapper = true;
				}				
			} catch (BadLocationException e) {
				FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 0, getClass().getSimpleName() + ": " + e.getMessage(),
				      e));
			}

			// Lines become relative to the #context_on line. Example: with lineOn 10 and lineOff
			// 20, compiler line 15 gives 5, or 3 inside a wrapper. Line 19 gives 9, then 6. Line
			// 20 or later is set to 6 inside a wrapper.
			int newLineNumber = lineOfResult - context.getLineOn();
			int lineContextOff = context.getLineOff();
			// correct for -2: 1 count over generated function declaration and 1 over the #context_on "name",
			// another also 1 count over generated function end.
			if (correctForGeneratedFunctionWrapper && lineOfResult < (lineContextOff - 1)) {
				newLineNumber -= 2;
			}
			// correct for -3: 1 count over generated function declaration and 1 over the #context_on "name",
			// another also 1 count over generated function end and:
			// 1 count over last line of hook which in expanded source is removed already to make curly brace below of } of hookcall.
			if (correctForGeneratedFunctionWrapper && lineOfResult == (lineContextOff - 1)) {
				newLineNumber -= 3;
			}

			// error called from do action removed from source, so line is empty. Just put on end of generated function.
			if (correctForGeneratedFunctionWrapper && lineOfResult >= lineContextOff) {
				// This overwrites rather than adjusts, so the result does not depend on the
				// compiler line.
				newLineNumber = lineContextOff - context.getLineOn() - 4;
			}
			
			resultEntry.setLine(newLineNumber);
		}
	}
	
	/**
	 * Only markers whose sourceID is a context still in the source are deleted. Markers of other
	 * contexts, or with no sourceID, remain.
	 */
	private void removeContextBasedMarkers(IResource problemFile, IDocument theSourceDoc, LinkedHashMap<String, ContextInfo> usedContexts) {
		try {
			// all problems current on resource
			IMarker[] markers = problemFile.findMarkers("com.branerix.ln.studio.common.core.problem", true, IResource.DEPTH_INFINITE);
			for (int i = 0; i < markers.length; i++) {
				IMarker marker = markers[i];
				String markerContextID = (String) marker.getAttribute("sourceID");
				if (usedContexts.containsKey(markerContextID)) { // context still there with new line numbers, remove old problem.
					marker.delete();
				}
			}
		} catch (CoreException e) {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 0, getClass().getSimpleName() + ": " + e.getMessage(), e));
		}
	}

	/**
	 * @param theSourceDoc
	 * @return a map with keys context (e.g. item.cdunit@cmt.w#field_value) and values context info like name and line on
	 */
	private LinkedHashMap<String, ContextInfo> getUsedContextsInSource(IDocument theSourceDoc) {
		// LinkedHashMap keeps document order. A context name that appears twice keeps its first
		// position but takes the later line numbers.
		LinkedHashMap<String, ContextInfo> usedContexts = new LinkedHashMap <String, ContextInfo>();
		FindReplaceDocumentAdapter findAdapter = new FindReplaceDocumentAdapter(theSourceDoc);
		try {
			IRegion region;
			int startOffset = 0;
			/* Per context search next on,  search off using previous found off and previous found context line numbers and positions */
			do {
				// Forward, case-insensitive literal search, with no whole-word or regex matching.
				region = findAdapter.find(startOffset, CONTEXT_ON, true, false, false, false);
				if (region == null)
					break;
				ContextInfo cInfo = new ContextInfo();
				//region gives offset on # of context_on so after adding length first char after "
				int posStartContext = region.getOffset() + region.getLength();
				// compute line number on (0 based)
				int contextOnLineNr = theSourceDoc.getLineOfOffset(posStartContext) + 1;
				IRegion closingDoubleQuoteRegion = findAdapter.find(posStartContext, "\"", true, false, false, false);
				if (closingDoubleQuoteRegion == null)
					break;
				String context = theSourceDoc.get(posStartContext, closingDoubleQuoteRegion.getOffset() - posStartContext);				
				cInfo.setLineOn(contextOnLineNr);
				cInfo.setName(context);
				usedContexts.put(context, cInfo);

				// next context off
				startOffset = closingDoubleQuoteRegion.getOffset();
				IRegion contextOffRegion = findAdapter.find(startOffset, CONTEXT_OFF, true, false, false, false);
				if (contextOffRegion == null)
					break;
				int contextOffLineNr = theSourceDoc.getLineOfOffset(contextOffRegion.getOffset()) + 1;
				cInfo.setLineOff(contextOffLineNr);
				// The next #context_on search starts after this #context_off, so an on nested
				// inside an on/off pair is not recorded.
				startOffset = contextOffRegion.getOffset() + contextOffRegion.getLength();

			} while (region != null);
		} catch (BadLocationException e) {
			// Contexts found before the failure are still returned.
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", 0, getClass().getSimpleName() + ": " + e.getMessage(),
			      e));
		}
		return usedContexts;
	}

	/**
	 * Returns true only when the response counts errors; a null response, or warnings alone, give
	 * false. An entry that fails to convert is skipped. If the whole response fails to parse,
	 * entries already added stay.
	 */
	private boolean parseResult(ResponseMessage errorResponse) {
		boolean hasErrors = false;
		if (errorResponse != null) {
			try {
				CompileResponse compileResponse = new CompileResponse(errorResponse);
				/* initialize all errors & warnings */
				if (compileResponse.getNumberOfProblems() > 0) {
					if (compileResponse.getNumberOfErrors() > 0)
						hasErrors = true;
					CompileResponseEntry[] compileEntries = compileResponse.getCompileEntries();
					for (CompileResponseEntry compileEntry : compileEntries) {
						try {
							BuildResultEntry buildEntry = new BuildResultEntry(componentFile);
							buildEntry.setRootFileName(compileResponse.getRootFileName());
							buildEntry.setEntry(compileEntry);
							addEntry(buildEntry);
						} catch (Exception e) {
							// Continue with next compile entry
						}
					}
				}
			} catch (Exception e) {
				FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", "Failure parsing document contents", e));
			}
		}
		return hasErrors;
	}

	public void addEntry(BuildResultEntry buildResultEntry) {
		buildResultEntries.add(buildResultEntry);
	}

	private List<BuildResultEntry> getEntries() {
		return this.buildResultEntries;
	}

	private void createMarkers() {
		for (BuildResultEntry buildResultEntry : getEntries()) {
			buildResultEntry.createMarker();
		}
	}

	/**
	 * Clears problem markers on the file and everything below it. It then clears markers anywhere
	 * in the project whose scope is this file's path.
	 */
	private void removeProblemMarkers() {
		try {
			if (componentFile != null) {
				componentFile.deleteMarkers("com.branerix.ln.studio.common.core.problem", true, IResource.DEPTH_INFINITE);
				// make sure to remove markers in related files
				// (e.g. in case a session is removed that is also related to functions)
				removeProblemsInRelatedFiles(componentFile, componentFile.getProject());
			}
		} catch (Exception e) {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", "Failure removing problem markers from resource " + componentFile.getName(),e));
		}
	}

	private static void removeProblemsInRelatedFiles(IResource problemFile, IProject project) {
		String sRelationToFind = getFilePath(problemFile);
		try {
			// all problems in relation
			IMarker[] markers = project.findMarkers("com.branerix.ln.studio.common.core.problem", true, IResource.DEPTH_INFINITE);
			for (IMarker marker : markers) {
				String sRelation = (String) marker.getAttribute(BuildResultEntry.MARKER_SCOPE);
				IResource resource = marker.getResource();
				if (sRelationToFind.equals(sRelation)) {
					// problem in relation, remove it
					marker.delete();
				}
			}
		} catch (Exception e) {
			// could not remove markers...
		}
	}
	
	public static void removeProblemMarkersForFile(IFile file) {
		removeProblemsInRelatedFiles(file, file.getProject());
	}

	/**
	 * Project-relative path with "/" separators, without the project name. For example, f.txt in
	 * folder a/b gives "a/b/f.txt". A null or non-file resource gives an empty string.
	 */
	public static String getFilePath(IResource problemFile) {
		String resourceName = "";
		if (problemFile != null && problemFile instanceof IFile) {
			resourceName = problemFile.getName();
			IContainer parent = problemFile.getParent();
			while (parent != null && parent.getType() != IResource.PROJECT) {
				resourceName = parent.getName() + "/" + resourceName;
				parent = parent.getParent();
			}
		}
		return resourceName;
	}
	
	public boolean hasErrors() {
		return hasErrors;
	}

	/**
	 * lineOn and lineOff hold the 1-based line numbers of the #context_on and #context_off
	 * directives.
	 */
	private class ContextInfo {
		private String name;
		private int lineOn, lineOff;

		public void setLineOn(int lineContextOn) {
			this.lineOn = lineContextOn;
		}
		public int getLineOn() {
			return lineOn;
		}
		public void setLineOff(int lineContextOff) {
			this.lineOff = lineContextOff;
		}
		public int getLineOff() {
			return lineOff;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getName() {
			return name;
		}
	}
}
