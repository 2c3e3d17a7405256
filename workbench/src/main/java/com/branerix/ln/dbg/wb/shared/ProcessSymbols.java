package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * The symbols of a debugged process (global and local variables of the current function), read as "symbol" elements of a "processSymbols" element.
 */
public class ProcessSymbols implements Serializable {

    @XmlElement(name = "symbol")
    private List<Symbol> symbols = new ArrayList<>();

    public ProcessSymbols() {
    }

    public List<Symbol> getSymbols() {
        return this.symbols;
    }

    /**
     * Works out the derived values of every symbol (see Symbol.determine()); done once the
     * response has been read.
     */
    public void determineSymbols() {
        for (Symbol symbol : this.symbols) {
            symbol.determine();
        }
    }
}
