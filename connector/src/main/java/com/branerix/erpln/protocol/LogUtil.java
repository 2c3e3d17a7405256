package com.branerix.erpln.protocol;

import com.branerix.erpln.util.XmlUtil;

/**
 * Helpers for the request and reply logging.
 */
public final class LogUtil
{
    private LogUtil()
    {
    }

    /**
     * Appends the XML to the log text, pretty printed, or only a note when it must stay hidden.
     */
    public static void appendXml(StringBuilder logMessage, boolean hide, byte[] xml)
    {
        if (hide)
        {
            logMessage.append(" (hidden)");
        }
        else
        {
            logMessage.append(":\n").append(XmlUtil.getPrettyXml(xml));
        }
    }
}
