package com.branerix.erpln.protocol;

import java.util.Hashtable;

/**
 * Backend object that owns the JcaHandlerImpl and turns its requests into OLE events. Replies come
 * back to it as change messages.
 */
public class DsBdeManager extends DsObject implements BdeConnector
{
    // pairs of {attribute id, data type}
    private static final int[][] s_attributeList = {{67,4},
                                                    {7,3},
                                                    {215,2},
                                                    {353,2},
                                                    {52,2},
                                                    {33,2},
                                                    {244,2},
                                                   };

    /**
     * Built once at class load from the list above and shared by every instance.
     */
    private static final Hashtable s_attributeTable = createAttributeHashTable(s_attributeList);

    private int m_pid;
    private JcaHandlerImpl m_bdeMan;

    /**
     * Constructor
     * @param msgServer message server to route messages to the server
     * @param oid oid of object received in init message
     * @param name name of object received in create message
     */
    public DsBdeManager(DsMessageServer msgServer, int oid, String name)
    {
        super(msgServer,oid,name);
        // Set after the super call, so it replaces any type the base constructor assigned.
        m_type = DsMessageServer.BDE_MANAGER_TYPE;
    }


    public static int[][] getAttributeList()
    {
        return s_attributeList;
    }

    @Override
    protected Hashtable getAttributeTable()
    {
        return s_attributeTable;
    }

    /**
     * Specialized init method.
     * Creates the bde manager and registers it with the message server.
     * @param request init message
     */
    @Override
    protected void initObject(DsMessage request) throws ThreeGLException
    {
        // The handler gets this object so it can send through the methods below. It must exist
        // before any change message or dispose, because both use it directly.
        m_bdeMan = new JcaHandlerImpl(m_msgServer,this,getOid());
        // send the bde manager to the server
        m_msgServer.setBdeManager(m_bdeMan);
    }

    /**
     * Handle change messages by dispatching them to the
     * bde manager. DsObject is notified after the bde manager
     * returns.
     * @param request change message
     */
    @Override
    protected void changeObject(DsMessage request) throws ThreeGLException
    {
        // The handler sees each reply before the base class handles the same message.
        m_bdeMan.dispatchReplyMessage(request);
        super.changeObject(request);
    }

    public void setPid(int a_pid)
    {
        m_pid = a_pid;
    }


    /**
     * Returns the pid of the backend.
     *
     * @return pid of backend
     */
    @Override
    protected int getProcessGroup()
    {
        // Stays 0 until setPid is called.
        return m_pid;
    }

    @Override
    public void dispose()
    {
        m_bdeMan.receiveBdeCloseReply(0); // notify that bde manager went down
        super.dispose();
    }

    /**
     * Send a request message to the backend
     */
    @Override
    public void sendDispatchBde(int aBdeId, String aBdeName, String aBdeMethod, byte[] aRequest)
    {
        DsMessage event = new DsMessage();
        event.setOleEvent();
        // Each send builds one OLE event with the command code first and any payload in attribute
        // 215.
        DsAttribute attr = new DsAttribute(DsAttribute.ACTION); // command code
        attr.setValue(18);
        event.addAttribute(attr);
        attr = new DsAttribute(DsAttribute.BDE_NAME);
        attr.setValue(aBdeName);
        event.addAttribute(attr);
        attr = new DsAttribute(DsAttribute.BDE_METHOD);
        attr.setValue(aBdeMethod);
        event.addAttribute(attr);
        attr = new DsAttribute(DsAttribute.DATA);
        attr.setValue(aRequest);
        event.addAttribute(attr);
        sendEvent(event,true);
    }

    @Override
    public void sendDispatchHTTP(int aBdeId, int aIndicator, byte[] aHeader, byte[] aRequest)
    {
        DsMessage event = new DsMessage();
        event.setOleEvent();
        // Here the caller's indicator is the command code, and attribute 33 carries the raw header
        // bytes.
        DsAttribute attr = new DsAttribute(DsAttribute.ACTION);
        attr.setValue(aIndicator);
        event.addAttribute(attr);
        attr = new DsAttribute(DsAttribute.HTTP_HEADER);
        attr.setValue(aHeader);
        event.addAttribute(attr);
        attr = new DsAttribute(DsAttribute.DATA);
        attr.setValue(aRequest);
        event.addAttribute(attr);
        sendEvent(event,true);
    }

    @Override
    public void sendExecuteDll(int aBdeId, byte[] aRequest)
    {
        DsMessage event = new DsMessage();
        event.setOleEvent();
        DsAttribute attr = new DsAttribute(DsAttribute.ACTION);
        attr.setValue(1);
        event.addAttribute(attr);
        attr = new DsAttribute(DsAttribute.DATA);
        attr.setValue(aRequest);
        event.addAttribute(attr);
        sendEvent(event,true);
    }

    @Override
    public void sendExecuteQuery(int id, byte[] aRequest)
    {
        DsMessage event = new DsMessage();
        event.setOleEvent();
        DsAttribute attr = new DsAttribute(DsAttribute.ACTION);
        // The command code is fixed for this request, as in sendDispatchBde and sendExecuteDll.
        attr.setValue(30);
        event.addAttribute(attr);
        attr = new DsAttribute(DsAttribute.DATA);
        attr.setValue(aRequest);
        event.addAttribute(attr);
        sendEvent(event,true);
    }

    @Override
    public void sendSimpleCommand(int aBdeId, int aIndicator)
    {
        // Only the command code is sent, with no payload attribute.
        DsMessage event = new DsMessage();
        event.setOleEvent();
        DsAttribute attr = new DsAttribute(DsAttribute.ACTION);
        attr.setValue(aIndicator);
        event.addAttribute(attr);
        sendEvent(event,true);
    }

}
