/*
 * Models a step that closes a session chosen by id or by code, with an optional parent id, and
 * reports which session ids and codes it names. validate checks each attribute that is set, and
 * the two getSession methods build a new set on each call.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

public class CloseSession extends TestAction implements ISession {
    
    public static final CloseSession PROTOTYPE = new CloseSession();
    
    @XmlAttribute
    private String id, code, parentId;
    
    public CloseSession() {
        super(true, false);
    }
    
    public String getId() {
        return id;
    }
    
    public void setId(final String id) {
        this.id = id;
    }
    
    public String getCode() {
        return code;
    }
    
    public void setCode(final String code) {
        this.code = code;
    }
    
    public String getParentId() {
        return parentId;
    }
    
    public void setParentId(final String parentId) {
        this.parentId = parentId;
    }
    
    @Override
    public String getActionName() {
        return "Close Session";
    }
    
    @Override
    public String getActionDetailsText() {
        String text = "";
        // The id wins: code and parentId are shown only when id is null, so code A1 with parentId
        // 7 gives code: A1, parentId: 7.
        if (id != null) {
            text = "id: " + id;
        } else if (code != null) {
            text = "code: " + code;
            if (parentId != null) {
                text += ", parentId: " + parentId;
            }
        }
        return text;
    }
    
    @Override
    public List<Problem> validate() {
        problems.clear();
        
        // Each attribute is checked on its own, so all three left null yields no problems.
        if (id != null) {
            validateSessionId(id, "Session ID");
        }
        if (code != null) {
            validateSessionCode(code);
        }
        if (parentId != null) {
            validateSessionId(parentId, "Parent ID");
        }
        
        return problems;
    }
    
    @Override
    Collection<String> getSessionCodes() {
        Set<String> sessionCodes = new HashSet<>();
        if (code != null) {
            sessionCodes.add(code);
        }
        return sessionCodes;
    }
    
    @Override
    Collection<String> getSessionIds() {
        // A parentId equal to the id collapses into a single entry because the result is a set.
        Set<String> sessionIds = new HashSet<>();
        if (id != null) {
            sessionIds.add(id);
        }
        if (parentId != null) {
            sessionIds.add(parentId);
        }
        return sessionIds;
    }
    
}
