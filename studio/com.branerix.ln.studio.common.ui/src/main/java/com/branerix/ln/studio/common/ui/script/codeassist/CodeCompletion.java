package com.branerix.ln.studio.common.ui.script.codeassist;

import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.apps.progguide.HelpInfo;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.ln.studio.common.core.ast.model.FourglSource;
import com.branerix.ln.studio.common.core.ast.model.Identifier;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.cache.FourglScript;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cache.FourglTableField;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.script.ISourceEditor;
import com.branerix.ln.studio.common.ui.script.ScriptUtils;
import com.branerix.ln.studio.common.ui.script.constants.IScriptEditorChoiceSections;
import com.branerix.ln.studio.common.ui.script.constants.IScriptEditorKeywords;
import com.branerix.ln.studio.common.ui.script.constants.IScriptEditorOther;
import com.branerix.ln.studio.common.ui.script.constants.IScriptEditorPredefinedVariables;
import com.branerix.ln.studio.common.ui.script.constants.IScriptEditorProgramSections;
import com.branerix.ln.studio.common.ui.script.constants.IScriptEditorReportSections;
import com.branerix.ln.studio.common.ui.script.constants.IScriptEditorSQLKeywords;
import com.branerix.ln.studio.common.ui.script.constants.IScriptEditorStandardDefines;
import com.branerix.ln.studio.common.ui.script.constants.IScriptEditorSubSections;
import com.branerix.ln.studio.common.ui.script.preferences.CodeAssist;
import com.branerix.ln.studio.common.ui.script.preferences.template.DocumentTempContext;
import com.branerix.ln.studio.common.ui.script.preferences.template.FourglTemplateProposal;
import com.branerix.ln.studio.common.ui.script.preferences.template.TemplateDefaults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.bindings.keys.KeyLookupFactory;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateCompletionProcessor;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.eclipse.jface.text.templates.TemplateException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.editors.text.EditorsUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("restriction")
public class CodeCompletion extends TemplateCompletionProcessor {

	private static final int TAB_CODE = KeyLookupFactory.getSWTKeyLookup().formalKeyLookup("TAB");
	private static final int SPACE_CODE = KeyLookupFactory.getSWTKeyLookup().formalKeyLookup("SPACE");
	private static final int LINE_SIZE_WHITESPACE_SEARCH = 128; // We only check last 128 characters in the
																// editor
	private static final int QUESTION_CACHE_LIMIT = 1000;
	private static final int MESSAGE_CACHE_LIMIT = 1000;
	private static final String CHOICE_IMAGE = "choice_section.gif";
	private static final String PRIVATE_FUNCTION_IMAGE = "private_function.gif";
	private static final String ENVVAR_IMAGE = "envvar.gif";
	private static final String PROGRAM_SECTION_IMAGE = "program_section.gif";
	private static final String REPORT_SECTION_IMAGE = "report.gif";
	private static final String TEMPLATE_IMAGE = "template.gif";
	@SuppressWarnings("unused")
	private static final String BSHELL_FUNCTIONS_IMAGE = "private_function.gif"; // Not yet in use.
	private static final String DOMAIN_IMAGE = "domain.gif";
	private static final String TABLE_IMAGE = "table.gif";
	private static final String TABLE_CHAR = "t";
	private static final String DEFINE = "#define";
	private static final String QUESTION_IMAGE = "question.gif";
	private static final String MESSAGE_IMAGE = "message.gif";
	public static final List<String> DAL_OBJECT_HOOKS = Arrays.asList("before.open.object.set", "before.get.object()",
			"after.get.object", "before.new.object", "after.new.object", "before.change.object()", "after.change.object",
			"before.destroy.object", "after.destroy.object", "before.save.object", "after.save.object",
			"after.commit.transaction", "after.abort.transaction", "method.is.allowed", "set.object.defaults");
	private static final DalFieldHook[] DAL_FIELD_HOOK_SUFFIXES = new DalFieldHook[] {
			new DalFieldHook(".is.never.applicable", "extern boolean", ""),
			new DalFieldHook(".is.applicable", "extern boolean", ""),
			new DalFieldHook(".is.readonly", "extern boolean", ""), new DalFieldHook(".is.derived", "extern boolean", ""),
			new DalFieldHook(".is.mandatory", "extern boolean", ""), new DalFieldHook(".is.valid", "extern boolean", ""),
			new DalFieldHook(".update", "extern void", "long has_changed"),
			new DalFieldHook(".make.valid", "extern long", ""), new DalFieldHook(".check", "extern long", ""),
			new DalFieldHook(".set.defaults", "extern long", "") };

	private LinkedHashMap<String, ICompletionProposal> propMap = new LinkedHashMap<String, ICompletionProposal>();
	private Region mRegion;
	private String mQualifier;
	private CodeAssist mCodeAssistPreferencePage;
	private IFile mSourceFile;
	private ParserASTModel mASTModel;
	private RelatedComponents mRelatedComponents;
	private String questionCachePrefix = "";
	private SortedMap<String, String> questionCache = new TreeMap<String, String>();
	private String messageCachePrefix = "";
	private SortedMap<String, String> messageCache = new TreeMap<String, String>();
	private String mSourceType = "";
	private ISourceEditor mSourceEditor;

	public CodeCompletion(ISourceEditor sourceEditor, String sourceType) {
		mSourceFile = (IFile) sourceEditor.getFile();
		mCodeAssistPreferencePage = new CodeAssist();
		mASTModel = sourceEditor.getASTModel();
		mRelatedComponents = sourceEditor.getRelatedComponents();
		mSourceType = sourceType;
		if (mSourceType == FourglStudioFileExtensions.ComponentFileType.Session.name()) {
			// Do TDE stuff for newer session;
			try {
				TDEFactory t = new TDEFactory();
				TDEProperties tde = t.getTDEProperties(sourceEditor.getFile());
				mSourceType = ((DR_Controller) (Object) tde).DR_Module.getScriptTypeEnum().getItemIndex();
			} catch (Exception e) {
			}
		}
		mSourceEditor = sourceEditor;
	}

	@Override
	protected Template[] getTemplates(String contextTypeId) {
		return TemplateDefaults.getDefault().getTemplateStore().getTemplates();
	}

	@Override
	public char[] getCompletionProposalAutoActivationCharacters() {
		if (mCodeAssistPreferencePage.AutoActivationEnabled()) {
			return new char[] { mCodeAssistPreferencePage.getTriggerValue() };
		}
		return null;
	}

	@Override
	protected TemplateContextType getContextType(ITextViewer viewer, IRegion region) {
		return TemplateDefaults.getDefault().getContextTypeRegistry()
				.getContextType("com.branerix.ln.studio.apps.ui.template.fourglcode");
	}

	@Override
	protected Image getImage(Template template) {
		return getMessageImage(TEMPLATE_IMAGE);
	}

	private Image getMessageImage(String name) {
		try {
			if (name.equals("")) {
				return null;
			}

			ImageRegistry registry = TemplateDefaults.getDefault().getImageRegistry();
			Image image = registry.get(name);

			if (image == null) {
				ImageDescriptor desc = TemplateDefaults.imageDescriptorFromPlugin(name);
				registry.put(name, desc);
				image = registry.get(name);
			}

			return image;
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		propMap.clear();
		TemplateContext context = getContext(viewer, offset);
		if (context == null)
			return new ICompletionProposal[0];

		if (isPrecededByKeyword(viewer, "domain", offset)) {
			getAllDomains(offset);
		} else if (isPrecededByKeyword(viewer, "table", offset)) {
			getAllTables(offset, true, true);
		} else if (isPrecededByKeyword(viewer, "._index", offset)) {
			getIndexForTable(viewer, offset);
		} else if (ScriptUtils.isDalFunctionsTableArgument(viewer, offset)) {
			getAllTables(offset, false, false);
		} else if (ScriptUtils.isDalFunctionsMethodArgument(viewer, offset)) {
			getDalFunctions(ScriptUtils.getDalStartBusinessMethodFirstArgument(viewer, offset), offset);
		} else if (ScriptUtils.isDalFunctionsFieldArgument(viewer, offset)) {
			if (mQualifier.indexOf(".") > -1) {
				getTableFieldNames(offset, false);
			} else {
				getAllTables(offset, false, false);
			}
		} else if (ScriptUtils.isQuestionArgument(viewer, offset)) {
			getQuestions(offset);
		} else if (ScriptUtils.isMessageArgument(viewer, offset)) {
			getMessages(offset);
		} else {
			getDomainEnumValues(offset);
			getTableFieldNames(offset, true);
			getRelatedTables(offset);
			// if in table dal editor: when a tablefield has been typed, add the field hook
			// functions, e.g. tablefield.is.valid
			if (FourglStudioFileExtensions.ComponentFileType.Table.getItemExtension()
					.equals(mSourceFile.getFileExtension())) {
				getTableFieldMethods(context, viewer, offset);
			}
			getLocalFunctions(context, viewer, offset);
			getRelatedFunctions(context, viewer, offset);
			getProgramFunctions(context, viewer, offset);
			getLocalDefines(context, viewer, offset);
			getLocalFunctionIdentifiers(context, viewer, offset);
			findProposals(mRelatedComponents.getContextRelatedComponents(), "", offset);
			findProposals(IScriptEditorKeywords.KeyWords, "", "com.branerix.ln.studio.apps.ui.code.completion.default",
					offset);
			findProposals(IScriptEditorPredefinedVariables.predefinedVariables, ENVVAR_IMAGE,
					"com.branerix.ln.studio.apps.ui.code.completion.default", offset);
			findProposals(IScriptEditorSQLKeywords.sqlKeyWords, "",
					"com.branerix.ln.studio.apps.ui.code.completion.default", offset);
			findProposals(IScriptEditorStandardDefines.standardDefines, "",
					"com.branerix.ln.studio.apps.ui.code.completion.default", offset);

			if (FourglStudioFileExtensions.ComponentFileType.Session.getItemExtension()
					.equals(mSourceFile.getFileExtension())) {
				switch (SRCTYPE.lookup(mSourceType)) {
				case uiWithDatabase:
				case uiForPrintProces:
					findProposals(IScriptEditorOther.otherKeyWords, "",
							"com.branerix.ln.studio.apps.ui.code.completion.default", offset);
					findProposals(IScriptEditorChoiceSections.choiceSections, CHOICE_IMAGE,
							"com.branerix.ln.studio.apps.ui.code.completion.default", offset);
					findProposals(IScriptEditorSubSections.subSections, "",
							"com.branerix.ln.studio.apps.ui.code.completion.default", offset);
					findProposals(IScriptEditorProgramSections.programSections, PROGRAM_SECTION_IMAGE,
							"com.branerix.ln.studio.apps.ui.code.completion.default", offset);
					break;
				}
			}

			if (FourglStudioFileExtensions.ComponentFileType.Report.getItemExtension()
					.equals(mSourceFile.getFileExtension())
					|| FourglStudioFileExtensions.ScriptFileType.ReportDebugScript.getExtension()
							.equals(mSourceFile.getFileExtension())) {
				findProposals(IScriptEditorProgramSections.programSections, PROGRAM_SECTION_IMAGE,
						"com.branerix.ln.studio.apps.ui.code.completion.default", offset);
				findProposals(IScriptEditorReportSections.reportSections, REPORT_SECTION_IMAGE,
						"com.branerix.ln.studio.apps.ui.code.completion.default", offset);
			}

			findTemplateProposals(viewer, context, offset);
		}
		CodeAssist codeAssist = new CodeAssist();
		if (codeAssist.AlphabeticalEnabled()) {
			return new TreeMap<String, ICompletionProposal>(propMap).values()
					.toArray(new ICompletionProposal[] {});
		} else {
			return propMap.values().toArray(new ICompletionProposal[] {});
		}

	}

	private void findProposals(Map<String, String> contextRelatedComponents, String imageName, int offset) {
		HashMap<String, String> result = new HashMap<String, String>();

		for (String comp : contextRelatedComponents.keySet()) {
			if (comp.toLowerCase().startsWith(mQualifier.toLowerCase())) {
				result.put(comp, contextRelatedComponents.get(comp));
			}
		}

		for (String comp : result.keySet()) {
			ProposalObject propObject = new ProposalObject(this.mQualifier, comp + "  - " + result.get(comp), comp,
					offset, "");
			propObject.setImage(getMessageImage(imageName));
			propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.description");
			propMap.put(comp, createProposal(propObject));
		}
	}

	private void findTemplateProposals(ITextViewer viewer, TemplateContext context, int offset) {
		int iTabs = findTabsFromBeginLine(viewer, offset);
		Template[] templates = this.getTemplates(context.getContextType().getId());
		for (Template template : templates) {
			if (!template.matches("", "com.branerix.ln.studio.apps.ui.template.fourglcode")) {
				continue;
			}
			if (!template.getPattern().toLowerCase().startsWith(mQualifier.toLowerCase())) {
				continue;
			}
			Template temp = new Template(template.getName(), template.getDescription(), template.getContextTypeId(),
					addTabsToLines(template.getPattern(), iTabs), template.isAutoInsertable());

			try {
				context.getContextType().validate(temp.getPattern());
			} catch (TemplateException e) {
				continue;
			}

			if (temp.matches(mQualifier, context.getContextType().getId())) {
				this.propMap.put(temp.getName(),
						createProposal(temp, context, mRegion, getRelevance(temp, mQualifier)));
			}
		}
	}

	private void findProposals(String[][] allElements, String imageName, String contextType, int offset) {
		String[] elements = getFilteredElements(this.mQualifier, allElements);
		for (String element : elements) {
			ProposalObject propObject = new ProposalObject(this.mQualifier, element, element, offset);
			propObject.setImage(getMessageImage(imageName));
			propObject.setType(contextType);
			this.propMap.put(element, createProposal(propObject));
		}
	}

	private void getLocalFunctions(TemplateContext context, ITextViewer viewer, int offset) {

		FunctionInfo[] localFunctions = getAllUserFunctionsStartsWith(this.mQualifier);
		if (localFunctions != null) {
			for (FunctionInfo locFunction : localFunctions) {
				FunctionSignature fs = new FunctionSignature(locFunction.getReplaceTextLocalFunctions(), viewer, offset);
				for (CompletionProposals cp : fs.getCompletionProposals()) {
					Template temp = new Template(cp.proposalName, "Local function",
							"com.branerix.ln.studio.apps.ui.template.fourglcode", cp.proposalPattern, true);
					try {
						context.getContextType().validate(temp.getPattern());
					} catch (TemplateException e) {
						continue;
					}
					this.propMap.put(temp.getName(), createProposal(temp, context, mRegion,
							getMessageImage(PRIVATE_FUNCTION_IMAGE), getRelevance(temp, mQualifier)));
				}
			}
		}
	}

	private void getLocalDefines(TemplateContext context, ITextViewer viewer, int offset) {

		String[] localDefines = getAllDefinesStartsWith(viewer, this.mQualifier);
		if (localDefines != null) {
			for (String element : localDefines) {
				ProposalObject propObject = new ProposalObject(this.mQualifier, element, element, offset, "");
				propObject.setImage(getMessageImage(PRIVATE_FUNCTION_IMAGE));
				propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.default");

				this.propMap.put(element, createProposal(propObject));
			}
		}
	}

	private void getLocalFunctionIdentifiers(TemplateContext context, ITextViewer viewer, int offset) {
		if (mASTModel == null) {
			return;
		}
		int firstFunctionOffset = 0;
		int beginOffset = 0;
		int endOffset = 0;

		ArrayList<FourglFunction> fglFunctions = mASTModel.getFunctions();
		if (!fglFunctions.isEmpty()) {
			for (FourglFunction fglFunction : fglFunctions) {
				if (firstFunctionOffset == 0 || firstFunctionOffset > fglFunction.getOffset()) {
					firstFunctionOffset = fglFunction.getOffset();
				}
				if (fglFunction.getOffset() < offset
						&& fglFunction.getBodyOffset() + fglFunction.getLenght() > offset) {
					beginOffset = fglFunction.getOffset();
					endOffset = fglFunction.getBodyOffset() + fglFunction.getLenght();
					break;
				}
			}
		}

		if (!mQualifier.isEmpty()) {
			addIdentifiersToProposals(offset,
					getAllIdentifiersStartsWith(mQualifier, beginOffset, endOffset));

			// global level always if no function found or global identifiers
			addIdentifiersToProposals(offset, getAllIdentifiersStartsWith(mQualifier, 0,
					fglFunctions.isEmpty() ? viewer.getDocument().getLength() : firstFunctionOffset));
		}

	}

	private void addIdentifiersToProposals(int offset, String[] localIdentifiers) {
		if (localIdentifiers != null) {
			for (String element : localIdentifiers) {
				boolean alreadyDefined = false;
				for (ICompletionProposal value : this.propMap.values()) {
					if (value.getDisplayString().toLowerCase().equals(element.toLowerCase())) {
						alreadyDefined = true;
					}
					if (value.getDisplayString().indexOf('(') != -1 && value.getDisplayString().toLowerCase()
							.substring(0, value.getDisplayString().indexOf('(')).equals(element.toLowerCase())) {
						alreadyDefined = true;
					}
				}

				if (!alreadyDefined) {
					ProposalObject propObject = new ProposalObject(this.mQualifier, element, element, offset, "");
					propObject.setImage(getMessageImage(ENVVAR_IMAGE));
					propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.default");
					this.propMap.put(element, createProposal(propObject));
				}
			}
		}
	}

	private void getRelatedFunctions(TemplateContext context, ITextViewer viewer, int offset) {
		for (FourglSource usedSource : mASTModel.getUsedSources()) {
			try {
				if (usedSource.getName() == null) {
					IRegion lineRegion = mSourceEditor.getDocument().getLineInformationOfOffset(usedSource.getOffset());
					String line = mSourceEditor.getDocument().get(lineRegion.getOffset(), lineRegion.getLength());
					if (line.contains("\"")) {
						String[] parts = line.split("\"");
						usedSource.setName(parts[1].substring(1));
					}
				}
				mRelatedComponents.getRelatedScript(usedSource.getType(), usedSource.getName());
			} catch (BadLocationException e) {
			}
		}
		FunctionInfo[] relatedfunctions = HelpInfo
				.getAllFunctionsWith(mRelatedComponents.getRelatedFunctions(), mQualifier);
		if (relatedfunctions != null) {
			for (FunctionInfo function : relatedfunctions) {
				FunctionSignature fs = new FunctionSignature(function.getProposalReplaceText(), viewer, offset);
				for (CompletionProposals cp : fs.getCompletionProposals()) {
					Template temp = new Template(cp.proposalName, "Related function",
							"com.branerix.ln.studio.apps.ui.template.fourglcode", cp.proposalPattern, true);
					try {
						context.getContextType().validate(temp.getPattern());
					} catch (TemplateException e) {
						continue;
					}
					this.propMap.put(temp.getName(), createProposal(temp, context, mRegion,
							getMessageImage(PRIVATE_FUNCTION_IMAGE), getRelevance(temp, mQualifier)));
				}
			}
		}
	}

	private void getProgramFunctions(TemplateContext context, ITextViewer viewer, int offset) {
		FunctionInfo[] programFunctions = HelpInfo.getAllFunctionsWith(this.mQualifier);
		if (programFunctions != null) {
			for (FunctionInfo progFunction : programFunctions) {
				if (!progFunction.getType().equals("all")) {
					switch (SRCTYPE.lookup(mSourceType)) {
					case uiWithDatabase:
					case uiForPrintProces:
						if (progFunction.getType().equals("DAL") || progFunction.getType().equals("UEDLL")) {
							continue;
						}
						break;
					case sessionWithout4GL:
					case generalLibrary:
					case integrationDLL:
					case businessObjectLayer:
					case additional:
						if (!progFunction.getType().equals("3GL")) {
							continue;
						}
						break;
					case dal:
					case dal2:
						if (progFunction.getType().equals("4GL")) {
							continue;
						}
						break;
					default:
						break;
					}

					// for reports suggest only functions of type "all"
					if (FourglStudioFileExtensions.ComponentFileType.Report.getItemExtension()
							.equals(mSourceFile.getFileExtension())
							|| FourglStudioFileExtensions.ScriptFileType.ReportDebugScript.getExtension()
									.equals(mSourceFile.getFileExtension())) {
						continue;
					}
				}

				FunctionSignature fs = new FunctionSignature(progFunction.getProposalReplaceText(), viewer, offset);
				for (CompletionProposals cp : fs.getCompletionProposals()) {
					Template temp = new Template(cp.proposalName, "Program function",
							"com.branerix.ln.studio.apps.ui.template.fourglcode", cp.proposalPattern.replace("$", "$$"),
							false);
					try {
						context.getContextType().validate(temp.getPattern());
					} catch (TemplateException e) {
						continue;
					}
					this.propMap.put(temp.getName(), createProposal(temp, context, mRegion,
							getMessageImage(PRIVATE_FUNCTION_IMAGE), getRelevance(temp, mQualifier)));
				}
			}
		}
	}

	private void getAllDomains(int offset) {

		SortedMap<String, FourglDomain> domains = new TreeMap<String, FourglDomain>(
				getFilteredDomainElements(mQualifier, mRelatedComponents.getAllCachedDomains()));
		FourglDomain fourglDomain;
		String domain = null;
		String domainDesc = null;
		Iterator<String> elements = domains.keySet().iterator();
		while (elements.hasNext()) {
			domain = elements.next();
			fourglDomain = domains.get(domain);
			domainDesc = fourglDomain.getDescription();
			ProposalObject propObject = new ProposalObject(this.mQualifier, domain + "  - " + domainDesc, domain,
					offset, "");
			propObject.setImage(getMessageImage(DOMAIN_IMAGE));
			propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.description");
			this.propMap.put(domain, createProposal(propObject));
		}

	}

	private void getDomainEnumValues(int offset) {
		String search = this.mQualifier.toLowerCase();
		String searchParts[] = search.split(Pattern.quote("."), 3);
		SortedMap<String, FourglDomain> domains = new TreeMap<String, FourglDomain>(
				mRelatedComponents.getAllCachedDomains());
		for (FourglDomain domain : domains.values()) {
			if (domain.getEnumerations() == null) {
				continue;
			} else if (domain.getName().equals(searchParts[0])
					|| (searchParts.length > 1 && domain.getName().equals(searchParts[0] + "." + searchParts[1]))) {
				for (FourglDomain.EnumValue enumValue : domain.getEnumerations().values()) {
					if ((domain.getName() + "." + enumValue.getName()).startsWith(search)) {
						addDomainEnumProposal(offset, search, domain, enumValue);
					}
				}
			} else {
				if (domain.getName().startsWith(search)) {
					for (FourglDomain.EnumValue enumValue : domain.getEnumerations().values()) {
						addDomainEnumProposal(offset, search, domain, enumValue);
					}
				}
			}
		}
	}

	private void addDomainEnumProposal(int offset, String search, FourglDomain domain,
			FourglDomain.EnumValue enumValue) {
		ProposalObject propObject = new ProposalObject(search,
				domain.getName() + "." + enumValue.getName() + "  - " + enumValue.getDescription(),
				domain.getName() + "." + enumValue.getName(), offset, enumValue.getDescription());
		propObject.setImage(getMessageImage(DOMAIN_IMAGE));
		propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.description");
		this.propMap.put(domain.getName() + "." + enumValue.getName(), createProposal(propObject));
	}

	private void getAllTables(int offset, boolean tPrefix, boolean appendDescription) {

		SortedMap<String, FourglTable> tables = new TreeMap<String, FourglTable>(
				getFilteredTableElements(mQualifier, mRelatedComponents.getAllCachedTables()));
		// If the qualifier starts with t, and table not found, search in different
		// table name without t
		if (!this.mQualifier.equals("")) {
			if (tables.isEmpty() && mQualifier.substring(0, 1).equals(TABLE_CHAR)) {
				tables.putAll(getFilteredTableElements(mQualifier.substring(1), mRelatedComponents.getAllCachedTables()));
			}
		}

		FourglTable fourglTable;
		String table = null;
		String tableDesc = null;
		Iterator<String> elements = tables.keySet().iterator();
		while (elements.hasNext()) {
			table = elements.next();
			fourglTable = tables.get(table);
			tableDesc = fourglTable.getDescription();
			ProposalObject propObject = new ProposalObject(this.mQualifier, table + "  - " + tableDesc,
					(tPrefix ? TABLE_CHAR : "") + table + (appendDescription ? "\t|* " + tableDesc : ""), offset, "");
			propObject.setImage(getMessageImage(TABLE_IMAGE));
			propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.description");
			this.propMap.put(table, createProposal(propObject));
		}
	}

	private void getRelatedTables(int offset) {

		SortedMap<String, FourglTable> tables = new TreeMap<String, FourglTable>(
				getFilteredTableElements(mQualifier, mRelatedComponents.getRelatedTables()));
		FourglTable fourglTable;
		String table = null;
		String tableDesc = null;
		Iterator<String> elements = tables.keySet().iterator();
		while (elements.hasNext()) {
			table = elements.next();
			fourglTable = tables.get(table);
			tableDesc = fourglTable.getDescription();
			ProposalObject propObject = new ProposalObject(this.mQualifier, table + "  - " + tableDesc, table, offset,
					"");
			propObject.setImage(getMessageImage(TABLE_IMAGE));
			propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.description");
			this.propMap.put(table, createProposal(propObject));
		}
	}

	@SuppressWarnings("unused")
	private String expandIndexField(HashMap<String, FourglTable> tables, String indexField, boolean addAccolade) {

		String childFieldsInString = "";
		Iterator<String> elements = tables.keySet().iterator();
		String table = null;
		FourglTableField fglTableField;
		String tableField = null;
		String childFieldName = null;
		String childFieldName1 = null;
		Integer childField = null;
		while (elements.hasNext()) {
			table = elements.next();
			// Get only index for mQualifier table
			if (tables.get(table).getTableFields() != null) {
				Iterator<String> tableFields = tables.get(table).getTableFields().keySet().iterator();
				while (tableFields.hasNext()) {
					tableField = tableFields.next();
					if ((table + "." + tableField).equals(indexField)) {
						fglTableField = tables.get(table).getTableFields().get(tableField);
						if (fglTableField.getChildFields() != null) {
							if (addAccolade) {
								// Enclose the substituted fields, separated by comma, in braces
								childFieldsInString = "{";
							}
							Iterator<Integer> childElements = fglTableField.getChildFields().keySet().iterator();
							childField = null;
							childFieldName = null;
							while (childElements.hasNext()) {
								childField = childElements.next();
								childFieldName = fglTableField.getChildFields().get(childField);
								childFieldName1 = expandIndexField(tables, table + "." + childFieldName, false);
								if (childFieldName1.length() > 0) {
									childFieldsInString = childFieldsInString + childFieldName1;
								} else {
									childFieldsInString = childFieldsInString + ":" + childFieldName + ", ";
								}
							}
							if (addAccolade) {
								if (childFieldsInString.substring(childFieldsInString.length() - 2,
										childFieldsInString.length()).equals(", ")) {
									childFieldsInString = childFieldsInString.substring(0,
											childFieldsInString.length() - 2);
								}
								childFieldsInString += "}";
							}
						}
					}
				}
			}
		}
		return childFieldsInString;
	}

	private void getIndexForTable(ITextViewer viewer, int offset) {
		IDocument doc = viewer.getDocument();
		HashMap<String, FourglTable> tables = new HashMap<String, FourglTable>();

		char c;
		boolean digitFound = false;
		boolean indexPassed, indexRead = false;
		int lOffset;
		int dotPosition;
		String indexField = "";
		String partAfterindex = "";
		String childFieldsInString = "";
		StringBuffer buf;

		try {
			indexPassed = false;
			lOffset = offset;
			buf = new StringBuffer();
			while (lOffset > 0) {
				if (!indexRead) {
					c = doc.getChar(--lOffset);
					// the first digit found ends the text typed after the index, order is important
					if (!digitFound && Character.isDigit(c)) {
						partAfterindex = buf.reverse().toString();
						buf.delete(0, buf.length());
						digitFound = true;
					}
					if (!indexPassed) {
						buf.append(c);
						if (buf.toString().contains("xedni_.")) {
							indexPassed = true;
						}
					} else {
						if (Character.isWhitespace(c)) {
							indexRead = true;
							break;
						} else {
							buf.append(c);
						}
					}
				} else {
					break;
				}
			}

			indexField = buf.reverse().toString();
		} catch (Exception e) {
			return;
		}

		// Only expand the index fields when an index number was found
		if (digitFound) {
			dotPosition = (indexField).indexOf(".");
			if (dotPosition > -1) {
				Map<String, FourglTable> mRelatedTables = mRelatedComponents.getRelatedTables();
				if (mRelatedTables.containsKey(indexField.substring(0, dotPosition))) {
					tables.put(indexField.substring(0, dotPosition),
							mRelatedTables.get(indexField.substring(0, dotPosition)));
				}
			}
			childFieldsInString = expandIndexField(tables, indexField, true);
		}

		getTableFieldNames((offset), true);
		addOperators(offset, doc, viewer, indexField, partAfterindex, childFieldsInString);
	}

	private int getTabWidth() {
		IPreferenceStore fPreferenceStore = EditorsUI.getPreferenceStore();
		if (fPreferenceStore == null)
			return 4;
		int tab = fPreferenceStore.getInt("tabWidth");
		// Return 4 as default tab size when no tab width is set
		if (tab == 0)
			return 4;
		return tab;
	}

	private int getlength(String txt) {
		char c;
		int length = 0;
		for (int pos = 0; pos < txt.length(); pos++) {
			c = txt.charAt(pos);
			if (c != '\u0009') {
				length++;
			} else {
				length = length + (getTabWidth() - (length % getTabWidth()));
			}
		}

		return length;
	}

	private void addOperators(int offset, IDocument doc, ITextViewer viewer, String indexField,
			String partAfterIndex, String childFields) {

		char c;
		String[] operator = new String[] { "inrange", "between", "=", "<", ">", "<=", ">=", "<>" };
		String matchingOperator = partAfterIndex.trim();
		int spacesBeforeOperator = 0;
		boolean exactMatch = false;
		String replaceString;
		String text;
		int realLength;
		int numberOfTabs;
		int numberOfSpaces;
		int lOffset;
		StringBuffer buf;
		TemplateContext context = null;

		if (matchingOperator.length() != 0) {
			exactMatch = Character.isWhitespace(partAfterIndex.charAt(partAfterIndex.length() - 1));
		}

		for (int spaceIndex = 0; spaceIndex < partAfterIndex.length(); spaceIndex++) {
			if (Character.isWhitespace(partAfterIndex.charAt(spaceIndex))) {
				spacesBeforeOperator = spaceIndex;
			} else {
				break;
			}
		}

		templateloop: for (int j = 0; j < operator.length; j++) {
			replaceString = indexField;
			if (partAfterIndex.length() == 0) {
				replaceString = replaceString + " " + operator[j] + " ";
			} else {
				replaceString = replaceString + partAfterIndex.substring(0, spacesBeforeOperator + 1) + operator[j] + " ";
			}
			if ((operator[j]).equals("inrange") || (operator[j]).equals("between")) {
				text = "";
				buf = new StringBuffer();

				// Get the first part of the line (until cursor position)
				lOffset = offset - (indexField + partAfterIndex).length();
				while (lOffset > 0) {
					try {

						c = doc.getChar(--lOffset);
						if ((c == '\n') || (c == '\r')) {
							text = buf.reverse().toString();
							break;
						} else {
							buf.append(c);
						}
					} catch (Exception e) {
						return;
					}
				}
				// Add the rest of the line to the input string. We need this to know where the
				// second parameter starts
				text = text + replaceString.substring(0, replaceString.length() - 4);

				realLength = getlength(text) + 1;

				numberOfTabs = realLength / getTabWidth();
				numberOfSpaces = (realLength % getTabWidth()) - 1;
				text = "";
				for (int i = 0; i < numberOfTabs; i++) {
					text += "	";
				}
				for (int i = 0; i < numberOfSpaces; i++) {
					text += " ";
				}

				replaceString = replaceString + childFields + "\n" + text + "and " + childFields;
			} else {
				replaceString = replaceString + childFields;
			}

			if (matchingOperator.length() == 0
					|| (exactMatch && operator[j].equals(matchingOperator))
					|| (!exactMatch && operator[j].startsWith(matchingOperator))) {
				Template temp = new Template("operator '" + operator[j] + "'", "for index " + indexField,
						"com.branerix.ln.studio.apps.ui.template.fourglcode", replaceString, true);
				Region operatorRegion = new Region(offset - (indexField + partAfterIndex).length(),
						(indexField + partAfterIndex).length());
				try {
					context = createContext(viewer, operatorRegion);
					context.setVariable("selection", indexField + partAfterIndex);
					context.getContextType().validate(temp.getPattern());
				} catch (TemplateException e) {
					continue templateloop;
				}
				this.propMap.put(temp.getName(), createProposal(temp, context, operatorRegion,
						getMessageImage(TABLE_IMAGE), getRelevance(temp, indexField + partAfterIndex)));
			}
		}
	}

	private void getTableFieldNames(int offset, boolean includeInternals) {

		SortedMap<String, FourglTable> tables = getTables();
		FourglTable fourglTable;
		FourglTableField fglTableField;
		String table = null;
		String tableField = null;
		Iterator<String> elements = tables.keySet().iterator();
		while (elements.hasNext()) {
			table = elements.next();
			fourglTable = tables.get(table);
			if (fourglTable.getTableFields() != null) {
				Iterator<String> tableFields = tables.get(table).getTableFields().keySet().iterator();
				while (tableFields.hasNext()) {
					tableField = tableFields.next();
					int uPosition = tableField.indexOf("_");
					if ((uPosition <= -1 || includeInternals)
							&& (table + "." + tableField).startsWith(this.mQualifier)) {
						fglTableField = fourglTable.getTableFields().get(tableField);
						ProposalObject propObject = new ProposalObject(this.mQualifier,
								table + "." + tableField + "  - " + tables.get(table).getTableFieldDescription(tableField),
								table + "." + tableField, offset, fglTableField.getHoverText(tables.get(table), false));
						propObject.setImage(getMessageImage(TABLE_IMAGE));
						propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.description");
						this.propMap.put(table + "." + tableField, createProposal(propObject));
					}
				}
			}
		}
	}

	private void getTableFieldMethods(TemplateContext context, ITextViewer viewer, int offset) {
		final String keyword = "function";
		String prefix;
		String functionName;
		int pos1;
		int pos2;
		String line = getLastLine(viewer, offset);
		if (line.indexOf(keyword) < 0) {
			return;
		}
		pos1 = line.indexOf(keyword) + keyword.length() + 1;
		pos2 = line.lastIndexOf(mQualifier);

		prefix = line.substring(pos1, pos2);

		SortedMap<String, FourglTable> tables = getTables();
		String table = null;
		String tableField = null;
		Iterator<String> elements = tables.keySet().iterator();
		Template temp;
		while (elements.hasNext()) {
			table = elements.next();
			if (tables.get(table).getTableFields() != null) {
				Iterator<String> tableFields = tables.get(table).getTableFields().keySet().iterator();
				while (tableFields.hasNext()) {
					tableField = tableFields.next();
					int uPosition = tableField.indexOf("_");
					if (uPosition <= -1
							&& mQualifier.startsWith(table + "." + tableField)) {
						functionName = "";

						for (DalFieldHook dalFieldHook : DAL_FIELD_HOOK_SUFFIXES) {
							functionName = table + "." + tableField + dalFieldHook.suffix;

							if (functionName.startsWith(this.mQualifier)) {
								temp = new Template(functionName, "Table field function",
										"com.branerix.ln.studio.apps.ui.template.fourglcode",
										dalFieldHook.getPattern(functionName), true);
								((DocumentTempContext) context)
										.setCompletionOffset(offset - mQualifier.length() - prefix.length());
								this.propMap.put(functionName, createProposal(temp, context, mRegion,
										getMessageImage(PRIVATE_FUNCTION_IMAGE), getRelevance(temp, mQualifier)));
							}
						}
					}
				}
			}
		}
	}

	private String getLastLine(ITextViewer viewer, int offset) {
		int lastNewLine;
		int startSearch = offset - LINE_SIZE_WHITESPACE_SEARCH;
		if (startSearch < 0) {
			startSearch = 0;
		}
		String s = viewer.getTextWidget().getText(startSearch, offset > 0 ? offset - 1 : offset);
		lastNewLine = s.lastIndexOf("\n");
		if (lastNewLine == -1) {
			lastNewLine = s.lastIndexOf("\r");
		}
		return s.substring(lastNewLine + 1);
	}

	private SortedMap<String, FourglTable> getTables() {

		SortedMap<String, FourglTable> tables = new TreeMap<String, FourglTable>();

		int dotPosition = (this.mQualifier).indexOf(".");
		if (dotPosition > -1) {
			Map<String, FourglTable> mRelatedTables = mRelatedComponents.getRelatedTables();
			if (mRelatedTables != null) {
				if (mRelatedTables.containsKey(this.mQualifier.substring(0, dotPosition))) {
					tables.put(this.mQualifier.substring(0, dotPosition),
							mRelatedTables.get(this.mQualifier.substring(0, dotPosition)));
				}
			}
		}

		return tables;
	}

	private void getQuestions(int offset) {
		if (this.mQualifier.length() < 2) {
			ProposalObject propObject = new ProposalObject(this.mQualifier,
					this.mQualifier + "  - please type package code", this.mQualifier, offset, "");
			propObject.setImage(getMessageImage(QUESTION_IMAGE));
			propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.description");
			propObject.setAutoInsertable(false);
			this.propMap.put(this.mQualifier, createProposal(propObject));
		} else {
			if (this.questionCachePrefix.isEmpty() || !this.mQualifier.startsWith(questionCachePrefix)
					|| questionCache.size() >= QUESTION_CACHE_LIMIT) {
				this.questionCachePrefix = this.mQualifier;
				this.questionCache.clear();
				ICMStore cmStore = CMFactory.createCMStore(this.mSourceFile);
				String name;
				String description;
				try {
					CmBrowseComponents browseComponents = cmStore.browseComponents("question",
							this.mQualifier.substring(0, Math.min(2, this.mQualifier.length())), this.mQualifier + "*",
							0);
					browseComponents.setDefaultSelectionAndFilter();
					browseComponents.setMaxNumberOfObjects(QUESTION_CACHE_LIMIT);
					Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
					NodeList nodes = browseResponse.getElementsByTagName("DR_Question");
					for (int i = 0; i < nodes.getLength(); i++) {
						Element element = (Element) nodes.item(i);
						name = element.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
						description = element.getElementsByTagName("description").item(0).getFirstChild().getNodeValue();

						ProposalObject propObject = new ProposalObject(this.mQualifier, name + "  - " + description,
								name, offset, "");
						propObject.setImage(getMessageImage(QUESTION_IMAGE));
						propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.description");
						this.propMap.put(name, createProposal(propObject));
						questionCache.put(name, description);
					}
				} catch (Exception e) {
					this.questionCachePrefix = "";
					LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0,
							getClass().getName() + ": " + e.getMessage(), e));
				}
			} else {
				for (Map.Entry<String, String> e : questionCache.entrySet()) {
					if (e.getKey().startsWith(this.mQualifier)) {
						ProposalObject propObject = new ProposalObject(this.mQualifier,
								e.getKey() + "  - " + e.getValue(), e.getKey(), offset, "");
						propObject.setImage(getMessageImage(QUESTION_IMAGE));
						propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.description");
						this.propMap.put(e.getKey(), createProposal(propObject));
					}
				}
			}
		}
	}

	private void getMessages(int offset) {
		if (this.mQualifier.length() < 5) {
			ProposalObject propObject = new ProposalObject(this.mQualifier,
					this.mQualifier + "  - please type first 5 characters", this.mQualifier, offset, "");
			propObject.setImage(getMessageImage(MESSAGE_IMAGE));
			propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.description");
			propObject.setAutoInsertable(false);
			this.propMap.put(this.mQualifier, createProposal(propObject));
		} else {
			if (this.messageCachePrefix.isEmpty() || !this.mQualifier.startsWith(messageCachePrefix)
					|| messageCache.size() >= MESSAGE_CACHE_LIMIT) {
				this.messageCachePrefix = this.mQualifier;
				this.messageCache.clear();

				ICMStore cmStore = CMFactory.createCMStore(this.mSourceFile);
				String name;
				String description;
				try {
					CmBrowseComponents browseComponents = cmStore.browseComponents("message",
							this.mQualifier.substring(0, Math.min(2, this.mQualifier.length())), this.mQualifier + "*",
							0);
					browseComponents.setDefaultSelectionAndFilter();
					browseComponents.setMaxNumberOfObjects(MESSAGE_CACHE_LIMIT);
					Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
					NodeList nodes = browseResponse.getElementsByTagName("DR_Message");
					System.out.println(nodes.getLength());
					for (int i = 0; i < nodes.getLength(); i++) {
						Element element = (Element) nodes.item(i);
						name = element.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
						description = element.getElementsByTagName("description").item(0).getFirstChild().getNodeValue();

						ProposalObject propObject = new ProposalObject(this.mQualifier, name + "  - " + description,
								name, offset, "");
						propObject.setImage(getMessageImage(MESSAGE_IMAGE));
						propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.description");
						this.propMap.put(name, createProposal(propObject));
						messageCache.put(name, description);
					}
				} catch (Exception e) {
					this.messageCachePrefix = "";
					LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0,
							getClass().getName() + ": " + e.getMessage(), e));
				}
			} else {
				for (Map.Entry<String, String> e : messageCache.entrySet()) {
					if (e.getKey().startsWith(this.mQualifier)) {
						ProposalObject propObject = new ProposalObject(this.mQualifier,
								e.getKey() + "  - " + e.getValue(), e.getKey(), offset, "");
						propObject.setImage(getMessageImage(MESSAGE_IMAGE));
						propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.description");
						this.propMap.put(e.getKey(), createProposal(propObject));
					}
				}
			}
		}
	}

	private TemplateContext getContext(ITextViewer viewer, int offset) {
		IDocument doc;
		int region_offset;
		TemplateContext context;
		try {
			doc = viewer.getDocument();
			int lOffset = offset;
			char c;
			String text = "";
			StringBuffer buf = new StringBuffer();
			while (lOffset > 0) {
				c = doc.getChar(--lOffset);
				if ((c == 126) || (c == 33) || (c == 64) || (c == 37) || (c == 94) || (c == 38) || (c == 42)
						|| (c == 40) || (c == 41) || (c == 45) || (c == 43) || (c == 61) || (c == 124) || (c == 92)
						|| (c == 47) || (c == 123) || (c == 125) || (c == 91) || (c == 93) || (c == 59) || (c == 34)
						|| (c == 39) || (c == 60) || (c == 62) || (c == 44) || (c == 63) || (c == 0x60) || (c == '\n')
						|| (c == '\r') || (c == ':') || Character.isWhitespace(c))
					break;
				buf.append(c);
			}
			text = buf.reverse().toString();

			mQualifier = text;
			region_offset = offset - mQualifier.length();
			mRegion = new Region(region_offset, mQualifier.length());

			context = createContext(viewer, mRegion);

			context.setVariable("selection", mQualifier);
		} catch (Exception e) {
			return null;
		}
		return context;
	}

	@Override
	protected TemplateContext createContext(ITextViewer viewer, IRegion region) {
		TemplateContextType contextType = getContextType(viewer, region);
		if (contextType != null) {
			IDocument document = viewer.getDocument();
			int tabs = findTabsFromBeginLine(viewer, region.getOffset());

			return new DocumentTempContext(contextType, document, region.getOffset(), region.getLength(), mSourceEditor,
					tabs, viewer.getSelectionProvider().getSelection());
		}
		return null;
	}

	/**
	 * Computes the number of tabs a line begins.
	 * 
	 * @param viewer
	 *            the text viewer
	 * @param documentOffset
	 *            - the document offset
	 * @return the number of tabs that a line begins
	 */
	private int findTabsFromBeginLine(ITextViewer viewer, int documentOffset) {
		String s;
		int lastNewLine;
		int iChar;
		int iTotalSpaces = 0;
		int nTabs = 0;
		int tabSize = viewer.getTextWidget().getTabs();
		int startSearch = documentOffset - LINE_SIZE_WHITESPACE_SEARCH;
		if (startSearch < 0) {
			startSearch = 0;
		}
		s = viewer.getTextWidget().getText(startSearch, documentOffset > 0 ? documentOffset - 1 : 0);
		lastNewLine = s.lastIndexOf("\n");
		if (lastNewLine == -1) {
			lastNewLine = s.lastIndexOf("\r");
		}
		for (int i = lastNewLine + 1;
				i < s.length() && i <= LINE_SIZE_WHITESPACE_SEARCH; i++) {
			iChar = s.charAt(i);
			if (iChar == TAB_CODE)
				iTotalSpaces += tabSize;
			else if (iChar == SPACE_CODE)
				iTotalSpaces++;
			else
				break;
		}
		nTabs = iTotalSpaces / tabSize;
		return nTabs;
	}

	/**
	 * Add the required tabs to a template.
	 * 
	 * @param sTemplate
	 *            original template
	 * @param additionalTabs
	 *            the tabs to be added
	 * @return the template with the additional tabs added
	 */

	private String addTabsToLines(String sTemplate, int additionalTabs) {
		String lTemplate = sTemplate;
		if (additionalTabs == 0)
			return lTemplate;
		String sTabs = "";

		for (int i = 0; i < additionalTabs; i++) {
			sTabs += "	"; // tab
		}

		lTemplate = lTemplate.replaceAll("\n", "\n" + sTabs);
		return lTemplate;
	}

	private boolean isPrecededByKeyword(ITextViewer viewer, String keyword, int offset) {
		String s = getLastLine(viewer, offset);

		if (Character.isLetter(keyword.charAt(0))) {
			return Pattern.compile("(^|\\W)" + Pattern.quote(keyword) + "\\s+\\S*$").matcher(s).find();
		}
		if (s.indexOf(keyword) > -1) {
			return true;
		}

		return false;
	}

	private void getDalFunctions(String tableName, int offset) {
		FourglScript dalScript = mRelatedComponents.getRelatedDal(tableName);
		if (dalScript == null) {
			return;
		}
		for (Map.Entry<String, FunctionInfo> pairs : dalScript.getScriptFunctions().entrySet()) {
			String functionName = pairs.getKey();
			if (functionName.equals("__get_dal_version")) {
				continue;
			}
			if (DAL_OBJECT_HOOKS.contains(functionName)) {
				continue;
			}
			boolean isDalFieldHook = false;
			if (functionName.startsWith(tableName + ".")) {
				for (DalFieldHook dalFieldHook : DAL_FIELD_HOOK_SUFFIXES) {
					if (functionName.endsWith(dalFieldHook.suffix)) {
						isDalFieldHook = true;
						break;
					}
				}
			}
			if (isDalFieldHook) {
				continue;
			}
			if (functionName.startsWith(this.mQualifier)) {
				ProposalObject propObject = new ProposalObject(this.mQualifier, functionName, functionName, offset, "");
				propObject.setImage(getMessageImage(PRIVATE_FUNCTION_IMAGE));
				propObject.setType("com.branerix.ln.studio.apps.ui.code.completion.default");
				this.propMap.put(functionName, createProposal(propObject));
			}
		}
	}

	private String[] getFilteredElements(String search, String allElements[][]) {
		Vector<String> vResult = new Vector<String>();
		for (int i = 0; i < allElements.length; i++) {
			if (allElements[i][0].toLowerCase().startsWith(search.toLowerCase())) {
				vResult.add(allElements[i][0]);
			}
		}
		String aResult[] = new String[vResult.size()];
		vResult.copyInto(aResult);
		return aResult;
	}

	private HashMap<String, FourglDomain> getFilteredDomainElements(String search,
			Map<String, FourglDomain> allElements) {
		HashMap<String, FourglDomain> vResult = new HashMap<String, FourglDomain>();
		String value = null;
		FourglDomain fourglDomain = null;
		Iterator<String> elements = allElements.keySet().iterator();
		while (elements.hasNext()) {
			value = elements.next();
			fourglDomain = allElements.get(value);
			if (value.toLowerCase().startsWith(search.toLowerCase())) {
				vResult.put(value, fourglDomain);
			}
		}
		return vResult;
	}

	private HashMap<String, FourglTable> getFilteredTableElements(String search,
			Map<String, FourglTable> allElements) {
		HashMap<String, FourglTable> vResult = new HashMap<String, FourglTable>();
		String value = null;
		FourglTable fourglTable = null;
		Iterator<String> elements = new ArrayList<String>(allElements.keySet()).iterator();
		while (elements.hasNext()) {
			value = elements.next();
			fourglTable = allElements.get(value);
			if (value.toLowerCase().startsWith(search.toLowerCase())) {
				vResult.put(value, fourglTable);
			}
		}
		return vResult;
	}

	@Override
	protected ICompletionProposal createProposal(Template template, TemplateContext context, IRegion region,
			int relevance) {
		return new FourglTemplateProposal(template, context, region, getImage(template), relevance);
	}

	private ICompletionProposal createProposal(Template template, TemplateContext context, IRegion region, Image image,
			int relevance) {
		return new FourglTemplateProposal(template, context, region, image, relevance);
	}

	private ICompletionProposal createProposal(ProposalObject propObject) {
		return new FourglCompletionProposal(propObject.getReplacementString(), propObject.getReplacementOffset(),
				propObject.getReplacementLenght(), propObject.getCursorPosition(), propObject.getImage(),
				propObject.getDisplayString(), propObject.getContextInformation(), propObject.getAdditionalProposalInfo(),
				propObject.isAutoInsertable());
	}

	private FunctionInfo[] getFunctionArrayFromList(Vector<FunctionInfo> list) {
		FunctionInfo[] aResultArray = new FunctionInfo[list.size()];
		list.copyInto(aResultArray);
		return aResultArray;
	}

	private FunctionInfo[] getAllUserFunctionsStartsWith(String search) {
		try {
			if (mASTModel == null) {
				return null;
			}
			ArrayList<FourglFunction> fglFunctions = mASTModel.getFunctions();
			Vector<FunctionInfo> functionInfos = new Vector<FunctionInfo>();

			for (FourglFunction function : fglFunctions) {
				String name = function.getName();
				if (name != null) {
					if (name.toLowerCase().startsWith(search.toLowerCase())) {

						FunctionInfo info = new FunctionInfo(name);
						info.setReturnValue(function.getReturnType());
						info.offsetBody = function.getBodyOffset();
						info.bodyLength = function.getLenght();
						info.setSyntax(function.getSyntax());
						info.setDescription(function.getFunctionUsage());
						info.setArguments(function.getArguments());
						functionInfos.add(info);
					}
				}
			}
			return getFunctionArrayFromList(functionInfos);
		} catch (Exception e) {
			return null;
		}
	}

	private String[] getAllDefinesStartsWith(ITextViewer viewer, String search) {

		try {
			if (mASTModel == null) {
				return null;
			}
			ArrayList<FourglSection> fglSections = mASTModel.getDefines();

			Vector<String> defineInfos = new Vector<String>();

			for (FourglSection section : fglSections) {
				String name = section.getName();
				if (name != null) {
					if (name.toLowerCase().startsWith(search.toLowerCase())) {
						defineInfos.add(name);
					}
				}
			}

			String aResult[] = new String[defineInfos.size()];
			defineInfos.copyInto(aResult);
			return aResult;
		} catch (Exception e) {
			return null;
		}
	}

	private String[] getAllIdentifiersStartsWith(String search, int beginOffset, int endOffset) {
		try {
			if (mASTModel == null) {
				return null;
			}
			if (endOffset == 0 || endOffset <= beginOffset) {
				return null;
			}
			ArrayList<Identifier> fglIdentifiers = mASTModel.getIdentifiers();
			SortedSet<String> identifierInfos = new TreeSet<String>();
			String name;
			int offset;
			for (Identifier identifier : fglIdentifiers) {
				name = identifier.getName();
				offset = identifier.getOffset();
				if (name != null && offset > beginOffset && offset < endOffset
						&& name.toLowerCase().startsWith(search.toLowerCase())
						&& !(name.toLowerCase().equals(search.toLowerCase()))) {
					if (isVariable(name)) {
						identifierInfos.add(name);
					}
				}
			}
			return identifierInfos.toArray(new String[] {});
		} catch (Exception e) {
			return null;
		}
	}

	private boolean isVariable(String name) {
		if (name.length() == 9) {
			// table name with "t" prefix
			if (name.matches("^[t][a-z]{5}[0-9]{3}")) {
				return false;
			}
		} else if (name.length() == 8) {
			// table code
			if (name.matches("[a-z]{5}[0-9]{3}")) {
				return false;
			}
		}

		// table field
		if (name.length() < 18 && name.length() > 9) {
			if (name.matches("[a-z]{5}[0-9]{3}\\.[a-z0-9_.]+?") && name.substring(8, 9).equals(".")) {
				return false;
			}
		}
		return true;
	}

	@SuppressWarnings("unused")
	private String getDefineName(String source) {

		try {

			char c;
			int lOffset = source.indexOf(DEFINE) + 7;

			StringBuffer buf = new StringBuffer();
			while (lOffset < source.length()) {
				c = source.charAt(lOffset++);
				if ((c != ' ') && (c != '	'))
					break;

			}
			lOffset -= 1;

			while (lOffset < source.length()) {

				c = source.charAt(lOffset++);
				if ((c == ' ') || (c == '	') || (c == '(') || (c == '\n')) {
					break;
				} else {
					buf.append(c);
				}
			}
			if (source.charAt(lOffset - 1) == '(') {
				lOffset -= 1;

				while (lOffset < source.length()) {
					c = source.charAt(lOffset++);
					if (c == ')') {
						buf.append(c);
						break;
					}
					if (c == '\n') {
						break;
					}
					buf.append(c);
				}

			}
			return buf.toString();
		} catch (Exception e) {
			return "";
		}
	}

	private enum SRCTYPE {
		uiWithDatabase, uiForPrintProces, sessionWithout4GL, generalLibrary, integrationDLL, dal, dal2,
		businessObjectLayer, additional, functionOrReport, unknown;
		public static SRCTYPE lookup(String text) {
			if ("1".equals(text))
				return uiWithDatabase;
			if ("4".equals(text))
				return uiForPrintProces;
			if ("5".equals(text))
				return sessionWithout4GL;
			if ("6".equals(text))
				return generalLibrary;
			if ("7".equals(text))
				return integrationDLL;
			if ("11".equals(text))
				return dal;
			if ("12".equals(text))
				return dal2;
			if ("16".equals(text))
				return businessObjectLayer;
			if ("additional".equals(text))
				return additional;
			if ("PROGRAM SOURCE".equals(text))
				return functionOrReport;
			return unknown;
		}
	}

	private final class CompletionProposals {
		String proposalPattern;
		String proposalName;

		private CompletionProposals(String name, String pattern) {
			this.proposalPattern = pattern;
			this.proposalName = name;
		}
	}

	private final class FunctionSignature {
		// These arguments are part of the function signature (not optional)
		List<String> fixedArgs = new LinkedList<String>();
		// All optional arguments enclosed by []
		List<String> optionalArgs = new ArrayList<String>();
		private IDocument document;
		private String proposal;
		private int offset;
		private String preFix = ""; // The preFix of a function line (only filled in if the function has more
									// than one argument)
		private String preFix0 = ""; // The string for indentation when a new line is needed

		private FunctionSignature(String proposal, ITextViewer viewer, int offset) {

			int brCount;
			int startArg;
			int nameEndPos;
			int nextPos;
			boolean optionalArgPassed = false;
			String argument = "";

			nextPos = proposal.indexOf('(');
			brCount = 1;
			startArg = nextPos + 1;
			nameEndPos = nextPos + 1;

			setProposal(proposal);
			setDocument(viewer);
			setOffset(offset);
			char[] textArray = proposal.substring(nameEndPos).toCharArray();

			nextPos = 0;
			for (int index = 0; index < textArray.length; index++) {
				if (textArray[index] == '(') {
					brCount++;
				}
				if ((textArray[index] == ')') && (brCount > 1)) {
					brCount--;
				}
				if (brCount == 1) {
					if ((textArray[index] == ',') || (textArray[index] == '[')) {
						if (nextPos < index) {
							argument = proposal.substring(startArg + nextPos, startArg + index).trim();
							if ((argument.length() != 0) && (argument.contains("...") == false)) {
								if (optionalArgPassed) {
									this.optionalArgs.add(argument);
								} else {
									this.fixedArgs.add(argument);
								}
							}
						}
						if ((index + 1 < textArray.length) && (textArray[index + 1] == ',')) {
							nextPos = index + 2;
						} else {
							nextPos = index + 1;
						}
					}
					if (((textArray[index] == ')') || (textArray[index] == ']')) && (nextPos < index)) {
						argument = proposal.substring(startArg + nextPos, startArg + index).trim();
						if ((argument.length() != 0) && (argument.contains("...") == false)) {
							if (optionalArgPassed) {
								this.optionalArgs.add(argument);
							} else {
								this.fixedArgs.add(argument);
							}
						}
						nextPos = index + 1;
					}
				}
				if (textArray[index] == '[') {
					optionalArgPassed = true;
					nextPos = index + 1;
				}
			}
		}

		private void setProposal(String proposal) {
			this.proposal = proposal;
		}

		private String getProposal() {
			return this.proposal;
		}

		private void setDocument(ITextViewer viewer) {
			document = viewer.getDocument();
		}

		private IDocument getDocument() {
			return document;
		}

		private void setOffset(int offset) {
			this.offset = offset;
		}

		private int getOffset() {
			return this.offset;
		}

		private String argumentWithoutBracket(String arg) {
			String oArg;
			int bracketPos = arg.indexOf("(");

			if (bracketPos < 0) {
				return arg;
			}
			if (bracketPos == 0) {
				return "";
			}

			oArg = arg.substring(0, bracketPos);
			return oArg;
		}

		private void calculatePreFix() {
			if ((fixedArgs.size() + optionalArgs.size()) > 1) {
				int lOffset;
				char c;
				StringBuffer buf;
				String preLine;
				int realLength;
				int numberOfTabs;
				buf = new StringBuffer();

				lOffset = getOffset() - mQualifier.length();
				while (lOffset > 0) {
					try {
						c = getDocument().getChar(--lOffset);
						if ((c == '\n') || (c == '\r')) {
							preLine = buf.reverse().toString();
							this.preFix = preLine;
							break;
						} else {
							buf.append(c);
						}
					} catch (Exception e) {
					}
				}
				// We calculate the preFix based on the length of the start of the line
				// (including tabs)
				this.preFix += this.proposal.substring(0, getProposal().indexOf('('));
				realLength = getlength(this.preFix) + 1;
				numberOfTabs = realLength / getTabWidth();
				if ((realLength % getTabWidth()) > 0) {
					numberOfTabs++;
					// State that the arguments must be indented more that the begin of the line
					preFix0 = "\t";
				} else {
					preFix0 = "";
				}
				this.preFix = "";
				for (int i = 0; i < numberOfTabs; i++) {
					this.preFix += "	";
				}
			}
		}

		private void initPreFix() {
			this.preFix = "";
		}

		private String getPreFix() {
			if (this.preFix.length() == 0) {
				calculatePreFix();
			}
			return this.preFix;
		}

		private String convArguments(String arguments) {
			String oArg;
			oArg = arguments;
			if (oArg.split(",").length > 1) {
				oArg = oArg.replace(",", ",\n" + getPreFix());
				if (this.preFix0.length() > 0) {
					oArg = this.preFix0 + oArg;
				}
			}

			return oArg;
		}

		public List<CompletionProposals> getCompletionProposals() {

			List<CompletionProposals> proposals = new ArrayList<CompletionProposals>();
			String functionName;
			String normalArgs = "";
			String templateArgs = "";
			String comma = "";
			CompletionProposals cp;

			initPreFix();

			if ((getProposal() == null) || (getProposal().indexOf('(') == -1)) {
				return proposals;
			}

			functionName = getProposal().substring(0, getProposal().indexOf('('));
			for (String args : this.fixedArgs) {
				normalArgs = normalArgs + comma + args;
				templateArgs = templateArgs + comma + argumentWithoutBracket(args);
				comma = ",";
			}
			if (this.optionalArgs.size() > 0) {
				cp = new CompletionProposals(functionName + "(" + normalArgs + ")",
						functionName + "(" + convArguments(templateArgs) + ")");
				proposals.add(cp);

				for (String args : this.optionalArgs) {
					normalArgs = normalArgs + comma + args;
					templateArgs = templateArgs + comma + argumentWithoutBracket(args);
					cp = new CompletionProposals(functionName + "(" + normalArgs + ")",
							functionName + "(" + convArguments(templateArgs) + ")");
					proposals.add(cp);
					comma = ",";
				}
			} else {
				if (getProposal().contains("...")) {
					cp = new CompletionProposals(functionName + "(" + normalArgs + ")",
							functionName + "(" + convArguments(templateArgs) + ")");
					proposals.add(cp);
					normalArgs = normalArgs + ", ...";
					templateArgs = templateArgs + ",...";
				}
				cp = new CompletionProposals(functionName + "(" + normalArgs + ")",
						functionName + "(" + convArguments(templateArgs) + ")");
				proposals.add(cp);
			}
			return proposals;
		}
	}

	private static final class DalFieldHook {

		String suffix = "";
		String returnValue = "";
		String arguments;

		private DalFieldHook(String aSuffix, String aReturnValue, String aArguments) {
			this.suffix = aSuffix;
			this.returnValue = aReturnValue;
			this.arguments = aArguments;
		}

		/**
		 * Builds the hook declaration, e.g. extern long table.field.check()
		 * 
		 * @param aFunctionName
		 *            the full hook function name
		 * @return the declaration pattern
		 */
		public String getPattern(String aFunctionName) {
			return returnValue + " " + aFunctionName + "(" + arguments + ")";
		}
	}
}
