/*
 * Builds and drives the form page that edits one domain definition held in a DR_Domain model.
 * addParts creates five title-bar sections whose widgets write each edit straight back into the
 * model and rerun the matching ValidateDomain check. After each check, setProblemMarkers routes
 * the editor's problem list into the message areas of the sections. initPage copies every model
 * value into the widgets with the page's modify-listener flag off, then enables only the fields
 * that fit the current native data type. The runtime section asks the repository server for
 * properties once while it is built, and that answer decides whether the Convert link is enabled
 * and which conversion route it takes.
 */
package com.branerix.ln.studio.apps.ui.multipage.domain;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.ExecuteSpecificMethod;
import com.branerix.ln.studio.apps.core.validation.ValidateDomain;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseFormatsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.ConvertToRuntimeDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.Domain;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchType;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Companion Form Editor for a Domain Definition object
 */
//CHECKSTYLE:OFF
public class DomainPage extends AbstractComponentFormPage implements IMatchLocator
{
   // labels
   private final static String LABEL_DISPLAY_FORMAT                     = "Display Format:";
   /**
    * Row captions passed to the superclass create helpers; LABEL_DOMAIN is used both for the
    * caption label and for the name form text.
    */
   private final static String LABEL_DT                                 = "Data Type:";
   private final static String LABEL_DOMAIN                             = "Domain:";
   private final static String LABEL_INTERNAL_FORMAT                    = "Internal Format:";
   private final static String LABEL_CONVERSION                         = "Conversion:";
   private final static String LABEL_ALIGNMENT                          = "Alignment:";
   private final static String LABEL_LENGTH                             = "Length:";

   /**
    * TITLE is the form heading set in addParts; each TITLE_ constant below it is the title-bar
    * caption of one of the five sections.
    */
   private final static String TITLE                                    = "Domain";
   private final static String TITLE_GIF                                = "General Information";
   private final static String TITLE_FMT                                = "Formatting";
   private final static String TITLE_NMD                                = "Numeric Data";
   private final static String TITLE_RTM                                = "Runtime";
   private final static String TITLE_VAL                                = "Validation";
   /**
    * CLASS_NAME prefixes the status messages logged by the widget-creation catch blocks, the
    * runtime-section handler and handleDataTypeChange, so those log entries point back to this
    * page.
    */
   private final static String CLASS_NAME                               = "DomainPage";

   /**
    * frmName shows the domain name as read-only form text; nothing on this page writes a name back
    * into the model.
    */
   private FormText                frmName;
   /**
    * hplConvert is enabled by initPage only for an existing file that is not checked out, and then
    * only when permissionConvRuntime is true.
    */
   private Hyperlink               hplConvert;
                                   
   /**
    * A widget field stays null if its create method throws and logs; initPage checks each field
    * for null before filling it.
    */
   private Text                    txtDescription;
   private Text                    txtLength;
   private Text                    txtInternalFormat;
   private Text                    txtDisplayFormat;
   private Text                    txtDigitsBeforeDecimal;
   private Text                    txtDigitsAfterDecimal;
   private Text                    txtDivideFactor;
   private Text                    txtLegalChars;
   private Text                    txtIllegalChars;
   private Text                    txtRange;
   private Text                    txtRangeMessage;
   private Text                    txtRangeMessageDesc;
                                   
   /**
    * The item lists of the rounding, alignment and conversion combos are replaced in initPage with
    * the values the model allows for the current native type, so they change with the data type.
    */
   private CCombo                  cbbRoundingMethod;
   private CCombo                  cbbAlignment;
   private CCombo                  cbbConversion;
   /**
    * cbbDataType keeps the item list it got from createComboBox; initPage sets only its text.
    */
   private CCombo                  cbbDataType;
   
   /**
    * The five sections are created in addParts and are only used while being built.
    */
   private Section                 sectionGeneralInformation;
   private Section                 sectionFormatting;
   private Section                 sectionNumericData;
   private Section                 sectionRuntime;
   private Section                 sectionValidation;
   
   /**
    * Client composites hold the grid-laid rows of the sections; the general information client is
    * returned but not kept in a field.
    */
   private Composite               sectionFormattingClient;
   private Composite               sectionNumericDataClient;
   private Composite               sectionRuntimeClient;
   private Composite               sectionValidationClient;

   /**
    * One message area per section except Runtime; setProblemMarkers clears and fills them from the
    * editor's problem list.
    */
   private FormText                sectionOverviewMessage;
   private FormText                sectionFormattingMessage;
   private FormText                sectionNumericMessage;
   private FormText                sectionValidationMessage;
   
   /**
    * Chosen from the native type when the numeric section is built and handed to createTextBox for
    * the digits-before field.
    */
   private Domain                  digitsBeforeDecimaldomain;
   private Button                  btnBrowseDisplayFormat;
   /**
    * Field initializers run right after the superclass constructor returns, so getTDE() is called
    * once per page; tdeDomain is never reassigned and every listener on this page reads and writes
    * this same model object.
    */
   private DR_Domain               tdeDomain    = (DR_Domain) getTDE();
   /**
    * btnBrowseMessage is not disabled by disableAll; its handler checks isAllowedToModifyTDE
    * itself before opening the dialog.
    */
   private Button                  btnBrowseMessage;
   private Hyperlink               rangeMessageHyperLink;
   /**
    * Starts false and is set in getRuntimeSection: true when the repository is not cloud-capable,
    * otherwise taken from the server's HasPermission reply, and left false when the server reports
    * an error.
    */
   private boolean                 permissionConvRuntime = false;
   /**
    * Selects the route in executeConvertDomains: true opens the conversion dialog, false converts
    * the file directly through the runtime bridge.
    */
   private boolean                 newRuntimeMethods = true;
   /**
    * Stays empty unless the server reply carries a ToolsPackageCombination element; it is passed
    * on to the conversion dialog.
    */
   private String currentToolsPackageCombination = "";

   /*------------------------------------------------------------------------*/
   /**
    * Creates an instance of {@link DomainPage}
    */
   public DomainPage(FormEditor editor, String id, String title)
   {
      // The superclass constructor must complete first, because the tdeDomain initializer calls
      // getTDE() right after it.
      super(editor, id, title);
   }

   /*------------------------------------------------------------------------*/
   /**
    * Add all of our logical sections to the main part of the form
    * 
    * @param parent
    *           parent composite, used by the section layout algorithm
    * @param managedForm
    *           managed form
    */
   protected void addParts(Composite parent, IManagedForm managedForm)
   {
      // form and toolkit must be set before any section is built, since every create method below
      // uses them.
      setForm(managedForm.getForm());
      setToolkit(managedForm.getToolkit());

      managedForm.getForm().setText(TITLE);

      // Sections are created in their on-screen order, so Runtime appears directly below General
      // Information.
      createDomainPageOverviewSection(form.getBody());
      // Building the runtime section sends the server request, which sets permissionConvRuntime,
      // newRuntimeMethods and the tools package combination before initPage reads them.
      createDomainPageRuntimeSection(form.getBody());
      createDomainPageFormattingSection(form.getBody());
      createDomainPageNumericDataSection(form.getBody());
      createDomainPageValidationSection(form.getBody());

      // initPage must come last: it fills every widget created above and uses the permission found
      // by the runtime section.
      initPage();
   }

   /*------------------------------------------------------------------------*/
   /**
    * Initializes all UI components
    */
   private void initPage()
   {
      // While the flag is off, the digits listeners skip recomputing the display format, so
      // loading stored digits does not overwrite the stored display format; listeners that ignore
      // the flag still fire and write the same values back into the model.
      setEnabledModifyListeners(false);

      // The native type drives both the combo item lists below and the enable rules applied by
      // enableDisableUI at the end.
      final String domainType = tdeDomain.getDatatype().getNativeType();

      // Reset items of the combo boxes
      if (cbbAlignment != null)
         cbbAlignment.setItems(tdeDomain.getAllowedAlignmentValues(domainType));

      if (cbbConversion != null)
         cbbConversion.setItems(tdeDomain.getAllowedConversionValues(domainType));

      if (cbbRoundingMethod != null)
         cbbRoundingMethod.setItems(tdeDomain.getAllowedRoundingMethodValues(domainType));

      if (frmName != null)
         frmName.setText(tdeDomain.getName(), false, false);
      if (txtDescription != null)
         txtDescription.setText(tdeDomain.getDescription());

      // This setText fires the data-type combo's modify listener, so every reload also reruns the
      // digits-before check and refreshes the markers.
      if (cbbDataType != null)
         cbbDataType.setText(tdeDomain.getDatatype().getNativeTypeName());

      if (txtLength != null)
         txtLength.setText(tdeDomain.getLength());

      if (cbbAlignment != null)
         cbbAlignment.setText(tdeDomain.getAlignmentName());

      if (cbbConversion != null)
         cbbConversion.setText(tdeDomain.getConversionName());

      if (txtInternalFormat != null)
         txtInternalFormat.setText(tdeDomain.getInternalFormat());

      if (txtDisplayFormat != null)
      {
         // Setting the text fires the display-format modify listener, which stores the same string
         // back into the model.
         txtDisplayFormat.setText(tdeDomain.getDisplayFormat());
      }

      // Digits, legal and illegal characters are read from the datatype object rather than from
      // the domain itself.
      if (txtDigitsBeforeDecimal != null)
         txtDigitsBeforeDecimal.setText(tdeDomain.getDatatype().getDigitsBeforeDecimal());

      if (txtDigitsAfterDecimal != null)
         txtDigitsAfterDecimal.setText(tdeDomain.getDatatype().getDigitsAfterDecimal());

      if (txtDivideFactor != null)
         txtDivideFactor.setText(tdeDomain.getDivideFactor());

      if (cbbRoundingMethod != null)
         cbbRoundingMethod.setText(tdeDomain.getRoundingMethodName());

      if (txtIllegalChars != null)
         txtIllegalChars.setText(tdeDomain.getDatatype().getIllegalCharacters());

      // These setText calls fire the legal and illegal listeners, but those write only when the
      // text differs from the model, so a reload does not rerun the lock logic from there.
      if (txtLegalChars != null)
         txtLegalChars.setText(tdeDomain.getDatatype().getLegalCharacters());

      if (txtRange != null)
         txtRange.setText(tdeDomain.getRange());

      if (txtRangeMessage != null)
      {
         txtRangeMessage.setText(tdeDomain.getRangeMessage());

         // Show the description of the range message
         if (txtRangeMessageDesc != null)
         {
            if (!txtRangeMessage.getText().equals("")){
               // validateRangeMessage returns the description of the stored message code; a null
               // result leaves the description field as it was.
               String messageDesc = getValidateDomain().validateRangeMessage();
               if(messageDesc != null)
                  txtRangeMessageDesc.setText(messageDesc);
            }
         }
      }

      // enable/disable field depending on the data type
      enableDisableUI(domainType);

      // If file is checked out, disable Convert link
      if (hplConvert != null)
      {
         // The link follows the server permission only when a file exists and is not checked out;
         // in every other case it is disabled and drawn without underline.
         if (!isCheckedOut() && (getFile() != null))
         {
            hplConvert.setEnabled(permissionConvRuntime);
            hplConvert.setUnderlined(permissionConvRuntime);
         }
         else
         {
            hplConvert.setEnabled(false);
            hplConvert.setUnderlined(false);
         }
      }

      // Markers are refreshed from the editor's current problem list so that a reload also shows
      // problems found before it.
      setProblemMarkers(getEditor().getProblems());

      // Re-enabled last, so edits made by the user from here on recompute the display format
      // again.
      setEnabledModifyListeners(true);
   }
   
   /**
    * Set error markers in UI
    * @param problems
    */
   private void setProblemMarkers( List<Problem> problems )
   {
      // All four message areas are cleared first, so a problem no longer in the list disappears
      // when the list is re-read.
      super.setErrorMessage(sectionOverviewMessage, null);
      super.setErrorMessage(sectionFormattingMessage, null);
      super.setErrorMessage(sectionNumericMessage, null);
      super.setErrorMessage(sectionValidationMessage, null);
      
      // Problems are applied in list order; origins not listed in the switch get no message on
      // this page, and the Runtime section has no message area.
      for (Iterator<Problem> it = problems.listIterator(); it.hasNext();)
      {
         Problem problem = it.next();
         String problemText = problem.getProblemText();
         
         // For example, a DivideFactor problem is shown in the Numeric Data section, and a
         // DispLength problem in the Formatting section.
         switch (problem.getProblemOrigin())
         {
            case DomainDesc:
               super.setErrorMessage(sectionOverviewMessage, problemText);
               break;
            case DispFormat:
            case DispLength:
               super.setErrorMessage(sectionFormattingMessage, problemText);
               break;
            case DigBeforeDec:
            case DivideFactor:
               super.setErrorMessage(sectionNumericMessage, problemText);
               break;
            case RangeMess:
               super.setErrorMessage(sectionValidationMessage, problemText);
               break;
            default:
               break;
         }
      }
      
      // The form is laid out again because messages that appear or vanish change the heights of
      // the sections.
      form.reflow(true);
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Create overview section on the form
    */
   private void createDomainPageOverviewSection(Composite aComposite)
   {
      // Every section on this page has only a title bar and is built the same way: create, set
      // layout data and caption, then attach its client composite.
      sectionGeneralInformation = toolkit.createSection(aComposite, Section.TITLE_BAR);

      // Grabbing space in both directions lets the sections share the extra room in the form body.
      GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
      sectionGeneralInformation.setLayoutData(gd);
      sectionGeneralInformation.setText(TITLE_GIF);

      sectionGeneralInformation.setClient(getOverviewSection(sectionGeneralInformation));
   }

   /*------------------------------------------------------------------------*/
   /**
    * Create formatting section on the form
    */
   private void createDomainPageFormattingSection(Composite aComposite)
   {
      sectionFormatting = toolkit.createSection(aComposite, Section.TITLE_BAR);

      GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
      sectionFormatting.setLayoutData(gd);
      sectionFormatting.setText(TITLE_FMT);

      sectionFormatting.setClient(getFormattingSection(sectionFormatting));
   }

   /*------------------------------------------------------------------------*/
   /**
    * Create numeric data section on the form
    */
   private void createDomainPageNumericDataSection(Composite aComposite)
   {
      sectionNumericData = toolkit.createSection(aComposite, Section.TITLE_BAR);

      GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
      sectionNumericData.setLayoutData(gd);
      sectionNumericData.setText(TITLE_NMD);

      sectionNumericData.setClient(getNumericDataSection(sectionNumericData));
   }
   
   /*------------------------------------------------------------------------*/
   /**
    * Create runtime section on the form
    */
   private void createDomainPageRuntimeSection(Composite aComposite)
   {
      sectionRuntime = toolkit.createSection(aComposite, Section.TITLE_BAR);

      GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
      sectionRuntime.setLayoutData(gd);
      sectionRuntime.setText(TITLE_RTM);

      sectionRuntime.setClient(getRuntimeSection(sectionRuntime));
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Create validation section on the form
    */
   private void createDomainPageValidationSection(Composite aComposite)
   {
      sectionValidation = toolkit.createSection(aComposite, Section.TITLE_BAR);

      GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
      sectionValidation.setLayoutData(gd);
      sectionValidation.setText(TITLE_VAL);

      sectionValidation.setClient(getValidationSection(sectionValidation));
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Return the overview section composite from the general information section on the domain page
    * 
    * @param section
    * @return compositeTop
    */
   private Composite getOverviewSection(Section section)
   {
      // create the section client and set layout
      Composite sectionClient = toolkit.createComposite(section);
      final GridLayout layout = new GridLayout();
      // Two columns: a caption cell and a widget cell per row.
      layout.numColumns = 2;
      sectionClient.setLayout(layout);
      GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
      sectionClient.setLayoutData(gd);
      
      // Create error message
      sectionOverviewMessage = super.createFormText(sectionClient);

      // Name, description and data type rows, in that order.
      createNameEntry(sectionClient);
      createDescriptionEntry(sectionClient);
      createDataTypeEntry(sectionClient);

      // Paint the client border
      toolkit.paintBordersFor(sectionClient);

      return sectionClient;
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Return the formatting section composite from the formatting section on the domain page
    * 
    * @return compositeTop
    */
   private Composite getFormattingSection(Section section)
   {

      // create the section client and set layout
      sectionFormattingClient = toolkit.createComposite(section);
      final GridLayout layout = new GridLayout();
      // Three columns: after each entry an empty label pads the row, and in the Display Format row
      // the Browse button takes that cell.
      layout.numColumns = 3;
      layout.makeColumnsEqualWidth = false;
      sectionFormattingClient.setLayout(layout);
      
      // Create error message
      sectionFormattingMessage = super.createFormText(sectionFormattingClient);
      
      createLengthEntry(sectionFormattingClient);
      addEmptyLabel(sectionFormattingClient);
      createAlignmentEntry(sectionFormattingClient);
      addEmptyLabel(sectionFormattingClient);
      createConversionEntry(sectionFormattingClient);
      addEmptyLabel(sectionFormattingClient);
      createInternalFormatEntry(sectionFormattingClient);
      addEmptyLabel(sectionFormattingClient);
      createDisplayFormatEntry(sectionFormattingClient);
      createBrowseDisplayFormatButton(sectionFormattingClient);
      // This key and value are the ones FormToolkit.paintBordersFor looks for, so they must be set
      // before the paint call below for this text to get a border.
      txtDisplayFormat.setData("FormWidgetFactory.drawBorder", "textBorder");

      // Paint the client border
      toolkit.paintBordersFor(sectionFormattingClient);

      return sectionFormattingClient;
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Return the numeric data section composite from the numeric data section on the domain page
    * 
    * @param section
    * 
    * @return compositeTop
    */
   private Composite getNumericDataSection(Section section)
   {

      // create the section client and set layout
      sectionNumericDataClient = toolkit.createComposite(section);
      final GridLayout layout = new GridLayout();
      // Two columns: caption and field for each of the four numeric rows.
      layout.numColumns = 2;
      layout.makeColumnsEqualWidth = false;
      sectionNumericDataClient.setLayout(layout);

      // Create error message
      sectionNumericMessage = super.createFormText(sectionNumericDataClient);
      
      createDigitsBeforeDecimalFormatEntry(sectionNumericDataClient);
      createDigitsAfterDecimalFormatEntry(sectionNumericDataClient);
      createDivideFactorFormatEntry(sectionNumericDataClient);
      createRoundingMethodFormatEntry(sectionNumericDataClient);

      // Same border marker as in the formatting section, set before paintBordersFor runs.
      txtDigitsBeforeDecimal.setData("FormWidgetFactory.drawBorder", "textBorder");

      // Paint the client border
      toolkit.paintBordersFor(sectionNumericDataClient);

      return sectionNumericDataClient;
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Return the runtime section composite from the runtime section on the domain page
    * 
    * @param section
    * 
    * @return compositeTop
    */
   private Composite getRuntimeSection(Section section)
   {
      // Get properties
      final ExecuteSpecificMethod execMethod = new ExecuteSpecificMethod();
      // The project properties supply the repository address, which decides the capability check,
      // and the activity used as request context.
      final ProjectProperties properties = ProjectProperties.instance(getProject());
      
      // Get runtime methods
      if (FourglStudioCapabilities.Capability.supportsCloudDevelopment.hasCapability(properties.getDevelopmentTimeRepositoryAddress()))
      {
         // A cloud-capable repository uses the conversion dialog; its permission and tools package
         // combination are read from the server below.
         newRuntimeMethods = true;
         
         final String bcAddress = properties.getDevelopmentTimeRepositoryAddress();
   
         try
         {
            // The BDE manager for the repository address carries the request, with the project's
            // activity element passed as context.
            final BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
            Element cmContext = properties.getActivityID();
            execMethod.setBdeManager(bdeManager, cmContext);
            execMethod.setName(tdeDomain.getName());
            execMethod.setType(tdeDomain.getType());
            // Asks the server to retrieve the properties of this domain, identified by its name
            // and type.
            execMethod.setMethod("ExecRetrieveProperties");
            ResponseMessage rspMessage = execMethod.execute();
            
            // The data area of the reply is parsed as a DOM document and searched by tag name
            // below.
            final Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
            
            Node node = null;
            
            // Only the first errMsg element is looked at.
            node = doc.getElementsByTagName("errMsg").item(0);
            // A server-side error is logged and the rest of the response is not read, so the
            // section is still built, the convert permission stays false and the tools package
            // combination stays "".
            if (node != null)
            {
               // The error text is the value of the element's first child; an element with no
               // children makes getFirstChild() return null, and the resulting exception lands in
               // the RuntimeException handler below.
               String error = node.getFirstChild().getNodeValue();
               
               // Log JCA exception in error log
               Status status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, error, null);
               LNStudioCommonUIPlugin.log(status);
            }
            else
            {
               // The name of each HasPermission element's parent selects which permission it sets;
               // only the one under ttadv5215m000 is used. The value counts as granted when it
               // equals yes ignoring case, and if that parent appears more than once the last
               // element read wins.
               NodeList list = doc.getElementsByTagName("HasPermission");
               for (int i = 0; i < list.getLength(); i++)
               {
                  boolean permission = list.item(i).getFirstChild().getNodeValue().equalsIgnoreCase("yes");
                  String nodeName =list.item(i).getParentNode().getNodeName();
                  switch (nodeName)
                  {
                     case "ttadv5215m000":
                        permissionConvRuntime = permission;
                        break;
                     default:
                        break;
                  }
               }
            
               // Only the first ToolsPackageCombination element is read; without one the field
               // keeps its empty value.
               if(doc.getElementsByTagName("ToolsPackageCombination").item(0) != null)
               {
                  currentToolsPackageCombination = doc.getElementsByTagName("ToolsPackageCombination")
                          .item(0).getFirstChild().getNodeValue();
               }
            }
         }
         catch (CoreException e)
         {
            // A CoreException raised in the try block is logged through the plugin, and the
            // section is still built with the values set so far.
            FourglstudioUiPlugin.log(e);
         }
         catch (RuntimeException e)
         {
            // An unexpected runtime error (for example a malformed response) is logged, and the
            // section is still built.
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
                  + e.getMessage(), e));
         }
      }
      else
      {
         // Without cloud capability, the direct runtime conversion is used and the permission is
         // granted without asking the server.
         newRuntimeMethods = false;
         permissionConvRuntime = true;
      }

      // create the section client and set layout
      sectionRuntimeClient = toolkit.createComposite(section);
      final GridLayout layout = new GridLayout();
      // Two columns: the Convert link and the explanatory label beside it.
      layout.numColumns = 2;
      layout.makeColumnsEqualWidth = false;
      sectionRuntimeClient.setLayout(layout);

      createConvertLink(sectionRuntimeClient);

      // Paint the client border
      toolkit.paintBordersFor(sectionRuntimeClient);

      return sectionRuntimeClient;
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Return the validation section composite from the validation section on the domain page
    * 
    * @return compositeTop
    */
   private Composite getValidationSection(Section section)
   {

      // create the section client and set layout
      sectionValidationClient = toolkit.createComposite(section);
      final GridLayout layout = new GridLayout();
      // Four columns so the range message row fits its link, code field, description and Browse
      // button; the single-field rows span three of them.
      layout.numColumns = 4;
      layout.makeColumnsEqualWidth = false;
      sectionValidationClient.setLayout(layout);

      // Create error message
      sectionValidationMessage = super.createFormText(sectionValidationClient);
      
      // Illegal characters are placed above legal characters on the form.
      createIllegalCharactersEntry(sectionValidationClient);
      createLegalCharactersEntry(sectionValidationClient);
      createRangeEntry(sectionValidationClient);
      createRangeMessageEntry(sectionValidationClient);
      createRangeMessageDescriptionEntry(sectionValidationClient);

      // Border marker for the illegal-characters text, set before paintBordersFor runs.
      txtIllegalChars.setData("FormWidgetFactory.drawBorder", "textBorder");

      // Paint the client border
      toolkit.paintBordersFor(sectionValidationClient);

      return sectionValidationClient;
   }

   // Create Label and Entry components

   /*-------------------------------------------------------------------------*/
   /**
    * Creates the entry field for the Domain name in the Overview section
    */
   private void createNameEntry(Composite parent)
   {
      // Each create method logs a failure instead of throwing, so one broken row does not stop the
      // rest of the page from being built; the matching field then stays null.
      try
      {

         super.createLabel(parent, LABEL_DOMAIN);
         // initPage fills this text with tag parsing and URL expansion turned off, the two false
         // flags of FormText.setText.
         frmName = super.createFormText(parent, LABEL_DOMAIN);
         final GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
         gd.horizontalSpan = 1;
         frmName.setLayoutData(gd);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Creates the entry field for the Domain Description in the Overview section
    */
   private void createDescriptionEntry(Composite parent)
   {
      try
      {
         // The description is validated on every keystroke, while length, display format, digits
         // before and divide factor validate only when their field loses focus.
         txtDescription = super.createTextBox(parent, "Description:", IFourglStudioDomain.DOMAIN_DESCRIPTION);
         txtDescription.addModifyListener(new ModifyListener()
         {
            public void modifyText(ModifyEvent e)
            {
               // The model is updated before validation and the markers are refreshed after it, so
               // the overview message shows the outcome of this check.
               tdeDomain.setDescription(txtDescription.getText());
               getValidateDomain().validateDescription(txtDescription.getText());
               setProblemMarkers(getEditor().getProblems());
            }
         });
         final GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
         txtDescription.setLayoutData(gd);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Creates the entry field for the Domain Data Type in the Goverview section
    */
   private void createDataTypeEntry(Composite parent)
   {
      try
      {
         cbbDataType = super.createComboBox(parent, LABEL_DT, FourglstudioEnums.ComboBoxType.DataType, 8);
         cbbDataType.addSelectionListener(new SelectionAdapter()
         {
            public void widgetSelected(SelectionEvent e)
            {
               // Allow only if page enabled for change
               if (isAllowedToModifyTDE())
               {
                  // The new name is read from the combo while the model still holds the old type,
                  // which lets the rejection branch report both names.
                  final String newTypeName = cbbDataType.getText();
                  // Is the new data type valid
                  if (tdeDomain.isValidTypeChange(newTypeName))
                  {
                     // On a valid change, handleDataTypeChange reruns initPage, which reloads the
                     // allowed alignment, conversion and rounding choices and re-applies the
                     // enable rules for the new type.
                     tdeDomain.setNativeTypeBasedOnName(newTypeName);
                     handleDataTypeChange();
                  }
                  else
                  {
                     final String oldTypeName = tdeDomain.getDatatype().getNativeTypeName();
                     LNStudioCommonUIPlugin.viewErrorMessageDialog("Domain Editor", "Changing Domain datatype from '"
                           + oldTypeName + "' to '" + newTypeName + "' not allowed.", null);

                     // The combo is reset to the model's unchanged type so widget and model agree
                     // again.
                     cbbDataType.setText(tdeDomain.getDatatype().getNativeTypeName());
                  }
               }
               else
               {
                  // Without edit permission the whole page is reloaded from the model, which
                  // undoes the selection shown in the combo.
                  initPage();
               }
            }
         });
         // Fires on every text change of the combo, including the one made by initPage, and reruns
         // the digits-before check with a marker refresh.
         cbbDataType.addModifyListener(new ModifyListener()
         {
            
            @Override
            public void modifyText(ModifyEvent e)
            {
               getValidateDomain().validateDigitsBefore();
               setProblemMarkers(getEditor().getProblems());
            }
         });
         final GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
         cbbDataType.setLayoutData(gd);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Creates the link for the Convert in the Runtime section
    */
   private void createConvertLink(Composite parent)
   {
      // The hyperlink is both the row caption and the trigger; initPage decides whether it is
      // enabled and underlined.
      hplConvert = toolkit.createHyperlink(parent, "Convert:", SWT.NONE);
      Label label = super.createLabel(parent, "Convert to runtime.");

      hplConvert.addHyperlinkListener(new HyperlinkAdapter()
      {
         public void linkActivated(HyperlinkEvent e)
         {
            try
            {
               // Any exception thrown by the conversion is logged with a Convert domains prefix
               // and not passed on to the hyperlink framework.
               executeConvertDomains();
            }
            catch (Exception ex)
            {
               FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0,
                     "Convert domains: " + ex.getMessage(), ex));
            }
         }
      });

      final GridData gd = new GridData(SWT.FILL, 0, true, false);
      label.setLayoutData(gd);
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Activates execution of the convert domains
    */
   protected void executeConvertDomains()
   {
      // Get the current file
      IFile file = getFile();
      // The route is fixed when getRuntimeSection runs; it is not re-read from the server on each
      // click.
      if(newRuntimeMethods)
      {
         // The dialog receives the project, the domain model and the tools package combination
         // from the server reply; conversion runs only when the user confirms with OK.
         ConvertToRuntimeDialog cnvDialog = new ConvertToRuntimeDialog(PlatformUI
                 .getWorkbench()
                 .getActiveWorkbenchWindow()
                 .getShell(),
                  getProject(),
                  tdeDomain,
                  currentToolsPackageCombination,
                  false);
         int retval = cnvDialog.open();
         if (retval == Dialog.OK)
         {
            cnvDialog.executeConvert();
         }
      }
      else
      {
         // try to connect and convert the file
         try
         {
            // The older route converts the file directly through a runtime bridge created for the
            // file's project; initPage enables the link only when getFile() returned a file.
            IAppsBseRuntime runtime = AppsBseRuntimeFactory.createBseRuntime(file.getProject());   
            runtime.convertRuntime(file);
         }
         catch (CoreException e)
         {
            // Connection problems are reported through the plugin's connection-failure logger,
            // with true as its second argument.
            FourglstudioUiPlugin.logConnectionFailure(e, true);
         }
      }
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Creates the entry box for the Length in the Formatting section
    */
   private void createLengthEntry(Composite parent)
   {
      try
      {
         txtLength = super.createTextBox(parent, LABEL_LENGTH, IFourglStudioDomain.DOMAIN_LENGTH);
         txtLength.addModifyListener(new ModifyListener()
         {
            public void modifyText(ModifyEvent e)
            {
               // Every keystroke updates the model; the display-length check runs only when the
               // field loses focus.
               tdeDomain.setLength(txtLength.getText());
               
            }
         });
         txtLength.addFocusListener(new FocusAdapter()
         {
            public void focusLost(FocusEvent e) 
            { 
               // The length entered here is checked by the validator's display-length rule, and
               // the result is shown in the Formatting message area.
               getValidateDomain().validateDisplayLength();
               setProblemMarkers(getEditor().getProblems());
            }
        });
         final GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
         txtLength.setLayoutData(gd);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Creates the combo box for the Alignment in the Formatting section
    */
   private void createAlignmentEntry(Composite parent)
   {
      try
      {
         cbbAlignment = super.createComboBox(parent, LABEL_ALIGNMENT, FourglstudioEnums.ComboBoxType.Alignment, 8);
         cbbAlignment.addSelectionListener(new SelectionAdapter()
         {
            public void widgetSelected(SelectionEvent e)
            {
               // Allow only if page enabled for change
               if (isAllowedToModifyTDE())
               {
                  // The model is set from the displayed name; the combo offers only the names from
                  // getAllowedAlignmentValues for the current type.
                  tdeDomain.setAlignmentBasedOnName(cbbAlignment.getText());
               }
               else
               {
                  // Reloading the page puts the model's alignment back into the combo.
                  initPage();
               }
            }
         });
         final GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
         cbbAlignment.setLayoutData(gd);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Creates the combo box for the Conversion in the Formatting section
    */
   private void createConversionEntry(Composite parent)
   {
      try
      {
         cbbConversion = super.createComboBox(parent, LABEL_CONVERSION, FourglstudioEnums.ComboBoxType.Conversion, 8);
         cbbConversion.addSelectionListener(new SelectionAdapter()
         {
            public void widgetSelected(SelectionEvent e)
            {
               // Allow only if page enabled for change
               if (isAllowedToModifyTDE())
               {
                  // The conversion is set on the model by its displayed name, in the same way as
                  // the alignment.
                  tdeDomain.setConversionBasedOnName(cbbConversion.getText());
               }
               else
               {
                  initPage();
               }
            }
         });
         final GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
         cbbConversion.setLayoutData(gd);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Creates the entry box for the Internal Format field in the Formatting section
    */
   private void createInternalFormatEntry(Composite parent)
   {
      try
      {
         // The internal format is stored without any check on this page, and enableDisableUI makes
         // it editable only for String domains.
         txtInternalFormat = super.createTextBox(parent, LABEL_INTERNAL_FORMAT, IFourglStudioDomain.DOMAIN_INTERNAL_FORMAT);
         txtInternalFormat.addModifyListener(new ModifyListener()
         {
            public void modifyText(ModifyEvent e)
            {
               tdeDomain.setInternalFormat(txtInternalFormat.getText());
            }
         });
         final GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
         txtInternalFormat.setLayoutData(gd);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Creates the entry box for the Display Format in the Formatting section
    */
   private void createDisplayFormatEntry(Composite parent)
   {
      try
      {
         txtDisplayFormat = super.createTextBox(parent, LABEL_DISPLAY_FORMAT, IFourglStudioDomain.DOMAIN_DISPLAY_FORMAT);
         txtDisplayFormat.addModifyListener(new ModifyListener()
         {
            public void modifyText(ModifyEvent e)
            {
               // Every keystroke stores the display format; both the Browse dialog and the digits
               // handlers also write here through setText.
               tdeDomain.setDisplayFormat(txtDisplayFormat.getText());
            }
         });
         txtDisplayFormat.addFocusListener(new FocusAdapter()
         {
            public void focusLost(FocusEvent e) 
            { 
               // The display-format check runs on focus loss, and its result is shown in the
               // Formatting message area.
               getValidateDomain().validateDisplayFormat();
               setProblemMarkers(getEditor().getProblems());
            }
        });
         final GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
         txtDisplayFormat.setLayoutData(gd);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Creates the button for invoking the Display Format browser
    */
   private void createBrowseDisplayFormatButton(Composite aComposite)
   {
      // Created as a plain SWT button rather than through the toolkit; enableDisableUI turns it on
      // only for Double, Date and UTC domains.
      btnBrowseDisplayFormat = new Button(aComposite, SWT.PUSH);
      btnBrowseDisplayFormat.setText("&Browse...");
      btnBrowseDisplayFormat.addSelectionListener(new SelectionAdapter()
      {
         public void widgetSelected(SelectionEvent e)
         {
            // Allow only if page enabled for change
            if (isAllowedToModifyTDE())
            {
               // Stays null unless a dialog returns a selection, and so decides whether the
               // refresh at the end runs.
               List<String> selectedItem = null;
               
               // Double domains pick from the format table, and the chosen entry is prefixed with
               // %A; a selected entry X gives the display format %AX.
               if(tdeDomain.getDatatype().getNativeType().equals(FourglstudioEnums.DataType.Double.getItemIndex()))
               {
                  BrowseFormatsDialog brwFormatsDialog = new BrowseFormatsDialog(tdeDomain.getTDEPropertiesFile().getProject(),"Browse format");
                  brwFormatsDialog.setTdeName("Formats");
                  if (brwFormatsDialog.open() == Dialog.OK)
                  {
                     selectedItem = brwFormatsDialog.getReturnObject();
                     if (selectedItem != null)
                     {
                        tdeDomain.setDisplayFormat("%A"+selectedItem.get(0).toString());
                     }                  
                  }               
               }
               else if(tdeDomain.getDatatype().getNativeType().equals(FourglstudioEnums.DataType.Date.getItemIndex()))
               {
                  // Date domains pick from the date format table, and the chosen entry is prefixed
                  // with %D, replacing the whole display format.
                  BrowseFormatsDialog brwFormatsDialog = new BrowseFormatsDialog(tdeDomain.getTDEPropertiesFile().getProject(),"Browse date format");
                  brwFormatsDialog.setTdeName("DateFormats");
                  if(brwFormatsDialog.open() == Dialog.OK)
                  {
                     selectedItem = brwFormatsDialog.getReturnObject();
                     if(selectedItem != null)
                     {
                        tdeDomain.setDisplayFormat("%D"+selectedItem.get(0).toString());   
                     }
                  }
               }
               else if(tdeDomain.getDatatype().getNativeType().equals(FourglstudioEnums.DataType.UTC.getItemIndex()))
               {
                  // A UTC display format is built in two steps: first a date part marked %u, then
                  // a time part marked %U.
                  String currentFormat = tdeDomain.getDisplayFormat();
                  // The check is case-sensitive, so only a lowercase %u counts as an existing date
                  // part; without one, the chosen date format replaces the whole display format.
                  if(!currentFormat.contains("%u"))
                  {
                     BrowseFormatsDialog brwFormatsDialog = new BrowseFormatsDialog(tdeDomain.getTDEPropertiesFile().getProject(),"Browse date Format");
                     brwFormatsDialog.setTdeName("DateFormats");
                     if(brwFormatsDialog.open() == Dialog.OK)
                     {
                        selectedItem = brwFormatsDialog.getReturnObject();
                        if(selectedItem != null)
                        {
                           tdeDomain.setDisplayFormat("%u"+selectedItem.get(0).toString());                       
                        }
                     }
                  }
                  else
                  {
                     BrowseFormatsDialog brwFormatsDialog = new BrowseFormatsDialog(tdeDomain.getTDEPropertiesFile().getProject(),"Browse time Format");
                     brwFormatsDialog.setTdeName("TimeFormats");
                     if(brwFormatsDialog.open() == Dialog.OK)
                     {
                        selectedItem = brwFormatsDialog.getReturnObject();
                        if(selectedItem != null)
                        {
                           // Example: current format %u001 %U002 and selection 005 finds %U at
                           // index 6, keeps the prefix %u001 and a space, and gives %u001 %U005;
                           // for %u001 with no %U the append branch also gives %u001 %U005.
                           int posTimeFormat = currentFormat.indexOf("%U");
                           if ( posTimeFormat == -1) // missing %U
                           {
                              tdeDomain.setDisplayFormat(currentFormat + " " + "%U"+selectedItem.get(0).toString());
                           }
                           else
                           {
                              tdeDomain.setDisplayFormat(currentFormat.substring(0, posTimeFormat) + "%U"+selectedItem.get(0).toString());
                           }
                        }
                     }
                  }
               }
               
               // Other data types open no dialog, so nothing is refreshed; in every branch only
               // the first element of the returned list is used.
               if (selectedItem != null )
               {
                  // The model is validated before the text is set, and the setText then fires the
                  // display-format listener, which writes the same string back.
                  getValidateDomain().validateDisplayFormat();
                  setProblemMarkers(getEditor().getProblems());
                  txtDisplayFormat.setText(tdeDomain.getDisplayFormat());
               }
            }
         }
      });

      GridData gridData = new GridData(SWT.FILL, GridData.FILL, false, false);
      btnBrowseDisplayFormat.setLayoutData(gridData);
   }
   
   /**
    * 
    * Creates the entry box for the Digits Before Decimal Format in the Numeric Data section
    */
   private void createDigitsBeforeDecimalFormatEntry(Composite parent)
   {
      try
      {
         final String domainType = tdeDomain.getDatatype().getNativeType();
         
         // Byte, Integer and Long each get their own digits-before domain; every other type shares
         // the general one.
         if(domainType.equals(FourglstudioEnums.DataType.Byte.getItemIndex()))
         {
            digitsBeforeDecimaldomain = IFourglStudioDomain.DOMAIN_BYTE_DIGITS_BEFORE_DECIMAL;
         }
         else if(domainType.equals(FourglstudioEnums.DataType.Integer.getItemIndex()))
         {
            digitsBeforeDecimaldomain = IFourglStudioDomain.DOMAIN_INT_DIGITS_BEFORE_DECIMAL;
         }
         else if(domainType.equals(FourglstudioEnums.DataType.Long.getItemIndex()))
         {
            digitsBeforeDecimaldomain = IFourglStudioDomain.DOMAIN_LONG_DIGITS_BEFORE_DECIMAL;
         }
         else
         {
            digitsBeforeDecimaldomain = IFourglStudioDomain.DOMAIN_DIGITS_BEFORE_DECIMAL;
         }
         
         txtDigitsBeforeDecimal = super.createTextBox(parent, "Digits Before Decimal:", digitsBeforeDecimaldomain);
         txtDigitsBeforeDecimal.addModifyListener(new ModifyListener()
         {
            public void modifyText(ModifyEvent e)
            {
               // The model is updated before the flag check, so stored digits follow the text even
               // during initPage.
               tdeDomain.getDatatype().setDigitsBeforeDecimal(txtDigitsBeforeDecimal.getText());
               // Only user edits recompute the display format, because initPage turns this flag
               // off while it loads values.
               if (isEnabledModifyListeners())
               {
                  // Set the value of the display format
                  handleDigitsBeforeDecimalChange();
               }
            }
         });
         txtDigitsBeforeDecimal.addFocusListener(new FocusAdapter()
         {
            public void focusLost(FocusEvent e) 
            { 
               // The digits-before check runs on focus loss, and the result is shown in the
               // Numeric Data message area.
               getValidateDomain().validateDigitsBefore();
               setProblemMarkers(getEditor().getProblems());
            }
        });
         final GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
         txtDigitsBeforeDecimal.setLayoutData(gd);
         
         //Set Editable the Digits Before Decimal
         if(!domainType.equals(FourglstudioEnums.DataType.Byte.getItemIndex()) &&
               !domainType.equals(FourglstudioEnums.DataType.Integer.getItemIndex()) &&
               !domainType.equals(FourglstudioEnums.DataType.Long.getItemIndex()))
         {
            // This editable setting is overridden when initPage calls enableDisableUI, which
            // decides editability from the current data type.
            txtDigitsBeforeDecimal.setEditable(false);
         }
         else
            txtDigitsBeforeDecimal.setEditable(true);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   /**
    * 
    * Creates the entry box for the Digits After Decimal Format in the Numeric Data section
    */
   private void createDigitsAfterDecimalFormatEntry(Composite parent)
   {
      try
      {
         txtDigitsAfterDecimal = super.createTextBox(parent, "Digits After Decimal:", IFourglStudioDomain.DOMAIN_DIGITS_AFTER_DECIMAL);
         txtDigitsAfterDecimal.addModifyListener(new ModifyListener()
         {
            public void modifyText(ModifyEvent e)
            {
               // Digits after are stored on the datatype object on every keystroke, before the
               // flag check.
               tdeDomain.getDatatype().setDigitsAfterDecimal(txtDigitsAfterDecimal.getText());
               // As for digits before, only user edits recompute the default display format.
               if (isEnabledModifyListeners())
               {
                  // Set the value of the display format
                  handleDigitsAfterDecimalChange();  
               }
            }
         });
         final GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
         txtDigitsAfterDecimal.setLayoutData(gd);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   /**
    * 
    * Creates the entry box for the Divide Factor in the Numeric Data section
    */
   private void createDivideFactorFormatEntry(Composite parent)
   {
      try
      {
         txtDivideFactor = super.createTextBox(parent, "Divide Factor:", IFourglStudioDomain.DOMAIN_DIVIDE_FACTOR);
         txtDivideFactor.addModifyListener(new ModifyListener()
         {
            public void modifyText(ModifyEvent e)
            {
               // The divide factor is stored on every keystroke and checked only on focus loss
               // below.
               tdeDomain.setDivideFactor(txtDivideFactor.getText());
            }
         });
         txtDivideFactor.addFocusListener(new FocusAdapter()
         {
            public void focusLost(FocusEvent e) 
            { 
               // The divide-factor check result is shown in the Numeric Data message area.
               getValidateDomain().validateDivideFactor();
               setProblemMarkers(getEditor().getProblems());
            }
        });
         final GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
         txtDivideFactor.setLayoutData(gd);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   /**
    * 
    * Creates the entry box for the Rounding Method Format in the Numeric Data section
    */
   private void createRoundingMethodFormatEntry(Composite parent)
   {
      try
      {
         cbbRoundingMethod = super.createComboBox(parent, "Rounding Method:", FourglstudioEnums.ComboBoxType.RoundingMethod, 8);
         cbbRoundingMethod.addSelectionListener(new SelectionAdapter()
         {
            public void widgetSelected(SelectionEvent e)
            {
               // Allow only if page enabled for change
               if (isAllowedToModifyTDE()) 
               {
                  // The rounding method is set on the model by its displayed name; the combo is
                  // enabled only for Float and Double domains.
                  tdeDomain.setRoundingMethodBasedOnName(cbbRoundingMethod.getText());
               }
               else
               {
                  initPage();
               }
            }
         });
         final GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
         cbbRoundingMethod.setLayoutData(gd);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   /**
    * 
    * Creates the Legal Characters field in the Validation section
    */
   private void createLegalCharactersEntry(Composite parent)
   {
      try
      {
         txtLegalChars = super.createTextBox(parent, "Legal Characters:", IFourglStudioDomain.DOMAIN_CHARACTERS);
         txtLegalChars.addModifyListener(new ModifyListener()
         {
            public void modifyText(ModifyEvent e)
            {
               // Writes only on a real change, so the same-value setText from initPage does not
               // rerun the lock logic.
               if (!tdeDomain.getDatatype().getLegalCharacters().equals(txtLegalChars.getText()))
               {
                  tdeDomain.getDatatype().setLegalCharacters(txtLegalChars.getText());
                  // After each change the lock is recomputed: typing into one of the two character
                  // fields locks the other once it is non-empty.
                  enableIllegalAndLegalFields();
               }
            }
         });
         final GridData gd2 = new GridData(SWT.FILL, GridData.FILL, true, false);
         // Spans the three columns right of the caption in the four-column grid.
         gd2.horizontalSpan = 3;
         txtLegalChars.setLayoutData(gd2);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   /**
    * 
    * Creates the Illegal Characters field in the Validation section
    */
   private void createIllegalCharactersEntry(Composite parent)
   {
      try
      {
         txtIllegalChars = super.createTextBox(parent, "Illegal Characters:", IFourglStudioDomain.DOMAIN_CHARACTERS);
         txtIllegalChars.addModifyListener(new ModifyListener()
         {
            public void modifyText(ModifyEvent e)
            {
               // Same change test as for legal characters, so a reload with an unchanged value
               // does not touch the lock.
               if (!tdeDomain.getDatatype().getIllegalCharacters().equals(txtIllegalChars.getText()))
               {
                  tdeDomain.getDatatype().setIllegalCharacters(txtIllegalChars.getText());
                  enableIllegalAndLegalFields();
               }
            }
         });
         final GridData gd1 = new GridData(SWT.FILL, GridData.FILL, true, false);
         gd1.horizontalSpan = 3;
         // Spans three columns, like the legal characters and range rows.
         txtIllegalChars.setLayoutData(gd1);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }
   
   /**
    * 
    * Creates the range field in the Validation section
    */
   private void createRangeEntry(Composite parent)
   {
      try
      {
         txtRange = super.createTextBox(parent, "Range:", IFourglStudioDomain.DOMAIN_RANGE);
         txtRange.addModifyListener(new ModifyListener()
         {
            public void modifyText(ModifyEvent e)
            {
               // The range is stored on every keystroke without a check on this page.
               tdeDomain.setRange(txtRange.getText());
            }
         });
         final GridData gd = new GridData(SWT.FILL, GridData.FILL, true, false);
         gd.horizontalSpan = 3;
         txtRange.setLayoutData(gd);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   
   
   /*-------------------------------------------------------------------------*/
   /**
    * Creates the range message field in the Validation section
    */
   private void createRangeMessageEntry(Composite parent)
   {
      try
      {
         // The hyperlink serves as the caption of the range message row and opens the referenced
         // message when clicked.
         rangeMessageHyperLink = toolkit.createHyperlink(parent, "Range Message:", 1);
         
         rangeMessageHyperLink.addHyperlinkListener(new HyperlinkAdapter()
         {
            public void linkActivated(HyperlinkEvent e)
            {
               // Only a non-empty stored code is opened; the editor is located from the editor
               // input's storage with the Message component type.
               if (tdeDomain.getRangeMessage() != null && !tdeDomain.getRangeMessage().equals(""))
               {
                  if (getEditorInput() instanceof IStorageEditorInput)
                  {
                     try
                     {
                        IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();

                        LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, 
                                 tdeDomain.getRangeMessage(), 
                                 FourglStudioFileExtensions.ComponentFileType.Message,
                                 getProject(), 
                                 false);
                     }
                     catch (CoreException e1)
                     {
                        // The message editor is simply not opened
                     }
                  }
               }
            }
         });
         
         txtRangeMessage = super.createTextBox(parent, null, IFourglStudioDomain.MESSAGE_CODE);
         txtRangeMessage.addModifyListener(new ModifyListener()
         {
            public void modifyText(ModifyEvent e)
            {
               // Every keystroke stores the code; validation and the description update wait for
               // focus loss.
               tdeDomain.setRangeMessage(txtRangeMessage.getText());
              
            }
         });
         // Validates only when the code changed while the field had focus, by comparing with the
         // text saved when focus was gained.
         txtRangeMessage.addFocusListener(new FocusListener()
         {
            String oldRangeMessage = null;

            @Override
            public void focusGained(FocusEvent e)
            {
               oldRangeMessage = txtRangeMessage.getText();
            }

            @Override
            public void focusLost(FocusEvent e)
            {
               // Example: changing the code to one the validator knows fills the description with
               // its text; a null result clears the description.
               if (!oldRangeMessage.equals(txtRangeMessage.getText()))
               {
                  String messageDesc = getValidateDomain().validateRangeMessage();
                  setProblemMarkers(getEditor().getProblems());
   
                  txtRangeMessageDesc.setText(messageDesc != null ? messageDesc : "");
               }
               
               // An empty code always clears the description, even if the text did not change
               // during this focus.
               if(txtRangeMessage.getText().equals(""))
               {
                  txtRangeMessageDesc.setText("");
               }
            }
         });
         
         final GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
         txtRangeMessage.setLayoutData(gd);
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   
   /*-------------------------------------------------------------------------*/
   /**
    * Creates the range message description field in the Validation section
    */
   private void createRangeMessageDescriptionEntry(Composite parent)
   {
      try
      {
         // Read-only; it is filled only by initPage, the focus listener and the Browse dialog.
         txtRangeMessageDesc = toolkit.createText(parent, "", SWT.SINGLE | SWT.READ_ONLY);
         final GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false);
         txtRangeMessageDesc.setLayoutData(gd);
         
         // Initiate the Browse button
         btnBrowseMessage = toolkit.createButton(parent, "B&rowse...", SWT.PUSH);
         // The Browse button is guarded only by isAllowedToModifyTDE, since disableAll does not
         // disable it.
         btnBrowseMessage.addSelectionListener(new SelectionAdapter()
         {
            public void widgetSelected(SelectionEvent e)
            {
               if (isAllowedToModifyTDE()) 
               {
                  BrowseComponentsDialog brwMessagesDialog = new BrowseComponentsDialog(getProject(), FourglStudioFileExtensions.ComponentFileType.Message.getItemType());
                  // The first two characters of the domain name give the package filter for the
                  // message search, so the name must be at least two characters long.
                  final String strPackage = tdeDomain.getName().substring(0, 2); 
                  brwMessagesDialog.setErpPackage(strPackage);
                  // The current code is passed on as the search pattern.
                  brwMessagesDialog.setSearchPattern(txtRangeMessage.getText());
                  if (brwMessagesDialog.open() == Dialog.OK)
                  {
                     List<String> selectedItem = brwMessagesDialog.getReturnObject();
                     if (selectedItem != null)
                     {
                        // The selection holds the message code at index 0 and its description at
                        // index 1; setting the code fires its modify listener, which stores it in
                        // the model before the validation below runs.
                        txtRangeMessage.setText(selectedItem.get(0).toString());
                        txtRangeMessageDesc.setText(selectedItem.get(1).toString());
                        getValidateDomain().validateRangeMessage();
                        setProblemMarkers(getEditor().getProblems());
                     }                  
                  }
               }
            }
         }); 
      }
      catch (Exception e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }
   
   /*-------------------------------------------------------------------------*/
   /**
    * Set the new display format of the Domain
    */
   protected void handleDigitsBeforeDecimalChange()
   {
      // The model derives the default format from the digits just stored by the modify listener,
      // so this must run after that update.
      String displayFormatValue = tdeDomain.getDefaultDisplayFormatValue();
      tdeDomain.setDisplayFormat(displayFormatValue);
      
      // setText fires the display-format modify listener, which writes the same value into the
      // model again.
      txtDisplayFormat.setText(displayFormatValue);
   }
   
   /*-------------------------------------------------------------------------*/
   /**
    * Set the new display format of the Domain
    */
   protected void handleDigitsAfterDecimalChange()
   {
      // Same derivation as for digits before, since both digit counts feed the model's default
      // display format.
      String displayFormatValue = tdeDomain.getDefaultDisplayFormatValue();
      tdeDomain.setDisplayFormat(displayFormatValue);
      
      txtDisplayFormat.setText(displayFormatValue);
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Handles data type changes
    */
   protected void handleDataTypeChange()
   {

      try
      {
         // A runtime exception during the reload is logged so it does not escape the combo
         // selection handler.
         initPage();
      }
      catch (final RuntimeException e)
      {
         FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
               + e.getMessage(), e));
      }
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Enables the editable components of the UI depending on the data type
    */
   private void enableDisableUI(final String domainType)
   {
      // First disable all
      disableAll();

      // Then enable the required ones
      if (domainType.equals(FourglstudioEnums.DataType.Byte.getItemIndex()))
      {
         // Byte, Integer and Long share the natural number fields: display format, digits before,
         // legal and illegal characters, range and range message.
         enableNaturalNumberFields();
         
      }
      else if (domainType.equals(FourglstudioEnums.DataType.Integer.getItemIndex()))
      {
         enableNaturalNumberFields();
      }
      else if (domainType.equals(FourglstudioEnums.DataType.Long.getItemIndex()))
      {
         enableNaturalNumberFields();
      }
      else if (domainType.equals(FourglstudioEnums.DataType.Float.getItemIndex()))
      {
         // Float adds digits after, divide factor and rounding method to the natural number
         // fields.
         enableNaturalNumberFields();
         enableRationalNumberFields(domainType);
         
      }
      else if (domainType.equals(FourglstudioEnums.DataType.String.getItemIndex()))
      {
         // String is the only type with an editable internal format.
         enableLengthFields();
         enableAlignFields();
         enableConversionFields();
         enableInternalFormatFields();
         enableDisplayFormatFields();
         enableIllegalAndLegalFields();
         enableRangeFields();
         
      }
      else if (domainType.equals(FourglstudioEnums.DataType.Double.getItemIndex()))
      {
         enableNaturalNumberFields();
         enableRationalNumberFields(domainType);
         // Only Double, Date and UTC enable the display-format Browse button, matching the three
         // branches of its handler.
         btnBrowseDisplayFormat.setEnabled(true);
      }
      else if (domainType.equals(FourglstudioEnums.DataType.Enumerated.getItemIndex()))
      {
        // Enumerated and Set domains allow only length and range.
        enableLengthFields();
        enableRangeFields();
      }
      else if(domainType.equals(FourglstudioEnums.DataType.Set.getItemIndex()))
      {
        enableLengthFields();
        enableRangeFields();
      }
      else if(domainType.equals(FourglstudioEnums.DataType.Date.getItemIndex()))
      {
        enableAlignFields();
        enableDisplayFormatFields();
        enableRangeFields();
        btnBrowseDisplayFormat.setEnabled(true);
      }
      else if(domainType.equals(FourglstudioEnums.DataType.Text.getItemIndex()))
      {
        // Text domains allow only the display format.
        enableDisplayFormatFields();
      }
      else if(domainType.equals(FourglstudioEnums.DataType.MultiByte.getItemIndex()))
      {
        // MultiByte enables the same fields as String except the internal format.
        enableLengthFields();
        enableAlignFields();
        enableConversionFields();
        enableDisplayFormatFields();
        enableIllegalAndLegalFields();
        enableRangeFields();
      }
      else if(domainType.equals(FourglstudioEnums.DataType.UTC.getItemIndex()))
      {
         enableAlignFields();
         enableDisplayFormatFields();
         enableRangeFields();
         // UTC enables the same fields as Date; a type matching no branch keeps every field
         // disabled.
         btnBrowseDisplayFormat.setEnabled(true);
      }
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Disables all the editable fields on the UI
    */
   private void disableAll()
   {
      // Length, 
      txtLength.setEditable(false);
      // Locked text fields are made read-only and drawn in the toolkit's border colour; the enable
      // methods restore the normal foreground.
      txtLength.setForeground(toolkit.getColors().getBorderColor());
      // Internal Format
      txtInternalFormat.setEditable(false);
      txtInternalFormat.setForeground(toolkit.getColors().getBorderColor());
      // Display Format
      txtDisplayFormat.setEditable(false);
      txtDisplayFormat.setForeground(toolkit.getColors().getBorderColor());
      btnBrowseDisplayFormat.setEnabled(false);
      // Digits Before Decimal
      txtDigitsBeforeDecimal.setEditable(false);
      txtDigitsBeforeDecimal.setForeground(toolkit.getColors().getBorderColor());
      // Digits After Decimal
      txtDigitsAfterDecimal.setEditable(false);
      txtDigitsAfterDecimal.setForeground(toolkit.getColors().getBorderColor());
      // Divide Factor
      txtDivideFactor.setEditable(false);
      txtDivideFactor.setForeground(toolkit.getColors().getBorderColor());
      // Legal Characters
      txtLegalChars.setEditable(false);
      txtLegalChars.setForeground(toolkit.getColors().getBorderColor());
      // Illegal Characters
      txtIllegalChars.setEditable(false);
      txtIllegalChars.setForeground(toolkit.getColors().getBorderColor());
      // Range
      txtRange.setEditable(false);
      txtRange.setForeground(toolkit.getColors().getBorderColor());
      // Range Message
      txtRangeMessage.setEditable(false);
      txtRangeMessage.setForeground(toolkit.getColors().getBorderColor());
      
      // The combos are disabled outright rather than made read-only.
      cbbRoundingMethod.setEnabled(false);
      cbbAlignment.setEnabled(false);
      cbbConversion.setEnabled(false);

   }

   /*-------------------------------------------------------------------------*/
   /**
    * Enables the domain alignment
    */
   private void enableAlignFields()
   {
      cbbAlignment.setEnabled(true);
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Enables the domain conversion
    */
   private void enableConversionFields()
   {
      cbbConversion.setEnabled(true);
   }

   /**
    * 
    * Enables the domain internal format
    */
   private void enableInternalFormatFields()
   {
      txtInternalFormat.setEditable(true);
      // Restoring the toolkit foreground colour undoes the dimming applied by disableAll.
      txtInternalFormat.setForeground(toolkit.getColors().getForeground());
   }

   /**
    * 
    * Enables the domain display format
    */
   private void enableDisplayFormatFields()
   {
      txtDisplayFormat.setEditable(true);
      txtDisplayFormat.setForeground(toolkit.getColors().getForeground());
   }

   /**
    * 
    * Enables the domain length fields
    */
   private void enableLengthFields()
   {
      txtLength.setEditable(true);
      txtLength.setForeground(toolkit.getColors().getForeground());
   }

   /**
    * 
    * Enables the domain range fields
    */
   private void enableRangeFields()
   {
      txtRange.setEditable(true);
      txtRange.setForeground(toolkit.getColors().getForeground());

      // Range and range message are always opened together.
      txtRangeMessage.setEditable(true);
      txtRangeMessage.setForeground(toolkit.getColors().getForeground());
   }

   /**
    * 
    * Enables the natural number fields. It also enables the display format fields
    */
   private void enableNaturalNumberFields()
   {
      // Display format, digits before, the character fields and the range fields are opened
      // together for every numeric type.
      enableDisplayFormatFields();
      txtDigitsBeforeDecimal.setEditable(true);
      txtDigitsBeforeDecimal.setForeground(toolkit.getColors().getForeground());
      enableIllegalAndLegalFields();
      enableRangeFields();
   }

   /**
    * Enables the engine of Illegal and Legal fields
    */
   private void enableIllegalAndLegalFields()
   {
      // Because either Illegal or Legal fields can be filled, not together
      if ((txtIllegalChars.getText() != null && txtIllegalChars.getText().equals(""))
            && (txtLegalChars.getText() != null && txtLegalChars.getText().equals("")))
      {
         // Both empty: both fields stay open so either one can be filled.
         txtIllegalChars.setEditable(true);
         txtIllegalChars.setForeground(toolkit.getColors().getForeground());
         txtLegalChars.setEditable(true);
         txtLegalChars.setForeground(toolkit.getColors().getForeground());
      }
      else
      {
         // Only the filled field stays editable; if both are filled, the legal branch runs last,
         // so legal characters stay editable and illegal characters are locked.
         if (txtIllegalChars.getText() != null && !txtIllegalChars.getText().equals(""))
         {
            txtIllegalChars.setEditable(true);
            txtIllegalChars.setForeground(toolkit.getColors().getForeground());
            txtLegalChars.setEditable(false);
            txtLegalChars.setForeground(toolkit.getColors().getBorderColor());
         }
         if (txtLegalChars.getText() != null && !txtLegalChars.getText().equals(""))
         {
            txtLegalChars.setEditable(true);
            txtLegalChars.setForeground(toolkit.getColors().getForeground());
            txtIllegalChars.setEditable(false);
            txtIllegalChars.setForeground(toolkit.getColors().getBorderColor());
         }
      }
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Enables the rational number fields for float and double
    * 
    * @param domainType
    */
   private void enableRationalNumberFields(String domainType)
   {
      if (domainType.equals(FourglstudioEnums.DataType.Double.getItemIndex()))
      {
         if (!tdeDomain.hasDoubleDisplayFormat())
         {
            // If domain doesn't have "A" in the display format,
            // then digits before is editable
            txtDigitsBeforeDecimal.setEditable(true);
            txtDigitsBeforeDecimal.setForeground(toolkit.getColors().getForeground());
         }
      }
      else
      {
         // Float always opens digits before here.
         txtDigitsBeforeDecimal.setEditable(true);
         txtDigitsBeforeDecimal.setForeground(toolkit.getColors().getForeground());
      }

      // Digits after, divide factor and rounding method are opened for both Float and Double.
      txtDigitsAfterDecimal.setEditable(true);
      txtDigitsAfterDecimal.setForeground(toolkit.getColors().getForeground());

      txtDivideFactor.setEditable(true);
      txtDivideFactor.setForeground(toolkit.getColors().getForeground());

      cbbRoundingMethod.setEnabled(true);
   }

   /**
    * Adds an empty label that fills one grid cell, padding the third column after a formatting
    * row.
    */
   private void addEmptyLabel(Composite aComposite)
   {
      Label lblEmpty = new Label(aComposite, SWT.NONE);
      lblEmpty.setText("");
   }

   /*-------------------------------------------------------------------------*/
   /**
    * Handles the occurrence of a TDE file change event from the superclass.
    */
   public void fileChanged()
   {
      // Load new file information into the page
      initPage();
   }
   
   /**
    * Casts the editor's validation factory to ValidateDomain; a factory of another type throws
    * ClassCastException here.
    */
   private ValidateDomain getValidateDomain()
   {
      return (ValidateDomain) getEditor().getTdeValidationFactory();
   }
   
   @Override
   public boolean visualizeMatch(MatchLocation location)
   {
      // For normal matches we always expect to be located in one of the editor sections (tabs) of this page.
      if (!location.getTabName().equals("Overview"))
      {
         // Matches for other tabs are not handled by this page.
         return false;
      }
      // Only where-used-message matches are shown, by putting focus on the range message code
      // field, the message reference on this page.
      if (location.getSearchType() == ApplicationSearchType.WHERE_USED_MESSAGE)
      {
         txtRangeMessage.setFocus();
         return true;
      }         
      // Other search types on the Overview tab are reported as not shown.
      return false;
   }
}
//CHECKSTYLE:ON
