/*
 * Lists localizations in a tree grid with an Active checkbox on each row, and each row is bound to
 * an ApplicationLocalization object. populateLocalizations builds the rows from a list and treats
 * null as empty. Checkbox clicks and the Select All and Deselect All buttons update both the
 * widget and the object. getApplicationLocalizations returns only the active entries, in row
 * order. createLocalizationsTabContent must run first, because it assigns tblLocalizations.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.core.ps.internal.ApplicationLocalization;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ApplicationLocalizationTab extends ApplicationSuperTab{
   private static final int LOCALIZATION_NAME = 0;
   private static final int LOCALIZATION_ISACTIVE  = 1;
      
   /**
    * This origin id lets the callback tell this grid's events apart. Only itemCellChanged is
    * handled here.
    */
   private static final int GRID_LOCALIZATIONS = 3;
   
   private Tree tblLocalizations;
   
   private MovableItemGrid migLocalizations = new MovableItemGrid(false);
   
   /**
    * Constructor.
    * 
    * @param parent The parent dialog
    */
   public ApplicationLocalizationTab(ApplicationDialog parent) {
      super();
      
      /*
       * Register the parent dialog.
       */
      m_parentDialog = parent;
   }
    
   /**
    * Creates localizations tab content.
    * 
    * @param pageComposite The parent composite
    * @return Composite
    */
   protected Composite createLocalizationsTabContent( Composite pageComposite ) {
      
         // #region Tab pageComposite
         GridLayout layout = new GridLayout();
         // Two columns let the buttons sit side by side below the tree, which spans both columns.
         layout.numColumns = 2;
         layout.makeColumnsEqualWidth = false;
         pageComposite.setLayout(layout);
         GridData gd = new GridData( SWT.FILL, SWT.FILL, false, true );
         pageComposite.setLayoutData( gd );
         // #endregion

         migLocalizations.addMovableGridItemListener(this);
         migLocalizations.setOrigin(GRID_LOCALIZATIONS);
         migLocalizations.createGrid(pageComposite, false  ,false);
         migLocalizations.addColumn("Localization", 1, 70, 0, IFourglStudioDomain.TABLE_FIELD_CODE); //$NON-NLS-1$
         migLocalizations.addColumn("Active", 3, 50, 0, null); //$NON-NLS-1$
         // Get Grids & Format
         tblLocalizations = migLocalizations.getGridMovableItems();
         GridData gridData = new GridData( SWT.FILL, SWT.FILL, true, true );
         gridData.horizontalSpan = 2;
         tblLocalizations.setLayoutData( gridData );
         
         Button selectAll = new Button ( pageComposite, SWT.PUSH );
         selectAll.setText("&Select All");
         selectAll.setLayoutData(new GridData(1));
         selectAll.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
               setSelectedAll(true);
            }
            
         });
         
         Button deselectAll = new Button ( pageComposite, SWT.PUSH );
         deselectAll.setText("&Deselect All");
         deselectAll.setLayoutData(new GridData(4));
         deselectAll.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
               setSelectedAll(false);
            }
            
         });
         
         return pageComposite;
   }
   
   /**
    * Sets all rows to the given value.
    * 
    * @param selected true/false
    */
   protected void setSelectedAll(boolean selected) {
      // For each row, updates the checkbox editor stored under the data key "EDITOR1" and the
      // bound object. Rows without an editor only have their object changed.
      for (int i = 0; i < tblLocalizations.getItemCount(); i++) {
         ApplicationLocalization appLocalization = (ApplicationLocalization) tblLocalizations.getItem(i).getData();
         
         TreeEditor oldEditor = (TreeEditor) tblLocalizations.getItem(i).getData("EDITOR" + String.valueOf(LOCALIZATION_ISACTIVE));
         // Update Active checkbox
         if (oldEditor != null) {
            ((Button) oldEditor.getEditor()).setSelection(selected);
         }
         appLocalization.setActive(selected);
      }
   }
   
   protected void populateLocalizations(List<ApplicationLocalization> activeLocalizations) {
      
      // A null list is treated as empty, so the table is just cleared.
      if(activeLocalizations == null){
         activeLocalizations = new ArrayList<ApplicationLocalization>();
      }
      tblLocalizations.removeAll();
      for(ApplicationLocalization appLocalization : activeLocalizations) {   
         TreeItem row = new TreeItem( tblLocalizations, SWT.NONE );
         row.setText( LOCALIZATION_NAME,  appLocalization.getLocalization());
         // getItemCount() - 1 is the index of the row just created, and the static checkbox goes
         // in the Active column.
         migLocalizations.addStaticControl(row, tblLocalizations.getItemCount() - 1, LOCALIZATION_ISACTIVE);
         migLocalizations.getStaticCheckBox().setSelection(appLocalization.isActive());
         
         row.setData(appLocalization);     
      }   
   }
   
   /**
    * Inactive rows are left out, so the result can be shorter than the table.
    */
   protected List<ApplicationLocalization> getApplicationLocalizations() {
      List<ApplicationLocalization> localizations = new ArrayList<ApplicationLocalization>();
      
      for (int i = 0; i < tblLocalizations.getItemCount(); i++) {
         ApplicationLocalization appLocalization = (ApplicationLocalization) tblLocalizations.getItem(i).getData();
         
         if (appLocalization.isActive()) {
            localizations.add(appLocalization);
         }
      }
      return localizations;
   }
   
    @Override
    public void itemCellChanged(int origin, TreeItem item, int gridRow, int gridColumn) {
       
       ApplicationLocalization appLocalization;
       
       switch (origin) {
       
       /*
        * LOCALIZATIONS
        */
       case GRID_LOCALIZATIONS:
          appLocalization = (ApplicationLocalization) item.getData();
          switch (gridColumn)   {
          case LOCALIZATION_ISACTIVE:
             // Only the Active column is handled. The object's flag follows the checkbox value,
             // and edits to the name column are not written back.
             appLocalization.setActive(migLocalizations.getCheckBoxValue());
             
             break;
          }
          break;
       }
    }
  
}
