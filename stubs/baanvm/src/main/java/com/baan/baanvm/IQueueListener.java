// Stand-in for the ERP VM Java bridge (com.baan.baanvm), which is not available: receives the
// buckets put on the queue it listens to.
package com.baan.baanvm;

public interface IQueueListener {
    void onReceive(IBucket bucket);
}
