// Stand-in for the ERP VM Java bridge (com.baan.baanvm), which is not available: a plain bucket.
package com.baan.baanvm;

import java.nio.charset.StandardCharsets;

class Bucket implements IBucket {
    private String m_header = "";
    private byte[] m_data = new byte[0];

    @Override
    public String getHeader() {
        return m_header;
    }

    @Override
    public void setHeader(String header) {
        m_header = header;
    }

    @Override
    public byte[] getBucket() {
        return m_data;
    }

    @Override
    public void setBucket(byte[] data) {
        m_data = data;
    }

    @Override
    public void setBucket(String data) {
        m_data = data.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return new String(m_data, StandardCharsets.UTF_8);
    }
}
