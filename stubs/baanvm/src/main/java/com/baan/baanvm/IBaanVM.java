// Stand-in for the ERP VM Java bridge (com.baan.baanvm), which is not available: the Java side's
// view of the VM's message queues.
package com.baan.baanvm;

public interface IBaanVM {
    /** Every bucket put on the queue from now on goes to the listener. */
    void installListener(int queue, IQueueListener listener);

    /** Writes a line to the VM's log. */
    void logMessage(String message, int level);

    IBucket createBucket();

    /** Puts a bucket on a queue; a negative result is an error (no such queue). */
    int putBucket(int queue, IBucket bucket);
}
