/*
 * Models a branching step that reads one field or variable and holds Case children, each with a
 * value to match, plus a Default child. addAction and acceptsChild keep the child list in shape:
 * only Case and Default are added, a Default goes to the end, late Cases are placed ahead of a
 * trailing Default, and a second Default is refused. Case and Default are containers themselves,
 * so each branch holds its own nested actions.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * The selector element is written before the child actions in the XML.
 */
@XmlType(propOrder = { "fieldVariableValue", "actions" })
public class Choice extends TestActionContainer implements IFieldVariableValue {
    
    public static final Choice PROTOTYPE = new Choice();
    
    static {
        // The prototype offers three empty branches and a Default, added last to match where
        // addAction always places a Default.
        PROTOTYPE.addAction(new Case());
        PROTOTYPE.addAction(new Case());
        PROTOTYPE.addAction(new Case());
        PROTOTYPE.addAction(new Default());
    }
    
    @XmlElements({
        @XmlElement(name = "Field", type = Getter.GetField.class),
        @XmlElement(name = "Variable", type = Getter.GetVariable.class)
    })
    private Getter fieldVariableValue = new Getter.GetVariable();
    
    public Choice() {
        super(true, true);
    }
    
    @Override
    public Getter getFieldVariableValue() {
        return fieldVariableValue;
    }
    
    @Override
    public void setFieldVariableValue(final Getter fieldVariableValue) {
        this.fieldVariableValue = fieldVariableValue;
    }
    
    @Override
    public void addAction(final int index, final TestAction action) {
        if (action instanceof Case) {
            // a Case appended after a trailing Default is inserted before it
            if (getActions().isEmpty() || !(getActions().get(getActions().size() - 1) instanceof Default) || index <= getActions().size() - 1) {
                super.addAction(index, action);
            } else {
                // Example: with Case, Case, Default (size 3), a Case at index 3 fails index <= 2,
                // so it goes in at index 2, just before the Default.
                super.addAction(getActions().size() - 1, action);
            }
        }
        if (action instanceof Default) {
            super.addAction(getActions().size(), action);
        }
    }
    
    @Override
    public String getActionName() {
        return "Choice";
    }
    
    @Override
    public String getActionDetailsText() {
        return fieldVariableValue.getActionDetailsText();
    }
    
    @Override
    public List<Problem> validate() {
        problems.clear();
        // The selector is checked with no expected type or domain, because getExpectedType and
        // getExpectedDomain both return null; the container's own validate runs afterwards.
        validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, getExpectedType(), null, true);
        
        super.validate();
        
        return problems;
    }
    
    @Override
    public Variable.Type getExpectedType() {
        return null;
    }
    
    @Override
    public String getExpectedDomain() {
        return null;
    }
    
    @Override
    public boolean readsVariable(final String variableName) {
        // Only the selector is consulted; variables read inside the Case and Default children are
        // not looked at here.
        return fieldVariableValue.readsVariable(variableName);
    }
    
    @Override
    public boolean acceptsChild(final TestAction action) {
        if (action instanceof Case) {
            return true;
        }
        if (action instanceof Default) {
            for (final TestAction a : getActions()) {
                // The identity test skips the candidate itself, so a Default already in the list
                // is still accepted while a different second Default is refused.
                if (action != a && a instanceof Default) {
                    return false;
                }
            }
            return true;
        }
        // Anything other than a Case or a Default is refused as a child.
        return false;
    }
    
    @Override
    public int ignoreNonActionTags() {
        return 1;
    }
    
    @Override
    public Object clone() {
        Choice clone = (Choice) super.clone();
        // Replaces the copied selector reference with the result of the selector's own clone
        // method.
        clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
        return clone;
    }
    
    public static class Case extends TestActionContainer {
        
        public static final Case PROTOTYPE = new Case();
        
        @XmlAttribute
        private String value = "";
        
        public Case() {
            super(true, true);
        }
        
        public String getValue() {
            return value;
        }
        
        public void setValue(final String value) {
            this.value = value;
        }
        
        @Override
        public String getActionName() {
            return "Case";
        }
        
        @Override
        public String getActionPaletteName() {
            return "Case (in Choice)";
        }
        
        @Override
        public String getActionDetailsText() {
            return value;
        }
        
        @Override
        public List<Problem> validate() {
            problems.clear();
            
            super.validate();
            
            return problems;
        }
        
    }
    
    public static class Default extends TestActionContainer {
        
        public static final Default PROTOTYPE = new Default();
        
        public Default() {
            super(true, true);
        }
        
        @Override
        public String getActionName() {
            return "Default";
        }
        
        @Override
        public String getActionPaletteName() {
            return "Default (in Choice)";
        }
        
        @Override
        public String getActionDetailsText() {
            return "";
        }
        
        @Override
        public List<Problem> validate() {
            problems.clear();
            
            super.validate();
            
            return problems;
        }
        
    }
    
}
