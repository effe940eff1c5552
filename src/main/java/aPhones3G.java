/*
 * Runs a MIDlet that lets the user pick installed telephone area codes, browse a category tree of
 * companies for the chosen code, and dial a listed contact. Each set*Form method builds one screen
 * over a shared Vector, records its name in currentFormName, and registers this instance as the
 * action handler. handleCommand is the single dispatcher for every command and list selection. It
 * shows a waiting dialog and starts a loader, which receives this instance and works on the
 * Vectors the static accessors at the bottom expose. startApp must run first: it writes a
 * one-month expiry record, then either finishes startup through AreaCodeUpdater or asks the user
 * to sync.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class aPhones3G extends MIDlet implements ActionHandler {   
    /**
     * The main category screen. mainCategoryItems is both the ListView model and the source of the
     * title-icon resource name that setSubCategoryForm derives from the selected row's text.
     */
    private Form mainCategoryForm = null;
    private ListView mainCategoryList = null;
    /**
     * Filled by loaders through getMainCategoryItems; each element is read back as a String when
     * building the icon path.
     */
    private Vector mainCategoryItems = new Vector();
    private Vector mainCategoryValues = new Vector();
    private Command mainBackCommand = new Command("Back");
    private int mainCategoryIndex;    

    /**
     * subCategoryCodes runs parallel to subCategoryItems: handleCommand reads the code at the
     * selected row index to pick a loader, so both Vectors must keep the same length and order.
     */
    private Vector subCategoryItems = new Vector();
    private Vector subCategoryCodes = new Vector();
    private Form subCategoryForm = null;
    private ListView subCategoryList = null;
    private Command subCategoryBackCommand = new Command("Back");
    private int subCategoryIndex;    

    /**
     * First branch of the category tree: subSubCategory1 leads to subSubCategory11, then to
     * companyList1, then to contactList1.
     */
    private Vector subSubCategory1Items = new Vector();
    private Vector subSubCategory1Values = new Vector();
    private Form subSubCategory1Form = null;
    private ListView subSubCategory1List = null;
    private Command subSubCategory1BackCommand = new Command("Back");
    private int subSubCategory1Index;  
             
    /**
     * Second level of the first branch; its selected row text becomes the header of the company
     * list in setCompanyListForm1.
     */
    private Vector subSubCategory11Items = new Vector();
    private Vector subSubCategory11Values = new Vector();
    private Form subSubCategory11Form = null;
    private ListView subSubCategory11List = null;
    private Command subSubCategory11BackCommand = new Command("Back");
    private int subSubCategory11Index;  

    /**
     * companyItems1 holds CategoryRecord entries; setCompanyListForm1 builds one star-rated row
     * per entry in the same order.
     */
    private Vector companyItems1 = new Vector();
    private Vector companyValues1 = new Vector();   
    private Form companyForm1 = null;
    private ListView companyList1 = null;
    private TextItem companyRatingBar1 = null;
    private Command companyBackCommand1 = new Command("Back");    
    private int companyIndex1;

    /**
     * contactItems1 holds ContactRecord entries. The call handler indexes it with contactList1's
     * selected index, which is correct because setContactAddressForm1 adds exactly one row per
     * record, in order.
     */
    private Form contactForm1 = null;
    private ListView contactList1 = null;
    private TextItem contactAddressField1 = null;
    private Vector contactItems1 = new Vector();
    private Command contactBackCommand1 = new Command("Back");
    private Command contactCallCommand1 = new Command("Call");
    
    /**
     * Second branch of the category tree: subSubCategory2 leads to companyList and then to
     * contactList, with one level fewer than the first branch.
     */
    private Vector subSubCategory2Items = new Vector();
    private Vector subSubCategory2Values = new Vector();
    private Form subSubCategory2Form = null;
    private ListView subSubCategory2List = null;
    private Command subSubCategory2BackCommand = new Command("Back");
    private int subSubCategory2Index;  
   
    /**
     * Same roles as companyItems1 and its companions, for the second branch.
     */
    private Vector companyItems = new Vector();
    private Vector companyValues = new Vector();  
    private Form companyForm = null;
    private ListView companyList = null;
    private TextItem companyRatingBar = null;
    private Command companyBackCommand = new Command("Back");    
    private int companyIndex;   
    
    /**
     * Same roles as contactItems1 and its companions; contactList rows must stay one-to-one with
     * contactItems for the call handler to dial the right number.
     */
    private Form contactForm = null;
    private ListView contactList = null;
    private TextItem contactAddressField = null; 
    private Vector contactItems = new Vector();
    private Command contactBackCommand = new Command("Back");
    private Command contactCallCommand = new Command("Call");
    
    /**
     * Help and About both carry helpOkCommand, whose handler reshows the screen named by
     * currentFormName.
     */
    private Form helpForm = null;
    private Command helpOkCommand = new Command("OK");    
    private Form aboutForm = null;
    private Command aboutOkCommand = new Command("OK");
    /**
     * Name of the browsing screen last shown; the Help/About OK handlers and showNoDataFound
     * compare it with fixed strings to decide which form to reshow, and an unmatched or empty name
     * shows nothing.
     */
    private String currentFormName = "";
    /**
     * Opened in startApp; theme lookups in several methods dereference it, so they rely on
     * startApp having run.
     */
    private ResourceFile appResource = null; 
    /**
     * The store last opened through openRecordStore; closeRecordStore closes this same reference,
     * so the two calls must pair up without another open in between.
     */
    private RecordStore recordStore = null; 
    /**
     * Used by updateAreaCodeData to download data files straight into named record stores.
     */
    private HttpClient httpClient = new HttpClient();
    private AreaCodeUpdater areaCodeUpdater = null;
    private Command updateCommand = new Command("Update");
    private Command aboutCommand = new Command("About");
    private Command helpCommand = new Command("Help");
    private Command exitCommand = new Command("Exit");
    private ImageIcon formIcon = null;
    private DisplayTheme displayTheme = null;
    /**
     * Screen shown from startApp when the expiry date has passed; its OK command leads to the sync
     * confirmation.
     */
    private Form expireForm = null;
    private TextItem expireMessageField = null;
    private Command expireOkCommand = new Command("Ok");
    /**
     * currentDate is overwritten on each expiry check; expireDate and calendar are filled in
     * startApp when the expiry record is first written and are also reachable through the static
     * accessors.
     */
    private Date currentDate = null;
    private Date expireDate = null;
    private Calendar calendar = null;
    /**
     * Set when startApp finds an existing ExpireDate store, so the expiry date is written only
     * once per installation.
     */
    private boolean hasExpireRecord = false;    
    /**
     * Set in the constructor and cleared at the end of startApp, so the setup block there runs on
     * the first start only and not again when the platform resumes the MIDlet.
     */
    private boolean initialized = false; 
    /**
     * The home screen. areaCodeNames is its list model; selectedAreaCodes is read at the same row
     * index, so the two Vectors must be kept in matching order.
     */
    private Form areaCodeSelectionForm = null;
    private ListView areaCodeList = null;  
    /**
     * Holds AreaCodeRecord entries (state, numeric code, city) from which the configuration rows
     * of each state are built.
     */
    private Vector areaCodeItems = new Vector();
    private Command configureCommand = new Command("Configure");
    private Command exitCommand2 = new Command("Exit");

    /**
     * Area-code configuration state: selectedAreaCodes are the installed codes, chosenAreaCodes is
     * the working set the user toggles, and addCodes and removeCodes hold the differences computed
     * on OK. All codes are kept as Strings, so comparisons use String.valueOf of the record's
     * numeric code.
     */
    private Vector areaCodeNames = new Vector();
    private Vector selectedAreaCodes = new Vector();
    private Vector selectedConfigItems = new Vector();
    private Vector removeCodes = new Vector();
    private Vector addCodes = new Vector();
    private Vector chosenAreaCodes = new Vector();
    private Form areaCodeConfigForm = null;
    private ListView areaCodeConfigList = null;
    private Command configOkCommand = new Command("Ok");
    private Command configBackCommand = new Command("Back");
    /**
     * Rows rebuilt by the No handler to show the installed codes again after a rejected change.
     */
    private Vector confirmItems = new Vector();
    private Dialog confirmDialog;
    private Command yesCommand = new Command("Yes");
    private Command noCommand = new Command("No");
    /**
     * Scratch I/O state kept on the instance so that helpers given this instance can share it
     * through the static accessors; recordEnum is also overwritten by
     * isApplicationDatabaseOutOfDated and removeAppData.
     */
    private ByteArrayOutputStream byteBuffer = null;
    private DataOutputStream dataStream = null;
    private RecordEnumeration recordEnum = null;
    private Command updateOkCommand = new Command("Ok");
    private Command updateCancelCommand = new Command("Cancel");
    private String currentFormId = "";
    /**
     * Built lazily on the first Update command and reused afterwards, so its OK and Cancel
     * commands stay registered once.
     */
    private Dialog updateDialog = null;
    private boolean isUpdating = false;
    private Dialog expireDialog = null;
    private Command expireOkCommand2 = new Command("Ok");  
    private Command expireCancelCommand = new Command("Cancel");   
    /**
     * State picker shown by Configure; stateItems is its model.
     */
    private Form stateForm = null;
    private ListView stateList = null;
    private Vector stateItems = new Vector();
    private Command stateOkCommand = new Command("Ok");
    private Command stateBackCommand = new Command("Back");
    /**
     * AreaCodeRecords of the currently picked state, in the same order as the rows of
     * areaCodeConfigList, so a row index selects the matching record.
     */
    private Vector stateAreaItems = new Vector();

    /**
     * Only marks the instance as ready; the real setup waits for startApp, where the display and
     * resources can be initialised.
     */
    public aPhones3G() { 
        super();
        try {         
            initialized = true;
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhone:Constructore:" + e.getMessage());
        }        
    }

    /**
     * Reports true once today is on or after the stored expiry date, compared field by field as
     * year, then 0-based month, then day. Any failure, whether the store is missing, the record is
     * malformed or a number cannot be parsed, is caught and yields false, so the application then
     * starts normally.
     */
    private boolean isApplicationDatabaseOutOfDated() {
        String dayStr = "";
        String monthStr = "";
        String yearStr = "";
        char tempChar; 
        int dayInt, monthInt, yearInt;        
        int day, month, year;
        byte byteData[] = null; 
        String tempStr = null;
        int recordId = 0;

        try {
            currentDate = new Date(); 
            Calendar currentDateCal = Calendar.getInstance();
            currentDateCal.setTime(currentDate); 
            day = currentDateCal.get(Calendar.DAY_OF_MONTH); 
            month = currentDateCal.get(Calendar.MONTH);
            year = currentDateCal.get(Calendar.YEAR);
            // Passing false means a missing store throws instead of being created; the catch turns
            // that into a false result.
            RecordStore expireStore = RecordStore.openRecordStore("ExpireDate", false); 
            recordEnum = expireStore.enumerateRecords(null, null, false); 
            
            // An empty store counts as not expired.
            if (expireStore.getNumRecords() <= 0) {
                return false;
            }
            // Reads the first record the enumeration yields; startApp writes a single record when
            // it creates this store.
            recordId = recordEnum.nextRecordId();
            byteData = expireStore.getRecord(recordId);  
            // stored as day~month~year
            String storedDate = new String(byteData);
            Logger.debug("isApplicationDatabaseOutOfDated:ExpireDate:" + storedDate);
            
            // Collects the characters before the first '~' as the day and keeps the rest for the
            // next loop. If there is no '~', tempStr stays null and the next loop throws, which
            // the catch reports as not expired.
            for (int i = 0; i < storedDate.length(); i++) {
                tempChar = storedDate.charAt(i);      
                if (tempChar == '~') {
                    tempStr = storedDate.substring(i + 1);
                    break;
                } else {
                    dayStr = dayStr + tempChar;
                }
            }
            
            // Collects the month up to the second '~' and takes everything after it as the year.
            // For the stored text "15~3~" followed by a year, this gives day 15, month 3 and that
            // year.
            for (int i = 0; i < tempStr.length(); i++) {
                tempChar = tempStr.charAt(i);
                if (tempChar == '~') {
                    yearStr = tempStr.substring(i + 1); 
                    break;
                } else {
                    monthStr = monthStr + tempChar;
                }
            }
            // Closed before the integers are parsed, so a parse failure below does not leave this
            // store open.
            expireStore.closeRecordStore();
            Logger.debug("isApplicationDatabaseOutOfDated:ExpireDate:dayStr~monthStr~yearStr:" + dayStr + "~" + monthStr + "~" + yearStr);
            dayInt = Integer.parseInt(dayStr); 
            monthInt = Integer.parseInt(monthStr);
            yearInt = Integer.parseInt(yearStr);
            Logger.debug("isApplicationDatabaseOutOfDated:ExpireDate:dayInt~monthInt~yearInt:" + dayInt + "~" + monthInt + "~" + yearInt);
            
            // Uses the same 0-based month scale on both sides, because startApp stores
            // Calendar.MONTH + 1 and this method compares against Calendar.MONTH. With day 15 and
            // month 3 stored for the current year: today at month 3, day 14 gives false; day 15
            // gives true; any day in month 4 gives true.
            if (year > yearInt) {
                return true;
            } else if (year == yearInt) {
                if (month > monthInt) {
                    return true;
                } else if (month == monthInt) {
                    if (day >= dayInt) {
                        return true;
                    }
                }
            } 
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhoneMobileAppliction:isApplicationDatabaseOutOfDated:" + e);
        }
        return false;
    }

    /**
     * Builds the home screen listing the installed area codes. Selecting a row starts
     * AreaCodeLoader, Configure opens the state picker, and Exit ends the MIDlet. mainBackCommand
     * and stateBackCommand reshow this same form instance.
     */
    public final void setAreaCodeSelectionForm() { 
        try {         
            areaCodeSelectionForm = new Form("Area Code Selection");
            areaCodeSelectionForm.setLayout(new FormLayout());
            areaCodeSelectionForm.setScrollable(false);          
            areaCodeSelectionForm.setDisplayTheme(displayTheme);           
            areaCodeList = new ListView(areaCodeNames);
            areaCodeList.setRowSpacing(1);
            // The renderer and the list both receive this instance; list selections reach
            // handleCommand with areaCodeList as the event value.
            areaCodeList.setRenderer(new AreaCodeSelectListener(this));
            areaCodeList.setActionHandler(this);
            areaCodeSelectionForm.add("Center", areaCodeList);
            areaCodeSelectionForm.addCommand(exitCommand2);
            areaCodeSelectionForm.addCommand(configureCommand);
            areaCodeSelectionForm.setActionHandler(this);  
            // Show the form
            areaCodeSelectionForm.showForm();
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhoneMobileApplication:setAreaCodeSelectionForm:" + e);
        }
    }

    /**
     * Builds the area-code configuration screen once, for the first state picked; later picks
     * reuse it by swapping the list model in the state handler. Rows take their on/off state from
     * the installed codes (selectedAreaCodes), not from the working set chosenAreaCodes.
     */
    private void setAreaCodeConfigurationForm(String selectedState) {
        try {   
            areaCodeConfigForm = new Form("Select Area Code");
            areaCodeConfigForm.setLayout(new GridLayout(2));
            areaCodeConfigForm.setScrollable(false);
            areaCodeConfigForm.setDisplayTheme(displayTheme);
            areaCodeConfigList = new ListView();
            // Cleared first so that stateAreaItems indexes line up with the rows added below; the
            // toggle handler depends on that alignment.
            stateAreaItems.removeAllElements();      

            for (int i = 0; i < areaCodeItems.size(); ++i) {
                AreaCodeRecord areaCodeItem = (AreaCodeRecord) areaCodeItems.elementAt(i);
                // selectedState is already trimmed by the caller, so only the record's state needs
                // trimming for an exact match.
                if (selectedState.equals(areaCodeItem.getState().trim())) {
                    boolean isOn = false;  
                    // Linear search: a code is shown as on when its String form equals an
                    // installed code.
                    for (int j = 0; j < selectedAreaCodes.size(); ++j) {
                        if (selectedAreaCodes.elementAt(j).equals(String.valueOf(areaCodeItem.getAreaCode()))) {
                            isOn = true; 
                            break;
                        }
                    }
                    stateAreaItems.addElement(areaCodeItem);
                    areaCodeConfigList.addItem(new AreaCodeOption(this, String.valueOf(areaCodeItem.getAreaCode()),  areaCodeItem.getCity(),  isOn));
                }
            }
            areaCodeConfigList.setRowSpacing(1);
            areaCodeConfigList.setRenderer(new AreaCodeConfigListener(this));
            areaCodeConfigList.setActionHandler(this);
            areaCodeConfigForm.add(areaCodeConfigList);
            areaCodeConfigForm.addCommand(configBackCommand);
            areaCodeConfigForm.addCommand(configOkCommand);
            areaCodeConfigForm.setActionHandler(this);  
            areaCodeConfigForm.showForm();
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhoneMobileApplication:setAreaCodeConfigurationForm:" + e);
        }
    }
        
    /**
     * Builds the top category screen over mainCategoryItems. Both currentFormName and
     * currentFormId are set, so Help/About and the no-data message return here. Its Back command
     * returns to the area-code home screen.
     */
    public final void setMainCategoryForm() { 
        try {        
            currentFormName = "MainCategoryForm";
            currentFormId = "MainCategoryForm";

            mainCategoryForm = new Form("Main Category"); 
            mainCategoryForm.setLayout(new FormLayout());
            mainCategoryForm.setScrollable(false);
            mainCategoryForm.setDisplayTheme(displayTheme);
            mainCategoryList = new ListView(mainCategoryItems);
            mainCategoryList.setRowSpacing(1);
            mainCategoryList.setRenderer(new ItemSelectListener(this));
            mainCategoryList.setActionHandler(this);     
            mainCategoryForm.add("Center", mainCategoryList);
            mainCategoryForm.addCommand(mainBackCommand);
            mainCategoryForm.addCommand(aboutCommand);
            mainCategoryForm.addCommand(helpCommand);
            mainCategoryForm.addCommand(updateCommand);
            mainCategoryForm.addCommand(exitCommand);
            mainCategoryForm.setActionHandler(this);    
            mainCategoryForm.showForm();
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhoneMobileApplication:setMainCategoryForm:" + e);
        }
    }

    /**
     * Builds the subcategory screen and also creates formIcon, which every deeper screen reuses as
     * its title icon, so this must run before any of them. The icon is loaded from "/" plus the
     * selected main-category text plus ".png". If loading the icon or any later step throws, the
     * catch logs it and no form is shown.
     */
    public final void setSubCategoryForm() {
        try {        
            currentFormName = "SubCategoryForm";
            currentFormId = "SubCategoryForm";
            // Reads the selection from the list built by setMainCategoryForm, so that list must
            // exist and have a selected row.
            int selectedIndex = mainCategoryList.getSelectedIndex();
            String selectedItem = (String) mainCategoryItems.elementAt(selectedIndex);
            Logger.debug("selectedIndexListValue::" + selectedItem);
            InputStream inputStream = getClass().getResourceAsStream("/" + selectedItem + ".png");
            Image image = Image.createImage(inputStream);
            formIcon = new ImageIcon();
            formIcon.setImage(image);
            formIcon.setPadding(0, 0, 60, 60);
            formIcon.setMargin(40, 40, 45, 45);
            subCategoryForm = new Form(" ");
            subCategoryForm.setTitleIcon(formIcon);
            subCategoryForm.setLayout(new FormLayout());
            subCategoryForm.setScrollable(false);
            subCategoryForm.setDisplayTheme(displayTheme);
            // Rows come from subCategoryItems; handleCommand later pairs the selected index with
            // subCategoryCodes.
            subCategoryList = new ListView(subCategoryItems);
            subCategoryList.setRowSpacing(1);
            subCategoryList.setRenderer(new ItemSelectListener(this));
            subCategoryList.setActionHandler(this);    
            subCategoryForm.add("Center", subCategoryList);
            subCategoryForm.addCommand(subCategoryBackCommand);
            subCategoryForm.addCommand(exitCommand);
            subCategoryForm.addCommand(aboutCommand);
            subCategoryForm.addCommand(helpCommand);
            subCategoryForm.addCommand(updateCommand);
            subCategoryForm.setActionHandler(this);    
            subCategoryForm.showForm();
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhoneMobileApplication:setSubCategoryForm:" + e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the first level of the first category branch over subSubCategory1Items, reusing
     * formIcon; selection starts SubSubCategory1Loader with the current area code.
     */
    public final void setSubSubCategoryForm1() {
        try {         
            currentFormName = "SubSubCategoryForm1";
            currentFormId = "SubSubCategoryForm1";
            subSubCategory1Form = new Form(" ");
            subSubCategory1Form.setTitleIcon(formIcon);
            subSubCategory1Form.setLayout(new FormLayout());
            subSubCategory1Form.setScrollable(false);
            subSubCategory1Form.setDisplayTheme(displayTheme);
            subSubCategory1List = new ListView(subSubCategory1Items);
            subSubCategory1List.setRowSpacing(1);
            subSubCategory1List.setRenderer(new ItemSelectListener(this));
            subSubCategory1List.setActionHandler(this);    
            subSubCategory1Form.add("Center" ,subSubCategory1List);
            subSubCategory1Form.addCommand(subSubCategory1BackCommand);
            subSubCategory1Form.addCommand(exitCommand);
            subSubCategory1Form.addCommand(aboutCommand);
            subSubCategory1Form.addCommand(helpCommand);
            subSubCategory1Form.addCommand(updateCommand);      
            subSubCategory1Form.setActionHandler(this);    
            subSubCategory1Form.showForm();
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhoneMobileApplication:setSubSubCategoryForm1:" + e);
        }
    }

    /**
     * Builds the second level of the first branch over subSubCategory11Items; selection starts
     * CompanyListParser, and Back returns to the first level.
     */
    public final void setSubSubCategoryForm11() {
        try {         
            currentFormName = "SubSubCategoryForm11";
            currentFormId = "SubSubCategoryForm11";
            subSubCategory11Form = new Form(" ");
            subSubCategory11Form.setTitleIcon(formIcon);
            subSubCategory11Form.setLayout(new FormLayout());
            subSubCategory11Form.setScrollable(false);
            subSubCategory11Form.setDisplayTheme(displayTheme);
            subSubCategory11List = new ListView(subSubCategory11Items);
            subSubCategory11List.setRowSpacing(1);
            subSubCategory11List.setRenderer(new ItemSelectListener(this));
            subSubCategory11List.setActionHandler(this);    
            subSubCategory11Form.add("Center" ,subSubCategory11List);
            subSubCategory11Form.addCommand(subSubCategory11BackCommand);
            subSubCategory11Form.addCommand(exitCommand);
            subSubCategory11Form.addCommand(aboutCommand);
            subSubCategory11Form.addCommand(helpCommand);  
            subSubCategory11Form.addCommand(updateCommand);              
            subSubCategory11Form.setActionHandler(this);    
            subSubCategory11Form.showForm();
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhoneMobileApplication:setSubSubCategoryForm11:" + e);
        }
    }
   
    /**
     * Builds the company list of the first branch. The header is the text of the row picked in
     * subSubCategory11List, and each CategoryRecord in companyItems1 becomes one row pairing the
     * company name with a star image picked by its rating.
     */
    public final void setCompanyListForm1() {
        try {      
            currentFormName = "CompanyListForm1";
            currentFormId = "CompanyListForm1";
            companyForm1 = new Form(" ");
            companyForm1.setTitleIcon(formIcon);
            companyForm1.setLayout(new FormLayout());
            companyForm1.setScrollable(false);
            companyForm1.setDisplayTheme(displayTheme);
            companyRatingBar1 = new TextItem((String) subSubCategory11List.getSelectedItem());
            companyRatingBar1.setAlignment(4);
            companyForm1.add("North", companyRatingBar1);
            companyList1 = new ListView();   
            Image ratingImage = null;

            // Only ratings of exactly 1 to 5 select a matching image; every other value, such as 0
            // or 3.5, falls back to the one-star image. For example, 3.0 shows "/3Star.png" and
            // 3.5 shows "/1Star.png". A fresh image is created for each row.
            for (int i = 0; i < companyItems1.size(); i++) {  
                CategoryRecord companyItem = (CategoryRecord) companyItems1.elementAt(i);
                double companyRatingValue = companyItem.getRating();
                if (companyRatingValue == 1) {
                    ratingImage = Image.createImage(getClass().getResourceAsStream("/1Star.png"));
                } else if (companyRatingValue == 2) {
                    ratingImage = Image.createImage(getClass().getResourceAsStream("/2Star.png"));                    
                } else if (companyRatingValue == 3) {
                    ratingImage = Image.createImage(getClass().getResourceAsStream("/3Star.png"));                    
                } else if (companyRatingValue == 4) {
                    ratingImage = Image.createImage(getClass().getResourceAsStream("/4Star.png"));                    
                } else if (companyRatingValue == 5) {
                    ratingImage = Image.createImage(getClass().getResourceAsStream("/5Star.png"));                    
                } else {
                    ratingImage = Image.createImage(getClass().getResourceAsStream("/1Star.png"));
                }                
                // The company name is stored as the row's code; setContactAddressForm1 reads it
                // back with getCode and passes it to each contact entry.
                companyList1.addItem(new CodedImage(this, companyItem.getCompanyName(), ratingImage));
            }
            companyList1.setRowSpacing(1);
            companyList1.setRenderer(new RatingSelectListener(this));
            companyList1.setActionHandler(this);    
            companyForm1.add("Center", companyList1);
            companyForm1.addCommand(companyBackCommand1);
            companyForm1.addCommand(exitCommand );
            companyForm1.addCommand(aboutCommand);
            companyForm1.addCommand(helpCommand); 
            companyForm1.addCommand(updateCommand);               
            companyForm1.setActionHandler(this);    
            companyForm1.showForm();
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhoneMobileApplication:setCompanyListForm1:" + e);
        }
    }  
    
    /**
     * Builds the contact screen for the company picked in companyList1: one ContactEntry per
     * ContactRecord in order, plus a scrolling header showing the first record's URL. Call, or
     * selecting a row, dials that row's phone number.
     */
    public final void setContactAddressForm1() {
        try {
            currentFormName = "ContactAddressForm1";
            currentFormId = "ContactAddressForm1";
            contactForm1 = new Form(" ");
            contactForm1.setTitleIcon(formIcon);
            contactForm1.setLayout(new FormLayout());
            contactForm1.setScrollable(false);
            contactForm1.setDisplayTheme(displayTheme);
            contactList1 = new ListView();
            CodedImage ratingItem = null;
            String contactUrl = null;
            // The picked company row supplies the name shown in every contact entry.
            ratingItem = (CodedImage)companyList1.getSelectedItem();
            for (int i = 0; i < contactItems1.size(); i++) {      
                Logger.debug("In For Loop:" + i);
                ContactRecord contactItem = (ContactRecord) contactItems1.elementAt(i);
                // Both branches add the same entry; the first record is singled out only to
                // capture the URL used in the header.
                if (i == 0) {              
                    contactUrl = contactItem.getUrl();                  
                    contactList1.addItem(new ContactEntry(this, ratingItem.getCode(), contactItem.getAddress().toString(), contactItem.getPhone().toString()));  
                } else {                
                    contactList1.addItem(new ContactEntry(this, ratingItem.getCode(), contactItem.getAddress().toString(), contactItem.getPhone().toString()));   
                }
            }
            contactList1.setRowSpacing(1);
            contactList1.setRenderer(new ContactSelectListener(this));
            contactList1.setActionHandler(this);          
            HeaderContainer headerContainer = new HeaderContainer(new GridLayout(2));
            contactAddressField1 = new TextItem(contactUrl);
            contactAddressField1.setAlignment(4);
            contactAddressField1.setTickerEnabled(true);        
            headerContainer.add( contactAddressField1);          
            contactForm1.add("North",headerContainer);   
            
            if (contactAddressField1 != null) {
                // Starts the header scrolling only when it is not already running.
                if (!contactAddressField1.isTickerRunning()) { 
                    contactAddressField1.startTicker(0L, true);
                }
            }
            contactForm1.add("Center", contactList1);
            contactForm1.addCommand(contactBackCommand1);
            contactForm1.addCommand(exitCommand );
            contactForm1.addCommand(aboutCommand);
            contactForm1.addCommand(helpCommand); 
            contactForm1.addCommand(updateCommand);           
            contactForm1.addCommand(contactCallCommand1);
            contactForm1.setActionHandler(this);    
            contactForm1.showForm();
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhoneMobileApplication:setContactAddressForm1:" + e);
        }
    }

    /**
     * Builds the first level of the second category branch over subSubCategory2Items; selection
     * starts SubSubCategory2Loader, and Back returns to the subcategory screen.
     */
    public final void setSubSubCategoryForm2() {
        try {         
            currentFormName = "SubSubCategoryForm2";
            currentFormId = "SubSubCategoryForm2";
            subSubCategory2Form = new Form(" ");
            subSubCategory2Form.setTitleIcon(formIcon);
            subSubCategory2Form.setLayout(new FormLayout());
            subSubCategory2Form.setScrollable(false);
            subSubCategory2Form.setDisplayTheme(displayTheme);
            subSubCategory2List = new ListView(subSubCategory2Items);
            subSubCategory2List.setRowSpacing(1);
            subSubCategory2List.setRenderer(new ItemSelectListener(this));
            subSubCategory2List.setActionHandler(this);    
            subSubCategory2Form.add("Center" ,subSubCategory2List);
            subSubCategory2Form.addCommand(subSubCategory2BackCommand);
            subSubCategory2Form.addCommand(exitCommand);
            subSubCategory2Form.addCommand(aboutCommand);
            subSubCategory2Form.addCommand(helpCommand);  
            subSubCategory2Form.addCommand(updateCommand);              
            subSubCategory2Form.setActionHandler(this);    
            subSubCategory2Form.showForm();
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhoneMobileApplication:setSubSubCategoryForm2:" + e);
        }
    }

    /**
     * Builds the company list of the second branch from companyItems, using the same
     * rating-to-image rule as setCompanyListForm1. The header is the text of the row picked in
     * subSubCategory2List.
     */
    public final void setCompanyListForm() {
        try { 
            currentFormName = "CompanyListForm";
            currentFormId = "CompanyListForm";
            companyForm = new Form(" ");
            companyForm.setTitleIcon(formIcon);
            companyForm.setLayout(new FormLayout());
            companyForm.setScrollable(false);
            companyForm.setDisplayTheme(displayTheme);
            companyRatingBar = new TextItem((String) subSubCategory2List.getSelectedItem());
            companyRatingBar.setAlignment(4);
            companyForm.add("North", companyRatingBar);
            companyList = new ListView();
            Image ratingImage = null;

            for (int i=0; i<companyItems.size(); i++) {    
                CategoryRecord companyItem = (CategoryRecord) companyItems.elementAt(i);
                double companyRatingValue = companyItem.getRating();
                Logger.debug("companyRatingValue:" + companyRatingValue);
                // Exact matches only: 1 to 5 choose that star image, and any other rating falls
                // back to one star.
                if (companyRatingValue == 1) {
                    ratingImage = Image.createImage(getClass().getResourceAsStream("/1Star.png"));
                } else if (companyRatingValue == 2) {
                    ratingImage = Image.createImage(getClass().getResourceAsStream("/2Star.png"));
                } else if (companyRatingValue == 3) {
                    ratingImage = Image.createImage(getClass().getResourceAsStream("/3Star.png"));
                } else if (companyRatingValue == 4) {
                    ratingImage = Image.createImage(getClass().getResourceAsStream("/4Star.png"));
                } else if (companyRatingValue == 5) {
                    ratingImage = Image.createImage(getClass().getResourceAsStream("/5Star.png"));
                } else {
                    ratingImage = Image.createImage(getClass().getResourceAsStream("/1Star.png"));
                } 
                companyList.addItem(new CodedImage(this, companyItem.getCompanyName(), ratingImage));
            }  
            companyList.setRowSpacing(1);
            companyList.setRenderer(new RatingSelectListener(this));
            companyList.setActionHandler(this);    
            companyForm.add("Center", companyList);
            companyForm.addCommand(companyBackCommand);
            companyForm.addCommand(exitCommand);
            companyForm.addCommand(aboutCommand);
            companyForm.addCommand(helpCommand);
            companyForm.addCommand(updateCommand);             
            companyForm.setActionHandler(this);    
            companyForm.showForm();
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhoneMobileApplication:setCompanyListForm:" + e);
        }
    }  
    
    /**
     * Builds the contact screen of the second branch: one ContactEntry per ContactRecord in
     * contactItems, each labelled with the picked company's name, under a scrolling header holding
     * the first record's URL.
     */
    public final void setContactAddressForm() {
        try {       
            currentFormName = "ContactAddressForm";
            currentFormId = "ContactAddressForm";
            contactForm = new Form(" ");  
            contactForm.setTitleIcon(formIcon);
            contactForm.setLayout(new FormLayout());
            contactForm.setScrollable(false);
            contactForm.setDisplayTheme(displayTheme); 
            CodedImage ratingItem = null;
            String contactUrl = null;
            contactList = new ListView();
            ratingItem = (CodedImage)companyList.getSelectedItem();
            
            for (int i = 0; i < contactItems.size(); i++) {  
                ContactRecord contactItem = (ContactRecord) contactItems.elementAt(i);
                // Only the first record's URL is used; the entry added is the same in both
                // branches.
                if (i == 0) {
                    contactUrl = contactItem.getUrl();
                    contactList.addItem(new ContactEntry(this, ratingItem.getCode(), contactItem.getAddress(), contactItem.getPhone()));   
                } else {
                    contactList.addItem(new ContactEntry(this, ratingItem.getCode(), contactItem.getAddress(), contactItem.getPhone()));
                }
            }  
            contactList.setRowSpacing(1);
            contactList.setRenderer(new ContactSelectListener(this));
            contactList.setActionHandler(this);              
            HeaderContainer headerContainer = new HeaderContainer(new GridLayout(2));
            contactAddressField = new TextItem(contactUrl);
            contactAddressField.setAlignment(4); 
            contactAddressField.setTickerEnabled(true);   
            headerContainer.add( contactAddressField);             
            contactForm.add("North",headerContainer);
             
            if (contactAddressField != null) {           
                if (!contactAddressField.isTickerRunning()) {           
                    contactAddressField.startTicker(0L, true);
                }
            }
            contactForm.add("Center", contactList);
            contactForm.addCommand(contactBackCommand);
            contactForm.addCommand(exitCommand );
            contactForm.addCommand(aboutCommand);
            contactForm.addCommand(helpCommand);
            contactForm.addCommand(updateCommand);            
            contactForm.addCommand(contactCallCommand);
            contactForm.setActionHandler(this);    
            contactForm.showForm();
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhoneMobileApplication:setContactAddressForm:" + e);
        }
    }

    /**
     * Dispatches by comparing the event value with this instance's commands and lists by
     * reference, so each command must be its own object even when labels repeat, as with the many
     * "Back" commands. A ListView as the value means one of its rows was selected. Data loading
     * runs off this handler: each branch shows a waiting dialog and starts a loader, which later
     * shows the next screen or calls showNoDataFound.
     */
    public final void handleCommand(CommandEvent commandEvent) {   
        // Returns from the category tree to the area-code home screen.
        if (commandEvent.getValue() == mainBackCommand) {
            try {                
                System.gc();
                areaCodeSelectionForm.showForm();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:mainCategoryListBack:" + e);
            }
        } else if (commandEvent.getValue() == helpCommand) {
            try {     
                System.gc();
                setHelpForm();               
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:commanCmdHelp:" + e);
            }
        } else if (commandEvent.getValue() == aboutCommand) {
            try {
                System.gc();
                setAboutUsForm();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:commanCmdAbout:" + e);
            }
        } else if (commandEvent.getValue() == helpOkCommand) {
            try {                
                System.gc();
                if (currentFormName.equals("MainCategoryForm")) {
                    mainCategoryForm.showForm();
                } else if (currentFormName.equals("SubCategoryForm")) { 
                    subCategoryForm.showForm();
                } else if (currentFormName.equals("SubSubCategoryForm1")) { 
                    subSubCategory1Form.showForm();
                } else if (currentFormName.equals("SubSubCategoryForm11")) { 
                    subSubCategory11Form.showForm();
                } else if (currentFormName.equals("CompanyListForm1")) {
                    companyForm1.showForm();
                } else if (currentFormName.equals("ContactAddressForm1")) {
                    contactForm1.showForm();
                } else if (currentFormName.equals("SubSubCategoryForm2")) {
                    subSubCategory2Form.showForm();
                } else if (currentFormName.equals("CompanyListForm")) {
                    companyForm.showForm();
                } else if (currentFormName.equals("ContactAddressForm")) {
                    contactForm.showForm();
                }
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:helpFrmOkCmd:" + e);
            }
        } else if (commandEvent.getValue() == aboutOkCommand) {
            try {                
                System.gc();
                if (currentFormName.equals("MainCategoryForm")) {
                    mainCategoryForm.showForm();
                } else if (currentFormName.equals("SubCategoryForm")) {
                    subCategoryForm.showForm();
                } else if (currentFormName.equals("SubSubCategoryForm1")) {
                    subSubCategory1Form.showForm();
                } else if (currentFormName.equals("SubSubCategoryForm11")) {
                    subSubCategory11Form.showForm();
                } else if (currentFormName.equals("CompanyListForm1")) {
                    companyForm1.showForm();
                } else if (currentFormName.equals("ContactAddressForm1")) {
                    contactForm1.showForm();
                } else if (currentFormName.equals("SubSubCategoryForm2")) {
                    subSubCategory2Form.showForm();
                } else if (currentFormName.equals("CompanyListForm")) {
                    companyForm.showForm();
                } else if (currentFormName.equals("ContactAddressForm")) {
                    contactForm.showForm();
                }
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:aboutUsFrmOkCmd:" + e);
            }
        } else if (commandEvent.getValue() == exitCommand2) {
            try {
                System.gc();
                destroyApp(true);                
                notifyDestroyed();                
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:exitCmd:" + e);
            }
        } else if (commandEvent.getValue() == exitCommand) {
            try {
                System.gc();
                destroyApp(true);                
                notifyDestroyed();                
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:commanCmdExit:" + e);
            }
        } else if (commandEvent.getValue() == mainCategoryList) {
            try {  
                System.gc();
                System.gc();
                showWaitingDialog("Please Wait");
                MainCategoryLoader mainCategoryLoaderThread = new MainCategoryLoader(this);
                mainCategoryLoaderThread.start();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:mainCategoryList:" + e);   
            }
        } else if (commandEvent.getValue() == subCategoryList) {
            try {
                System.gc();   
                // Stored so loaders can read it through getSubCategoryIndex.
                subCategoryIndex = subCategoryList.getSelectedIndex();
                Logger.debug("subCategoryColumnVector.elementAt(subCategoryListSelectedIndex)::" + subCategoryCodes.elementAt(subCategoryIndex));
                // These five subcategory codes go to SpecialSubCategoryLoader, which is started
                // without an area code; every other code goes to GgggListParser together with the
                // selected area code.
                if (subCategoryCodes.elementAt(subCategoryIndex).equals("202") || 
                subCategoryCodes.elementAt(subCategoryIndex).equals("208") || 
                subCategoryCodes.elementAt(subCategoryIndex).equals("502") ||
                subCategoryCodes.elementAt(subCategoryIndex).equals("603") || 
                subCategoryCodes.elementAt(subCategoryIndex).equals("504")) {                
                    System.gc();
                    showWaitingDialog("Please Wait");
                    SpecialSubCategoryLoader specialSubCategoryLoader = new SpecialSubCategoryLoader(this);
                    specialSubCategoryLoader.start();
                } else {
                    // Empty when no area code row is selected; the parser receives that empty
                    // string.
                    String selectedAreaCode = getSelectedAreaCode(); 
                    System.gc();
                    showWaitingDialog("Please Wait");
                    GgggListParser ggggListParser = new GgggListParser(this, selectedAreaCode); 
                    ggggListParser.start();
                }
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhone:actionPerformed:subCategoryList:" + e.getMessage());
            }
        } else if (commandEvent.getValue() == subCategoryBackCommand) {
            try { 
                System.gc();
                currentFormName = "MainCategoryForm";
                mainCategoryForm.showForm();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhone:actionPerformed:subCotegoryCmdBack:" + e.getMessage());
            }
        } else if (commandEvent.getValue() == subSubCategory1List) {
            try {
                System.gc();
                String selectedAreaCode = getSelectedAreaCode(); 
                System.gc();
                showWaitingDialog("Please Wait");
                SubSubCategory1Loader subSubCategory1LoadThread = new SubSubCategory1Loader(this, selectedAreaCode);
                subSubCategory1LoadThread.start(); 
                System.gc();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhone:actionPerformed:subSubCategoryList1:" + e.getMessage());
            }
        } else if (commandEvent.getValue() == subSubCategory1BackCommand) {
            try { 
                System.gc();
                currentFormName = "SubCategoryForm";
                subCategoryForm.showForm();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhone:actionPerformed:subSubCotegoryCmdBack1:" + e.getMessage());
            }
        } else if (commandEvent.getValue() == subSubCategory2List) {
            try {
                System.gc();
                String selectedAreaCode = getSelectedAreaCode(); 
                System.gc();
                showWaitingDialog("Please Wait");
                SubSubCategory2Loader subSubCategory2LoadThread = new SubSubCategory2Loader(this, selectedAreaCode);
                subSubCategory2LoadThread.start();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhone:actionPerformed:subSubCategoryList2:" + e.getMessage());
            }          
        } else if (commandEvent.getValue() == subSubCategory2BackCommand) {
            try { 
                System.gc();
                currentFormName = "SubCategoryForm";
                subCategoryForm.showForm();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhone:actionPerformed:subSubCotegoryCmdBack2:" + e.getMessage());
            }                   
        } else if (commandEvent.getValue() == companyList) {
            try {  
                System.gc();
                String selectedAreaCode = getSelectedAreaCode();
                System.gc();
                showWaitingDialog("Please Wait");
                CompanyListLoader companyListLoadThread = new CompanyListLoader(this, selectedAreaCode);
                companyListLoadThread.start();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhone:actionPerformed:companyList:" + e.getMessage());
            }           
        } else if (commandEvent.getValue() == companyBackCommand) {
            try { 
                System.gc();
                currentFormName = "SubSubCategoryForm2";
                subSubCategory2Form.showForm();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhone:actionPerformed:companyListBack:" + e.getMessage());
            }
        } else if (commandEvent.getValue() == contactBackCommand) {
            try { 
                System.gc();
                currentFormName = "CompanyListForm";
                companyForm.showForm();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhone:actionPerformed:contactListBack:" + e.getMessage());
            }
        } else if (commandEvent.getValue() == subSubCategory11List) {
            try {
                System.gc();
                String selectedAreaCode = getSelectedAreaCode();   
                System.gc();
                showWaitingDialog("Please Wait");
                CompanyListParser companyListParser = new CompanyListParser(this, selectedAreaCode);
                companyListParser.start();  
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhone:actionPerformed:subSubCategoryList11:" + e.getMessage());
            }            
        } else if (commandEvent.getValue() == subSubCategory11BackCommand) {
            try { 
                System.gc();
                currentFormName = "SubSubCategoryForm1";
                subSubCategory1Form.showForm();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhone:actionPerformed:subSubCotegoryCmdBack11:" + e.getMessage());
            }            
        } else if (commandEvent.getValue() == companyList1) {
            try {
                System.gc();
                String selectedAreaCode = getSelectedAreaCode(); 
                System.gc();
                showWaitingDialog("Please Wait");
                IiiiListParser iiiiListParser = new IiiiListParser(this, selectedAreaCode);
                iiiiListParser.start(); 
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhone:actionPerformed:companyList1:" + e.getMessage());
            }                       
        } else if (commandEvent.getValue() == companyBackCommand1) {
            try { 
                System.gc();
                currentFormName = "SubSubCategoryForm11";
                subSubCategory11Form.showForm();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhone:actionPerformed:companyListBack1:" + e.getMessage());
            }            
        } else if (commandEvent.getValue() == contactBackCommand1) {
            try { 
                System.gc();
                currentFormName = "CompanyListForm1";
                companyForm1.showForm();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:contactListBack1:" + e);
            }            
        } else if (commandEvent.getValue() == contactCallCommand1 || commandEvent.getValue() == contactList1) {
            try { 
                System.gc();     
                ContactRecord tempItem1 = (ContactRecord)contactItems1.elementAt(contactList1.getSelectedIndex());
                String phoneNumber1 = tempItem1.getPhone();
                platformRequest("tel:" + phoneNumber1);
                destroyApp(true);
                notifyDestroyed();
            } catch (Exception e) {
                Logger.error("aPhoneMobileApplication:contactCall1:" + e);
            }            
        } else if (commandEvent.getValue() == contactCallCommand || commandEvent.getValue() == contactList) {
            try { 
                System.gc();             
                ContactRecord tempItem = (ContactRecord)contactItems.elementAt(contactList.getSelectedIndex());
                String phoneNumber = tempItem.getPhone();
                platformRequest("tel:" + phoneNumber);
                destroyApp(false);
                notifyDestroyed();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:contactCall:" + e);
            }  
        } else if (commandEvent.getValue() == expireOkCommand) {
            try {
                System.gc();               
                // Sets the theme before the dialog is built so the dialog picks it up.
                AppManager.getInstance().setTheme(appResource.getTheme("mainCategory"));
                expireDialog = new Dialog("Confirmation");
                expireDialog.setDialogType(2);
                expireDialog.setLayout(new FormLayout());                
                TextItem textField = new TextItem("Sync with the server?");
                textField.setAlignment(4);
                textField.setTickerEnabled(true);
                expireDialog.add("Center", textField);
                if (!textField.isTickerRunning()) {           
                    textField.startTicker(0L, true);
                }
                expireDialog.addCommand(expireCancelCommand);
                expireDialog.addCommand(expireOkCommand2);
                expireDialog.setActionHandler(this);    
                expireDialog.showForm();                          
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:expireOkCmd:" + e);
            }
        } else if (commandEvent.getValue() == configureCommand) {
            try { 
                System.gc();
                setAreaCodeStateListForm();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:configureCmd:" + e);
            }            
        } else if (commandEvent.getValue() == areaCodeConfigList) {
            System.gc();
            int selectedStateIndex = areaCodeConfigList.getSelectedIndex();
            AreaCodeRecord areaCodeItem = (AreaCodeRecord)stateAreaItems.elementAt(selectedStateIndex);          
            boolean isCodeExist = false; 
            for (int j = 0; j < chosenAreaCodes.size(); ++j) {
                // Reset on each pass, but the loop breaks on a match, so after the loop the flag
                // reflects whether the code was found and removed.
                isCodeExist = false;
                if (chosenAreaCodes.elementAt(j).equals(String.valueOf(areaCodeItem.getAreaCode()))) {
                    isCodeExist = true;  
                    chosenAreaCodes.removeElementAt(j);
                    break;
                }
            }

            if (isCodeExist == false) {
                chosenAreaCodes.addElement(String.valueOf(areaCodeItem.getAreaCode()));  
            }
            selectedConfigItems.removeAllElements();
            String selectedState = getSelectedStateName();
           
            // Rebuilds a row for each record of the picked state, marked on exactly when its code
            // is now in chosenAreaCodes. This differs from the initial rows, which reflect the
            // installed codes.
            for (int k = 0; k < stateAreaItems.size(); ++k) {
                boolean flag = false;          
                AreaCodeRecord tempCodeItem  = (AreaCodeRecord)stateAreaItems.elementAt(k);
                if (selectedState.equals(tempCodeItem.getState().toString().trim())) {                
                    AreaCodeOption areaCodeOption = new AreaCodeOption(this);
                    areaCodeOption.setCode( String.valueOf(tempCodeItem.getAreaCode()));
                    areaCodeOption.setName(tempCodeItem.getCity());
                    for (int l = 0; l < chosenAreaCodes.size(); ++l) {
                        if (String.valueOf(tempCodeItem.getAreaCode()).equals(chosenAreaCodes.elementAt(l))) {  
                            flag = true;
                            break;
                        }
                    }

                    if (flag == false) {
                        areaCodeOption.setOn(false);
                    } else {
                        areaCodeOption.setOn( true);
                    }
                    selectedConfigItems.addElement(areaCodeOption);
                }
            }    
            AreaCodeListModel areaCodeListModel = new AreaCodeListModel(selectedConfigItems);
            areaCodeConfigList.update(areaCodeListModel);
            // Restores the highlight to the tapped row after the model is replaced.
            areaCodeConfigList.setSelectedIndex(selectedStateIndex);
        } else if (commandEvent.getValue() == configBackCommand) {
            try {                
                stateForm.showForm();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:cancelConfigureCmd:" + e);
            }            
        } else if (commandEvent.getValue() == configOkCommand) {
            try {
                System.gc();
                removeCodes.removeAllElements();
                addCodes.removeAllElements();
                boolean isCodeFound = false;
                for (int i = 0; i < chosenAreaCodes.size(); ++i) {
                    isCodeFound = false;
                    for (int j = 0; j < selectedAreaCodes.size(); ++j) {                   
                        if (selectedAreaCodes.elementAt(j).equals(chosenAreaCodes.elementAt(i))) { 
                            isCodeFound = true;
                            break;
                        }
                    }
                    if (isCodeFound == false) {
                        addCodes.addElement(chosenAreaCodes.elementAt(i).toString()); 
                    }
                }
                
                for (int i = 0; i < selectedAreaCodes.size(); ++i) {
                    isCodeFound = false;
                    for (int j = 0; j < chosenAreaCodes.size(); ++j) {
                        if (chosenAreaCodes.elementAt(j).equals(selectedAreaCodes.elementAt(i))) {
                            isCodeFound = true;
                            break;
                        }
                    }
                    if (isCodeFound == false) {
                        removeCodes.addElement(selectedAreaCodes.elementAt(i).toString());
                    }
                }
                String message = "DOWNLOAD " + addCodes.size() + " and DELETE " + removeCodes.size() + ", correct?";
                confirmDialog = new Dialog("Confirmation");
                confirmDialog.setDialogType(4);
                confirmDialog.setLayout(new FormLayout());                
                TextItem textField = new TextItem(message);
                textField.setAlignment(4);
                textField.setTickerEnabled(true);
                confirmDialog.add("Center", textField);
                if (!textField.isTickerRunning()) {           
                    textField.startTicker(0L, true);
                }
                confirmDialog.addCommand(noCommand);               
                confirmDialog.addCommand(yesCommand);
                confirmDialog.setActionHandler(this);    
                confirmDialog.showForm();                
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:okConfigureCmd:" + e);
            }
        } else if (commandEvent.getValue() == noCommand) {
            try {                 
                confirmDialog.dispose();
                System.gc();
                removeCodes.removeAllElements();
                addCodes.removeAllElements();
                confirmItems.removeAllElements();
                chosenAreaCodes.removeAllElements();
                boolean isConfigOn = false;
                // Read before the rows are rebuilt; an empty name matches no state and yields an
                // empty list.
                String selectedState = getSelectedStateName();
                for (int i=0; i<areaCodeItems.size(); i++) {
                    AreaCodeRecord areaCodeItem = (AreaCodeRecord) areaCodeItems.elementAt(i);
                    for (int j = 0;j < selectedAreaCodes.size();++j) {
                        if (selectedAreaCodes.elementAt(j).equals(String.valueOf(areaCodeItem.getAreaCode()))) {
                            chosenAreaCodes.addElement( String.valueOf(areaCodeItem.getAreaCode()));
                            break;
                        }
                    }
                }
                
                for (int i = 0; i < stateAreaItems.size(); ++i) {
                    AreaCodeRecord tempCodeItem  = (AreaCodeRecord)stateAreaItems.elementAt(i);
                    if (selectedState.equals(tempCodeItem.getState().toString().trim())) {
                        isConfigOn = false;
                        for (int j = 0; j < selectedAreaCodes.size(); ++j) {
                            if (selectedAreaCodes.elementAt(j).equals(String.valueOf(tempCodeItem.getAreaCode()))) {
                                isConfigOn = true;
                                break;
                            }
                        }
                        AreaCodeOption areaCodeOption = new AreaCodeOption(this);
                        areaCodeOption.setCode( String.valueOf(tempCodeItem.getAreaCode()));
                        areaCodeOption.setName(tempCodeItem.getCity());
                        areaCodeOption.setOn(isConfigOn);
                        confirmItems.addElement(areaCodeOption);
                    }
                }    
                AreaCodeListModel areaCodeListModel = new AreaCodeListModel(confirmItems);
                areaCodeConfigList.update(areaCodeListModel);
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:areaCodeConfigurationConfirmationNoCmd:" + e);
            }
        } else if (commandEvent.getValue() == yesCommand) {      
            confirmDialog.dispose();
            showWaitingDialog("Configuring");
            ConfigureLoader areaCodeConfigureThread = new ConfigureLoader(this);
            areaCodeConfigureThread.start();
        } else if (commandEvent.getValue() == areaCodeList) {
            try {    
                showWaitingDialog("Please Wait");
                AreaCodeLoader areaCodeLoadThread = new AreaCodeLoader(this);
                areaCodeLoadThread.start();
                System.gc();
            } catch(Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:areaCodeList:" + e);
            }
        } else if (commandEvent.getValue() == updateCommand) {
            try {
                System.gc();
                if (updateDialog == null) {
                    updateDialog = new Dialog("Confirmation");
                    updateDialog.setDialogType(2);
                    updateDialog.setLayout(new FormLayout());                
                    TextItem textField = new TextItem("Sync with the server?");
                    textField.setAlignment(4);
                    textField.setTickerEnabled(true);
                    updateDialog.add("Center", textField);
                    if (!textField.isTickerRunning()) {           
                        textField.startTicker(0L, true);
                    }                
                    updateDialog.addCommand(updateOkCommand);
                    updateDialog.addCommand(updateCancelCommand);
                    updateDialog.setActionHandler(this);                           
                }
                updateDialog.showForm();
            } catch (Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:commanCmdUpdate:" + e);
            }
        } else if (commandEvent.getValue() == expireCancelCommand) {
            try {                  
                expireDialog.dispose();
                System.gc();
                destroyApp(false);
                notifyDestroyed();                
            } catch(Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:areaCodeUpdationCancelCmd1:" + e);
            }
        } else if (commandEvent.getValue() == expireOkCommand2) {
            try {                  
                expireDialog.dispose();
                System.gc();
                areaCodeUpdater = new AreaCodeUpdater(this);
                showWaitingDialog("Please Wait");  
                UpdateLoader areaCodeUpdateThread = new UpdateLoader(this);                
                areaCodeUpdateThread.start();                    
            } catch(Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:areaCodeUpdationOkCmd1:" + e);
            }
        } else if (commandEvent.getValue() == updateOkCommand) {
            try {                  
                updateDialog.dispose();
                System.gc();
                showWaitingDialog("Please Wait");
                AreaCodeUpdateLoader areaCodeUpdationLoadThread = new AreaCodeUpdateLoader(this);
                areaCodeUpdationLoadThread.start();                
            } catch(Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:areaCodeUpdationOkCmd:" + e);
            }
        } else if (commandEvent.getValue() == stateBackCommand) { 
            try {
                areaCodeSelectionForm.showForm();
            } catch(Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:areaStateFormBackCmd:" + e);
            }
        } else if (commandEvent.getValue() == stateOkCommand || commandEvent.getValue() == stateList) {
            try {
                System.gc();
                String selectedState = stateItems.elementAt(stateList.getSelectedIndex()).toString().trim();
                if (areaCodeConfigForm != null) {
                    stateAreaItems.removeAllElements();
                    Vector configAreaItems = new Vector();
                    for (int i = 0; i < areaCodeItems.size(); ++i) {
                        AreaCodeRecord areaCodeItem = (AreaCodeRecord) areaCodeItems.elementAt(i);
                        if (selectedState.equals(areaCodeItem.getState().trim())) {
                            boolean isOn = false;  
                            for (int j = 0; j < selectedAreaCodes.size(); ++j) {
                                if (selectedAreaCodes.elementAt(j).equals(String.valueOf(areaCodeItem.getAreaCode()))) {
                                    isOn = true; 
                                    break;
                                }
                            }
                            stateAreaItems.addElement(areaCodeItem);                        
                            configAreaItems.addElement(new AreaCodeOption(this, String.valueOf(areaCodeItem.getAreaCode()),  areaCodeItem.getCity(),  isOn));
                        }
                    }
                    AreaCodeListModel areaCodeListModel = new AreaCodeListModel(configAreaItems);
                    areaCodeConfigList.update(areaCodeListModel);
                    areaCodeConfigForm.showForm();
                } else {
                    setAreaCodeConfigurationForm(selectedState);
                }
            } catch(Exception e) {
                System.gc();
                Logger.error("aPhoneMobileApplication:areaStateFormOkCmd:" + e);
            }
        }
    } 

    /**
     * Works on the store named "aPhones:" plus code plus ":" plus category. It opens through
     * openRecordStore so that closeRecordStore closes the same store before deleteRecordStore
     * runs, because MIDP refuses to delete a store that is still open. Any failure is logged and
     * the remaining steps are skipped.
     */
    public final void removeAppData(String code, String category) {
        try { 
            RecordStore tempRecordStore = openRecordStore("aPhones:" + code + ":" + category);
            recordEnum = tempRecordStore.enumerateRecords(null, null, false);
            while (recordEnum.hasNextElement()) {
                int recordId = recordEnum.nextRecordId();  
                if (!recordEnum.hasNextElement()) {
                    tempRecordStore.deleteRecord(recordId);
                }
            }
            closeRecordStore();
            RecordStore.deleteRecordStore("aPhones:" + code + ":" + category);
        } catch (Exception e) {
            Logger.error("aPhone:removeAppData:" + e);
        }
    }

    /**
     * Startup path once the data is usable: sets the theme, shows the animated loading screen,
     * then starts StartupLoader in the background.
     */
    public final void startParseAreaCode() {  
        try {
            System.gc();
            AppManager.getInstance().setTheme(appResource.getTheme("mainCategory"));        
            setLoadingScreen();
            StartupLoader startupLoadThread = new StartupLoader(this);
            startupLoadThread.start();   
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhone:startParseAreaCode:" + e.getMessage());
        }
    }

    /**
     * Builds a loading form whose gauge cycles through 12 frames: the three progress images at 0,
     * 90, 180 and 270 degrees, in that order. The gauge is sized to the first frame, and its
     * background transparency is set to 0.
     */
    private void setLoadingScreen() {
        try {
            Form loadingScreen = new Form("Loading...");
            loadingScreen.setLayout(new FormLayout()); 
            loadingScreen.setDisplayTheme(displayTheme);
            ResourceFile r = ResourceFile.open("/images.res");
            Image image1 = r.getImage("progress0.png");
            Image image2 = r.getImage("progress1.png");
            Image image3 = r.getImage("progress2.png");
            Image[] images = new Image[]{image1,  image2,  image3,  
            image1.rotate(90),   image2.rotate(90),  image3.rotate(90), 
            image1.rotate(180),  image2.rotate(180),  image3.rotate(180), 
            image1.rotate(270),  image2.rotate(270),  image3.rotate(270)
            };
            ProgressGauge progressGauge = new AnimatedWaitScreen(this, loadingScreen, images);
            progressGauge.setPreferredSize(new Extent(images[0].getWidth(), images[0].getHeight()));
            progressGauge.getStyle().setBgTransparency(0);
            loadingScreen.add("Center",progressGauge);
            loadingScreen.showForm();
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhone:setLoadingScreen:" + e.getMessage());
        }
    }   

    /**
     * Shows the message, then returns to the screen named by currentFormName, the one whose
     * selection produced no data.
     */
    public final void showNoDataFound() {
        Dialog.showMessage("Information Message", "No Data Found For Selected Record", "Ok", null);
        if (currentFormName.equals("MainCategoryForm")) {
            mainCategoryForm.showForm();
        } else if (currentFormName.equals("SubCategoryForm")) {
            subCategoryForm.showForm();
        } else if (currentFormName.equals("SubSubCategoryForm1")) {
            subSubCategory1Form.showForm();
        } else if (currentFormName.equals("SubSubCategoryForm11")) {
            subSubCategory11Form.showForm();
        } else if (currentFormName.equals("CompanyListForm1")) {
            companyForm1.showForm();
        } else if (currentFormName.equals("ContactAddressForm1")) {
            contactForm1.showForm();
        } else if (currentFormName.equals("SubSubCategoryForm2")) {
            subSubCategory2Form.showForm();
        } else if (currentFormName.equals("CompanyListForm")) {
            companyForm.showForm();
        } else if (currentFormName.equals("ContactAddressForm")) {
            contactForm.showForm();
        }
    }

    /**
     * Opens the named store, creating it if missing, and remembers it for closeRecordStore. On
     * failure it logs and returns the previous field value, which may be null or an earlier store.
     */
    public final RecordStore openRecordStore(String storeName) {
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
        } catch (Exception e) {
            System.gc();
            Logger.error("aPhone:RecordStore:" + e.getMessage());
        }
        return recordStore;
    }

    /**
     * Closes whatever store openRecordStore last stored; any exception, including a null field, is
     * swallowed.
     */
    public final void closeRecordStore() {
        try {
            recordStore.closeRecordStore();
        } catch (Exception e) {
            System.gc();
        }
    }

    /**
     * Static so that loaders can show it without the instance. The spare vertical space is halved
     * to form the first two inset arguments of showInside, and 20 is used for the next two. For
     * example, a 320-pixel display with a 30-pixel title and 90-pixel content leaves 200, giving
     * an indent of 100.
     */
    public static void showWaitingDialog(String message) {
        try {    
            Dialog waitingDialog = new Dialog();
            waitingDialog.getStyle().setBorder(Graphics.createRoundBorder(6, 6, 14937946));
            waitingDialog.setDisplayTheme(FontStyle.createSlide(1, true, 400));
            waitingDialog.setClosingTheme(FontStyle.createSlide(1, false, 400));
            waitingDialog.add(new TextItem(message));
            Image image = Image.createImage("/wait-circle.png");
            WaitIndicator waitIndicator = new WaitIndicator(image); 
            waitingDialog.add(waitIndicator);
            int menuBarHeight = DisplayManager.getInstance().getDisplayHeight() - (waitingDialog.getTitlePane().getPreferredHeight() + waitingDialog.getContentPane().getPreferredHeight());
            int indent = menuBarHeight / 2;
            waitingDialog.showInside(indent, indent, 20, 20, true, false);
        } catch (Exception e) {
            Logger.error("aPhone:setWaitingDialog:" + e);
        }
    }

    /**
     * Maps the home screen's highlighted row to its installed code through selectedAreaCodes,
     * which therefore must match areaCodeNames row for row. It returns "" when nothing valid is
     * selected.
     */
    private String getSelectedAreaCode() {
        String selectedAreaCode = "";
        try {
            selectedAreaCode = selectedAreaCodes.elementAt(areaCodeList.getSelectedIndex()).toString();           
        } catch(Exception e) {
            Logger.error("aPhone:getSelectedAreaCode:" + e.getMessage());
        }
        return selectedAreaCode;
    }         

    /**
     * Adds helpOkCommand rather than aboutOkCommand, so OK here runs the Help return branch back
     * to the current browsing screen.
     */
    private void setAboutUsForm() {
        try {
            AppManager.getInstance().setTheme(appResource.getTheme("mainCategory"));
            aboutForm = new Form("About aPhones");
            aboutForm.setLayout(new FormLayout());
            aboutForm.setScrollable(false);            
            aboutForm.setDisplayTheme(displayTheme);
            TextBlock about = new TextBlock(5, 20, 2);
            about.setText("aPhones3G\nVersion 1.0\nSampleDirectory.example\nCopyright 2010 Sample Vendor.\n\nFor more information please visit www.sampledirectory.example\n\nThe advertising companies in this application are solely responsible for the accuracy and truthfulness of all information presented in the aPhones application. SampleDirectory expressly disclaims any and all liability in connection with the information contained in this advertisement and any use thereof or reliance thereon.");
            about.setEditable(false);
            aboutForm.add("Center",about);
            aboutForm.addCommand(helpOkCommand);
            aboutForm.setActionHandler(this);    
            aboutForm.showForm();
        } catch(Exception e) {
            System.gc();
            Logger.error("aPhoneMobileAppliction:setAboutUsForm:" + e);
        }
    }

    /**
     * Help text screen; OK returns to the screen named by currentFormName.
     */
    private void setHelpForm() {
        try {       
            AppManager.getInstance().setTheme(appResource.getTheme("mainCategory"));
            helpForm = new Form("Help");
            helpForm.setLayout(new FormLayout());
            helpForm.setScrollable(false);           
            helpForm.setDisplayTheme(displayTheme);
            TextBlock help = new TextBlock(5, 20, 2);
            help.setText("(1) Update and configure the area codes you want installed on the home screen.\n(2) Highlight from the list by pressing the UP and DOWN keys.\n(3) After highlighting your selection, press the center button to make the selection or tap the screen if you have a touchscreen.\n(4) Navigate between screens by selecting (see steps 1 and 2 above) or by selecting BACK from the left hand corner of the screen.\n(5) You can select to call the company number when the CALL function appears in the menu or the contact information has been shown. In that case, simply press the center button on your phone (NOTE: selecting call will close the application.)");
            help.setEditable(false);           
            helpForm.add("Center", help);
            helpForm.addCommand(helpOkCommand);
            helpForm.setActionHandler(this);    
            helpForm.showForm();
        } catch(Exception e) {
            System.gc();
            Logger.error("aPhoneMobileApplication:setHelpForm:" + e);
        }
    }   

    /**
     * Rebuilt on each Configure press over stateItems; row selection or OK goes to the state
     * handler in handleCommand.
     */
    private void setAreaCodeStateListForm() {
        try {
            stateForm = new Form("State");
            stateForm.setLayout(new GridLayout(2));
            stateForm.setScrollable(false);
            stateForm.setDisplayTheme(displayTheme);
            stateList = new ListView(stateItems);
            stateList.setRowSpacing(1);
            stateList.setRenderer(new ItemSelectListener(this));
            stateList.setActionHandler(this);   
            stateForm.add(stateList);
            stateForm.addCommand(stateBackCommand);
            stateForm.addCommand(stateOkCommand);
            stateForm.setActionHandler(this);    
            stateForm.showForm();
        } catch(Exception e) {
            System.gc();
            Logger.error("aPhoneMobileApplication:setAreaCodeStateListForm:" + e);
        }
    }

    /**
     * Returns "" if stateList is missing or has no valid selection; callers compare it with
     * trimmed record states, so "" matches nothing.
     */
    private String getSelectedStateName() {
        String tempStr = "";
        try {
            tempStr = stateItems.elementAt(stateList.getSelectedIndex()).toString().trim();              
        }  catch(Exception e) {
            Logger.error("aPhone:getSelectedStateName:" + e.getMessage());
        }
        return tempStr;
    }   

    /**
     * Refreshes both data sets of one area code, in the order GGGG then IIII. For each, it empties
     * and deletes the local store "aPhones:<code>:<set>", then downloads the set's XML into a
     * store of that same name. Clearing first means the download starts from an empty store. An
     * exception at any step skips all later steps, so a failed GGGG download leaves IIII as it
     * was.
     */
    public final void updateAreaCodeData(String areaCode) {
        try {
            System.gc();
            RecordStore tempRecordStore = RecordStore.openRecordStore("aPhones:" + areaCode + ":" + "GGGG", true); 
            RecordEnumeration recordEnum = tempRecordStore.enumerateRecords(null, null, false);
            while (recordEnum.hasNextElement()) {
                int recordId = recordEnum.nextRecordId();  
                tempRecordStore.deleteRecord(recordId);                
            }
            tempRecordStore.closeRecordStore();
            RecordStore.deleteRecordStore("aPhones:" + areaCode + ":" + "GGGG");
            System.gc();
            httpClient.download("http://sampledirectory.example/distribute/US_" + areaCode + "/xmldb/GGGG.xml","aPhones:" + areaCode + ":" + "GGGG", "GGGG.xml");
            System.gc();
            tempRecordStore = RecordStore.openRecordStore("aPhones:" + areaCode + ":" + "IIII", true);
            recordEnum = tempRecordStore.enumerateRecords(null, null, false);
            while (recordEnum.hasNextElement()) {
                int recordId = recordEnum.nextRecordId();  
                tempRecordStore.deleteRecord(recordId);                
            }
            tempRecordStore.closeRecordStore();
            RecordStore.deleteRecordStore("aPhones:" + areaCode + ":" + "IIII");
            System.gc();
            httpClient.download("http://sampledirectory.example/distribute/US_" + areaCode + "/xmldb/IIII.xml","aPhones:" + areaCode + ":" + "IIII", "IIII.xml");
            System.gc();
        } catch (Exception e) {
            System.gc();
            e.printStackTrace();
            Logger.error("aPhoneMobileApplication:areaCodeUpdationFunction:" + e);
        }
    }    

    /**
     * Releases references so memory can be reclaimed on exit and detaches the display manager.
     * After this call the instance cannot serve navigation, because handleCommand and the form
     * builders dereference the nulled fields.
     */
    protected void destroyApp(boolean flag) {
        try {       
            System.gc();
            String list[] = RecordStore.listRecordStores();
            if (list != null) {              
                for (int i = list.length - 1; i >= 0; --i) { 
                    String tempStr = list[i].trim();               
                    if (tempStr.equals("ExpireDate")) {                       
                        continue;
                    }                  
                }
            }
            DisplayManager.init(null);
            formIcon = null;            
            appResource = null;  
            recordStore = null; 
            httpClient = null;
            mainCategoryForm = null;
            mainCategoryList = null;
            mainCategoryItems = null;
            aboutCommand = null;
            helpCommand = null;
            exitCommand = null;
            subCategoryItems = null;
            subCategoryCodes = null;
            subCategoryForm = null;
            subCategoryList = null;
            subCategoryBackCommand = null;
            subSubCategory1Items = null;
            subSubCategory1Form = null;
            subSubCategory1List = null;
            subSubCategory1BackCommand = null;
            subSubCategory2Items = null;
            subSubCategory2Values = null;
            subSubCategory2Form = null;
            subSubCategory2List = null;
            subSubCategory2BackCommand = null;           
            companyValues = null;            
            companyForm = null;           
            companyList = null;
            companyBackCommand = null;            
            contactForm = null;           
            contactList = null;
            contactItems = null;
            contactBackCommand = null;
            contactCallCommand = null; 
            subSubCategory11Items = null;
            subSubCategory11Values = null;
            subSubCategory11Form = null;
            subSubCategory11List = null;
            subSubCategory11BackCommand = null;
            companyItems1 = null;
            companyValues1 = null;
            companyForm1 = null;
            companyList1 = null;
            companyBackCommand1 = null;
            contactForm1 = null;
            contactList1 = null;
            contactItems1 = null;
            contactBackCommand1 = null;   
            contactCallCommand1 = null;
            areaCodeSelectionForm = null;     
            areaCodeList = null; 
            areaCodeItems = null;         
            configureCommand = null;               
            areaCodeNames = null;
        } catch (Exception e) {
            System.gc();
            Logger.error("clean:" + e.getMessage());
        }
    }

    protected void pauseApp() {}

    /**
     * Runs the one-time setup on first start: it initialises the display, opens the design
     * resource, makes sure an expiry record exists, and then either finishes startup or shows the
     * outdated-database screen. initialized keeps the block from running again on resume.
     */
    protected void startApp() {
        Logger.debug("Hi");
        try {
            if (initialized) {
                DisplayManager.init(this);
                appResource = ResourceFile.open("/aPhoneDesign.res");
                try {
                    // Only the presence of the ExpireDate store matters here; its content is read
                    // later by isApplicationDatabaseOutOfDated.
                    String list[] = RecordStore.listRecordStores();
                    if (list != null) {                      
                        for (int i = 0; i < list.length; i++) {
                            String recordStoreTitle = list[i].trim();
                            if (recordStoreTitle.equals("ExpireDate")) {
                                hasExpireRecord = true;
                                break;
                            }
                        }
                    }
                    // Stores today's day with next month on the 0-based month scale. For example,
                    // day 15 of 0-based month 2 is stored as "15~3~" plus the year. Month 11
                    // becomes 12, which is rolled over to month 0 of the next year. The day is
                    // kept as is, and the check compares numbers, so a day missing in the next
                    // month still compares correctly.
                    if (!hasExpireRecord) {
                        // expiry is stored one month ahead as day~month~year
                        expireDate = new Date();  
                        calendar = Calendar.getInstance();
                        calendar.setTime(expireDate);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int year = calendar.get(Calendar.YEAR);
                        if (month == 12) {
                            year++;
                            month = 0;
                        }
                        String tempStr = day + "~" + month + "~" + year;
                        RecordStore recordStoreInstance = RecordStore.openRecordStore("ExpireDate", true);    
                        recordStoreInstance.addRecord(tempStr.getBytes(), 0, tempStr.getBytes().length);
                        recordStoreInstance.closeRecordStore();
                        Logger.debug("storeExpireDate:ExpireDate:" + tempStr);
                    }
                } catch (Exception e) {
                    System.gc();
                    Logger.error("aPhoneMobileAppliction:storeExpireDate:" + e);
                }
                // Normally, AreaCodeUpdater.finish carries startup on; when expired, the same
                // theme and scheduler setup run, but the user must first confirm a sync from the
                // expiry screen.
                if (!isApplicationDatabaseOutOfDated()) {
                    areaCodeUpdater = new AreaCodeUpdater(this);
                    areaCodeUpdater.finish();
                    displayTheme = ThemeFactory.createSlide(500, true);
                    Scheduler s = AppManager.getInstance().getScheduler();               
                    if (s instanceof IdleScheduler) {
                        IdleScheduler is = (IdleScheduler) s;
                        // Sets the idle scheduler's interval to 10000 ms, ten seconds, when the
                        // scheduler is of that type.
                        is.setInterval(10000L);
                    }
                } else {
                    displayTheme = ThemeFactory.createSlide(500, true);
                    Scheduler s = AppManager.getInstance().getScheduler();               
                    if (s instanceof IdleScheduler) {
                        IdleScheduler is = (IdleScheduler) s;
                        is.setInterval(10000L);
                    }
                    try {
                        AppManager.getInstance().setTheme(appResource.getTheme("mainCategory"));
                        expireForm = new Form("Application Expire");
                        expireForm.setLayout(new FormLayout());
                        expireForm.setScrollable(false);
                        expireForm.setDisplayTheme(displayTheme);        
                        expireMessageField = new TextItem("Outdated Database! Please Updated..");
                        expireMessageField.setAlignment(4);
                        expireForm.add("Center", expireMessageField);
                        if (expireMessageField != null) {
                            if (!expireMessageField.isTickerRunning()) {           
                                expireMessageField.startTicker(0L, true);
                            }
                        }
                        expireForm.addCommand(expireOkCommand);
                        expireForm.setActionHandler(this);    
                        expireForm.showForm();
                    }  catch(Exception e) {
                        System.gc();
                        Logger.debug("aPhoneMobileAppliction:setAppExpireForm:" + e);
                    }
                }
            }
            // Cleared whether or not setup succeeded, so a failed first start is not retried on
            // resume.
            initialized = false;
        } catch(Exception e) {
            System.gc();
            Logger.error("aPhone:startApp:" + e.getMessage());
        }
    } 

    /**
     * Static accessors give helpers that hold this instance direct access to its private state.
     * The Vectors and forms returned are the live fields, so what a loader adds to them appears in
     * the lists built over them.
     */
    static Vector getRemoveCodes(aPhones3G app) {
        return app.removeCodes;
    }

    static RecordStore getRecordStore(aPhones3G app){
        return app.recordStore;
    }
    
    static void setRecordEnum(aPhones3G app, RecordEnumeration value) {
        app.recordEnum = value;
    }
    
    static RecordEnumeration getRecordEnum(aPhones3G app) {
        return app.recordEnum;
    } 

    static Vector getAddCodes(aPhones3G app) {
        return  app.addCodes;
    }

    static void setUpdating(aPhones3G app, boolean value) {
        app.isUpdating = value;
    }    
 
    static Vector getAreaCodeItems(aPhones3G app) {
        return app.areaCodeItems;
    }  

    static HttpClient getHttpClient(aPhones3G app){
        return app.httpClient;
    }

    static boolean isUpdating(aPhones3G app) {
        return app.isUpdating;
    }

    static void setByteBuffer(aPhones3G app, ByteArrayOutputStream value) {
        app.byteBuffer = value;
    }

    static ByteArrayOutputStream getByteBuffer(aPhones3G app) {
        return app.byteBuffer;
    }

    static void setDataStream(aPhones3G app, DataOutputStream value) {
        app.dataStream = value;
    }

    static DataOutputStream getDataStream(aPhones3G app) {
        return app.dataStream;
    } 

    static Vector getAreaCodeNames(aPhones3G app) {
        return app.areaCodeNames;
    }    
       
    static Vector getSelectedCodes(aPhones3G app) {
        return app.selectedAreaCodes;
    }

    static Vector getChosenCodes(aPhones3G app) {
        return app.chosenAreaCodes;
    } 

    static ListView getAreaCodeList(aPhones3G app) {
        return app.areaCodeList;
    }

    static Form getAreaCodeForm(aPhones3G app) {
        return app.areaCodeSelectionForm;
    } 

    static void setExpireDate(aPhones3G app, Date value) {
        app.expireDate = value;
    }

    static void setCalendar(aPhones3G app, Calendar value) {
        app.calendar = value;
    }

    static Calendar getCalendar(aPhones3G app) {
        return app.calendar;
    }

    static Date getExpireDate(aPhones3G app) {
        return app.expireDate;
    }

    static AreaCodeUpdater getAreaCodeUpdater(aPhones3G app) {
        return app.areaCodeUpdater;
    }

    /**
     * Returns the name of the screen a set*Form method last built, which Back commands do not
     * update.
     */
    static String getFormId(aPhones3G app) {
        return app.currentFormId;
    } 

    static Form getMainCategoryForm(aPhones3G app) {
        return app.mainCategoryForm;
    }

    static Form getSubCategoryForm(aPhones3G app) {
        return app.subCategoryForm;
    }

    static Form getSubSubCategoryForm1(aPhones3G app) {
        return app.subSubCategory1Form;
    }

    static Form getSubSubCategoryForm11(aPhones3G app) {
        return app.subSubCategory11Form;
    }

    static Form getCompanyForm1(aPhones3G app) {
        return app.companyForm1;
    }

    static Form getContactForm1(aPhones3G app) {
        return app.contactForm1;
    }

    static Form getSubSubCategoryForm2(aPhones3G app) {
        return app.subSubCategory2Form;
    }

    static Form getCompanyForm(aPhones3G app) {
        return app.companyForm;
    }

    static Form getContactForm(aPhones3G app) {
        return app.contactForm;
    }

    static Vector getStateItems(aPhones3G app) {
        return app.stateItems;
    }

    static void markInitialized(aPhones3G app, boolean value) {
        app.initialized = true;
    }     
    
    static Vector getMainCategoryItems(aPhones3G app) {
        return app.mainCategoryItems;
    }  
    
    static Vector getMainCategoryValues(aPhones3G app) {
        return app.mainCategoryValues;
    }  
    
    static ListView getMainCategoryList(aPhones3G app) {
        return app.mainCategoryList;
    }    
    
    static void setMainCategoryIndex(aPhones3G app, int value) {
        app.mainCategoryIndex = value;
    }     
    
    static int getMainCategoryIndex(aPhones3G app) {
        return app.mainCategoryIndex;
    }
    
    static Vector getSubCategoryItems(aPhones3G app) {
        return app.subCategoryItems;
    }  
    
    static Vector getSubCategoryCodes(aPhones3G app) {
        return app.subCategoryCodes;
    } 

    static Vector getSubSubCategory1Items(aPhones3G app) {
        return app.subSubCategory1Items;
    }  
    
    static Vector getSubSubCategory1Values(aPhones3G app) {
        return app.subSubCategory1Values;
    }        
    
    static int getSubCategoryIndex(aPhones3G app) {
        return app.subCategoryIndex;
    }    
    
    static ListView getSubSubCategory1List(aPhones3G app) {
        return app.subSubCategory1List;
    }
    
    static void setSubSubCategory1Index(aPhones3G app, int value) {
        app.subSubCategory1Index = value;
    }   
    
    static Vector getSubSubCategory11Items(aPhones3G app) {
        return app.subSubCategory11Items;
    }

    static Vector getSubSubCategory11Values(aPhones3G app) {
        return app.subSubCategory11Values;
    }

    static int getSubSubCategory1Index(aPhones3G app) {
        return app.subSubCategory1Index;
    }

    static ListView getSubSubCategory11List(aPhones3G app) {
        return app.subSubCategory11List;
    }

    static void setSubSubCategory11Index(aPhones3G app, int value) {
        app.subSubCategory11Index = value;
    }

    static int getSubSubCategory11Index(aPhones3G app) {
        return app.subSubCategory11Index;
    }

    static Vector getCompanyItems1(aPhones3G app) {
        return app.companyItems1;
    }  

    static Vector getCompanyValues1(aPhones3G app) {
        return app.companyValues1;
    }

    static ListView getCompanyList1(aPhones3G app) {
        return app.companyList1;
    }

    static void setCompanyIndex1(aPhones3G app, int value) {
        app.companyIndex1 = value;
    } 

    static int getCompanyIndex1(aPhones3G app) {
        return app.companyIndex1;
    } 

    static Vector getContactItems1(aPhones3G app) {
        return app.contactItems1;
    }  

    static Vector getSubSubCategory2Items(aPhones3G app) {
        return app.subSubCategory2Items;
    }  

    static Vector getSubSubCategory2Values(aPhones3G app) {
        return app.subSubCategory2Values;
    } 

    static ListView getSubSubCategory2List(aPhones3G app) {
        return app.subSubCategory2List;
    }  

    static void setSubSubCategory2Index(aPhones3G app, int value) {
        app.subSubCategory2Index = value;
    }  

    static int getSubSubCategory2Index(aPhones3G app) {
        return app.subSubCategory2Index;
    }  

    static Vector getCompanyItems(aPhones3G app) {
        return app.companyItems;
    }

    static Vector getCompanyValues(aPhones3G app) {
        return app.companyValues;
    }

    static ListView getCompanyList(aPhones3G app) {
        return app.companyList;
    }

    static void setCompanyIndex(aPhones3G app, int value) {
        app.companyIndex = value;
    }

    static int getCompanyIndex(aPhones3G app) {
        return app.companyIndex;
    }

    static Vector getContactItems(aPhones3G app) {
        return app.contactItems;
    }
}
