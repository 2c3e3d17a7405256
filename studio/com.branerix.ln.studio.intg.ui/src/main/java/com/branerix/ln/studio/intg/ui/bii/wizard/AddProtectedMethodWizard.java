/*
 * Collects, in two pages, the protected methods to add to a component implementation and hands
 * them back through getResult. The first page offers a checkbox list of default protected methods
 * built by BIIUtil. While its checkbox stays selected, the wizard finishes from that page alone;
 * clearing the checkbox unlocks the second page, where one new method is named and given a
 * processing order. canFinish and canFlipToNextPage both depend on that checkbox. performFinish
 * reads the widgets of both pages directly, so addPages and both createControl calls must have run
 * first.
 */
package com.branerix.ln.studio.intg.ui.bii.wizard;

import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.types.ProcessingOrderDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.explorer.StudioLabelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AddProtectedMethodWizard extends Wizard {
      
      private AddProtectedMethodPage1 page1;
      
      private AddProtectedMethodPage2 page2;
      
      /**
       * Component implementation the methods are for; it supplies the default method list, the
       * names a new method must not reuse, and the container check that hides the processing
       * order.
       */
      private ComponentImplementation compImpl;
      
      /**
       * Assigned only by performFinish, with either the checked default methods or one newly
       * created method; it stays null if the wizard never finishes.
       */
      private Object[] result;

      public AddProtectedMethodWizard(ComponentImplementation compImpl) {
            this.compImpl = compImpl;
            setWindowTitle(IStudioUIPlugin.getString("AddProtectedMethodWizard.title"));
      }
      
      public void addPages() {
            super.addPages();
            
            // Both pages are inner classes so they can read compImpl, and the wizard in turn reads
            // their private widgets in canFinish and performFinish.
            page1 = new AddProtectedMethodPage1();
            page2 = new AddProtectedMethodPage2();
            
            addPage(page1);
            addPage(page2);
      }
      
      public boolean canFinish() {
            // Page 1 must be complete in every case, and page 2 is required only when the
            // predefined checkbox is cleared. Example: with the checkbox selected and two methods
            // checked, the wizard can finish even though page 2 was never shown and is still
            // incomplete.
            if (page1.isPageComplete() == false || (page1.addPredefinedMethods.getSelection() == false && page2.isPageComplete() == false)) {
                  return false;
            }
            
            return true;
      }

      public boolean performFinish() {
            // The checkbox decides where the result comes from, matching the branch used by
            // canFinish.
            if (page1.addPredefinedMethods.getSelection()) {
                  result = page1.listViewer.getCheckedElements();
            } else {
                  // Combo items were added in ProcessingOrderDT.VALUES order, so the selection
                  // index maps straight back to the list entry; index 0 is preselected, so the
                  // index is defined even when the combo is hidden.
                  MethodImplementation methodImpl = BIIUtil.createProtectedMethod(compImpl, page2.nameText.getText(), Collections.EMPTY_LIST, null, Collections.EMPTY_LIST, null, 
                              ProcessingOrderDT.VALUES.get(page2.procOrderCombo.getSelectionIndex()), null);
                  result = new Object[1];
                  result[0] = methodImpl;
            }
            
            return true;
     }
      
      
      /**
       * First page, switching between adding checked default methods and defining a custom one on
       * the next page.
       */
      private class AddProtectedMethodPage1 extends WizardPage {
            
            private Button addPredefinedMethods;
            
            private CheckboxTableViewer listViewer;
            
            protected AddProtectedMethodPage1() {
                  super("AddProtectedMethodPage1");
                  setTitle(IStudioUIPlugin.getString("AddProtectedMethodPage1.title"));
                  setDescription(IStudioUIPlugin.getString("AddProtectedMethodPage1.description"));
                  // at least one predefined method has to be checked before the wizard can finish
                  setPageComplete(false);
            }

            @Override
            public void createControl(Composite parent) {
                  Composite container = new Composite(parent, SWT.NONE);
                  GridLayout layout = new GridLayout();
                  layout.numColumns = 1;
                  container.setLayout(layout);
                  container.setFont(parent.getFont());
                  container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
                  
                  setControl(container);
                  
                  // Shared handler for the predefined checkbox: it revalidates first, then clears,
                  // grays and disables the list when the checkbox is cleared. With the checkbox
                  // cleared the page is complete even with no checks; re-selecting it leaves an
                  // empty check set, so the page shows the no-method error until something is
                  // checked again.
                  SelectionAdapter selectionListener = new SelectionAdapter() {
                        public void widgetSelected(SelectionEvent e) {
                              checkPageComplete(e.getSource());
                              
                              if (addPredefinedMethods.getSelection() == false) {
                                    listViewer.setAllChecked(false);
                                    listViewer.setAllGrayed(true);
                                    listViewer.getTable().setEnabled(false);
                              } else {
                                    listViewer.setAllGrayed(false);
                                    listViewer.getTable().setEnabled(true);
                              }
                        }
                  };

                  addPredefinedMethods = new Button(container, SWT.CHECK);
                  addPredefinedMethods.setFont(parent.getFont());
                  // Starts selected, so the page opens in predefined mode, which fits the
                  // incomplete state set in the constructor.
                  addPredefinedMethods.setSelection(true);
                  addPredefinedMethods.addSelectionListener(selectionListener);
                  addPredefinedMethods.setText(IStudioUIPlugin.getString("AddProtectedMethodPage1.addPredefined"));

                  listViewer = CheckboxTableViewer.newCheckList(container, SWT.BORDER);
                  GridData data = new GridData(GridData.FILL_BOTH);
                  data.heightHint = 250;
                  data.widthHint = 300;
                  listViewer.getTable().setLayoutData(data);
                  
                  // Each check or uncheck revalidates, so the Finish button follows the number of
                  // checked methods.
                  listViewer.addCheckStateListener(new ICheckStateListener() {
                        public void checkStateChanged(CheckStateChangedEvent event) {
                              checkPageComplete(event.getSource());
                        }
                  });
                              
                  listViewer.setLabelProvider(new StudioLabelProvider());
                  listViewer.setContentProvider(new ArrayContentProvider());
                  
                  addSelectionButtons(container);
                  
                  // The default methods are built anew each time the control is created; the cast
                  // requires BIIUtil to return an ArrayList.
                  ArrayList methodList = (ArrayList) BIIUtil.createDefaultProtectedMethods(compImpl);
                  listViewer.setInput(methodList);
            }
            
            @Override
            public boolean canFlipToNextPage() {
                  // Next is offered only when the base conditions hold and the predefined checkbox
                  // is cleared, so page 2 is reachable only for a custom method.
                  if (super.canFlipToNextPage() == false) {
                        return false;
                  } else if (addPredefinedMethods.getSelection()) {
                        return false;
                  }
                  
                  return true;
            }
            
            protected void checkPageComplete(Object source) {
                  // Incomplete only when predefined mode is on and nothing is checked; with the
                  // checkbox cleared the page is always complete, and checking the custom method
                  // is left to page 2.
                  if (addPredefinedMethods.getSelection() && listViewer.getCheckedElements().length == 0) {
                        setErrorMessage(IStudioUIPlugin.getString("AddProtectedMethodPage1.noMethodSelected"));
                        setPageComplete(false);
                  } else {
                        setErrorMessage(null);
                        setPageComplete(true);
                  }
            }
            
            /**
             * Adds right-aligned select and deselect buttons; each changes every check at once and
             * then revalidates, so the page state follows the new checks.
             */
            private void addSelectionButtons(Composite composite) {
                  Composite buttonComposite = new Composite(composite, SWT.NONE);
                  GridLayout layout = new GridLayout();
                  layout.numColumns = 0;
                  layout.marginWidth = 0;
                  layout.numColumns = 2;
                  buttonComposite.setLayout(layout);
                  buttonComposite.setLayoutData(new GridData(SWT.END, SWT.TOP, true, false));
                  
                  Button selectButton = new Button(buttonComposite, SWT.PUSH);
                  selectButton.setText(IStudioUIPlugin.getString("AddProtectedMethodPage1.select"));
                  SelectionListener listener = new SelectionAdapter() {
                        public void widgetSelected(SelectionEvent e) {
                              listViewer.setAllChecked(true);
                              checkPageComplete(e.getSource());
                        }
                  };
                  selectButton.addSelectionListener(listener);
                  
                  Button deselectButton = new Button(buttonComposite, SWT.PUSH);
                  deselectButton.setText(IStudioUIPlugin.getString("AddProtectedMethodPage1.deselect"));
                  listener = new SelectionAdapter() {
                        public void widgetSelected(SelectionEvent e) {
                              listViewer.setAllChecked(false);
                              checkPageComplete(e.getSource());
                        }
                  };
                  deselectButton.addSelectionListener(listener);
            }
      }
      
      
      /**
       * Second page, giving the name and processing order of a single custom protected method.
       */
      private class AddProtectedMethodPage2 extends WizardPage {

            private Text nameText;
            
            private CCombo procOrderCombo;
            
            protected AddProtectedMethodPage2() {
                  super("AddProtectedMethodPage2");
                  setTitle(IStudioUIPlugin.getString("AddProtectedMethodPage2.title"));
                  setDescription(IStudioUIPlugin.getString("AddProtectedMethodPage2.description"));
                  // a method name has to be entered before the wizard can finish
                  setPageComplete(false);
            }

            @Override
            public void createControl(Composite parent) {
                  Composite container = new Composite(parent, SWT.NONE);
                  GridLayout layout = new GridLayout();
                  layout.numColumns = 2;
                  container.setLayout(layout);
                  container.setFont(parent.getFont());
                  container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
                  
                  setControl(container);
                  
                  // Each change to the name revalidates the page.
                  ModifyListener listener = new ModifyListener() {
                        public void modifyText(ModifyEvent event) {
                              checkPageComplete();
                        }
                  };

                  Label nameLabel = new Label(container, SWT.LEFT);
                  nameLabel.setText(IStudioUIPlugin.getString("AddProtectedMethodPage2.name"));

                  nameText = new Text(container, SWT.BORDER | SWT.SINGLE);
                  nameText.setEditable(true);
                  GridData data = new GridData(GridData.FILL_HORIZONTAL);
                  data.widthHint = 50;
                  nameText.setLayoutData(data);
                  nameText.addModifyListener(listener);
                  
                  Label typeLabel = new Label(container, SWT.LEFT);
                  typeLabel.setText(IStudioUIPlugin.getString("AddProtectedMethodPage2.procOrder"));
                  procOrderCombo = new CCombo(container, SWT.BORDER | SWT.READ_ONLY);
                  data = new GridData(GridData.FILL_HORIZONTAL);
                  data.widthHint = 50;
                  procOrderCombo.setLayoutData(data);
                  
                  // Items are added in VALUES order, which performFinish relies on to map the
                  // selection index back to a value.
                  List values = ProcessingOrderDT.VALUES;
                  for (int i = 0; i < values.size(); i++) {
                        ProcessingOrderDT procOrder = (ProcessingOrderDT) values.get(i);
                        procOrderCombo.add(procOrder.getName());
                  }

                  // Shows at most seven rows: three values show three rows, while ten values show
                  // seven and scroll.
                  procOrderCombo.setVisibleItemCount(Math.min(values.size(), 7));
                  
                  if (values.size() >= 0) {
                        procOrderCombo.select(0);
                        procOrderCombo.setSelection(new Point(0, 0));
                  }
                  
                  // When the component implementation has an EMF container, the processing order
                  // row is hidden, yet performFinish still reads the preselected index.
                  if (compImpl.eContainer() != null) {
                        typeLabel.setVisible(false);
                        procOrderCombo.setVisible(false);
                  }
            }
            
            protected void checkPageComplete() {
                  // A blank name blocks finishing, and so does a name already used by one of
                  // compImpl's method implementations; for example, typing an existing method's
                  // name shows the methodExists error.
                  if (nameText.getText() == null || nameText.getText().equals("")) {
                        setErrorMessage(IStudioUIPlugin.getString("AddProtectedMethodPage2.noName"));
                        setPageComplete(false);
                  } else {
                        List methodNames = BIDUtil.getNames(compImpl.getMethodImplementation());
                        if (methodNames.contains(nameText.getText())) {
                              setErrorMessage(IStudioUIPlugin.getString("AddProtectedMethodPage2.methodExists"));
                              setPageComplete(false);
                        } else {
                              setErrorMessage(null);
                              setPageComplete(true);
                        }
                  }
            }
      }
      
      /**
       * Null until performFinish has run; callers read it after the dialog closes with Finish.
       */
      public Object[] getResult() {
            return result;
      }
}
