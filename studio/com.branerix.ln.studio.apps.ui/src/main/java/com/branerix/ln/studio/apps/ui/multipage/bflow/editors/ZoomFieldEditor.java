/*
 * Edits a zoom field action through a name combo listing the form fields and an occurrence box
 * limited to digits. Each field writes to the model on focus loss, and only when its text differs
 * from the stored value. If the TDE may not be modified, init reloads both fields from the action
 * instead. The widgets are created in createEditorContent, which the base constructor calls.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.ZoomField;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ZoomFieldEditor extends TestActionEditor<ZoomField>
{
	private Combo nameCombo;
	private Text occText;

	public ZoomFieldEditor(Composite parent, ZoomField zoomField, TDEProperties tde,
			BFlowEditorActions bFlowEditorActions)
	{
		super(parent, zoomField, tde, bFlowEditorActions);
	}

	@Override
	protected void createEditorContent(Composite parent)
	{
		// Two columns: each label is followed by its input.
		parent.setLayout(new GridLayout(2, false));

		formPage.createLabel(parent, "Name:");
		nameCombo = formPage.createComboBox(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				// Leading spaces are dropped and only the text before the next space is kept, e.g.
				// "field1 Order" becomes "field1".
				if (nameCombo.getText().indexOf(' ') >= 0)
				{
					nameCombo.setText(nameCombo.getText().trim().split(" ")[0]);
				}

				// Only a changed name is committed; without permission init puts the stored name
				// back.
				if (!nameCombo.getText().equals(testAction.getName()))
				{
					if (isAllowedToModifyTDE())
					{
						testAction.setName(nameCombo.getText());
						modified();
					}
					else
					{
						init();
					}
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		formPage.createLabel(parent, "Occ:");
		occText = formPage.createTextBox(parent, null, null);
		// Only digits can be typed, so parseInt below fails only on values beyond the int range.
		occText.addVerifyListener(new IntegerVerifier());
		occText.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				// Compares with the stored occurrence as text, null as empty, e.g. occurrence 3
				// and text "3" count as unchanged, so leaving the field without edits does not
				// call modified.
				if (!occText.getText().equals(testAction.getOcc() == null ? "" : testAction.getOcc() + ""))
				{
					if (isAllowedToModifyTDE())
					{
						if (occText.getText().isEmpty())
						{
							// Empty text clears the occurrence to null.
							testAction.setOcc(null);
						}
						else
						{
							try
							{
								testAction.setOcc(Integer.parseInt(occText.getText()));
							}
							catch (NumberFormatException ex)
							{
								// Text outside the int range cannot be stored; the field is reset from the model.
								init();
								return;
							}
						}
						modified();
					}
					else
					{
						init();
					}
				}
			}
		});
		occText.setLayoutData(new GridData(50, SWT.DEFAULT));
	}

	@Override
	public void init()
	{
		// init can run after disposal; the guard avoids touching disposed widgets, which SWT
		// rejects with an exception.
		if (isDisposed())
		{
			return;
		}

		// Combo items come from getFormFields(null); a null name or occurrence is shown as empty
		// text.
		nameCombo.setItems(testAction.getFormFields(null).toArray(new String[0]));
		nameCombo.setText(StringUtils.defaultString(testAction.getName()));
		occText.setText(testAction.getOcc() == null ? "" : testAction.getOcc() + "");
	}

}
