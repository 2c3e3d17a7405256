/*
 * Adds a wizard page section for creating a new datatype model object, where the user picks simple
 * or complex with two radio buttons. appendSpecificMainPageControls builds the buttons, and
 * createModelObject reads them later. The controls must therefore exist before a model object is
 * created. Every new datatype gets the given name, the chosen kind, a STRING primitive type and a
 * fixed schema version string.
 */
package com.branerix.ln.studio.intg.ui.datatype;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.wizard.StudioNewResourceWizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class NewDataTypeWizard extends StudioNewResourceWizard {
    /**
     * Radio button for the simple kind, assigned in appendSpecificMainPageControls and null before
     * that runs.
     */
    private Button              simpleType;

    private Button              complexType;

    public NewDataTypeWizard() {
        // Passes the wizard id and ModelType.DATATYPE, which ties this wizard to the datatype
        // model type.
        super("DataTypeWizard", ModelType.DATATYPE); //$NON-NLS-1$
    }

    @Override
    protected EModelObject createModelObject(String name) {
        final Datatype newDatatype = DatatypeFactory.eINSTANCE.createDatatype();
        newDatatype.setName(name);
        // The two radios share one parent composite, so SWT keeps them mutually exclusive; if
        // simple is not selected, complex is taken.
        if (simpleType.getSelection()) {
            newDatatype.setType(DatatypeTypeDT.SIMPLE_LITERAL);
        } else {
            newDatatype.setType(DatatypeTypeDT.COMPLEX_LITERAL);
        }
        // The primitive type is set to STRING for both kinds, including complex ones.
        newDatatype.setPrimitiveDatatype(PrimitiveDatatypeDT.STRING_LITERAL);
        // The same fixed schema version string is written into every datatype this wizard creates.
        newDatatype.setSchemaVersion("1.3.020");
        return newDatatype;
    }

    @Override
    protected void appendSpecificMainPageControls(Composite parent) {
        // add a group to select the type of datatype
        Composite containerGroup = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        // Two columns: the first row holds the label and the simple radio, the second an empty
        // placeholder and the complex radio.
        layout.numColumns = 2;
        containerGroup.setLayout(layout);
        containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        containerGroup.setFont(parent.getFont());

        final Label outputLabel = new Label(containerGroup, SWT.NONE);
        outputLabel.setText(IStudioUIPlugin.getString("DataTypeWizard.KindOfDatatype")); //$NON-NLS-1$
        outputLabel.setFont(parent.getFont());

        simpleType = new Button(containerGroup, SWT.RADIO);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = 50;
        // Simple is preselected, so one kind is selected before the user clicks anything.
        simpleType.setSelection(true);
        simpleType.setLayoutData(data);
        simpleType.setFont(parent.getFont());
        simpleType.setText(IStudioUIPlugin.getString("DataTypeWizard.Simple")); //$NON-NLS-1$

        // Empty label fills the first cell of the second row, so the complex radio lines up under
        // the simple radio.
        new Label(containerGroup, SWT.NONE);

        complexType = new Button(containerGroup, SWT.RADIO);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = 50;
        complexType.setLayoutData(data);
        complexType.setFont(parent.getFont());
        complexType.setText(IStudioUIPlugin.getString("DataTypeWizard.Complex")); //$NON-NLS-1$
    }
}
