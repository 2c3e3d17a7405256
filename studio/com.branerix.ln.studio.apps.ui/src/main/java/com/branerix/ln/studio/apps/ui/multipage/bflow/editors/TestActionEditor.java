/*
 * Builds the shared SWT form for editing one test action: the constructor stores the action, its
 * test and the editor actions, puts an error line above a filling content composite, and then has
 * the subclass fill that composite. Subclasses change the action model and then call modified().
 * That call revalidates, refreshes the action's grid row, redraws the first problem and notifies
 * registered listeners. The remaining helpers turn the test's variables, sessions and library
 * functions into arrays for combos, and open a component browse dialog that writes the chosen code
 * back into a Text or Combo.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.apps.core.bflow.ISession;
import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.apps.core.bflow.TestAction;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractStudioFormPage;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditor;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowGridTextEditor;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglScript;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.script.codeassist.CodeCompletion;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Scrollable;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * This class is an abstract base class for all TestActionEditors.
 * Each test action has it's own editor which will be displayed in the form part
 * of the TestView. When a test action is clicked in the grid this editor 
 * will be displayed. 
 */
@SuppressWarnings("restriction")
public abstract class TestActionEditor<T extends TestAction> extends Composite
{
	/**
	 * The action being edited; subclasses read and write its values, and showProblems lists its
	 * problems.
	 */
	protected T testAction;
	protected FormToolkit toolkit;

	/**
	 * Listeners notified at the end of every modified() call; a set, so a listener added twice is
	 * notified once.
	 */
	private Set<ModifyListener> modifyListeners = new HashSet<ModifyListener>();

	/**
	 * Form text above the editor content that shows only the first problem of the action, or a
	 * blank placeholder.
	 */
	private FormText errorMessage;

	protected Test test;

	protected BFlowEditorActions bFlowEditorActions;

	/**
	 * Same object as bFlowEditorActions, held with its form page type and used to create every
	 * widget of this editor.
	 */
	protected AbstractStudioFormPage formPage;

	protected TDEProperties tde;

	public TestActionEditor(Composite parent, T testAction, TDEProperties tde, BFlowEditorActions bFlowEditorActions)
	{
		super(parent, SWT.NONE);
		this.testAction = testAction;
		this.tde = tde;
		this.bFlowEditorActions = bFlowEditorActions;
		this.formPage = bFlowEditorActions;
		// The test is read once here; the helpers below query it for variables, sessions and
		// related components.
		this.test = testAction.getTest();

		// No vertical margin or spacing between the error line and the content composite.
		GridLayout gl = new GridLayout();
		gl.marginHeight = 0;
		gl.verticalSpacing = 0;
		setLayout(gl);

		// Created before the content composite, so the GridLayout places the error line on top.
		addErrorMessage();

		Composite composite = formPage.createComposite(this);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Runs inside the constructor, before subclass field initializers: a subclass field
		// assigned here keeps its value only if its declaration has no initializer, as with the
		// widget fields of ZoomFieldEditor.
		createEditorContent(composite);
	}

	public TDEProperties getTDE()
	{
		return tde;
	}

	private void addErrorMessage()
	{
		errorMessage = formPage.createFormText(this);
		errorMessage.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
	}

	protected abstract void createEditorContent(Composite parent);

	/**
	 * For session actions the test's current sessions are cleared first. The TDE is then validated
	 * before the grid row is refreshed and showProblems reads the action's problems. Each listener
	 * then gets modifyText with a null event, which it must not dereference.
	 */
	protected void modified()
	{
		if (testAction instanceof ISession)
		{
			test.clearCurrentSessions();
		}

		bFlowEditorActions.getBFlowEditor().validateTDE();
		bFlowEditorActions.refreshGridAction(testAction);
		showProblems();

		for (ModifyListener l : modifyListeners)
		{
			l.modifyText(null);
		}
	}

	public void showProblems()
	{
		// Avoid access exception when errorMessage is already disposed
		if (errorMessage.isDisposed())
		{
			return;
		}

		List<Problem> problems = testAction.getProblems();
		if (problems.isEmpty())
		{
			// Empty problem list: a blank paragraph replaces any earlier message.
			errorMessage.setText("<form><p> <br/> </p></form>", true, false);
		}
		else
		{
			// Only the first problem is shown; its type picks the icon registered under the key
			// "image", which the markup below refers to, and other types register no new icon.
			Problem problem = problems.get(0);
			switch (problem.getProblemType())
			{
			case error:
				errorMessage.setImage("image", FourglstudioUiPlugin.getImage("error.gif"));
				break;
			case warning:
				errorMessage.setImage("image", FourglstudioUiPlugin.getImage("warning.gif"));
				break;
			default:
				break;
			}

			// The problem text goes through stringToHTMLString before it is placed in the markup;
			// true, false makes FormText parse the tags and leave URLs unexpanded.
			errorMessage.setText(
				"<form><p><img href=\"image\"/>" + CommonFunctions.stringToHTMLString(problem.getProblemText()) + "<br/>" + problem.getSolutionHint()
						+ "</p></form>",
				true, false);
		}

		errorMessage.redraw();
		// The parent is laid out again because the new message can need a different height than
		// the previous one.
		errorMessage.getParent().layout();
	}

	public void addModifyListener(ModifyListener l)
	{
		modifyListeners.add(l);
	}

	@Override
	public void dispose()
	{
		modifyListeners.clear();
		super.dispose();
	}

	public abstract void init();

	/**
	 * Converts the test's variable names of the given type into an array for combo items.
	 */
	protected String[] getVariableNames(Variable.Type type)
	{
		return test.getVariableNames(type).toArray(new String[0]);
	}

	protected String[] getVariableNames(Variable.Type type, String domain)
	{
		return test.getVariableNames(type, domain).toArray(new String[0]);
	}

	/**
	 * On every rename the old name goes through removeUnusedInternalVariable and then the new name
	 * is added with the type and domain the action expects, even when both names are equal.
	 */
	protected void variableNameChanged(String oldName, String newName, Variable.Type expectedType,
			String expectedDomain)
	{
		test.removeUnusedInternalVariable(oldName);
		test.addInternalVariable(newName, expectedType, expectedDomain);
	}

	protected String[] getSessionIds(TestAction upToAction)
	{
		return test.getSessionIds(upToAction).toArray(new String[0]);
	}

	protected String[] getSessionCodes(TestAction upToAction)
	{
		return test.getSessionCodes(upToAction).toArray(new String[0]);
	}

	/**
	 * Collects the named library's functions sorted and without duplicates through a TreeSet,
	 * leaving out __get_dal_version and the DAL object hooks known to code completion; if no
	 * related script is found the array is empty.
	 */
	protected String[] getFunctions(String library)
	{
		SortedSet<String> functions = new TreeSet<String>();
		RelatedComponents relatedComponents = test.getRelatedComponents();
		FourglScript script = relatedComponents.getRelatedScript(FourglStudioFileExtensions.ComponentFileType.Library,
				library);
		if (script != null)
		{
			for (String functionName : script.getScriptFunctions().keySet())
			{
				if (functionName.equals("__get_dal_version")
						|| CodeCompletion.DAL_OBJECT_HOOKS.contains(functionName))
				{
					continue;
				}
				functions.add(functionName);
			}
		}
		return functions.toArray(new String[0]);
	}

	private void browse(final FourglStudioFileExtensions.ComponentFileType type, Scrollable scrollable,
			final boolean bflow)
	{
		// Only Text and Combo fields are supported; any other Scrollable returns before the dialog
		// opens.
		String scrollableText = "";
		if (scrollable instanceof Text)
		{
			scrollableText = ((Text) scrollable).getText();
		}
		else if (scrollable instanceof Combo)
		{
			scrollableText = ((Combo) scrollable).getText();
		}
		else
		{
			return;
		}

		BrowseComponentsDialog brwTableDialog = new BrowseComponentsDialog(tde.getTDEPropertiesFile().getProject(),
				type.getItemType(), true)
		{
			@Override
			protected void customizeBrowse(CmBrowseComponents browseComponents)
			{
				super.customizeBrowse(browseComponents);
				if (type == FourglStudioFileExtensions.ComponentFileType.Library)
				{
					// Restrict the result to source types library, integration,
					// dal, dalse and bol.

					BdeFilter.Expression currentFilter = browseComponents.getResultFilterExpression();

					BdeFilter filter = browseComponents.getFilter();

					BdeFilter.Expression sourceTypeExpression = filter.createLogicalOr(
							filter.createComparisonEqual("DR_Module.sourceType",
									FourglstudioEnums.ModuleType.Library.getItemIndex()),
							filter.createLogicalOr(
									filter.createComparisonEqual("DR_Module.sourceType",
											FourglstudioEnums.ModuleType.Integration.getItemIndex()),
									filter.createLogicalOr(
											filter.createComparisonEqual("DR_Module.sourceType",
													FourglstudioEnums.ModuleType.Dal.getItemIndex()),
											filter.createLogicalOr(
													filter.createComparisonEqual("DR_Module.sourceType",
															FourglstudioEnums.ModuleType.Dal_SE.getItemIndex()),
													filter.createComparisonEqual("DR_Module.sourceType",
															FourglstudioEnums.ModuleType.Bol.getItemIndex())))));
					// The five source types are chained as nested ORs and ANDed with the dialog's
					// existing result filter, so its earlier restrictions still apply.
					browseComponents.setResultFilterExpression(
							filter.createLogicalAnd(currentFilter, sourceTypeExpression));

				}
				else if (type == FourglStudioFileExtensions.ComponentFileType.Additional)
				{
					// Additional files are restricted only for BFlow browsing; plain browse calls
					// keep the dialog's default filter.
					if (!bflow)
						return;
					// When not browsing on name, search on description and
					// keyword1-3. Only the bflowtestcase and bflowtestscript
					// files are searched.
					BdeFilter filter = browseComponents.getFilter();

					BdeFilter.Expression attributesExpression = null;

					BdeFilter.Expression currentFilter = null;

					// The name must contain a dot followed by the test case or the test script
					// extension.
					BdeFilter.Expression bflowExpression = filter.createLogicalOr(
							filter.createComparisonLike("DR_AdditionalFile.name", "%."
									+ FourglStudioFileExtensions.AdditionalFileType.BFlowTestCase.getItemExtension()
									+ "%"),
							filter.createComparisonLike("DR_AdditionalFile.name", "%."
									+ FourglStudioFileExtensions.AdditionalFileType.BFlowTestScript.getItemExtension()
									+ "%"));

					if (!browsingOnName())
					{
						for (String attribute : new String[] { "DR_AdditionalFile.description",
								"DR_AdditionalFile.keyword1", "DR_AdditionalFile.keyword2",
								"DR_AdditionalFile.keyword3" })
						{
							BdeFilter.Expression attributeExpression = filter.createComparisonLike(attribute,
									"%" + browseComponents.convertToAnsi(getSearchPattern()) + "%");

							if (attributesExpression == null)
							{
								attributesExpression = attributeExpression;
							}
							else
							{
								attributesExpression = filter.createLogicalOr(attributesExpression, attributeExpression);
							}
						}
						// The search pattern is converted to ANSI and wrapped in % for each of the
						// four attributes, which are chained with OR; the number of results is
						// capped at the dialog's maximum.
						browseComponents.setMaxNumberOfObjects(Integer.valueOf(getMaxComponents()));
					}
					else
					{
						currentFilter = browseComponents.getResultFilterExpression();
					}

					// In the attribute branch currentFilter stays null, and in the name branch
					// attributesExpression stays null, so each call combines the BFlow name filter
					// with only one of them.
					browseComponents.setResultFilterExpression(
							filter.createLogicalAnd(filter.createLogicalAnd(bflowExpression, attributesExpression),
									currentFilter));
				}
			}

		};

		// The ERP package is the first two characters of the TDE name; a name shorter than two
		// characters makes substring throw StringIndexOutOfBoundsException.
		String strPackage = tde.getName().substring(0, 2);
		brwTableDialog.setErpPackage(strPackage);
		brwTableDialog.setSearchPattern(scrollableText);

		if (brwTableDialog.open() == Window.OK)
		{
			// Permission is checked only after the user confirms; a refusal leaves the field
			// unchanged.
			if (!isAllowedToModifyTDE())
			{
				return;
			}
			// Only the first returned object is used, trimmed.
			scrollableText = brwTableDialog.getReturnObject().get(0).trim();
			if (scrollable instanceof Text)
			{
				((Text) scrollable).setText(scrollableText);
			}
			else if (scrollable instanceof Combo)
			{
				((Combo) scrollable).setText(scrollableText);
			}
			else
			{
				return;
			}
			// The model is not updated here; focus goes back to the field, and editors such as
			// ZoomFieldEditor commit field text when focus leaves.
			scrollable.forceFocus();
		}
	}

	/**
	 * Plain browse with no BFlow restriction for additional files.
	 */
	protected void browse(FourglStudioFileExtensions.ComponentFileType type, Scrollable scrollable)
	{
		browse(type, scrollable, false);
	}

	/**
	 * Browses additional files limited to BFlow test cases and test scripts.
	 */
	protected void browseBFlow(Text text)
	{
		browse(FourglStudioFileExtensions.ComponentFileType.Additional, text, true);
	}

	public IEditorPart openEditor(FourglStudioFileExtensions.ComponentFileType type, String code)
	{
		// A null or empty code opens nothing and returns null.
		if ((code == null) || code.isEmpty())
		{
			return null;
		}
		return LNStudioCommonUIPlugin.getDefault().openComponentEditor(code, type.getItemType(),
				tde.getTDEPropertiesFile().getProject(), false);
	}

	/**
	 * Grid text editors inside an action editor use its form page and the BFlow editor of its
	 * actions.
	 */
	abstract class TestActionGridTextEditor extends BFlowGridTextEditor
	{
		@Override
		protected AbstractStudioFormPage getFormPage()
		{
			return formPage;
		}

		@Override
		protected BFlowEditor getBFlowEditor()
		{
			return bFlowEditorActions.getBFlowEditor();
		}
	}

	protected boolean isAllowedToModifyTDE()
	{
		return bFlowEditorActions.isAllowedToModifyTDE();
	}

	/**
	 * Refuses an edit whose inserted text holds any character outside 0-9, e.g. "12" passes while
	 * "-1" or "1.5" is refused; deletions carry empty text and pass this check, so only digit
	 * strings can be entered.
	 */
	protected class IntegerVerifier implements VerifyListener
	{
		@Override
		public void verifyText(VerifyEvent e)
		{
			String string = e.text;
			char[] chars = new char[string.length()];
			string.getChars(0, chars.length, chars, 0);
			for (int i = 0; i < chars.length; i++)
			{
				if (!('0' <= chars[i] && chars[i] <= '9'))
				{
					e.doit = false;
					return;
				}
			}
		}
	}
}
