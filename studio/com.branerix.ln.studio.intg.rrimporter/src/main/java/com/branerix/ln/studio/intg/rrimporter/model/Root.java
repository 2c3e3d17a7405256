/*
 * Top node of the importer tree, with no parent and the fixed name "root".
 */
package com.branerix.ln.studio.intg.rrimporter.model;

public class Root extends ImporterNode {

    public Root() {
        super(null);
        setName("root");
    }

}
