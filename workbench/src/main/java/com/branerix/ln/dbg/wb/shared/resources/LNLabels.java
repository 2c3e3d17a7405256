/*
 * Holds the debugger workbench's label set as one object that JAXB maps to a root element named
 * labels. Each field is an LNLabel built from a resource key plus an LNLabelContext. init() fills
 * every field with its fixed key, and the getter/setter pairs below expose each label as a
 * property named after those accessors. Fields stay null until init() runs or a setter or
 * unmarshaller supplies a value, so the object must be populated before labels are read. Setters
 * replace the whole LNLabel reference, and a later init() call overwrites all of them again.
 */
package com.branerix.ln.dbg.wb.shared.resources;

import com.branerix.ln.workbench.shared.resources.AbstractLNLabels;
import com.branerix.ln.workbench.shared.resources.LNLabel;
import com.branerix.ln.workbench.shared.resources.LNLabel.LNLabelContext;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root element name labels is what an XML document for this class must carry at its top level.
 * Under JAXB's default public-member access, the nested element names come from the accessor
 * property names, so renaming a getter or setter also changes the XML shape.
 */
@XmlRootElement(name = "labels")
public class LNLabels extends AbstractLNLabels
{	
	/**
	 * No field is initialized at its declaration, so each one reads as null until init() or a
	 * setter assigns it. Declaration order here differs from the assignment order in init(); for
	 * example, description is declared third but is assigned among the ttdbgm keys.
	 */
	private LNLabel debugger;
	private LNLabel name;
	/**
	 * Although it sits beside name and value, description takes its key from the ttdbgm series
	 * (ttdbgm0050) in init(). Name and value use the ttextm series instead.
	 */
	private LNLabel description;
	private LNLabel value;
	private LNLabel about;
	private LNLabel revision;
	private LNLabel enable;
	private LNLabel disable;
	private LNLabel enabled;
	private LNLabel empty;
	/**
	 * This is a separate field from skipAll further down. The two are set from different keys
	 * (ttdbgm0001 and ttdbgm0060), so code that shows one label does not change the other.
	 */
	private LNLabel skipAllBreakpoints;
	private LNLabel stepReturn;
	private LNLabel stepInto;
	private LNLabel stepOver;
	private LNLabel terminate;
	private LNLabel suspend;
	private LNLabel resume;
	private LNLabel runToLine;
	private LNLabel debug;
	private LNLabel variables;
	/**
	 * The plural breakpoints (ttdbgm0011) and the singular breakPoint (ttdbgm0081) are separate
	 * fields with separate getters, so pick the accessor by its exact spelling.
	 */
	private LNLabel breakpoints;
	private LNLabel expressions;
	private LNLabel watchVariable;
	private LNLabel changeValue;
	private LNLabel newValue;
	private LNLabel scope;
	private LNLabel watchPoint;
	private LNLabel variable;
	private LNLabel suspendOn;
	private LNLabel variableModification;
	private LNLabel variableValue;
	private LNLabel conditionWatchPoint;
	private LNLabel modificationWatchPoint;
	/**
	 * source, sources and sourceViewer are three independent labels, keyed ttdbgm0023, ttdbgm0053
	 * and ttdbgm0072.
	 */
	private LNLabel source;
	private LNLabel edit;
	private LNLabel delete;
	private LNLabel view;
	private LNLabel showGlobalVariables;
	private LNLabel showLocalVariables;
	private LNLabel showExternalVariables;
	private LNLabel addWatchPoint;
	private LNLabel componentName;
	private LNLabel components;
	private LNLabel selectSoftwareComponent;
	private LNLabel findComponent;
	private LNLabel selected;
	private LNLabel componentsToInclude;
	private LNLabel searchOn;
	private LNLabel session;
	private LNLabel library;
	private LNLabel function;
	private LNLabel report;	
	private LNLabel table;
	private LNLabel componentDescription;
	private LNLabel lnPackage;
	private LNLabel maxNumberOfComponents;
	private LNLabel swpSelectionCriteria;
	private LNLabel type;
	private LNLabel views;
	private LNLabel callStack;
	private LNLabel sources;
	private LNLabel restoreLayout;
	private LNLabel launchedSessions;
	private LNLabel selectComponents;
	private LNLabel personalizeSelection;
	private LNLabel settings;
	private LNLabel add;
	private LNLabel skipAll;	
	private LNLabel change;
	private LNLabel removeAllTerminated;
	private LNLabel close;
	private LNLabel closeAll;
	private LNLabel closeOthers;
	private LNLabel reloadSource;
	private LNLabel toggleBreakpoint;
	private LNLabel enableBreakpoint;
	private LNLabel disableBreakpoint;
	private LNLabel sourceViewer;
	private LNLabel attachSource;
	private LNLabel authenticate;
	private LNLabel debugLevel;
	private LNLabel login;
	private LNLabel logout;
	private LNLabel saveAndClose;	
	private LNLabel help;
	private LNLabel levelUp;
	private LNLabel levelDown;
	private LNLabel breakPoint;
	private LNLabel addExpression;
	private LNLabel delExpression;
	private LNLabel exchangeBatch;
	private LNLabel reportRule;
	private LNLabel documentType;
	private LNLabel reportDbg;
	private LNLabel nextTab;
	private LNLabel prevTab;
	private LNLabel commandMode;
	private LNLabel urlInfo;
	private LNLabel objInfo;
	/**
	 * Because this field name starts with get, its getter is getGetObjInfo and its bean property
	 * is getObjInfo. That property sits next to the separate objInfo property.
	 */
	private LNLabel getObjInfo;
	private LNLabel retrieveSource;

	/**
	 * Builds a fresh LNLabel for each of the 101 fields, discarding whatever the setters or an
	 * unmarshaller stored earlier. The key strings are opaque identifiers passed straight to
	 * LNLabel. Most labels use LNLabelContext.GENERAL; debugger uses DESCRIPTION, and enable and
	 * disable use FORMCOMMAND. A change of context for a label must therefore be made here,
	 * alongside its key.
	 */
	@Override
	public void init()
	{
		// This is the only label in this method built with the DESCRIPTION context. Every other
		// label uses GENERAL, except the two FORMCOMMAND entries a few lines below.
		this.debugger = new LNLabel("ttext1100s000", LNLabelContext.DESCRIPTION);
		this.name = new LNLabel("ttextm0033", LNLabelContext.GENERAL);
		this.value = new LNLabel("ttextm0034", LNLabelContext.GENERAL);
		this.revision = new LNLabel("ttextrevision", LNLabelContext.GENERAL);
		this.about = new LNLabel("ttextm0001", LNLabelContext.GENERAL);
		// enable and disable share the ttttaad3247 key stem and take FORMCOMMAND. enabled, which
		// is a state label rather than a command, comes from a different key under GENERAL.
		this.enable = new LNLabel("ttttaad3247.01", LNLabelContext.FORMCOMMAND);
		this.enabled = new LNLabel("ttttadv437.enab", LNLabelContext.GENERAL);
		this.disable = new LNLabel("ttttaad3247.02", LNLabelContext.FORMCOMMAND);
		this.empty = new LNLabel("ttadv9.per.empty", LNLabelContext.GENERAL);		
		// From here on the debugger labels use the ttdbgm key series. Assignments follow the key
		// numbers rather than the field declaration order, with a few exceptions noted below.
		this.skipAllBreakpoints = new LNLabel("ttdbgm0001", LNLabelContext.GENERAL);
		this.stepReturn  = new LNLabel("ttdbgm0002", LNLabelContext.GENERAL);
		this.stepInto  = new LNLabel("ttdbgm0003", LNLabelContext.GENERAL);
		this.stepOver  = new LNLabel("ttdbgm0004", LNLabelContext.GENERAL);
		this.terminate  = new LNLabel("ttdbgm0005", LNLabelContext.GENERAL);
		this.suspend  = new LNLabel("ttdbgm0006", LNLabelContext.GENERAL);
		this.resume  = new LNLabel("ttdbgm0007", LNLabelContext.GENERAL);
		this.runToLine  = new LNLabel("ttdbgm0008", LNLabelContext.GENERAL);
		this.debug  = new LNLabel("ttdbgm0009", LNLabelContext.GENERAL);
		this.variables  = new LNLabel("ttdbgm0010", LNLabelContext.GENERAL);
		this.breakpoints  = new LNLabel("ttdbgm0011", LNLabelContext.GENERAL);
		this.expressions  = new LNLabel("ttdbgm0012", LNLabelContext.GENERAL);
		this.watchVariable  = new LNLabel("ttdbgm0013", LNLabelContext.GENERAL);
		this.changeValue  = new LNLabel("ttdbgm0014", LNLabelContext.GENERAL);
		// newValue breaks the ttdbgm run with a key from another series. The ttdbgm numbering then
		// continues at scope with ttdbgm0015.
		this.newValue  = new LNLabel("ttaad.newvalue", LNLabelContext.GENERAL);
		this.scope  = new LNLabel("ttdbgm0015", LNLabelContext.GENERAL);
		this.watchPoint  = new LNLabel("ttdbgm0016", LNLabelContext.GENERAL);
		this.variable  = new LNLabel("ttdbgm0017", LNLabelContext.GENERAL);
		this.suspendOn  = new LNLabel("ttdbgm0018", LNLabelContext.GENERAL);
		this.variableModification  = new LNLabel("ttdbgm0019", LNLabelContext.GENERAL);
		this.variableValue  = new LNLabel("ttdbgm0020", LNLabelContext.GENERAL);
		this.conditionWatchPoint  = new LNLabel("ttdbgm0021", LNLabelContext.GENERAL);
		this.modificationWatchPoint  = new LNLabel("ttdbgm0022", LNLabelContext.GENERAL);
		this.source  = new LNLabel("ttdbgm0023", LNLabelContext.GENERAL);
		this.edit  = new LNLabel("ttdbgm0024", LNLabelContext.GENERAL);
		this.delete  = new LNLabel("ttdbgm0025", LNLabelContext.GENERAL);
		this.view  = new LNLabel("ttdbgm0026", LNLabelContext.GENERAL);
		this.showGlobalVariables  = new LNLabel("ttdbgm0027", LNLabelContext.GENERAL);
		this.showLocalVariables  = new LNLabel("ttdbgm0028", LNLabelContext.GENERAL);
		this.showExternalVariables  = new LNLabel("ttdbgm0029", LNLabelContext.GENERAL);
		this.addWatchPoint  = new LNLabel("ttdbgm0030", LNLabelContext.GENERAL);
		this.componentName  = new LNLabel("ttdbgm0031", LNLabelContext.GENERAL);
		this.components  = new LNLabel("ttdbgm0032", LNLabelContext.GENERAL);
		this.selectSoftwareComponent  = new LNLabel("ttdbgm0033", LNLabelContext.GENERAL);
		this.findComponent  = new LNLabel("ttdbgm0034", LNLabelContext.GENERAL);
		this.selected  = new LNLabel("ttdbgm0035", LNLabelContext.GENERAL);
		this.componentsToInclude  = new LNLabel("ttdbgm0037", LNLabelContext.GENERAL);
		this.searchOn = new LNLabel("ttdbgm0038", LNLabelContext.GENERAL);
		this.session = new LNLabel("ttdbgm0039", LNLabelContext.GENERAL);
		this.library  = new LNLabel("ttdbgm0040", LNLabelContext.GENERAL);
		this.function  = new LNLabel("ttdbgm0041", LNLabelContext.GENERAL);
		this.report  = new LNLabel("ttdbgm0042", LNLabelContext.GENERAL);
		this.table  = new LNLabel("ttdbgm0043", LNLabelContext.GENERAL);
		this.componentDescription  = new LNLabel("ttdbgm0045", LNLabelContext.GENERAL);
		this.lnPackage  = new LNLabel("ttdbgm0046", LNLabelContext.GENERAL);
		this.maxNumberOfComponents  = new LNLabel("ttdbgm0047", LNLabelContext.GENERAL);
		this.swpSelectionCriteria  = new LNLabel("ttdbgm0048", LNLabelContext.GENERAL);
		this.type  = new LNLabel("ttdbgm0049", LNLabelContext.GENERAL);
		// description is assigned here in key order (ttdbgm0050), even though its field is
		// declared near the top of the class.
		this.description = new LNLabel("ttdbgm0050", LNLabelContext.GENERAL);
		// views takes ttdbgm0061, which is out of sequence between ttdbgm0050 and ttdbgm0052. When
		// adding a key, search the whole method for the number rather than reading the next one
		// off the neighbouring lines.
		this.views  = new LNLabel("ttdbgm0061", LNLabelContext.GENERAL);
		this.callStack  = new LNLabel("ttdbgm0052", LNLabelContext.GENERAL);
		this.sources  = new LNLabel("ttdbgm0053", LNLabelContext.GENERAL);
		this.restoreLayout  = new LNLabel("ttdbgm0054", LNLabelContext.GENERAL);
		this.launchedSessions  = new LNLabel("ttdbgm0055", LNLabelContext.GENERAL);
		this.selectComponents  = new LNLabel("ttdbgm0056", LNLabelContext.GENERAL);
		this.personalizeSelection  = new LNLabel("ttdbgm0057", LNLabelContext.GENERAL);
		this.settings  = new LNLabel("ttdbgm0058", LNLabelContext.GENERAL);
		this.add  = new LNLabel("ttdbgm0059", LNLabelContext.GENERAL);
		// skipAll takes ttdbgm0060, and the following line jumps to ttdbgm0062 because ttdbgm0061
		// is already held by views above.
		this.skipAll = new LNLabel("ttdbgm0060", LNLabelContext.GENERAL);
		this.change = new LNLabel("ttdbgm0062", LNLabelContext.GENERAL);
		this.removeAllTerminated = new LNLabel("ttdbgm0063", LNLabelContext.GENERAL);
		this.close = new LNLabel("ttdbgm0064", LNLabelContext.GENERAL);
		this.closeAll = new LNLabel("ttdbgm0065", LNLabelContext.GENERAL);
		this.closeOthers = new LNLabel("ttdbgm0066", LNLabelContext.GENERAL);
		this.reloadSource = new LNLabel("ttdbgm0067", LNLabelContext.GENERAL);
		this.toggleBreakpoint = new LNLabel("ttdbgm0068", LNLabelContext.GENERAL);
		this.enableBreakpoint = new LNLabel("ttdbgm0069", LNLabelContext.GENERAL);
		this.disableBreakpoint = new LNLabel("ttdbgm0070", LNLabelContext.GENERAL);
		// sourceViewer and attachSource take ttdbgm0072 and ttdbgm0073, directly after
		// disableBreakpoint's ttdbgm0070.
		this.sourceViewer = new LNLabel("ttdbgm0072", LNLabelContext.GENERAL);
		this.attachSource = new LNLabel("ttdbgm0073", LNLabelContext.GENERAL);
		this.authenticate = new LNLabel("ttdbgm0074", LNLabelContext.GENERAL);
		this.debugLevel = new LNLabel("ttdbgm0075", LNLabelContext.GENERAL);
		this.logout = new LNLabel("ttdbgm0076", LNLabelContext.GENERAL);
		this.saveAndClose = new LNLabel("ttdbgm0077", LNLabelContext.GENERAL);
		this.help = new LNLabel("ttdbgm0078", LNLabelContext.GENERAL);
		this.levelUp = new LNLabel("ttdbgm0079", LNLabelContext.GENERAL);
		this.levelDown = new LNLabel("ttdbgm0080", LNLabelContext.GENERAL);
		this.breakPoint = new LNLabel("ttdbgm0081", LNLabelContext.GENERAL);
		this.addExpression = new LNLabel("ttdbgm0082", LNLabelContext.GENERAL);
		this.delExpression = new LNLabel("ttdbgm0083", LNLabelContext.GENERAL);
		this.exchangeBatch = new LNLabel("ttdbgm0084", LNLabelContext.GENERAL);
		this.reportRule = new LNLabel("ttdbgm0085", LNLabelContext.GENERAL);
		this.documentType = new LNLabel("ttdbgm0086", LNLabelContext.GENERAL);
		this.reportDbg = new LNLabel("ttdbgm0087", LNLabelContext.GENERAL);
		this.nextTab = new LNLabel("ttdbgm0088", LNLabelContext.GENERAL);
		this.prevTab = new LNLabel("ttdbgm0089", LNLabelContext.GENERAL);
		this.commandMode = new LNLabel("ttdbgm0090", LNLabelContext.GENERAL);
		// login is declared beside logout but takes ttdbgm0091, after commandMode, so it sits out
		// of field order in this method.
		this.login  = new LNLabel("ttdbgm0091", LNLabelContext.GENERAL);
		this.urlInfo  = new LNLabel("ttdbgm0092", LNLabelContext.GENERAL);
		this.objInfo  = new LNLabel("ttdbgm0093", LNLabelContext.GENERAL);
		this.getObjInfo  = new LNLabel("ttdbgm0094", LNLabelContext.GENERAL);
		// This is the last key assigned here. A new label needs a new field, an assignment in this
		// method and a getter/setter pair, so that it is populated and bound like the others.
		this.retrieveSource  = new LNLabel("ttdbgm0095", LNLabelContext.GENERAL);
	}

	/**
	 * Returns the field itself, not a copy. Before init() or setDebugger runs, the result is null.
	 */
	public LNLabel getDebugger()
	{
		return debugger;
	}

	/**
	 * Accepts any reference, including null, without validation. The value lasts only until the
	 * next init() call, which rebuilds it with the DESCRIPTION context.
	 */
	public void setDebugger(LNLabel debugger)
	{
		this.debugger = debugger;
	}

	public LNLabel getName()
	{
		return name;
	}

	/**
	 * Replacing name affects only this instance. init() gives it a ttextm-series key under the
	 * GENERAL context.
	 */
	public void setName(LNLabel name)
	{
		this.name = name;
	}

	public LNLabel getValue()
	{
		return value;
	}

	public void setValue(LNLabel value)
	{
		this.value = value;
	}

	public LNLabel getAbout()
	{
		return about;
	}

	public void setAbout(LNLabel about)
	{
		this.about = about;
	}

	public LNLabel getRevision()
	{
		return revision;
	}

	public void setRevision(LNLabel revision)
	{
		this.revision  = revision;
	}

	/**
	 * Returns the FORMCOMMAND-context label built in init(). getEnabled, by contrast, returns the
	 * GENERAL-context state label from a different key.
	 */
	public LNLabel getEnable()
	{
		return enable;
	}

	public void setEnable(LNLabel enable)
	{
		this.enable = enable;
	}
	
	public LNLabel getEnabled()
	{
		return enabled;
	}

	public void setEnabled(LNLabel enabled)
	{
		this.enabled = enabled;
	}

	public LNLabel getDisable()
	{
		return disable;
	}

	public void setDisable(LNLabel disable)
	{
		this.disable = disable;
	}

	public LNLabel getEmpty()
	{
		return empty;
	}

	public void setEmpty(LNLabel empty)
	{
		this.empty = empty;
	}

	/**
	 * The step accessors (return, into, over) each read their own field. Their setters take
	 * abbreviated parameter names but assign the same fields these getters read.
	 */
	public LNLabel getStepReturn() {
		return stepReturn;
	}

	public void setStepReturn(LNLabel stpReturn) {
		this.stepReturn = stpReturn;
	}

	public LNLabel getStepInto() {
		return stepInto;
	}

	public void setStepInto(LNLabel stpInto) {
		this.stepInto = stpInto;
	}

	public LNLabel getStepOver() {
		return stepOver;
	}

	public void setStepOver(LNLabel stpOver) {
		this.stepOver = stpOver;
	}

	public LNLabel getTerminate() {
		return terminate;
	}

	public void setTerminate(LNLabel terminate) {
		this.terminate = terminate;
	}

	public LNLabel getSuspend() {
		return suspend;
	}

	public void setSuspend(LNLabel suspend) {
		this.suspend = suspend;
	}

	public LNLabel getResume() {
		return resume;
	}
	
	public void setResume(LNLabel resume) {
		this.resume = resume;
	}
	
	public LNLabel getRunToLine() {
		return runToLine;
	}
	
	public void setRunToLine(LNLabel runToLine) {
		this.runToLine = runToLine;
	}
	
	public LNLabel getVariables() {
		return variables;
	}
	
	public void setVariables(LNLabel variables) {
		this.variables = variables;
	}

	/**
	 * debug is distinct from debugger. getDebug returns the ttdbgm0009 label, while getDebugger
	 * returns the DESCRIPTION-context label.
	 */
	public LNLabel getDebug() {
		return debug;
	}
	
	public void setDebug(LNLabel dbg) {
		this.debug = dbg;
	}

	/**
	 * Plural form. getBreakPoint further down returns the singular label, which has its own key.
	 */
	public LNLabel getBreakpoints() {
		return breakpoints;
	}
	
	public void setBreakpoints(LNLabel breakpnts) {
		this.breakpoints = breakpnts;
	}

	public LNLabel getExpressions() {
		return expressions;
	}
	
	public void setExpressions(LNLabel expr) {
		this.expressions = expr;
	}
	
	public LNLabel getSkipAllBreakpoints() {
		return skipAllBreakpoints;
	}
	
	public void setSkipAllBreakpoints(LNLabel skipBreakpoints) {
		this.skipAllBreakpoints = skipBreakpoints;
	}

	public LNLabel getWatchVariable() {
		return watchVariable;
	}

	public void setWatchVariable(LNLabel watchVariable) {
		this.watchVariable = watchVariable;
	}

	public LNLabel getChangeValue() {
		return changeValue;
	}

	public void setChangeValue(LNLabel changeValue) {
		this.changeValue = changeValue;
	}

	/**
	 * Returns the one label in the debugger block whose key lies outside the ttdbgm series.
	 */
	public LNLabel getNewValue() {
		return newValue;
	}

	public void setNewValue(LNLabel newValue) {
		this.newValue = newValue;
	}
	
	public LNLabel getScope() {
		return scope;
	}

	public void setScope(LNLabel scope) {
		this.scope = scope;
	}

	public LNLabel getWatchPoint() {
		return watchPoint;
	}

	public void setWatchPoint(LNLabel watchPoint) {
		this.watchPoint = watchPoint;
	}

	public LNLabel getVariable() {
		return variable;
	}

	public void setVariable(LNLabel variable) {
		this.variable = variable;
	}

	public LNLabel getSuspendOn() {
		return suspendOn;
	}

	public void setSuspendOn(LNLabel suspendOn) {
		this.suspendOn = suspendOn;
	}

	public LNLabel getVariableModification() {
		return variableModification;
	}

	public void setVariableModification(LNLabel variableModification) {
		this.variableModification = variableModification;
	}

	public LNLabel getVariableValue() {
		return variableValue;
	}

	public void setVariableValue(LNLabel variableValue) {
		this.variableValue = variableValue;
	}

	public LNLabel getConditionWatchPoint() {
		return conditionWatchPoint;
	}

	public void setConditionWatchPoint(LNLabel conditionWatchPoint) {
		this.conditionWatchPoint = conditionWatchPoint;
	}

	public LNLabel getModificationWatchPoint() {
		return modificationWatchPoint;
	}

	public void setModificationWatchPoint(LNLabel modificationWatchPoint) {
		this.modificationWatchPoint = modificationWatchPoint;
	}

	/**
	 * Returns the single source label; getSources and getSourceViewer return separate objects with
	 * their own keys.
	 */
	public LNLabel getSource() {
		return source;
	}

	public void setSource(LNLabel source) {
		this.source = source;
	}

	public LNLabel getEdit() {
		return edit;
	}

	public void setEdit(LNLabel edit) {
		this.edit = edit;
	}

	public LNLabel getDelete() {
		return delete;
	}

	public void setDelete(LNLabel delete) {
		this.delete = delete;
	}

	public LNLabel getView() {
		return view;
	}

	public void setView(LNLabel view) {
		this.view = view;
	}

	public LNLabel getShowGlobalVariables() {
		return showGlobalVariables;
	}

	public void setShowGlobalVariables(LNLabel showGlobalVariables) {
		this.showGlobalVariables = showGlobalVariables;
	}

	public LNLabel getShowLocalVariables() {
		return showLocalVariables;
	}

	public void setShowLocalVariables(LNLabel showLocalVariables) {
		this.showLocalVariables = showLocalVariables;
	}
	
	public LNLabel getShowExternalVariables() {
		return showExternalVariables;
	}

	public void setShowExternalVariables(LNLabel showExternalVariables) {
		this.showExternalVariables = showExternalVariables;
	}
	
	public LNLabel getAddWatchPoint() {
		return addWatchPoint;
	}

	public void setAddWatchPoint(LNLabel addWatchPoint) {
		this.addWatchPoint = addWatchPoint;
	}

	public LNLabel getComponentName() {
		return componentName;
	}

	public void setComponentName(LNLabel componentName) {
		this.componentName = componentName;
	}

	public LNLabel getComponents() {
		return components;
	}

	public void setComponents(LNLabel components) {
		this.components = components;
	}
	
	public LNLabel getSelectSoftwareComponent() {
		return selectSoftwareComponent;
	}

	public void setSelectSoftwareComponent(LNLabel selectSoftwareComponent) {
		this.selectSoftwareComponent = selectSoftwareComponent;
	}

	public LNLabel getFindComponent() {
		return findComponent;
	}

	public void setFindComponent(LNLabel findComponent) {
		this.findComponent = findComponent;
	}

	public LNLabel getSelected() {
		return selected;
	}

	public void setSelected(LNLabel selected) {
		this.selected = selected;
	}

	public LNLabel getComponentsToInclude() {
		return componentsToInclude;
	}

	public void setComponentsToInclude(LNLabel componentsToInclude) {
		this.componentsToInclude = componentsToInclude;
	}

	public LNLabel getSearchOn() {
		return searchOn;
	}

	public void setSearchOn(LNLabel searchOn) {
		this.searchOn = searchOn;
	}

	public LNLabel getSession() {
		return session;
	}

	public void setSession(LNLabel session) {
		this.session = session;
	}

	public LNLabel getLibrary() {
		return library;
	}

	public void setLibrary(LNLabel library) {
		this.library = library;
	}

	public LNLabel getFunction() {
		return function;
	}

	public void setFunction(LNLabel function) {
		this.function = function;
	}

	public LNLabel getReport() {
		return report;
	}

	public void setReport(LNLabel report) {
		this.report = report;
	}
	
	public LNLabel getTable() {
		return table;
	}

	public void setTable(LNLabel table) {
		this.table = table;
	}

	public LNLabel getComponentDescription() {
		return componentDescription;
	}

	public void setComponentDescription(LNLabel componentDescription) {
		this.componentDescription = componentDescription;
	}

	/**
	 * The property is named lnPackage after this accessor pair, so both XML and callers refer to
	 * it by that exact spelling.
	 */
	public LNLabel getLnPackage() {
		return lnPackage;
	}

	public void setLnPackage(LNLabel lnPackage) {
		this.lnPackage = lnPackage;
	}

	public LNLabel getMaxNumberOfComponents() {
		return maxNumberOfComponents;
	}

	public void setMaxNumberOfComponents(LNLabel maxNumberOfComponents) {
		this.maxNumberOfComponents = maxNumberOfComponents;
	}

	public LNLabel getSwpSelectionCriteria() {
		return swpSelectionCriteria;
	}

	public void setSwpSelectionCriteria(LNLabel swpSelectionCriteria) {
		this.swpSelectionCriteria = swpSelectionCriteria;
	}

	public LNLabel getType() {
		return type;
	}

	public void setType(LNLabel type) {
		this.type = type;
	}
	
	/**
	 * Returns the ttdbgm0050 label, not a ttextm-series label like the ones getName and getValue
	 * return.
	 */
	public LNLabel getDescription() {
		return description;
	}

	public void setDescription(LNLabel description) {
		this.description = description;
	}
	
	/**
	 * Returns the label keyed ttdbgm0061, the out-of-sequence key that init() assigns between
	 * description and callStack.
	 */
	public LNLabel getViews() {
		return views;
	}

	public void setViews(LNLabel views) {
		this.views = views;
	}

	public LNLabel getCallStack() {
		return callStack;
	}

	public void setCallStack(LNLabel callStack) {
		this.callStack = callStack;
	}

	public LNLabel getSources() {
		return sources;
	}

	public void setSources(LNLabel sources) {
		this.sources = sources;
	}
	
	public LNLabel getRestoreLayout() {
		return restoreLayout;
	}

	public void setRestoreLayout(LNLabel restLayout) {
		this.restoreLayout = restLayout;
	}

	public LNLabel getLaunchedSessions() {
		return launchedSessions;
	}

	public void setLaunchedSessions(LNLabel launchedSess) {
		this.launchedSessions = launchedSess;
	}

	public LNLabel getSelectComponents() {
		return selectComponents;
	}

	public void setSelectComponents(LNLabel selectComponents) {
		this.selectComponents = selectComponents;
	}

	public LNLabel getPersonalizeSelection() {
		return personalizeSelection;
	}

	public void setPersonalizeSelection(LNLabel personalizeSelection) {
		this.personalizeSelection = personalizeSelection;
	}

	public LNLabel getSettings() {
		return settings;
	}

	public void setSettings(LNLabel settings) {
		this.settings = settings;
	}

	public LNLabel getAdd() {
		return add;
	}

	public void setAdd(LNLabel add) {
		this.add = add;
	}

	/**
	 * This is separate from getSkipAllBreakpoints. The two return different LNLabel objects built
	 * from different keys.
	 */
	public LNLabel getSkipAll() {
		return skipAll;
	}

	public void setSkipAll(LNLabel skipAll) {
		this.skipAll = skipAll;
	}

	public LNLabel getChange() {
		return change;
	}

	public void setChange(LNLabel change) {
		this.change = change;
	}

	public LNLabel getRemoveAllTerminated() {
		return removeAllTerminated;
	}

	public void setRemoveAllTerminated(LNLabel removeAllTerminated) {
		this.removeAllTerminated = removeAllTerminated;
	}	

	/**
	 * close, closeAll and closeOthers are three independent labels. Replacing one through its
	 * setter does not affect the other two.
	 */
	public LNLabel getClose() {
		return close;
	}

	public void setClose(LNLabel close) {
		this.close = close;
	}

	public LNLabel getCloseAll() {
		return closeAll;
	}

	public void setCloseAll(LNLabel closeAll) {
		this.closeAll = closeAll;
	}

	public LNLabel getCloseOthers() {
		return closeOthers;
	}

	public void setCloseOthers(LNLabel closeOthers) {
		this.closeOthers = closeOthers;
	}

	public LNLabel getReloadSource() {
		return reloadSource;
	}
	
	public void setReloadSource(LNLabel reloadSource) {
		this.reloadSource = reloadSource;
	}
	
	public LNLabel getToggleBreakpoint() {
		return toggleBreakpoint;
	}

	public void setToggleBreakpoint(LNLabel toggleBreakpoint) {
		this.toggleBreakpoint = toggleBreakpoint;
	}

	/**
	 * Breakpoint-specific enable label under the GENERAL context. It is separate from getEnable,
	 * which returns the FORMCOMMAND-context label.
	 */
	public LNLabel getEnableBreakpoint() {
		return enableBreakpoint;
	}

	public void setEnableBreakpoint(LNLabel enableBreakpoint) {
		this.enableBreakpoint = enableBreakpoint;
	}
	
	public LNLabel getSourceViewer() {
		return sourceViewer;
	}
	
	public void setSourceViewer(LNLabel sourceViewer) {
		this.sourceViewer = sourceViewer;
	}
	
	public LNLabel getAttachSource() {
		return attachSource;
	}
	
	public void setAttachSource(LNLabel attachSource) {
		this.attachSource = attachSource;
	}

	/**
	 * This accessor sits after getAttachSource in the class, but its field and key (ttdbgm0070)
	 * sit beside enableBreakpoint.
	 */
	public LNLabel getDisableBreakpoint() {
		return disableBreakpoint;
	}

	public void setDisableBreakpoint(LNLabel disableBreakpoint) {
		this.disableBreakpoint = disableBreakpoint;
	}

	public LNLabel getAuthenticate() {
		return authenticate;
	}

	public void setAuthenticate(LNLabel authenticate) {
		this.authenticate = authenticate;
	}

	public LNLabel getDebugLevel() {
		return debugLevel;
	}

	public void setDebugLevel(LNLabel debugLevel) {
		this.debugLevel = debugLevel;
	}

	public LNLabel getLogout() {
		return logout;
	}

	public void setLogout(LNLabel logout) {
		this.logout = logout;
	}
	
	public LNLabel getSaveAndClose() {
		return saveAndClose;
	}

	public void setSaveAndClose(LNLabel saveAndClose) {
		this.saveAndClose = saveAndClose;
	}	
	
	public LNLabel getHelp() {
		return help;
	}

	public void setHelp(LNLabel help) {
		this.help = help;
	}
	
	public LNLabel getLevelUp() {
		return levelUp;
	}

	public void setLevelUp(LNLabel levelUp) {
		this.levelUp = levelUp;
	}

	public LNLabel getLevelDown() {
		return levelDown;
	}

	public void setLevelDown(LNLabel levelDown) {
		this.levelDown = levelDown;
	}
	
	/**
	 * Singular label keyed ttdbgm0081. getBreakpoints returns the plural one, keyed ttdbgm0011.
	 */
	public LNLabel getBreakPoint() {
		return breakPoint;
	}

	public void setBreakPoint(LNLabel breakPoint) {
		this.breakPoint = breakPoint;
	}
	
	public LNLabel getAddExpression() {
		return addExpression;
	}
	
	public void setAddExpression(LNLabel addExpression) {
		this.addExpression = addExpression;
	}
	
	public LNLabel getDelExpression() {
		return delExpression;
	}
	
	public void setDelExpression(LNLabel delExpression) {
		this.delExpression = delExpression;
	}
	
	public LNLabel getExchangeBatch() {
		return exchangeBatch;
	}

	public void setExchangeBatch(LNLabel exchangeBatch) {
		this.exchangeBatch = exchangeBatch;
	}
	
	public LNLabel getReportRule() {
		return reportRule;
	}

	public void setReportRule(LNLabel reportRule) {
		this.reportRule = reportRule;
	}

	public LNLabel getDocumentType() {
		return documentType;
	}

	public void setDocumentType(LNLabel documentType) {
		this.documentType = documentType;
	}

	public LNLabel getReportDbg() {
		return reportDbg;
	}

	public void setReportDbg(LNLabel reportDbg) {
		this.reportDbg = reportDbg;
	}

	public LNLabel getNextTab() {
		return nextTab;
	}

	public void setNextTab(LNLabel nextTab) {
		this.nextTab = nextTab;
	}

	public LNLabel getPrevTab() {
		return prevTab;
	}

	public void setPrevTab(LNLabel prevTab) {
		this.prevTab = prevTab;
	}
	
	public LNLabel getCommandMode() {
		return commandMode;
	}

	public void setCommandMode(LNLabel commandMode) {
		this.commandMode = commandMode;
	}
	
	/**
	 * Returns the ttdbgm0091 label assigned near the end of init(), even though the field is
	 * declared next to logout.
	 */
	public LNLabel getLogin() {
		return login;
	}

	public void setLogin(LNLabel login) {
		this.login = login;
	}

	public LNLabel getUrlInfo() {
		return urlInfo;
	}

	public void setUrlInfo(LNLabel urlInfo) {
		this.urlInfo = urlInfo;
	}

	/**
	 * objInfo and getObjInfo are two properties backed by two fields, with keys ttdbgm0093 and
	 * ttdbgm0094.
	 */
	public LNLabel getObjInfo() {
		return objInfo;
	}

	public void setObjInfo(LNLabel objInfo) {
		this.objInfo = objInfo;
	}

	/**
	 * Follows bean naming for a field called getObjInfo, so the doubled prefix is needed for this
	 * getter to pair with setGetObjInfo as one property.
	 */
	public LNLabel getGetObjInfo() {
		return getObjInfo;
	}

	public void setGetObjInfo(LNLabel getObjInfo) {
		this.getObjInfo = getObjInfo;
	}

	public LNLabel getRetrieveSource() {
		return retrieveSource;
	}

	/**
	 * Like every setter here, this stores the reference as given. A later init() replaces it with
	 * a new ttdbgm0095 label.
	 */
	public void setRetrieveSource(LNLabel retrieveSource) {
		this.retrieveSource = retrieveSource;
	}

}
