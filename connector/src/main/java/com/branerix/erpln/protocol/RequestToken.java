package com.branerix.erpln.protocol;

/**
 * Lets one request at a time use a handler. Its own monitor is used, so a thread holding the token
 * can wait on the handler's monitor while others block here.
 */
public class RequestToken
{
    private boolean m_busy = false;

    public synchronized void getRequestToken()
    {
        while (m_busy)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                // keep waiting for the token
            }
        }
        m_busy = true;
    }

    public synchronized void releaseRequestToken()
    {
        m_busy = false;
        notifyAll();
    }

    public synchronized boolean isBusy()
    {
        return m_busy;
    }
}
