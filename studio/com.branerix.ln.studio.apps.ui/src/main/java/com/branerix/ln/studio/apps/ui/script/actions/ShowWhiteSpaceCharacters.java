/*
 * Checkable action that keeps the showWhitespaceCharacters preference in the shared editors store
 * in step with its checked state.
 */
package com.branerix.ln.studio.apps.ui.script.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.editors.text.EditorsUI;

public class ShowWhiteSpaceCharacters extends Action {
    public ShowWhiteSpaceCharacters() {
        super("Show &Whitespace Characters");
        // The initial mark mirrors the stored value; an unset preference reads false.
        boolean status = getStore().getBoolean(
                "showWhitespaceCharacters");
        if (status) {
            setChecked(true);
        }
        else {

            setChecked(false);
        }
    }

    @Override
    public void run() {
        // run copies the current checked state into the store instead of inverting the stored
        // value.
        if (isChecked()) {
            getStore().setValue("showWhitespaceCharacters",true);
        }
        else {
            getStore().setValue("showWhitespaceCharacters",false);

        }
    }

    private IPreferenceStore getStore() {
        return EditorsUI.getPreferenceStore();
    }
}
