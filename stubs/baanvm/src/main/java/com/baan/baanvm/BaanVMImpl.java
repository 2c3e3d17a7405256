// Stand-in for the ERP VM Java bridge (com.baan.baanvm), which is not available: carries buckets
// over the in-process queues (see Queues); StandInErpHost answers on the ERP side.
package com.baan.baanvm;

public class BaanVMImpl implements IBaanVM {

    @Override
    public void installListener(int queue, IQueueListener listener) {
        Queues.get(queue).setListener(listener);
    }

    @Override
    public void logMessage(String message, int level) {
        System.err.println("baanvm[" + level + "]: " + message);
    }

    @Override
    public IBucket createBucket() {
        return new Bucket();
    }

    @Override
    public int putBucket(int queue, IBucket bucket) {
        if (queue < 0) {
            return -1;
        }
        Queues.get(queue).put(bucket);
        return 0;
    }
}
