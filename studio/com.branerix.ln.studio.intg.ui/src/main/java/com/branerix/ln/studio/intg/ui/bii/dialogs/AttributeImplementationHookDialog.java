/*
 * Extends a multi-line input dialog with a list of the attribute implementation's relationships
 * placed beside the text, so that double-clicking an entry inserts the name of the referred
 * attribute implementation into the text. The constructor stores the attribute implementation, and
 * createDialogArea builds a two-column grid holding the label, the text, the list and then the
 * error text. The list is filled once, from the relationship list, when the area is built.
 */
package com.branerix.ln.studio.intg.ui.bii.dialogs;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.ui.core.dialogs.MultiLineInputDialog;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Opens the Attribute Implementation Hook Dialog
 */
public class AttributeImplementationHookDialog extends MultiLineInputDialog {
	/**
	 * Source of the list entries. It is read only when the dialog area is built, so it must be
	 * non-null by the time the dialog opens.
	 */
	private AttributeImplementation attributeImpl;
	
	/**
	 * Constructor
	 * @param parentShell The parent shell
	 * @param dialogTitle The title of the dialog
	 * @param dialogMessage The message for the dialog
	 * @param initialValue The initial value of the text
	 * @param validator The object used for validation
	 * @param attributeImpl The attribute implementation whose used attributes are listed
	 */
	public AttributeImplementationHookDialog(
									Shell parentShell,
									String dialogTitle,
									String dialogMessage,
									String initialValue,
									IInputValidator validator, 
									AttributeImplementation attributeImpl) 
	{
		super(parentShell, dialogTitle, dialogMessage, initialValue, validator);
		this.attributeImpl = attributeImpl;
	}
	
	/**
	 * Constructs the content of the dialog
	 */
	@Override
    protected Control createDialogArea(final Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        // Two columns let the text and the list sit side by side, and the 2 passed to createLabel
        // matches this count.
        layout.numColumns = 2;
        composite.setLayout(layout);
        composite.setFont(parent.getFont());
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
        createLabel(parent, composite, 2);
        
        createMultiLineText(parent, composite);
        
        final ListViewer listViewer =new ListViewer(composite);
        listViewer.setContentProvider(new ArrayContentProvider());
		listViewer.setLabelProvider(new WorkbenchLabelProvider());
		// Only relationship elements react. The name of the implementation they refer to is
		// inserted into the text, and focus goes back to the text so typing can continue.
		listViewer.addDoubleClickListener(new IDoubleClickListener() {
			
			public void doubleClick(DoubleClickEvent event) {
				StructuredSelection sel = (StructuredSelection) listViewer.getSelection();
				if (sel.getFirstElement() instanceof AttributeImplementationRelationship) {
					AttributeImplementation selectedAttr = ((AttributeImplementationRelationship)sel.getFirstElement()).getReferredAttributeImplementation();
					text.insert(selectedAttr.getName());
					text.setFocus();
				}
			}
		});
		// The input is the relationship list itself with no sorter, so entries appear in list
		// order.
		listViewer.setInput(attributeImpl.getAttributeImplementationRelationship());
		GridData layoutData =new GridData();
		// Vertical FILL stretches the list to the full height of its grid row, next to the text.
		layoutData.verticalAlignment = GridData.FILL;
		listViewer.getControl().setLayoutData(layoutData);
        createErrorText(composite);
        applyDialogFont(composite);
        return composite;
    }
	
}
