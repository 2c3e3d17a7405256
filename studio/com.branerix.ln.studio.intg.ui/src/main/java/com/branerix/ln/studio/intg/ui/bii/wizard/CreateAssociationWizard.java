/*
 * Lets the user link an attribute implementation through an association, either by picking an
 * existing relationship or by defining a new protected one. The first page chooses the mode and
 * the target. The second page picks identifier and linked attributes; it is shown and required
 * only when a protected relationship is wanted and page 1 has no referred relationship
 * implementation. performFinish copies the chosen values from the pages into fields. The caller
 * reads them through the getters after the wizard closes, checking useProtectedRelationship to
 * know which set was filled.
 */
package com.branerix.ln.studio.intg.ui.bii.wizard;

import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.List;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

public class CreateAssociationWizard extends Wizard {

      /**
       * The attribute implementation the wizard was opened for; both pages are built from it.
       */
      private AttributeImplementation attributeImplementation;;
      private WizardCreateAssociationPage associationPage1;

      private WizardCreateAssociationPage2 associationPage2;
      private RelationshipImplementation referredRelImpl;
      private BusinessInterfaceImplementation referredBii;
      private ComponentImplementation referredCompImpl;
      private AttributeImplementation referredAttrImpl;
      /**
       * Assigned only on the existing-relationship path of performFinish.
       */
      private Relationship relationship;
      /**
       * Assigned only on the protected path, together with selectedAttributes and
       * newRelationshipName.
       */
      private List<AttributeImplementation> identifierList;
      private List<AttributeImplementation> selectedAttributes;
      private boolean useProtectedRelationship;
      private String newRelationshipName;

      private static final String ATTRIBUTE_ASSOCIATION_WIZARD_IMAGE = "association_relationship_wizard.gif";

      public CreateAssociationWizard(AttributeImplementation attributeImplementation) {
            setWindowTitle(IStudioUIPlugin.getString("CreateAssociationWizard.title"));
            setDefaultPageImageDescriptor(IStudioUIPlugin.getImageDescriptor(ATTRIBUTE_ASSOCIATION_WIZARD_IMAGE));

            this.attributeImplementation = attributeImplementation;
      }

      @Override
      public void addPages() {
            super.addPages();

            associationPage1 = new WizardCreateAssociationPage(attributeImplementation);
            associationPage2 = new WizardCreateAssociationPage2(attributeImplementation);

            addPage(associationPage1);
            addPage(associationPage2);

      }

      @Override
      public boolean canFinish() {
            // In protected mode with no referred relationship implementation, the base check and
            // both pages must be complete. In protected mode with a referred one, or in
            // existing-relationship mode, page 1 alone decides.
            if (associationPage1.getUseProtectedRelationship() && associationPage1.getReferredRelImpl() == null) {
                  if (super.canFinish() == false || associationPage1.isPageComplete() == false
                              || associationPage2.isPageComplete() == false) {
                        return false;
                  }
            } else
            {
                  return associationPage1.isPageComplete();
            }

            return true;
      }

      @Override
      public IWizardPage getNextPage(IWizardPage page) {

            // Mirrors canFinish: page 2 follows page 1 only in the protected case with no referred
            // relationship implementation; returning null otherwise disables Next.
            if (page instanceof WizardCreateAssociationPage) {
                  if (associationPage1.getUseProtectedRelationship() && associationPage1.getReferredRelImpl() == null) {
                        return super.getNextPage(page);
                  } else {
                        return null;
                  }
            }

            return super.getNextPage(page);
      }

      public ComponentImplementation getReferredCompImpl() {
            return referredCompImpl;
      }

      public RelationshipImplementation getReferredRelImpl() {
            return referredRelImpl;
      }

      public AttributeImplementation getReferredAttributeImplementation() {
            return referredAttrImpl;
      }

      public Relationship getSelectedRelationship() {
            return relationship;
      }

      public BusinessInterfaceImplementation getReferredBii() {
            return referredBii;
      }

      public String getNewRelationshipName() {
            return newRelationshipName;
      }

      public List<AttributeImplementation> getIdentifierList() {
            return identifierList;
      }
      
      public List<AttributeImplementation> getLinkedAttributeList() {
            return selectedAttributes;
      }

      /**
       * Used after "performFinish" is called to determine if the wizard returned a
       * new protected relationship or used an existing relationship.
       * 
       * @return true if use new protected relationship
       */
      public boolean useProtectedRelationship() {
            return useProtectedRelationship;
      }

      @Override
      public boolean performFinish() {
            // The mode is stored first so callers can branch on useProtectedRelationship before
            // reading the other getters.
            useProtectedRelationship = associationPage1.getUseProtectedRelationship();
            if (useProtectedRelationship) {
                  referredRelImpl = associationPage1.getReferredRelImpl();
                  // The protected path reads the business interface and component implementation
                  // through different page getters than the existing path, and also takes the
                  // second page's attribute lists.
                  referredBii = associationPage1.getBii();
                  referredCompImpl = associationPage1.getComponentimplementation();
                  identifierList = associationPage2.getIdentifierList();
                  selectedAttributes = associationPage2.getSelectedAttributes();
                  newRelationshipName = associationPage1.getNewRelationshipName();

            } else {
                  referredRelImpl = associationPage1.getReferredRelImpl();
                  referredBii = associationPage1.getReferredBii();
                  referredCompImpl = associationPage1.getReferredCompImpl();
                  relationship = associationPage1.getSelectedRelationship();
            }

            // The referred attribute implementation is taken in both modes.
            referredAttrImpl = associationPage1.getReferredAttributeImplementation();
            return true;
      }

}
