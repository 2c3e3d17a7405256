package com.branerix.erpln.jca.connectivity;

import com.branerix.erpln.jca.bdeclient.JcaBdeResultException;

import org.eclipse.core.runtime.IStatus;

/**
 * Bde Exception for errors reported by the JCA BDE server.
 */
public class BdeResultException extends JcaBdeResultException {

	private static final long serialVersionUID = 1L;
    IStatus mStatus;

    /**
     * To construct this object, an IStatus needs to be passed to this constructor.
     * @param iResultException Exception.
     * @param iStatus Status.
     */
    BdeResultException (JcaBdeResultException iResultException, IStatus iStatus)
    {
        // The original result exception is passed to the superclass, and the derived status is
        // kept alongside it.
        super(iResultException);
        mStatus = iStatus;
    }

    /**
     * Get the status inlcuding the messages from the BDE.
     * @return Detailed message of this BDE exception.
     */
    public IStatus getStatusFromBdeException()
    {
        // This may be null when the BDE exception carried no message.
        return mStatus;
    }
}
