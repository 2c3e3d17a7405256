/*
 * Runs a one-page JFace wizard in which the user picks one of a model object's hook attributes
 * from a combo and edits its expression text. A modify listener stores each edit in changedHooks
 * under the selected attribute. The initializeExpression flag keeps text the page loads itself out
 * of that map, so switching between hooks keeps earlier edits. For AttributeImplementation models,
 * a side list offers related attribute names to insert. On finish, the type label, object id and
 * text are saved to dialog settings and restored the next time the wizard opens.
 */
package com.branerix.ln.studio.intg.ui.hook;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.types.ExpressionLanguageTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class LinkHookWizard extends Wizard {
  private WizardLinkHookPage1 page1;
  private List<EAttribute> editableHookEAttributes;
  private EModelObject modelObject;
  private ExpressionLanguageTypeDT languageType;
  private IDialogSettings settings;
  private HashMap<EAttribute, String> changedHooks;
  /**
   * Set just before the page loads an expression into the text box, so the next modify event is
   * not recorded as a user edit. The listener clears it again.
   */
  private boolean initializeExpression;

  /**
   * Section name for the dialog settings. The three keys below remember the last type label, model
   * object id and expression text between openings.
   */
  private static final String LINK_HOOK_SETTINGS = "LinkHookWizard";
  private static final String STORE_HOOK_TYPE = LINK_HOOK_SETTINGS + ".STORE_HOOK_TYPE";
  private static final String STORE_HOOK_OBJECTID = LINK_HOOK_SETTINGS + ".STORE_HOOK_ATTRIMPLID";
  private static final String STORE_HOOK_EXPRESSION =
      LINK_HOOK_SETTINGS + ".STORE_HOOK_EXPRESSION";

  /**
   * Class constructor.
   */
  public LinkHookWizard(BaseEditPart editPart, EModelObject modelObject,
      List<EAttribute> hookEAttributes) {

    this.modelObject = modelObject;
    this.editableHookEAttributes = hookEAttributes;
    setWindowTitle(IStudioUIPlugin.getString("LinkHookWizard.title"));
    setDefaultPageImageDescriptor(IStudioUIPlugin.getImageDescriptor("link_hook_wizard.gif"));

    this.settings = UICoreUtil.getDialogSettings(LINK_HOOK_SETTINGS);
    this.changedHooks = new HashMap<EAttribute, String>();
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.wizard.IWizard#addPages()
   */
  @Override
  public void addPages() {
    super.addPages();
    page1 = new WizardLinkHookPage1();
    addPage(page1);
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.wizard.Wizard#canFinish()
   */
  @Override
  public boolean canFinish() {
    // Finish depends only on the page's completion flag, which checkPageComplete always sets to
    // true.
    return page1.isPageComplete();
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.jface.wizard.IWizard#performFinish()
   */
  @Override
  public boolean performFinish() {
    // Saves the chosen type label, the object id and the current text so the next wizard on the
    // same object can restore them. Returning true lets the dialog close with OK.
    if (settings != null) {
      // The dialog is completing, save the settings
      settings.put(STORE_HOOK_TYPE, page1.typeCombo.getText());
      settings.put(STORE_HOOK_OBJECTID, modelObject.getId());
      settings.put(STORE_HOOK_EXPRESSION, page1.hookExpression.getText());
    }
    return true;
  }

  /**
   * Returns the set language type.
   * 
   * @return The expression language type to be used.
   */
  public ExpressionLanguageTypeDT getLanguageType() {
    return languageType;
  }

  /**
   * The <code>WizardLinkHookPage1</code> lets the user choose a hook of the model object and
   * edit its expression.
   */
  private class WizardLinkHookPage1 extends WizardPage {
    private CCombo typeCombo;
    private EAttribute selectedEAttribute;
    private Text hookExpression;
    private ListViewer listViewer;

    /**
     * Class constructor.
     */
    protected WizardLinkHookPage1() {
      super("LinkHookPage1");

      // Reads the model's name feature reflectively; the description is filled with the model's
      // EClass name and this name.
      EStructuralFeature eStructuralFeature =
          modelObject.eClass().getEStructuralFeature("name");
      String methodName = (String) modelObject.eGet(eStructuralFeature);
      setTitle(IStudioUIPlugin.getString("LinkHookPage1.title"));
      setDescription(IStudioUIPlugin.getString("LinkHookPage1.description",
          new String[] { modelObject.eClass().getName(), methodName }));
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createControl(Composite parent) {
      Composite container = new Composite(parent, SWT.NONE);
      GridLayout layout = new GridLayout();
      layout.numColumns = 3;
      container.setLayout(layout);
      container.setFont(parent.getFont());
      container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      setControl(container);

      SelectionListener selectionListener = new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          // Updates selectedEAttribute first, so the lookup below uses the hook that was just
          // chosen.
          checkPageComplete(e.getSource());

          // Shows the pending edit for this hook if there is one, otherwise the model value,
          // otherwise an empty string. This keeps edits to several hooks when the user switches
          // between them.
          String expression = changedHooks.get(selectedEAttribute);
          if (expression == null) {
            expression = (String) modelObject.eGet(selectedEAttribute);
          }
          if (expression == null) {
            expression = "";
          }
          initializeExpression = true;
          hookExpression.setText(expression);
        }
      };

      // Expression Type
      Label typeLabel = new Label(container, SWT.LEFT);
      typeLabel.setText(IStudioUIPlugin.getString("LinkHookPage1.typeLabel"));
      typeLabel.setFont(container.getFont());
      GridData data = new GridData();
      typeLabel.setLayoutData(data);

      typeCombo = new CCombo(container, SWT.BORDER);
      data = new GridData(GridData.FILL_HORIZONTAL);
      data.widthHint = 50;
      typeCombo.setLayoutData(data);

      int selectedType = 0;
      Iterator<EAttribute> iter = editableHookEAttributes.iterator();
      while (iter.hasNext()) {
        EAttribute attribute = iter.next();
        String propertyName = NameUtil.getPropertyName(attribute);
        // Before add, getItemCount is the index the new item will get. For example, if the
        // remembered type matches the second attribute, the count is 1 and that item is selected.
        // With no match the first item is selected; if several match, the last one wins.
        if (propertyName.equals(settings.get(STORE_HOOK_TYPE))) {
          selectedType = typeCombo.getItemCount();
        }
        typeCombo.add(propertyName);
        typeCombo.setFont(parent.getFont());
      }
      typeCombo.addSelectionListener(selectionListener);

      // Shows at most seven rows in the drop-down: three hooks show three rows, ten show seven.
      typeCombo.setVisibleItemCount(Math.min(editableHookEAttributes.size(), 7));
      // Combo items follow the order of editableHookEAttributes, so the selection index maps
      // straight back to the attribute.
      if (editableHookEAttributes.size() >= 1) {
        typeCombo.select(selectedType);
        // Collapses the text selection inside the combo to its start.
        typeCombo.setSelection(new Point(0, 0));
        selectedEAttribute = editableHookEAttributes.get(typeCombo.getSelectionIndex());
      }

      Label expressionLabel = new Label(container, SWT.LEFT);
      expressionLabel.setText(IStudioUIPlugin.getString("LinkHookPage1.expressionLabel"));
      expressionLabel.setFont(container.getFont());
      data = new GridData();
      data.horizontalSpan = 3;
      expressionLabel.setLayoutData(data);

      hookExpression = new Text(container, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
      // The font is created here, so it is released when the text control is disposed; SWT fonts
      // are not freed automatically.
      final Font expressionFont = new Font(parent.getDisplay(), "Courier New", 8, SWT.NORMAL);
      hookExpression.setFont(expressionFont);
      hookExpression.addDisposeListener(new DisposeListener() {
        @Override
        public void widgetDisposed(DisposeEvent e) {
          expressionFont.dispose();
        }
      });

      // Both loads below run before the modify listener is attached, so neither one is recorded in
      // changedHooks.
      if (selectedEAttribute != null) {
        String currentExpression = (String) modelObject.eGet(selectedEAttribute);
        if (currentExpression != null) {
          hookExpression.setText(currentExpression);
        }
      }

      // Text saved by the last finished wizard replaces the model value only when it was saved for
      // the same object id.
      String previousObjectID = settings.get(STORE_HOOK_OBJECTID);
      if (previousObjectID != null && previousObjectID.equals(modelObject.getId())) {
        String previousText = settings.get(STORE_HOOK_EXPRESSION);
        if (previousText != null) {
          hookExpression.setText(previousText);
        }
      }

      hookExpression.addModifyListener(new ModifyListener() {

        @Override
        public void modifyText(ModifyEvent e) {
          // the change caused by loading a hook's expression is not recorded
          if (!initializeExpression) {
            // Records the text under whichever hook is selected at the moment of the edit.
            changedHooks.put(selectedEAttribute, hookExpression.getText());
          } else {
            initializeExpression = false;
          }
        }
      });

      data = new GridData();
      data.grabExcessVerticalSpace = true;
      data.grabExcessHorizontalSpace = true;
      data.horizontalAlignment = GridData.FILL;
      data.verticalAlignment = GridData.FILL;
      data.horizontalSpan = 2;
      hookExpression.setLayoutData(data);

      // Only attribute implementations get a list of their relationships next to the expression.
      if (modelObject instanceof AttributeImplementation) {
        listViewer = new ListViewer(container);
        listViewer.setContentProvider(new ArrayContentProvider());
        listViewer.setLabelProvider(new WorkbenchLabelProvider());
        listViewer.addDoubleClickListener(new IDoubleClickListener() {

          @Override
          public void doubleClick(DoubleClickEvent event) {
            StructuredSelection sel = (StructuredSelection) listViewer.getSelection();

            // A double-click inserts, at the cursor, the name of the attribute implementation the
            // relationship refers to. The insert fires the modify listener, so it is recorded as
            // an edit.
            if (sel.getFirstElement() instanceof AttributeImplementationRelationship) {
              AttributeImplementation selectedAttr =
                  ((AttributeImplementationRelationship) sel.getFirstElement())
                      .getReferredAttributeImplementation();
              hookExpression.insert(selectedAttr.getName());
              hookExpression.setFocus();
            }
          }
        });
        GridData layoutData = new GridData();
        layoutData.verticalAlignment = GridData.FILL;
        listViewer.setInput(
            ((AttributeImplementation) modelObject).getAttributeImplementationRelationship());
        listViewer.getControl().setLayoutData(layoutData);
      }

      // Syncs selectedEAttribute with the combo once all controls exist.
      checkPageComplete(null);
    }

    /**
     * Sets the error message accordingly.
     * 
     * @param source
     *          The object from which the event originated.
     */
    private void checkPageComplete(Object source) {
      // Reads the attribute from the combo index, which depends on the item order matching
      // editableHookEAttributes. No error is ever set, so the page is always complete.
      selectedEAttribute = editableHookEAttributes.get(typeCombo.getSelectionIndex());
      setErrorMessage(null);
      setPageComplete(true);
    }
  }

  /**
   * Returns the map the page fills, which holds only hooks the user edited. LinkHookCommand treats
   * an empty value as a hook to clear.
   */
  public HashMap<EAttribute, String> getChangedExpressions() {
    return changedHooks;
  }
}
