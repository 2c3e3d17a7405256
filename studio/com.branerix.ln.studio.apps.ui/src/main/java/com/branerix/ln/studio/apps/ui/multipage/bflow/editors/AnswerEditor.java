/*
 * Editor panel for an Answer action, where the user either picks a question or picks a message,
 * never both, and then gives the answer value. Two radio buttons switch between the modes;
 * questionSelected tracks the mode and starts as true whenever the answer has no message. init()
 * redraws every widget from testAction and the mode. Focus-lost handlers write edits back to
 * testAction only when isAllowedToModifyTDE() permits, and they call modified() after a change.
 * The value is edited through a FieldVariableValueEditor when the project's runtime has the
 * supportsBFlowAnswerVariable capability, and otherwise through a plain combo. createEditorContent
 * and init both test that capability, so they build and fill the same widget.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.Answer;
import com.branerix.ln.studio.apps.core.bflow.IFieldVariableValue;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.apps.ui.multipage.BrowseKeyListener;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * The Class AnswerEditor.
 */
public class AnswerEditor extends TestActionEditor<Answer>
{
    
    /** The question radio. */
    private Button questionRadio;
    
    /** The question link. */
    private Hyperlink questionLink;
    
    /** The question combo. */
    private Combo questionCombo;
    
    /** The question button. */
    private Button questionButton;
    
    /** The message radio. */
    private Button messageRadio;
    
    /** The message link. */
    private Hyperlink messageLink;
    
    /** The message combo. */
    private Combo messageCombo;
    
    /** The message button. */
    private Button messageButton;
    
    /** The FVV editor. */
    private FieldVariableValueEditor fvvEditor;
    
    /** The value combo. */
    private Combo valueCombo;
    
    /** The question selected. */
    private boolean questionSelected;
    
    /**
     * Instantiates a new answer editor.
     *
     * @param parent the parent
     * @param answer the answer
     * @param tde the tde
     * @param bFlowEditorActions the b flow editor actions
     */
    public AnswerEditor(Composite parent, Answer answer, TDEProperties tde, BFlowEditorActions bFlowEditorActions)
    {
        super(parent, answer, tde, bFlowEditorActions);

        // initialize internal state
        this.questionSelected  = answer.getMessage() == null;
    }


    @Override
    protected void    createEditorContent(Composite parent)
    {
        // Four columns hold one row per mode: the radio, the hyperlink, the combo and the Browse
        // button.
        parent.setLayout(new GridLayout(4, false));

        // One listener instance serves both radios and tells them apart by the event source.
        RadioSelectionListener radioSelectionListener = new RadioSelectionListener();

        questionRadio  = formPage.createRadioButton(parent, "");
        questionRadio.addSelectionListener(radioSelectionListener);

        questionLink   = formPage.createHyperlink(parent, "Question:");
        questionLink.addHyperlinkListener(new HyperlinkAdapter()
        {
            @Override
            public void linkActivated(HyperlinkEvent e)
            {
                // The link opens the question named by the combo's current text, even if that text
                // has not yet been saved.
                openEditor(FourglStudioFileExtensions.ComponentFileType.Question, questionCombo.getText());
            }
        });
        questionCombo  = formPage.createComboBox(parent, SWT.BORDER);
        questionCombo.addListener(SWT.KeyDown, new BrowseKeyListener()
        {
            @Override
            public void handleBrowse()
            {
                browse(FourglStudioFileExtensions.ComponentFileType.Question, questionCombo);
            }
        });
        questionCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                 // Only the text before the first space is kept, so a list entry such as "name -
                 // description" is stored as "name".
                 if (questionCombo.getText().indexOf(' ') >= 0)
                 {
                    questionCombo.setText(questionCombo.getText().split(" ", -1)[0]);
                 }

                // Nothing is saved while the combo is marked with the BROWSE action, or when the
                // text equals the stored question, where a null question counts as an empty
                // string.
                if (questionCombo.getData("ACTION") != "BROWSE" && !questionCombo.getText().equals(StringUtils.defaultString(testAction.getQuestion())))
                {
                    if (isAllowedToModifyTDE())
                    {
                        // Empty text is stored as null through trimToNull.
                        testAction.setQuestion(StringUtils.trimToNull(questionCombo.getText()));
                        modified();
                    }

                    // init runs whether or not the change was allowed, so a refused edit puts the
                    // stored question back into the combo.
                    init();
                }
            }
        });
        questionCombo.setLayoutData(new GridData(300, SWT.DEFAULT));
        questionButton = formPage.createButton(parent, "Browse...");
        questionButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                browse(FourglStudioFileExtensions.ComponentFileType.Question, questionCombo);
            }
        });

        messageRadio   = formPage.createRadioButton(parent, "");
        messageRadio.addSelectionListener(radioSelectionListener);

        messageLink    = formPage.createHyperlink(parent, "Message:");
        messageLink.addHyperlinkListener(new HyperlinkAdapter()
        {
            @Override
            public void linkActivated(HyperlinkEvent e)
            {
                openEditor(FourglStudioFileExtensions.ComponentFileType.Message, messageCombo.getText());
            }
        });
        messageCombo   = formPage.createComboBox(parent, SWT.BORDER);
        messageCombo.addListener(SWT.KeyDown, new BrowseKeyListener()
        {
            @Override
            public void handleBrowse()
            {
                browse(FourglStudioFileExtensions.ComponentFileType.Message, messageCombo);
            }
        });
        messageCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                 if (messageCombo.getText().indexOf(' ') >= 0)
                 {
                    messageCombo.setText(messageCombo.getText().split(" ", -1)[0]);
                 }

                if (messageCombo.getData("ACTION") != "BROWSE" && !messageCombo.getText().equals(StringUtils.defaultString(testAction.getMessage())))
                {
                    if (isAllowedToModifyTDE())
                    {
                        testAction.setMessage(StringUtils.trimToNull(messageCombo.getText()));
                        // Choosing a non-empty message also sets the value to "1", which matches
                        // the only entry, "1 - Ok", that getEnumValues offers in message mode.
                        if (!messageCombo.getText().isEmpty())
                        {
                            testAction.setValue("1");
                        }
                        modified();
                    }

                    init();
                }
            }
        });
        messageCombo.setLayoutData(new GridData(300, SWT.DEFAULT));
        messageButton = formPage.createButton(parent, "Browse...");
        messageButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                browse(FourglStudioFileExtensions.ComponentFileType.Message, messageCombo);
            }
        });

        // Four empty labels fill a whole row of the four-column grid as a spacer.
        formPage.createLabel(parent, "");
        formPage.createLabel(parent, "");
        formPage.createLabel(parent, "");
        formPage.createLabel(parent, "");

        // The capability is checked against the runtime repository address of the test's project.
        if (FourglStudioCapabilities.Capability.supportsBFlowAnswerVariable.hasCapability(ProjectProperties.instance(this.test.getProject()).getRunTimeRepositoryAddress()))
        {
            // In this branch valueCombo is never created, so init must take the same branch or it
            // would use a null combo.
            fvvEditor = new FieldVariableValueEditor(parent, this, false, true, true, formPage);
        }
        else
        {
            // The placeholder label sits under the radio column, followed by "Answer:" and then
            // the value combo.
            formPage.createLabel(parent, "");
            formPage.createLabel(parent, "Answer:");
            valueCombo = formPage.createComboBox(parent, SWT.BORDER);
            valueCombo.addFocusListener(new FocusAdapter()
            {
                @Override
                public void focusLost(FocusEvent e)
                {
                     if (valueCombo.getText().indexOf(' ') >= 0)
                     {
                        valueCombo.setText(valueCombo.getText().split(" ", -1)[0]);
                     }

                    // Unlike the question and message handlers, this one calls init only when the
                    // edit is refused, to restore the stored value.
                    if (!valueCombo.getText().equals(StringUtils.defaultString(testAction.getValue())))
                    {
                        if (isAllowedToModifyTDE())
                        {
                            testAction.setValue(StringUtils.trimToNull(valueCombo.getText()));
                            modified();
                        }
                        else
                        {
                            init();
                        }
                    }
                }
            });
            // The value combo is 150 pixels wide, half the width of the question and message
            // combos.
            valueCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
        }
        // A final empty label fills the fourth cell of the value row.
        formPage.createLabel(parent, "");
    }


    @Override
    public void    init()
    {
        // A disposed editor is skipped, because its widgets can no longer be updated.
        if (isDisposed())
        {
            return;
        }

        questionRadio.setSelection(questionSelected);
        questionCombo.setEnabled(questionSelected);
        questionButton.setEnabled(questionSelected);

        if (questionSelected)
        {
            // The question list is reloaded on every init, so it reflects the current session.
            questionCombo.setItems(getMessagesQuestions(false));
            questionCombo.setText(StringUtils.defaultString(testAction.getQuestion()));
        }
        else
        {
            // The combo of the inactive mode is cleared and disabled.
            questionCombo.setText("");
        }

        messageRadio.setSelection(!questionSelected);
        messageCombo.setEnabled(!questionSelected);
        messageButton.setEnabled(!questionSelected);

        if (!questionSelected)
        {
            messageCombo.setItems(getMessagesQuestions(true));
            messageCombo.setText(StringUtils.defaultString(testAction.getMessage()));
        }
        else
        {
            messageCombo.setText("");
        }
        if (FourglStudioCapabilities.Capability.supportsBFlowAnswerVariable.hasCapability(ProjectProperties.instance(this.test.getProject()).getRunTimeRepositoryAddress()))
        {
            // In question mode the value editor is given the Enum type and the domain of the
            // chosen question. In message mode it is given no type and no domain.
            if (questionSelected)
            {
                FourglDomain domain = testAction.getQuestionDomain(testAction.getQuestion());
                fvvEditor.init((IFieldVariableValue) testAction, testAction, Variable.Type.Enum, domain, false);
            }
            else
            {
                fvvEditor.init((IFieldVariableValue) testAction, testAction, null, null);
            }
        }
        else
        {
            // The choices follow the mode: the enum values of the question's domain, or the single
            // Ok entry for a message.
            valueCombo.setItems(getEnumValues());
            valueCombo.setText(StringUtils.defaultString(testAction.getValue()));
        }
    }

    /**
     * Gets the enum values.
     *
     * @return the enum values
     */
    private String[] getEnumValues()
    {
        if (questionSelected)
        {
            // Each entry is built as domain.value - description: domain "D" with value "v"
            // described as "Yes" gives "D.v - Yes". The focus-lost handler cuts this back to
            // "D.v".
            List<String> enumValues = new ArrayList<String>();

            FourglDomain domain = testAction.getQuestionDomain(testAction.getQuestion());
            // No domain, or a domain without enumerations, gives an empty list.
            if (domain != null && domain.getEnumerations() != null)
            {
                for (FourglDomain.EnumValue enumValue : domain.getEnumerations().values())
                {
                    enumValues.add(domain.getName() + "." + enumValue.getName() + " - " + enumValue.getDescription());
                }
            }

            return enumValues.toArray(new String[0]);
        }
        else
        {
            // In message mode the only answer offered is "1 - Ok", which is stored as "1".
            return new String[]{"1 - Ok"};
        }
    }

    /**
     * Gets the messages questions.
     *
     * @param isMessage the is message
     * @return the messages questions
     */
    private String[]   getMessagesQuestions(boolean    isMessage)
    {
        // The lookup uses the session found by findCurrentSession(true), and isMessage chooses
        // between messages and questions.
        return test.getMessagesQuestionsForController(testAction.findCurrentSession(true), isMessage);
    }


   /**
    * Switches between the question and the message mode when one of the
    * radio buttons is selected.
    */
   private class RadioSelectionListener implements SelectionListener
   {
      
      /**
       * Default selection needs no handling for the radios.
       */
      public void    widgetDefaultSelected(SelectionEvent e)
      {
      }

      
      public void    widgetSelected(SelectionEvent e)
      {
         // The listener reacts only when a radio becomes selected and the mode actually changes,
         // so the deselection event from the other radio is ignored.
         if (e.getSource() == questionRadio && questionRadio.getSelection() && !questionSelected)
         {
            if (isAllowedToModifyTDE())
            {
                questionSelected = true;
                // The message reference is cleared so that the answer holds only a question.
                testAction.setMessage(null);
                init();
                // Focus is forced after init, once the question combo has been enabled.
                questionCombo.forceFocus();
                modified();
            }
            else
            {
                // When a change is refused, init sets the radios back to the current mode.
                init();
            }
         }
         else if (e.getSource() == messageRadio && messageRadio.getSelection() && questionSelected)
         {
            if (isAllowedToModifyTDE())
            {
                questionSelected = false;
                // The question reference is cleared so that the answer holds only a message.
                testAction.setQuestion(null);
                init();
                messageCombo.forceFocus();
                modified();
            }
            else
            {
                init();
            }
         }
      }
   }
}
