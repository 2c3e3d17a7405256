/*
 * Builds and runs a form editor for one Datatype model object, where each field writes back into
 * that object and marks the editor dirty. createPartControl stacks labelled rows in a FormLayout,
 * each attached under the control above it. Every datatype gets name, description, documentation
 * and a relationship table; non-complex datatypes also get primitive, native, database type,
 * translatable, dimensions and schema rows, and simple ones a restrictions table as well. The
 * primitive combo controls whether the schema text is editable and whether the translatable box is
 * enabled. updateValues copies model values back into the widgets, and setReadOnly passes the flag
 * to the tables once init has finished.
 */
package com.branerix.ln.studio.intg.ui.datatype;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRelationship;
import com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editor.BaseFormEditor;

import java.util.List;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class DataTypeEditor extends BaseFormEditor
{

	/**
	 * Keys passed to getFieldHelpIds to look up the help context of each field.
	 */
	private static final String NAME = "name";
	private static final String DESCRIPTION = "description";
	private static final String NATIVE = "native";
	private static final String DBTYPE = "dbtype";
	private static final String DIMENSIONS = "dimensions";
	private static final String TRANSLATABLE = "translatable";
	private static final String DOCUMENTATION = "documentation";
	private static final String PRIMITIVE = "primitive";
	private static final String SCHEMA = "schema";

	/**
	 * Shared factory; the constructor uses it to create an empty Datatype as the starting model
	 * instance.
	 */
	private DatatypeFactory factory = DatatypeFactory.eINSTANCE;

	private Text nameText;
	private Text descriptionText;
	private Text nativeText;
	private Text dbTypeText;
	private Button isTranslatableButton;
	private Text dimensionsText;
	private Text documentationText;
	private Text schemaText;
	private CCombo primitiveCombo;
	private DatatypeRelationTable datatypeRelationTable;
	private DatatypeFacetTable restrictionsTable;
	/**
	 * One or more digit groups separated by single commas, for example "10" or "10,2"; "10,", ",2"
	 * and the empty string do not match.
	 */
	private static final String RESTRICTION_PATTERN = "[0-9]+(,[0-9]+)*";
	/**
	 * Starts with the loaded dimensions and follows each accepted edit, so an invalid edit
	 * restores the last accepted value.
	 */
	private String lastValidDimensionsText;
	/**
	 * Holds schema text that was cleared when the primitive type moved away from ANY_TYPE, so
	 * choosing ANY_TYPE again brings it back.
	 */
	private String holdSchemaText = "";
	/**
	 * Set at the end of init; setReadOnly reaches into the tables only once it is true.
	 */
	private boolean initialized;
	/**
	 * Containers returned by the tables' createControl, laid out in this form and refreshed
	 * through updateControlUI.
	 */
	private Composite tableContainer;
	private Composite restrictionsContainer;

	/**
	 * Constructor
	 */
	public DataTypeEditor()
    {
	    super("DataTypeEditor");
		// Gives getModelInstance a Datatype from construction on, so the casts to Datatype
		// elsewhere in this class always hold.
		setModelInstance(factory.createDatatype());
    }


    /*
     * (non-Javadoc)
     *
     * @see com.branerix.ln.studio.intg.ui.core.editor.BaseFormEditor#setReadOnly
     * (boolean)
     */
	@Override
    protected void setReadOnly(boolean readOnlyFile)
    {
	    super.setReadOnly(readOnlyFile);
	    // The tables are rebound to the current model instance before the new read-only flag is
	    // applied to them.
	    if (initialized)
	    {
	        Datatype datatype = (Datatype) getModelInstance();
	        datatypeRelationTable.setModelInstance(datatype);
	        datatypeRelationTable.setReadOnly(readOnlyFile);

	        // restrictionsTable is only created for simple datatypes in createPartControl, so it
	        // is only touched here under the same test.
	        if (datatype.isSimple())
	        {
	            restrictionsTable.setModelInstance(datatype);
	            restrictionsTable.setReadOnly(readOnlyFile);
	        }
	        
	    }
    }


    @Override
    public void init(IEditorSite site, IEditorInput input)
    		throws PartInitException
    {
    	super.init(site, input);
    	// Marks that the base init is done, which lets later setReadOnly calls update the tables.
    	initialized = true;        
    }
    
	
	/**
	 * Each row puts a label from the left edge to 30% of the width and its field from the label's
	 * right edge to the right edge, with both tops attached to the control of the row above; the
	 * first row is attached to the top of the form.
	 */
	public void createPartControl(Composite parent)
	{
		Composite formBody = super.createBasicPartControl(parent);
		
        Datatype datatype = (Datatype) getModelInstance();

        Label nameLabel = createLabel(formBody, IStudioUIPlugin.getString("DataTypeEditor.nameLabel"));
        FormData formData = new FormData();
        formData.top = new FormAttachment(0, 0);
        formData.left = new FormAttachment(0, 0);
        formData.right = new FormAttachment(30, 0);
        nameLabel.setLayoutData(formData);

        nameText = createText(formBody, datatype.getName());
        addHelpContextIdsFor(nameText, getFieldHelpIds(NAME));
        nameText.addHelpListener(getStudioEditorHelpListener());
        formData = new FormData();
        formData.top = new FormAttachment(0, 0);
        formData.left = new FormAttachment(nameLabel, 0);
        formData.right = new FormAttachment(100, 0);
        nameText.setLayoutData(formData);

        // Each modify listener copies the whole widget text into the model on every change and
        // marks the editor dirty.
        nameText.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				((Datatype) getModelInstance()).setName(nameText.getText());
				setDirty(true);
			}
		});
        
        Label descriptionLabel = createLabel(formBody, IStudioUIPlugin.getString("DataTypeEditor.descriptionLabel"));
        formData = new FormData();
        formData.top = new FormAttachment(nameText, 0);
        formData.left = new FormAttachment(0, 0);
        formData.right = new FormAttachment(30, 0);
        descriptionLabel.setLayoutData(formData);

		descriptionText = createText(formBody, datatype.getDescription());
        addHelpContextIdsFor(descriptionText, getFieldHelpIds(DESCRIPTION));
        descriptionText.addHelpListener(getStudioEditorHelpListener());
		formData = new FormData();
        formData.top = new FormAttachment(nameText, 0);
		formData.left = new FormAttachment(descriptionLabel, 0);
		formData.right = new FormAttachment(100, 0);
		descriptionText.setLayoutData(formData);
		// Description input is capped at 70 characters.
		descriptionText.setTextLimit(70);
			
		descriptionText.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				((Datatype) getModelInstance()).setDescription(descriptionText.getText());
				setDirty(true);
			}
		});
		
		// Tracks the lowest control in the column so the documentation row goes under description
		// for complex datatypes and under schema otherwise.
		Text previousText = descriptionText;
		
        // Only non-complex datatypes get the primitive, native, db type, translatable, dimensions
        // and schema rows.
        if(!datatype.isComplex())
        {
	        Label primitiveLabel = createLabel(formBody, IStudioUIPlugin.getString("DataTypeEditor.primitiveTypeLabel"));
	        formData = new FormData();
	        formData.top = new FormAttachment(previousText, 0);
	        formData.left = new FormAttachment(0, 0);
	        formData.right = new FormAttachment(30, 0);
	        primitiveLabel.setLayoutData(formData);
	
			primitiveCombo = createCombo(formBody);
			addHelpContextIdsFor(primitiveCombo, getFieldHelpIds(PRIMITIVE));
	        primitiveCombo.addHelpListener(getStudioEditorHelpListener());
			// Fills the combo and selects the model's current primitive before the selection
			// listener is attached.
			selectPrimitiveDatatype(datatype.getPrimitiveDatatype());
			
			formData = new FormData();
	        formData.top = new FormAttachment(previousText, 0);
			formData.left = new FormAttachment(primitiveLabel, 1);
			formData.right = new FormAttachment(100, -1);
			primitiveCombo.setLayoutData(formData);
	
			primitiveCombo.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					String value = primitiveCombo.getText();
					PrimitiveDatatypeDT primitiveDatatypeDT = PrimitiveDatatypeDT.get(value);
					// ANY_TYPE makes the schema editable and restores the held text; for any other
					// type, the current schema is stored and cleared only if it was still
					// editable, so moving between two non-ANY types never overwrites the held text
					// with an empty string.
					if (primitiveDatatypeDT == PrimitiveDatatypeDT.ANY_TYPE_LITERAL) 
					{
						schemaText.setEditable(true);
						schemaText.setText(holdSchemaText);
					}
					else if (schemaText.getEditable()) {
						schemaText.setEditable(false);
						holdSchemaText = schemaText.getText();
						// setText fires the schema modify listener, so the model's schema is
						// emptied as well.
						schemaText.setText("");						
					}
					
					// Translation only applies to textual primitives; for others the box is
					// disabled and cleared, and the model flag is reset here because setSelection
					// does not send a selection event.
					if (primitiveDatatypeDT.isTextualPrimitive())
					    isTranslatableButton.setEnabled(true);
					else
					{
					    isTranslatableButton.setEnabled(false);
					    isTranslatableButton.setSelection(false);
					    ((Datatype) getModelInstance()).setIsTranslatable(false);
					}
					((Datatype) getModelInstance()).setPrimitiveDatatype(primitiveDatatypeDT);
					// Null unless the datatype is simple; otherwise the facet table is told the
					// new primitive type.
					if (restrictionsTable != null)
						restrictionsTable.setPrimitiveType(primitiveDatatypeDT);
					setDirty(true);
				}
			});
	
	        Label nativeLabel = createLabel(formBody, IStudioUIPlugin.getString("DataTypeEditor.nativeTypeLabel"));
	        formData = new FormData();
	        formData.top = new FormAttachment(primitiveCombo, 0);
	        formData.left = new FormAttachment(0, 0);
	        formData.right = new FormAttachment(30, 0);
	        nativeLabel.setLayoutData(formData);
	
		    nativeText = createText(formBody, datatype.getNativeDatatype());
			addHelpContextIdsFor(nativeText, getFieldHelpIds(NATIVE));
	        nativeText.addHelpListener(getStudioEditorHelpListener());
	        formData = new FormData();
	        formData.top = new FormAttachment(primitiveCombo, 0);
	        formData.left = new FormAttachment(nativeLabel, 0);
	        formData.right = new FormAttachment(100, 0);
	        // Width hint of 100 pixels; the attachments still stretch the field to the right edge.
	        formData.width = 100;
	        nativeText.setLayoutData(formData);
	        
	        nativeText.addModifyListener(new ModifyListener()
			{
				public void modifyText(ModifyEvent e)
				{
					((Datatype) getModelInstance()).setNativeDatatype(nativeText.getText());
					setDirty(true);
				}
			});
	
			Label dbTypeLabel = createLabel(formBody, IStudioUIPlugin.getString("DataTypeEditor.dbTypeLabel"));
			formData = new FormData();
	        formData.top = new FormAttachment(nativeText, 0);
			formData.left = new FormAttachment(0, 0);
			formData.right = new FormAttachment(30, 0);
			dbTypeLabel.setLayoutData(formData);
	
			dbTypeText = createText(formBody, datatype.getDbDatatype());
			addHelpContextIdsFor(dbTypeText, getFieldHelpIds(DBTYPE));
	        dbTypeText.addHelpListener(getStudioEditorHelpListener());
 	        formData = new FormData();
	        formData.top = new FormAttachment(nativeText, 0);
	        formData.left = new FormAttachment(dbTypeLabel, 0);
	        formData.right = new FormAttachment(100, 0);
	        formData.width = 100;		        
	        dbTypeText.setLayoutData(formData);
				        
			dbTypeText.addModifyListener(new ModifyListener()
			{
				public void modifyText(ModifyEvent e)
				{
					((Datatype) getModelInstance()).setDbDatatype (dbTypeText.getText());
					setDirty(true);
				}
			});
			
			
	        // Empty label that fills the label column so the checkbox lines up with the other
	        // fields.
	        Label translatableLabel = createLabel(formBody, "");
	        formData = new FormData();
	        formData.top = new FormAttachment(dbTypeText, 0);
	        formData.left = new FormAttachment(0, 0);
	        formData.right = new FormAttachment(30, 0);
	        translatableLabel.setLayoutData(formData);
			isTranslatableButton = createCheckBox (formBody, IStudioUIPlugin.getString("DataTypeEditor.translatableLabel"));
			isTranslatableButton.setSelection(datatype.isIsTranslatable());
			addHelpContextIdsFor(isTranslatableButton, getFieldHelpIds(TRANSLATABLE));
	        isTranslatableButton.addHelpListener(getStudioEditorHelpListener());			
			formData = new FormData();
	        formData.top = new FormAttachment(dbTypeText, 0);
	        formData.left = new FormAttachment(translatableLabel, 0);
	        formData.right = new FormAttachment(100, 0);
	        formData.width = 100;		        
			isTranslatableButton.setLayoutData(formData);
			// A plain click and a default selection are handled the same way.
			isTranslatableButton.addSelectionListener(new SelectionListener() {
	            @Override
	            public void widgetSelected(SelectionEvent e)
	            {
					((Datatype) getModelInstance()).setIsTranslatable(isTranslatableButton.getSelection());
					setDirty(true);
	            }
	            
	            @Override
	            public void widgetDefaultSelected(SelectionEvent e)
	            {
					((Datatype) getModelInstance()).setIsTranslatable(isTranslatableButton.getSelection());
					setDirty(true);
	            }
            });
			
	        Label dimensionsLabel = createLabel(formBody, IStudioUIPlugin.getString("DataTypeEditor.dimensionsLabel"));
	        formData = new FormData();
	        formData.top = new FormAttachment(isTranslatableButton, 0);
	        formData.left = new FormAttachment(0, 0);
	        formData.right = new FormAttachment(30, 0);
	        dimensionsLabel.setLayoutData(formData);

			dimensionsText = createText(formBody, datatype.getDimensions());
			// Starts from the model value, which may be null; a null value restores as empty text.
			lastValidDimensionsText = datatype.getDimensions();
			addHelpContextIdsFor(dimensionsText, getFieldHelpIds(DIMENSIONS));
	        dimensionsText.addHelpListener(getStudioEditorHelpListener());			
			formData = new FormData();
	        formData.top = new FormAttachment(isTranslatableButton, 0);
	        formData.left = new FormAttachment(translatableLabel, 0);
	        formData.right = new FormAttachment(100, 0);
	        formData.width = 100;		        
	        dimensionsText.setLayoutData(formData);
				        
			dimensionsText.addModifyListener(new ModifyListener()
			{
				public void modifyText(ModifyEvent e)
				{
					String newText = dimensionsText.getText();
					// Accepted when the text matches the pattern or is empty; for example "4,2" is
					// accepted and "4,,2" is not.
					boolean valid = newText.matches(RESTRICTION_PATTERN) || newText.length() == 0;
					
					if (valid)
					{
						// An empty field is stored in the model as null, not as an empty string.
						if (newText.length() == 0)
							newText = null;
						lastValidDimensionsText = newText;
						((Datatype) getModelInstance()).setDimensions(newText);
						setDirty(true);
					}
					else if (newText.length() > 1 && 
							 newText.endsWith(",") && 
							 newText.substring(0, newText.length() - 1).matches(RESTRICTION_PATTERN))
					{
						// treat this as a valid edit to be continued
						lastValidDimensionsText = newText;
					}
					else
					{
						// revert to the last valid value (empty when there is none)
						String restored = lastValidDimensionsText == null ? "" : lastValidDimensionsText;
						// This setText fires the listener again with the restored text, which
						// takes one of the branches above.
						dimensionsText.setText(restored);
						// Puts the caret after the restored text.
						dimensionsText.setSelection(restored.length(), restored.length());
					}
				}
			});
			
			// Checks only the inserted text, not the resulting field: any single digit or comma
			// passes, and longer inserts such as pastes must match the pattern, optionally with
			// one trailing comma. Typing "," into an empty field passes here, but the modify
			// listener then rejects "," and restores the last accepted value.
			dimensionsText.addVerifyListener(new VerifyListener()
				{
				@Override
				public void verifyText(VerifyEvent e)
					{
					String text = e.text;
					switch (text.length ()) 
					{
						case 0:
							// A zero-length insert is what a deletion produces.
							e.doit = true; // allow empty string (for delete) 
							break;
						
						case 1:
							// allow a single digit or comma
							e.doit = text.matches("[0-9,]");
							break;
					
						default:
							e.doit = text.matches(RESTRICTION_PATTERN);
							if (!e.doit && text.length() > 1 && 
								 text.endsWith(",") && 
								 text.substring(0, text.length() - 1).matches(RESTRICTION_PATTERN))
								e.doit = true;
							break;						
					}						
				}
			});


			Label schemaLabel = createLabel(formBody, IStudioUIPlugin.getString("DataTypeEditor.schemaLabel"));
			formData = new FormData();
	        formData.top = new FormAttachment(dimensionsText, 0);
			formData.left = new FormAttachment(0, 0);
			formData.right = new FormAttachment(30, 0);
			schemaLabel.setLayoutData(formData);

			schemaText = createMultiLineText(formBody, datatype.getSchema());
			addHelpContextIdsFor(schemaText, getFieldHelpIds(SCHEMA));
	        schemaText.addHelpListener(getStudioEditorHelpListener());			
 	        formData = new FormData();
	        formData.top = new FormAttachment(dimensionsText, 0);
	        formData.left = new FormAttachment(schemaLabel, 0);
	        formData.right = new FormAttachment(100, 0);
	        formData.width = 100;		        
	        // The schema box is four text lines high.
	        formData.height = 4 * schemaText.getLineHeight();		        
	        schemaText.setLayoutData(formData);
				        
			// The schema is only editable for ANY_TYPE, matching what the combo listener enforces
			// on later changes.
			if (datatype.getPrimitiveDatatype() != PrimitiveDatatypeDT.ANY_TYPE_LITERAL)
				schemaText.setEditable(false);
			
			schemaText.addModifyListener(new ModifyListener()
			{
				public void modifyText(ModifyEvent e)
				{
					((Datatype) getModelInstance()).setSchema(schemaText.getText());
					setDirty(true);
				}
			});
			
			// The documentation row is attached under the schema for non-complex datatypes.
			previousText = schemaText;			
        }

        Label documentationLabel = createLabel(formBody, IStudioUIPlugin.getString("DataTypeEditor.documentationLabel"));
        formData = new FormData();
        formData.top = new FormAttachment(previousText, 0);
        formData.left = new FormAttachment(0, 0);
        formData.right = new FormAttachment(30, 0);
        documentationLabel.setLayoutData(formData);

		documentationText = createMultiLineText(formBody, datatype.getDocumentation());
		addHelpContextIdsFor(documentationText, getFieldHelpIds(DOCUMENTATION));
        documentationText.addHelpListener(getStudioEditorHelpListener());		
        formData = new FormData();
        formData.top = new FormAttachment(previousText, 0);
        formData.left = new FormAttachment(documentationLabel, 0);
        formData.right = new FormAttachment(100, 0);
        formData.width = 100;		        
        formData.height = 4 * documentationText.getLineHeight();		        
        documentationText.setLayoutData(formData);
			        
		documentationText.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				((Datatype) getModelInstance()).setDocumentation(documentationText.getText());
				setDirty(true);
			}
		});
		
					
		// The relationship table is built for every datatype and placed under documentation.
		datatypeRelationTable = new DatatypeRelationTable(formBody, datatype);
		tableContainer = datatypeRelationTable.createControl(formBody);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		tableContainer.setLayout(layout);
		tableContainer.setFont(parent.getFont());
		
		
		formData = new FormData();
		formData.top = new FormAttachment(documentationText, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);		
		// For complex datatypes the relationship table is pinned to the bottom of the form;
		// otherwise its bottom is left free.
		if (datatype.isComplex())
			formData.bottom = new FormAttachment(100, 0);
		tableContainer.setLayoutData(formData);
		
		// bgColor, fgColor and disabledFgColor are used without being declared here, so they come
		// from BaseFormEditor.
		datatypeRelationTable.setBackGround(bgColor);
		datatypeRelationTable.setEnabledForeGround(fgColor);
		datatypeRelationTable.setDisabledForeGround(disabledFgColor);
		datatypeRelationTable.setReadOnly(isReadOnly());
	
		datatypeRelationTable.addModifyListener(new ModifyListener()
        {
	        @Override
	        public void modifyText(ModifyEvent e)
	        {
	        	setDirty(true);
	        }
        });

		
		// Uses primitiveCombo, which is only created in the non-complex branch above, to give the
		// facet table its starting primitive type.
		if (datatype.isSimple())
		{
			restrictionsTable = new DatatypeFacetTable(formBody, datatype.getFacet());
			restrictionsTable.setModelInstance(datatype);
			restrictionsTable.setPrimitiveType(PrimitiveDatatypeDT.get(primitiveCombo.getText()));
			restrictionsContainer = restrictionsTable.createControl(formBody);
			// This layout is set on restrictionsContainer further down, after the listeners are
			// registered.
			layout = new GridLayout();
			layout.numColumns = 1;
			restrictionsTable.setBackGround(bgColor);
			restrictionsTable.setEnabledForeGround(fgColor);
			restrictionsTable.setDisabledForeGround(disabledFgColor);
			restrictionsTable.setReadOnly(isReadOnly());			
			
			restrictionsTable.addModifyListener(new ModifyListener()
            {
		        @Override
		        public void modifyText(ModifyEvent e)
		        {
		        	setDirty(true);
		        }
            });

			
			restrictionsContainer.setLayout(layout);
			restrictionsContainer.setFont(parent.getFont());
			formData = new FormData();
			formData.top = new FormAttachment(tableContainer, 0);
			formData.left = new FormAttachment(0, 0);
			formData.right = new FormAttachment(100, 0);
			// The restrictions container sits directly under the relationship table.
			restrictionsContainer.setLayoutData(formData);
		}
		// Reflows the form so that it lays out all the rows just added.
		form.reflow(true);
		toolkit.paintBordersFor(formBody);
	}
	
	
	/**
	 * Clears and refills the combo from PrimitiveDatatypeDT.VALUES on each call, then selects the
	 * entry identical to pType. When pType is null or not in the list, no entry is selected. Does
	 * nothing once the combo is disposed.
	 */
	private void selectPrimitiveDatatype(PrimitiveDatatypeDT pType)
	{
		if(!primitiveCombo.isDisposed())
		{	
			List<PrimitiveDatatypeDT> values = PrimitiveDatatypeDT.VALUES;
			int selectedIndex = -1;
			primitiveCombo.removeAll();
			for (int i = 0; i < values.size(); i++)
		    {
		    	PrimitiveDatatypeDT primitiveType = values.get(i);
			    primitiveCombo.add(primitiveType.getName());
			    if (pType != null && pType == primitiveType)
			    	selectedIndex = i;
		    }
			// The drop-down shows at most 7 rows at a time, or fewer if there are fewer values.
			primitiveCombo.setVisibleItemCount(Math.min(values.size(), 7));
	    
		    if (selectedIndex >= 0)
		    {
		    	primitiveCombo.select(selectedIndex);
		    	// Clears the highlight left on the selected text and puts the caret at the start.
		    	primitiveCombo.setSelection(new Point(0,0));
		    }
		}
	}	
	
	
	/**
	 * Label provider for DatatypeRelationship rows. Column 0 shows only the icon, and -1 and 0
	 * have no text. Columns 1 to 4 show name, description, the name of the referenced datatype,
	 * and documentation. Null description, documentation or reference become an empty string, and
	 * any other column index yields an empty string.
	 */
	static class ChildLabelProvider extends LabelProvider implements ITableLabelProvider
	{
		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
		 */
		public String getColumnText(Object element, int columnIndex)
		{
			DatatypeRelationship relation = (DatatypeRelationship) element;
			switch (columnIndex)
			{
				case -1 : //assoc indicator
				case 0 : //empty 
					return ""; 

				case 1 : //assoc name
					return relation.getName();

				case 2 : //assoc description
					String desc = relation.getDescription();
					return desc == null ? "" : desc;

				case 3 : //assoc dtName
					String name = "";
					DatatypeRefDT datatypeRefDT = relation.getDatatype();
					// The reference and the datatype it points to may each be null; in either case
					// the column shows an empty string.
					Datatype datatype = datatypeRefDT == null ? null : datatypeRefDT.getIdref();
					if (datatype != null)
						name = datatype.getName();
					return name;

				case 4 : //assoc documentation
					String docu = relation.getDocumentation();
					return docu == null ? "" : docu;
			}
			return "";
		}

		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
		 */
		public Image getColumnImage(Object element, int columnIndex)
		{
			// Only column 0 gets an image; other columns return null.
			if (columnIndex == 0)
				return IStudioUIPlugin.getImage("relationship_datatype.gif");
			return null;
		}
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.branerix.ln.studio.intg.ui.core.editor.BaseFormEditor#updateValues(com
	 * .infor.ln.studio.intg.core.adapter.EModelObject)
	 */
	@Override
	protected void updateValues(EModelObject modelInstance)
	{
		// Pushes model values back into the widgets: the common fields for every datatype, and the
		// primitive-related fields only for non-complex datatypes.
		Datatype datatype = (Datatype) modelInstance;
		
		// Once the form widgets are disposed there is nothing left to update.
		if(nameText.isDisposed())
			return;
		
		if (datatype != null)
		{
			updateTextUI(nameText, datatype.getName());
			updateTextUI(descriptionText, datatype.getDescription());
			updateTextUI(documentationText, datatype.getDocumentation());
			datatypeRelationTable.updateUI();
			updateControlUI(tableContainer);
			
			if(!datatype.isComplex())
			{
				// Refills the combo so it shows the model's current primitive.
				selectPrimitiveDatatype(datatype.getPrimitiveDatatype());
				updateTextUI(dimensionsText, datatype.getDimensions());
				updateTextUI(nativeText, datatype.getNativeDatatype());
				updateTextUI(dbTypeText, datatype.getDbDatatype());
				updateTextUI(schemaText, datatype.getSchema());
				// The translatable box keeps its selection only for a textual primitive in a
				// writable editor; in every other case its selection is cleared.
				if (datatype.getPrimitiveDatatype().isTextualPrimitive() && !isReadOnly())
					updateButtonUI (isTranslatableButton, false);
				else 
				{
					updateButtonUI(isTranslatableButton, true);							
					isTranslatableButton.setSelection(false);
				}
				updateComboUI(primitiveCombo);
				// Only simple datatypes have a restrictions table to refresh.
				if (restrictionsTable != null)
				{
					restrictionsTable.updateUI();
					updateControlUI(restrictionsContainer);
				}
			}
		}
	}
	
	
	@Override
	protected String getFormTitle() 
	{
		// Complex datatypes get their own form title; all others share the default one.
		if(((Datatype)getModelInstance()).isComplex())
			return IStudioUIPlugin.getString("DataTypeEditor.complexFormTitle");
		 
		return IStudioUIPlugin.getString("DataTypeEditor.formTitle");	
	}	
	
	
	
	
}
