// Stand-in for the ERP VM Java bridge (com.baan.baanvm), which is not available: a bucket is one
// message on a VM queue, a header plus a byte body.
package com.baan.baanvm;

public interface IBucket {
    String getHeader();

    void setHeader(String header);

    byte[] getBucket();

    void setBucket(byte[] data);

    void setBucket(String data);

    /** The body as UTF-8 text. */
    @Override
    String toString();
}
