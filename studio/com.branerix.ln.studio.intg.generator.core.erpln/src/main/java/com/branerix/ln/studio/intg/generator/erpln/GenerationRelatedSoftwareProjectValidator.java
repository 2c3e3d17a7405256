/*
 * Validates related-project activities for generation. The inherited check runs first, and any
 * message it returns is passed on unchanged. For an activity marked for use in the task, the
 * activity's BSE runtime validates the implementation's business name, interface type literal and
 * identifier. A null return means valid, and a non-null return is the message to show.
 */
package com.branerix.ln.studio.intg.generator.erpln;

import com.branerix.ln.studio.common.core.bseruntime.BseRuntime;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

public class GenerationRelatedSoftwareProjectValidator extends BIITaskRelatedSoftwareProjectValidator
{
    public GenerationRelatedSoftwareProjectValidator(BusinessInterfaceImplementation bii)
    {
        super(bii);
    }

    @Override
    public String isValidRelatedSoftwareProjectActivity(RelatedSoftwareProjectActivity relatedActivity)
    {
        // Invoke the default check first and return if the result is negative.
        String message = super.isValidRelatedSoftwareProjectActivity(relatedActivity);
        if (message != null)
        {
            return message;
        }
        // Activities not marked for the task pass without a remote check.
        if (relatedActivity.getUseForTask())
        {
            // Validate the BII against the remote environment.
            try
            {
                BseRuntime runtime = (BseRuntime) relatedActivity.getParent().getBseRuntime();
                IStatus status = runtime.validateBusinessObject(getBii().getBusinessName(), 
                        getBii().getReferredBusinessInterfaceDefinition() != null ? getBii().getReferredBusinessInterfaceDefinition().getType().getLiteral() : "", //$NON-NLS-1$
                        getBii().getImplementationIdentifier());
                // A non-OK status returns its message, which the caller treats as the validation
                // failure.
                if (status.isOK())
                {
                    return null;
                }
                else
                {
                    return status.getMessage();
                }
            }
            catch (CoreException e)
            {
                // A CoreException from the runtime is treated like a pass and returns null.
                return null;
            }
        }
        return null;
    }
}
