// Stand-in for the ERP VM Java bridge (com.baan.baanvm), which is not available: called when the VM
// lets go of a listener.
package com.baan.baanvm;

public interface IDisposable {
    void dispose();
}
