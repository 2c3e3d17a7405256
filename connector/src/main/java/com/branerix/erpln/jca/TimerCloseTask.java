package com.branerix.erpln.jca;

import java.util.TimerTask;

/**
 * Timer task that asks the ConnectionManagerPerUser to delete a managed connection,
 * by calling deleteManagedConnectionAfterTimer when it runs.
 *
 */
class TimerCloseTask extends TimerTask {

    private ManagedConnectionImpl mConn;
    private ConnectionManagerPerUser mConnManager;

    public TimerCloseTask(ConnectionManagerPerUser pConnManager, ManagedConnectionImpl pConn) {
        mConn = pConn;
        mConnManager = pConnManager;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread and only delegates. The deletion itself happens in the
        // connection manager.
        mConnManager.deleteManagedConnectionAfterTimer(mConn);
    }
}
