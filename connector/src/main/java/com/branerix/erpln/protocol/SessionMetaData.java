/*
 * Holds three strings fixed at construction, the product name, product version and user name, and
 * hands each back unchanged through its getter; nothing is checked, so any of them may be null.
 */
package com.branerix.erpln.protocol;

/**
 * What the backend told about itself and the user at login.
 */
public class SessionMetaData
{
    private final String m_productName;
    private final String m_productVersion;
    private final String m_userName;

    public SessionMetaData(String productName, String productVersion, String userName)
    {
        m_productName = productName;
        m_productVersion = productVersion;
        m_userName = userName;
    }

    public String getProductName()
    {
        return m_productName;
    }

    public String getProductVersion()
    {
        return m_productVersion;
    }

    public String getUserName()
    {
        return m_userName;
    }
}
