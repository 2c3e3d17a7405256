/*
 * Edits the application's languages in a tree grid run by MovableItemGrid, where each row carries
 * an ApplicationLanguage object as its data so that the grid and the model stay in step. The grid
 * calls back into this tab with origin GRID_LANGUAGES when rows are added, removed, edited,
 * escaped or lose focus, and each callback updates the row text, the bound object or the
 * page-complete state. createLanguagesTabContent must run before any method that touches
 * tblLanguages. setLanguages must run before a language combo is filled, because lstLanguages
 * starts empty. Validation requires a primary language, checked by the parent dialog's validator,
 * and no language code that appears twice when case is ignored.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.core.ps.internal.ApplicationLanguage;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ApplicationLanguageTab extends ApplicationSuperTab{
   
   /**
    * These are column indexes in the tree. LANGUAGE_ISPRIMARY also builds the row data key
    * "EDITOR2", under which setIsPrimaryToNo looks up the checkbox editor.
    */
   private static final int LANGUAGE_NAME = 0;
   private static final int LANGUAGE_DESCRIPTION  = 1;
   private static final int LANGUAGE_ISPRIMARY  = 2;
      
   /**
    * This origin id is given to the grid through setOrigin and matched in every callback switch.
    * The localization tab uses 3 for its grid.
    */
   private static final int GRID_LANGUAGES = 2;
   
   /**
    * Internal list containing supported languages.
    */
   private List<String> lstLanguages = new ArrayList<String>();
   /**
    * Holds the language choices taken from the parent dialog. setLanguages appends them to
    * lstLanguages, so calling it twice lists each choice twice.
    */
   private List<String> languageListArray = new ArrayList<String>();
   
   
   private Tree tblLanguages;
   
   private MovableItemGrid migLanguages = new MovableItemGrid(false);
   
   /**
    * Constructor.
    * 
    * @param parent The parent dialog
    */
   public ApplicationLanguageTab(ApplicationDialog parent) {
      super();
      
      /*
       * Register the parent dialog.
       */
      m_parentDialog = parent;
      // Replaces the empty list created at field initialisation with the parent's list.
      languageListArray = parent.getLanguageListArray();
   }
    
   /**
    * Creates languages tab content.
    * 
    * @param pageComposite The parent composite
    * @return Composite
    */
   protected Composite createLanguagesTabContent( Composite pageComposite ) {
      
         // #region Tab pageComposite
         GridLayout layout = new GridLayout();
         layout.numColumns = GRID_LANGUAGES;
         layout.makeColumnsEqualWidth = false;
         pageComposite.setLayout(layout);
         GridData gd = new GridData( SWT.FILL, SWT.FILL, false, true );
         pageComposite.setLayoutData( gd );
         // #endregion

         migLanguages.addMovableGridItemListener(this);
         migLanguages.setOrigin(GRID_LANGUAGES);
         migLanguages.createGrid(pageComposite,true, false);
         migLanguages.addColumn("Language", 1, 70, 0, IFourglStudioDomain.TABLE_FIELD_CODE); //$NON-NLS-1$
         migLanguages.addColumn("Description", 2, 100, 8, null); //$NON-NLS-1$
         migLanguages.addColumn("Primary", 3, 50, 0, null); //$NON-NLS-1$
         // Get Grids & Format
         tblLanguages = migLanguages.getGridMovableItems();
         GridData gridData = new GridData( SWT.FILL, SWT.FILL, true, true );
         tblLanguages.setLayoutData( gridData );
               
         return pageComposite;
   }
   
   /**
    * Updates page complete status.
    */
   private void updatePageCompletePrimaryLanguage() {
      
      // isPrimaryLanguageSet clears the error message and may set a new one, so its result decides
      // whether the page may be completed.
      if (!isPrimaryLanguageSet()) {
         setPageComplete(false);
      } else {
         updatePageComplete();
      }
   }
   
   private void updatePageCompleteDuplicateLanguage() {
      // languageHasDuplicates sets an error message but never clears one.
      if (languageHasDuplicates()) {
         setPageComplete(false);
      } else {
         updatePageComplete();
      }
   }
   
   /**
    * Checks every row against a snapshot of all rows, ignoring case. Each row matches itself once,
    * so a count above one means a duplicate. Example: with rows "a", "B" and "A", row 0 counts 2,
    * matching rows 0 and 2, and the message names "a". Rows added but not yet filled have empty
    * codes, so two of them count as duplicates. When several duplicates exist, the last one found
    * gives the message.
    */
   protected boolean languageHasDuplicates() {
      boolean duplLang = false;
      List<ApplicationLanguage> applicationLanguage = new ArrayList<ApplicationLanguage>();
      ApplicationLanguage appLanguage = null;
      for (int i = 0; i < tblLanguages.getItemCount(); i++) {
         appLanguage = (ApplicationLanguage) tblLanguages.getItem(i).getData();
         applicationLanguage.add(appLanguage);
      }
      
      int count = 0;
      for (int i = 0; i < tblLanguages.getItemCount(); i++) {
         ApplicationLanguage tblLanguage = (ApplicationLanguage) tblLanguages.getItem(i).getData();
         
         for (int j = 0; j < applicationLanguage.size(); j++) {
            ApplicationLanguage app = applicationLanguage.get(j);
            if (tblLanguage.getApplicationLanguage().equalsIgnoreCase(app.getApplicationLanguage())) {
               count++;
               if (count > 1) {
                  setErrorMessage("Duplicate Language:" + tblLanguage.getApplicationLanguage());
                  duplLang = true;
               }
            } 
         }
         // The count is reset for each outer row so that matches do not carry over from one row to
         // the next.
         count = 0;
      }
   
      return duplLang;
   }
   
   protected boolean isPrimaryLanguageSet() {
      // Clears the message first so that a passing check leaves no stale error.
      removeErrorMessage();
      if (!m_parentDialog.applicationValid.isPrimaryLanguageSet(getApplicationLanguages())) {
         setErrorMessage(m_parentDialog.applicationValid.getErrorMessage());
         return false;
      }
   return true;
   }
   
   /**
    * Sets all rows except the given one to IsPrimary = false.
    */
   private void setIsPrimaryToNo(int gridRow) {
      // Keeps at most one row primary by unchecking the checkbox widget and clearing the flag on
      // the bound object. A row without an editor only has its object updated.
      for (int i = 0; i < tblLanguages.getItemCount(); i++) {
         if (i != gridRow) {
            ApplicationLanguage appLanguage = (ApplicationLanguage) tblLanguages.getItem(i).getData();   
            TreeEditor oldEditor = (TreeEditor) tblLanguages.getItem(i).getData("EDITOR" + String.valueOf(LANGUAGE_ISPRIMARY));
            // Uncheck IsPrimary checkbox
            if (oldEditor != null) {
               ((Button) oldEditor.getEditor()).setSelection(false);
            }
            appLanguage.setPrimary(false);
         }
      }
   }
   
   /**
    * Sets the languageCombobox values.
    * 
    * @param combo The languageCombobox
    */
   private void setLanguageComboBoxValues(CCombo combo) {
      // lstLanguages is empty until setLanguages has run, and then the combo gets no entries.
      Iterator<String> iterator = lstLanguages.listIterator();
      while (iterator.hasNext()) {
         String tableField = iterator.next();
         combo.add(tableField);  
      }
   }
   
   protected void setLanguages() {
      Iterator<String> li = languageListArray.listIterator(); 
      while (li.hasNext())  {
         lstLanguages.add(li.next());
      }
   }
   
   protected void populateLanguages(List<ApplicationLanguage> appLanguages) {
      // Rebuilds every row from the list. getItemCount() - 1 is the index of the row just created.
      // Each row gets a static checkbox in the Primary column, set from the object's primary flag.
      tblLanguages.removeAll();
      Iterator<ApplicationLanguage> it = appLanguages.iterator();     
      while (it.hasNext()) {
         ApplicationLanguage appLanguage = it.next();
         TreeItem row = new TreeItem( tblLanguages, SWT.NONE );
         row.setText( LANGUAGE_NAME,  appLanguage.getApplicationLanguage());
         row.setText( LANGUAGE_DESCRIPTION, appLanguage.getLanguageDescription());
         migLanguages.addStaticControl(row, tblLanguages.getItemCount() - 1, LANGUAGE_ISPRIMARY);
         migLanguages.getStaticCheckBox().setSelection(appLanguage.isPrimary());
         
         row.setData(appLanguage);     
      }   
   }
    
   /**
    * Adds a default language (English) to the grid. 
    */
   protected void addDefaultLanguage() {
      // Builds a primary language with code "2" and the description "English", then adds it as a
      // new row, in the same way populateLanguages does.
      ApplicationLanguage newLanguage = new ApplicationLanguage();
      newLanguage.setLanguage("2");
      newLanguage.setLanguageDescription("English");
      newLanguage.setPrimary(true);
      
      TreeItem row = new TreeItem( tblLanguages, SWT.NONE );
      row.setText( LANGUAGE_NAME, newLanguage.getApplicationLanguage());
      row.setText( LANGUAGE_DESCRIPTION, newLanguage.getLanguageDescription());
      migLanguages.addStaticControl(row, tblLanguages.getItemCount() - 1, LANGUAGE_ISPRIMARY);
      migLanguages.getStaticCheckBox().setSelection(newLanguage.isPrimary());
      
      row.setData(newLanguage);
   }
   
   /**
    * Returns the bound objects in row order, not the row text. itemCellChanged is what keeps the
    * two in step.
    */
   protected List<ApplicationLanguage> getApplicationLanguages() {
      List<ApplicationLanguage> applicationLanguage = new ArrayList<ApplicationLanguage>();
      ApplicationLanguage appLanguage = null;
      for (int i = 0; i < tblLanguages.getItemCount(); i++) {
         appLanguage = (ApplicationLanguage) tblLanguages.getItem(i).getData();
         applicationLanguage.add(appLanguage);
      }
      return applicationLanguage;
   }

    @Override
    public void itemAdd(int origin) {
       
       switch (origin) {
       
       /*
        * LANGUAGES
        */
       case GRID_LANGUAGES:
          // Appends an empty row bound to a blank, non-primary language, then opens an inline
          // control on the Language column. That combo is filled in afterInLineControlAdded.
          String languageRow[] = {};
          TreeItem languageItem = new TreeItem( tblLanguages, SWT.NONE, tblLanguages.getItemCount() );
          languageItem.setText(languageRow);
          
          ApplicationLanguage newLanguage = new ApplicationLanguage();
          newLanguage.setLanguage("");
          newLanguage.setLanguageDescription("");
          newLanguage.setPrimary(false);
          
          tblLanguages.getItem(tblLanguages.getItemCount() - 1).setData(newLanguage);                
          
          TreeItem trItem = tblLanguages.getItem(tblLanguages.getItemCount() - 1);
          migLanguages.addInLineControl(trItem, tblLanguages.getItemCount() - 1, LANGUAGE_NAME);
          break;
       }
    }
    
    @Override
    public void itemRemove(int origin, TreeItem[] item) {
       
       switch (origin) {
       
       /*
        * LANGUAGES
        */
       case GRID_LANGUAGES:
          // Drops every checkbox before the chosen rows are disposed. populateLanguages then
          // rebuilds the remaining rows from their bound objects, with the checkboxes at the new
          // row indexes.
          migLanguages.disposeAllCheckboxes();
          
          for (int i = 0; i < item.length; i++) {
             item[i].dispose();
          }
          populateLanguages(getApplicationLanguages());
          
          // Removing a row can remove the primary language or one copy of a duplicate, so both
          // checks run again.
          updatePageCompletePrimaryLanguage();
          updatePageCompleteDuplicateLanguage();
          break;
       }
    }

    @Override
    public void itemCellChanged(int origin, TreeItem item, int gridRow, int gridColumn) {
       
       ApplicationLanguage appLanguage;
       
       switch (origin) {
       
       /*
        * LANGUAGES
        */
       case GRID_LANGUAGES:
          appLanguage = (ApplicationLanguage) item.getData();
          switch (gridColumn)   {
          /*
           * Language
           */
          case LANGUAGE_NAME:
             // The cell text is read as a one-character code, a separator, then a description.
             // Example: "E English" sets the combo text and the code to "E" and the description to
             // "English". Text of length 1 sets only the code. Empty text gives an empty code
             // through Math.min.
             String fullText = item.getText(gridColumn);             
             if (fullText.length() > 1) {
                migLanguages.getInLineComboBox().setText(fullText.substring(0, 1));
             }
             
             if (fullText.length() > 2) {
                item.setText(1, fullText.substring(2));
                appLanguage.setLanguageDescription(fullText.substring(2));
             }
             appLanguage.setLanguage(fullText.substring(0, Math.min(1, fullText.length())));
             break;
          /*
           * Description
           */
          case LANGUAGE_DESCRIPTION:
             appLanguage.setLanguageDescription(item.getText(gridColumn));
             break;
          /*
           * Primary
           */
          case LANGUAGE_ISPRIMARY:
             // Checking a box first clears the primary flag on every other row. Unchecking clears
             // only this row, which can leave no primary, and updatePageCompletePrimaryLanguage
             // then reports that.
             if (migLanguages.getCheckBoxValue()) {
                setIsPrimaryToNo(gridRow);
             }
             
             appLanguage.setPrimary(migLanguages.getCheckBoxValue());
             
             updatePageCompletePrimaryLanguage();
             break;
          }
          break;
       }
    }

    @Override
    public void afterInLineControlAdded(int origin, int gridRow, int gridColumn) {
       
       CCombo combo;
       
       switch (origin) {
       
       /*
        * LANGUAGES
        */
       case GRID_LANGUAGES:
          switch (gridColumn)   {
          case LANGUAGE_NAME:
             combo = migLanguages.getInLineComboBox();
             setLanguageComboBoxValues(combo);     
             autoCompleteCombo(combo);
          }
          break;
       }

    }
    @Override
    public void itemEscaped(int origin, TreeItem item, int gridRow, int gridColumn) {
       
       switch (origin) {
       
       /*
        * LANGUAGES
        */
       case GRID_LANGUAGES:
          // Escaping an untouched row, with both the language and the description blank, removes
          // the row.
          if (item.getText(0).trim().equalsIgnoreCase("") && item.getText(1).trim().equalsIgnoreCase("")) {
             item.dispose();
          }
          break;
       }   
    }
   
    @Override
    public void itemFocusLost(int origin, TreeItem item, int gridRow, int gridColumn) {
       switch (origin) {
       
       /*
        * LANGUAGES
        */
       case GRID_LANGUAGES:    

          switch (gridColumn)   {
          case LANGUAGE_NAME:
             String fullText = item.getText(gridColumn);
             
             // If row has empty language name and empty language description, remove it
             if (fullText.trim().equalsIgnoreCase("") && item.getText(LANGUAGE_DESCRIPTION).trim().equalsIgnoreCase("")) {
                // The row's checkboxes are disposed before the row itself.
                migLanguages.disposeCheckboxes(item);
                item.dispose();
                break;
             }
             
             // Splits the text the same way as itemCellChanged: the first character stays as the
             // code and text from index 2 on moves to the description. Duplicates are checked
             // again once the code is final.
             item.setText(0, fullText.substring(0, Math.min(1, fullText.length())));
             if (fullText.length() > 2) {
                item.setText(1, fullText.substring(2));
             }
             updatePageCompleteDuplicateLanguage();
             break;
          }
          break;
       }
    }
}
