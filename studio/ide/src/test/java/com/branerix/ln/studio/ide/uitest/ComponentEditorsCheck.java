package com.branerix.ln.studio.ide.uitest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;

import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.apps.core.bflow.TestScript;
import com.branerix.ln.studio.common.core.LNStudioCommonCoreConstants;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.CMProviderProxy;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

/**
 * Each component editor of apps.ui opens a component file made for the check (created through CM in
 * an activity project at the stand-in server, so it is checked out), shows its pages, takes an edit of a text on
 * one of its pages, typed and left as a user leaves a field (dirty), and saves it into the file. Keys per extension x: editor.x.class, editor.x.pages (count:
 * titles), editor.x.opened (the page it opened on), editor.x.edit (the field typed into and the dirty state after), editor.x.saved (whether the file holds
 * the typed text), editor.x.more (the Documentation and script pages, and {@link #PAGE_EDITS}, edited too: whether the file holds each),
 * editor.x.errors (first lines of what was logged or thrown). Leaves the project {@link #PROJECT}
 * with its components created for the other editor checks.
 */
public class ComponentEditorsCheck implements UiCheck {

	static final String PROJECT = "edt1";
	static final String TYPED = "edited by the check";

	/** extension, TDE of the component[, title of the page edited, label of its text, value typed] (else the first page's description) */
	static final String[][] COMPONENTS = {
			// the label first, in the description context: the session's User Interface page takes it as its label of object
			{ "lbl", "<DR_Label><name>tdedt.label</name><type>label</type><description>Edit label</description>"
					+ "<LabelVariant><language>2</language><context>2</context><length>10</length><height>1</height><description>Edit label</description><isActive>1</isActive></LabelVariant><Attachment><type>relnotes</type><contents/></Attachment></DR_Label>" },
			{ "dmn", "<DR_Domain><name>tdedt.item</name><type>domain</type><description>Edit domain</description>"
					+ "<datatype><name>tdedt.item</name><primitiveDatatype>6</primitiveDatatype><nativeDatatype>6</nativeDatatype><dimensions>9</dimensions><Facet><type>length</type><value>9</value></Facet></datatype>"
					+ "<internalFormat/><displayLength/><divideFactor/><displayFormat/><range/><rangeMessage/><Attachment><type>relnotes</type><contents/></Attachment></DR_Domain>" },
			{ "tbl", "<DR_Table><name>tdedt001</name><type>table</type><description>Edit table</description>"
					+ "<Column><name>item</name><description>Item</description><type>simple</type><position>1</position><isPrimaryKey>true</isPrimaryKey><isMandatory>true</isMandatory><isActive>true</isActive>"
					+ "<datatype><name>tdedt.item</name><primitiveDatatype>6</primitiveDatatype><nativeDatatype>6</nativeDatatype><dimensions>9</dimensions></datatype></Column>"
					+ "<Index><name>1</name><description>Item</description><isUnique>true</isUnique><isPrimaryKey>true</isPrimaryKey><isActive>true</isActive>"
					+ "<IndexColumn><column>item</column><position>1</position></IndexColumn></Index>"
					// its DAL, as the Script page's "Create DAL?" makes it
					+ "<DR_Module><name>tdedt001</name><type>module</type><description>Edit table</description>"
					+ "<Source><sourceName>tdedt001</sourceName><sourceDescription>Edit table</sourceDescription><sourceType>11</sourceType><expressionLanguageType>Baan4C</expressionLanguageType>"
					+ "<expression>function extern long before.save.object(long type)\n{\n\treturn(0)\n}\n</expression></Source></DR_Module><Attachment><type>relnotes</type><contents/></Attachment></DR_Table>", "Doc&umentation" },
			{ "ses", "<DR_Controller><name>tdedt1100m000</name><type>session</type><description>Edit session</description><windowType>1</windowType><subType>1</subType><moduleType>1</moduleType><sessionReference>tdedt1100m000</sessionReference>"
					+ "<DR_Module><name>tdedt1100m000</name><Source><sourceName>tdedt110</sourceName><expression>function main()\n{\n}\n</expression></Source></DR_Module>"
					+ "<Form><name>tdedt1100m000</name><description>Edit session</description></Form>"
					+ "<Attachment><type>relnotes</type><contents/></Attachment></DR_Controller>", "O&verview", "", "tdedt001" },
			{ "rpt", "<DR_Report><name>rtdedt110001000</name><type>report</type><description>Edit report</description><Layout><layoutType>4</layoutType><sequence>1</sequence></Layout><Attachment><type>relnotes</type><contents/></Attachment></DR_Report>", "O&verview", "Repeat Expression" },
			{ "lib", "<DR_Module><name>tdedtdll0001</name><type>library</type><description>Edit library</description>"
					+ "<Source><sourceName>tdedtdll0001</sourceName><sourceType>6</sourceType><expression>function extern long edt.one()\n{\n\treturn(1)\n}\n</expression></Source>"
					+ "<Attachment><type>relnotes</type><contents/></Attachment></DR_Module>" },
			{ "fnc", "<DR_Module><name>tdedtf0001</name><type>function</type><description>Edit function</description>"
					+ "<Source><sourceName>tdedtf0001</sourceName><expression>function edt.two()\n{\n\t| the check's function\n\tlong count\n\tcount = 1\n\tmessage(\"done %d\", count)\n}\n</expression></Source><Attachment><type>relnotes</type><contents/></Attachment></DR_Module>" },
			{ "mnu", "<DR_Menu><name>mtdedt0000</name><type>menu</type><description>Edit menu</description>"
					+ "<Attachment><type>relnotes</type><contents/></Attachment></DR_Menu>", "Doc&umentation" },
			{ "msg", "<DR_Message><name>tdedt0001</name><type>message</type><description>Edit message</description><severity>2</severity></DR_Message>" },
			{ "qst", "<DR_Question><name>tdedt0002</name><type>question</type><description>Edit question</description><severity>1</severity><domain>tdedt.item</domain><defaultAnswer>1</defaultAnswer></DR_Question>" },
			{ "add", "<DR_AdditionalFile><name>tdedtadd</name><type>additional</type><description>Edit additional file</description></DR_AdditionalFile>" },
			{ "bus", "<DR_BusinessObject><name>tdedtbus</name><type>businessobject</type><description>Edit business object</description></DR_BusinessObject>" },
			{ "bflow", "<DR_AdditionalFile><name>tdedtflow.bflow</name><type>additional</type><description>Edit BFlow script</description>"
					+ "<isEditable>true</isEditable><includeContent>true</includeContent></DR_AdditionalFile>" } };

	/** extension, page title, label of its text ("": the multi-line text), value typed, name of the edit, what the file then holds */
	static final String[][] PAGE_EDITS = { { "ses", "&Script", "Compile Flags", "-Dcheckflags", "compile flags", "-Dcheckflags" },
			{ "tbl", "&Script", "Compile Flags", "-Dtableflags", "compile flags", "<additionalInstructions>-Dtableflags</additionalInstructions>" },
			{ "ses", "User &Interface", "Label of Object", "tdedt.label", "object label", "<objectLabel>tdedt.label</objectLabel>" },
			{ "rpt", "&Layouts", "Extra Need", "17", "layouts", "<extraNeed>17</extraNeed>" },
			{ "bflow", "General", "", "commented by the check", "general comment", "<Comment><![CDATA[commented by the check]]></Comment>" } };

	/** what each component holds besides its own elements: not expired */
	private static final String VERSION = "<Version><isExpired>no</isExpired><isCheckedOut>yes</isCheckedOut></Version>";

	@Override
	public void run(Properties out) throws Exception {
		IProject project = project();
		List<String> logged = new ArrayList<>();
		ILogListener listener = (status, plugin) -> {
			if (Ui.error(status)) {
				synchronized (logged) {
					logged.add(firstLines(status));
				}
			}
		};
		Platform.addLogListener(listener);
		try {
			for (String[] component : COMPONENTS) {
				String ext = component[0];
				synchronized (logged) {
					logged.clear();
				}
				try {
					editor(project, component, out);
				} catch (Throwable e) {
					synchronized (logged) {
						logged.add(firstLines(e));
					}
				}
				synchronized (logged) {
					out.setProperty("editor." + ext + ".errors", String.join(" || ", logged));
				}
			}
		} finally {
			Platform.removeLogListener(listener);
		}
	}

	/** The activity project at the stand-in server, as ActivityProjectCheck makes one. */
	static IProject project() throws Exception {
		return project(PROJECT, "E1");
	}

	/** The activity project of the name and task label at the stand-in server, as ActivityProjectCheck makes one. */
	static IProject project(String name, String label) throws Exception {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceDescription settings = workspace.getDescription();
		settings.setAutoBuilding(false);
		workspace.setDescription(settings);
		IProject project = workspace.getRoot().getProject(name);
		if (project.exists()) {
			return project;
		}
		project.create(null);
		project.open(null);
		ProjectProperties properties = ProjectProperties.instance(project);
		properties.setProjectName("tdedt");
		properties.setTaskName(name);
		properties.setTaskLabel(label);
		properties.setApplicationBaseVRC("B61");
		properties.setDevelopmentEnvironment("dev");
		properties.setDevelopmentTimeRepositoryAddress("standin");
		properties.setRunTimeRepositoryAddress("standin");
		ERPLanguage english = new ERPLanguage();
		english.setLanguageCode("2");
		english.setLanguageDescription("English");
		properties.setPrimaryLanguage(english);
		IProjectDescription description = project.getDescription();
		description.setNatureIds(new String[] { LNStudioCommonCoreConstants.FGL_STUDIO_NATURE_ID });
		project.setDescription(description, null);
		RepositoryProvider.map(project, CMProviderProxy.STUDIO_CMPROVIDER);
		return project;
	}

	/** @return the component's file, created through CM (checked out) */
	static IFile create(IProject project, String xml) throws Exception {
		int end = xml.indexOf('>') + 1;
		TDEProperties tde = new TDEFactory().getTDEProperties(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream((xml.substring(0, end) + VERSION + xml.substring(end)).getBytes(StandardCharsets.UTF_8)))
				.getDocumentElement());
		if (tde instanceof DR_AdditionalFile && tde.getName().endsWith(".bflow")) {
			// a new test script, as the new-component wizard makes one
			ByteArrayOutputStream script = new ByteArrayOutputStream();
			new TestScript().marshal(script);
			Test.setTestXml((DR_AdditionalFile) tde, script.toString(StandardCharsets.UTF_8));
		}
		ICMComponent cm = CMFactory.createCMComponent(project);
		IFile file = cm.create(tde);
		if (!cm.isCheckedout(file)) {
			cm.checkin(file, "created by the check");
			cm.checkout(file);
		}
		return file;
	}

	private static void editor(IProject project, String[] component, Properties out) throws Exception {
		edit(create(project, component[1]), component, "editor." + component[0], out);
	}

	/**
	 * Opens the (checked out) component file in its editor, types into its text (component: extension, -, as
	 * {@link #COMPONENTS}) and saves it; keys under the key as {@link #editor(IProject, String[], Properties)}'s.
	 */
	static void edit(IFile file, String[] component, String key, Properties out) throws Exception {
		String typed = component.length > 4 ? component[4] : TYPED;
		out.setProperty(key + ".file", file.getProjectRelativePath().toString());
		IEditorPart part = open(file);
		out.setProperty(key + ".class", part.getClass().getSimpleName());
		out.setProperty(key + ".pages", pages(part));
		if (!(part instanceof MultiPageEditorPart)) {
			close(part);
			return;
		}
		out.setProperty(key + ".opened", Ui.sync(() -> (String) call(part, "getPageText", call(part, "getActivePage"))));
		String edit = Ui.sync(() -> {
			if (component.length > 2) {
				for (int i = 0; i < (Integer) call(part, "getPageCount"); i++) {
					if (component[2].equals(call(part, "getPageText", i))) {
						call(part, "setActivePage", i);
					}
				}
			}
			Text text = editable(activePage(part), component.length > 3 ? component[3] : "Description");
			if (text == null) {
				return "no editable text";
			}
			// as a keystroke replacing the text: the page's verify listener takes key-driven changes as edits
			Event stroke = new Event();
			stroke.keyCode = typed.charAt(0);
			stroke.character = typed.charAt(0);
			stroke.text = typed;
			stroke.end = text.getText().length();
			text.notifyListeners(SWT.Verify, stroke);
			if (stroke.doit) {
				text.setText(typed);
				// and on to the next field, where pages take the value from the text
				text.notifyListeners(SWT.FocusOut, new Event());
			}
			String label = labelOf(text);
			return (label.isEmpty() ? "(unlabelled text)" : label) + (stroke.doit ? "" : " (refused; checked out: "
					+ CMFactory.createCMLocalRegistry(file).isCheckedout(file) + ", validateEdit: "
					+ file.getWorkspace().validateEdit(new IFile[] { file }, null) + ")");
		});
		Thread.sleep(500);
		out.setProperty(key + ".edit", edit + " dirty: " + Ui.sync(part::isDirty));
		Ui.sync(() -> {
			part.doSave(new NullProgressMonitor());
			return null;
		});
		String content = new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
		out.setProperty(key + ".saved", "dirty: " + Ui.sync(part::isDirty) + ", file holds it: " + content.contains(typed));
		out.setProperty(key + ".more", more(part, file, component.length > 2 ? component[2] : ""));
		close(part);
	}

	/**
	 * The editor's Documentation page (its release notes typed) and script page (a comment line typed at the top),
	 * where it has them and they were not edited above, saved.
	 *
	 * @return "page: whether the file holds the edit" of each
	 */
	private static String more(IEditorPart part, IFile file, String edited) throws Exception {
		List<String> done = new ArrayList<>();
		String documented = "documented by the check";
		String scripted = "| scripted by the check";
		boolean documentation = Ui.sync(() -> {
			for (int i = 0; i < (Integer) call(part, "getPageCount"); i++) {
				if ("Doc&umentation".equals(call(part, "getPageText", i)) && !"Doc&umentation".equals(edited)) {
					call(part, "setActivePage", i);
					Text text = editable(activePage(part), "");
					Event stroke = new Event();
					stroke.keyCode = 'd';
					stroke.character = 'd';
					text.notifyListeners(SWT.Verify, stroke);
					text.setText(documented);
					return true;
				}
			}
			return false;
		});
		List<String[]> typed = new ArrayList<>();
		for (String[] edit : PAGE_EDITS) {
			if (edit[0].equals(file.getFileExtension()) && Ui.sync(() -> typeOn(part, edit))) {
				typed.add(edit);
			}
		}
		Object script = Ui.get(part, "mScriptEditor");
		if (script != null) {
			Ui.sync(() -> {
				ITextEditor editor = (ITextEditor) script;
				editor.getDocumentProvider().getDocument(editor.getEditorInput()).replace(0, 0, scripted + "\n");
				return null;
			});
		}
		// and saved after the build the first save started ended, which puts the component and writes its file again
		Job.getJobManager().join(ResourcesPlugin.FAMILY_AUTO_BUILD, null);
		Ui.sync(() -> {
			part.doSave(new NullProgressMonitor());
			return null;
		});
		String content = new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
		if ("bflow".equals(file.getFileExtension())) {
			// and the test script the file holds, which it keeps encoded
			content += Test.getTestXml((DR_AdditionalFile) new TDEFactory().getTDEProperties(file));
		}
		if (documentation) {
			done.add("documentation: " + content.contains(documented));
		}
		for (String[] edit : typed) {
			done.add(edit[4] + ": " + content.contains(edit[5]));
		}
		if (script != null) {
			done.add("script: " + content.contains(scripted.substring(2)));
		}
		return String.join(", ", done);
	}

	/**
	 * Types the value into the text with the label on the page, as a user leaves it (call on the UI thread).
	 *
	 * @return whether the page has the text
	 */
	private static boolean typeOn(IEditorPart part, String[] edit) throws Exception {
		for (int i = 0; i < (Integer) call(part, "getPageCount"); i++) {
			if (edit[1].equals(call(part, "getPageText", i))) {
				call(part, "setActivePage", i);
				// as a user can type only into a text that takes keys
				for (Text text : Ui.find(activePage(part), Text.class, t -> t.isEnabled() && t.getEditable() && labelOf(t).startsWith(edit[2]) && (!edit[2].isEmpty() || (t.getStyle() & SWT.MULTI) != 0))) {
					Event stroke = new Event();
					stroke.keyCode = edit[3].charAt(0);
					stroke.character = edit[3].charAt(0);
					stroke.text = edit[3];
					stroke.end = text.getText().length();
					text.notifyListeners(SWT.Verify, stroke);
					text.setText(edit[3]);
					text.notifyListeners(SWT.FocusOut, new Event());
					return true;
				}
			}
		}
		return false;
	}

	static IEditorPart open(IFile file) throws Exception {
		return Ui.sync(() -> IDE.openEditor(workbenchPage(), file, true));
	}

	static void close(IEditorPart part) throws Exception {
		Ui.sync(() -> workbenchPage().closeEditor(part, false));
	}

	static IWorkbenchPage workbenchPage() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/** @return "count: title, title, ..." of the multi-page editor (call on any thread) */
	static String pages(IEditorPart part) throws Exception {
		return Ui.sync(() -> {
			if (!(part instanceof MultiPageEditorPart)) {
				return "not a multi-page editor";
			}
			int count = (Integer) call(part, "getPageCount");
			List<String> titles = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				titles.add((String) call(part, "getPageText", i));
			}
			return count + ": " + String.join(", ", titles);
		});
	}

	/** @return the control of the editor's active page (call on the UI thread) */
	static Composite activePage(IEditorPart part) throws Exception {
		CTabFolder folder = (CTabFolder) call(part, "getContainer");
		return (Composite) folder.getSelection().getControl();
	}

	/** @return the text of the page with the label, else its first enabled, writable text (call on the UI thread) */
	static Text editable(Composite page, String label) {
		List<Text> texts = Ui.find(page, Text.class, t -> t.isEnabled() && t.getEditable() && (t.getStyle() & SWT.READ_ONLY) == 0);
		for (Text text : texts) {
			if (labelOf(text).startsWith(label)) {
				return text;
			}
		}
		return texts.isEmpty() ? null : texts.get(0);
	}

	static String labelOf(Control control) {
		Control[] siblings = control.getParent().getChildren();
		for (int i = 1; i < siblings.length; i++) {
			if (siblings[i] == control && siblings[i - 1] instanceof Label) {
				return ((Label) siblings[i - 1]).getText().replace("&", "");
			}
			if (siblings[i] == control && "Hyperlink".equals(siblings[i - 1].getClass().getSimpleName())) {
				try {
					return ((String) call(siblings[i - 1], "getText")).replace("&", "");
				} catch (Exception e) {
					return "";
				}
			}
		}
		return "";
	}

	static Object call(Object object, String name, Object... args) throws Exception {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			for (Method m : type.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterCount() == args.length && accepts(m, args)) {
					m.setAccessible(true);
					return m.invoke(object, args);
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** @return whether the method takes the arguments (of overloads such as setActivePage(int) and setActivePage(String)) */
	private static boolean accepts(Method m, Object[] args) {
		for (int i = 0; i < args.length; i++) {
			Class<?> type = m.getParameterTypes()[i];
			if (args[i] != null && !(type.isPrimitive() ? args[i] instanceof Number || args[i] instanceof Character || args[i] instanceof Boolean : type.isInstance(args[i]))) {
				return false;
			}
		}
		return true;
	}

	/** @return the first lines of the status's message and exception */
	static String firstLines(IStatus status) {
		return status.getMessage() + (status.getException() != null ? " / " + firstLines(status.getException()) : "");
	}

	static String firstLines(Throwable e) {
		Throwable t = e instanceof java.lang.reflect.InvocationTargetException && e.getCause() != null ? e.getCause() : e;
		StringWriter trace = new StringWriter();
		t.printStackTrace(new PrintWriter(trace));
		List<String> lines = new ArrayList<>(List.of(trace.toString().split("\n")));
		List<String> first = new ArrayList<>(lines.subList(0, Math.min(4, lines.size())));
		// and the first line of the studio's own code, where the first lines are the platform's
		lines.stream().filter(l -> l.contains("com.branerix.ln.studio.")).findFirst().filter(l -> !first.contains(l)).ifPresent(first::add);
		return String.join(" ", first).replaceAll("\\s+", " ");
	}
}
