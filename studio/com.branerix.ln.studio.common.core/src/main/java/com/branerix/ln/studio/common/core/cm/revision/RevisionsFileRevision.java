/*
 * Holds the metadata of one component revision as a team history file revision. The setters store
 * plain values; setDateTime also parses a GMT timestamp into a Date and a local display string.
 * Each revision can carry a parent object and a list of child revisions. It supplies no content:
 * getStorage and withAllProperties return null.
 */
package com.branerix.ln.studio.common.core.cm.revision;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.history.IFileRevision;
import org.eclipse.team.core.history.provider.FileRevision;

/**
 *         An implementation of a file revision.
 */
public class RevisionsFileRevision extends FileRevision implements ISortRevisions {

    private IFile file = null;
    private String name = null;
    private String type = null;
    private String versionID = null;
    private String number = null;
    private String vrcLevel = null;
    private String user = null;
    /**
     * Display form produced by convertDateTimeToGmt, or the raw input when parsing failed.
     */
    private String dateTime = null;
    /**
     * Parsed instant from the last setDateTime; null if that input did not parse.
     */
    private Date datetime = null;

    private String text = null;

    private String summaryText = null;

    private String language = null;
    
    /**
     * Untyped, so any object can serve as parent.
     */
    private Object parent= null;
    
    /**
     * Child revisions; null until setRevisions is called, and the given list is stored as passed.
     */
    private List<RevisionsFileRevision> revisions =null;

 
	public RevisionsFileRevision(IFile file) {
        setFile(file);
    }
    
    public void  setRevisions(List<RevisionsFileRevision> revs)
    {
    	revisions=revs;
    }
    public List<RevisionsFileRevision>  getRevisions()
    {
    	return revisions;
    }

    /**
     * No content is available, so callers reading revision contents get null.
     */
    @Override
    public IStorage getStorage(IProgressMonitor monitor) throws CoreException {

        return null;
    }

    @Override
    public String getName() {

        return this.name;
    }

    public void setName(String n) {
        this.name = n;

    }

    @Override
    public String getVRCLevel() {
        return this.vrcLevel;
    }

    @Override
    public void setVRCLevel(String VRCLevel) {
        this.vrcLevel = VRCLevel;

    }

    @Override
    public boolean isPropertyMissing() {

        return false;
    }

    /**
     * Returns null instead of a revision with more properties; isPropertyMissing reports false, so
     * callers are not sent here for missing properties.
     */
    @Override
    public IFileRevision withAllProperties(IProgressMonitor monitor) throws CoreException {

        return null;
    }

    public Object getParent()
    {
    	return this.parent;
    }
    
    public void setParent(Object p)
    {
    	this.parent=p;
    }
    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }


    @Override
	public String getNumber() {

        return this.number;
    }

    @Override
	public void setNumber(String n) {
        this.number = n;

    }

 
    public Date getDatetime() {
        return datetime;
    }


    public String getDateTime() {
        return dateTime;
    }


    /**
     * Clears the parsed Date first, so an unparseable input leaves it null rather than holding the
     * previous value.
     */
    public void setDateTime(String dateTime) {
        this.datetime = null;
        this.dateTime = convertDateTimeToGmt(dateTime);
    }

  
    public String getType() {

        return this.type;
    }

    public void setType(String t) {
        this.type = t;

    }

    @Override
	public String getVersionID() {

        return this.versionID;
    }

    @Override
	public void setVersionID(String id) {
        this.versionID = id;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String t) {
        this.text = t;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String l) {
        this.language = l;
    }

    public IFile getFile() {
        return this.file;
    }

    public void setFile(IFile file) {
        this.file = file;
    }


    /**
     * Parses the input as a GMT time stamp and rebuilds it in the default time zone and locale.
     * The result is the date part of SimpleDateFormat's default pattern plus a zero-padded 12-hour
     * time with AM or PM. For example, 13:05:09 local becomes "01:05:09 PM".
     */
    @SuppressWarnings("deprecation")
    private String convertDateTimeToGmt(String orgZ) {
        try {
            // Parse the GMT timestamp and format it in the local time zone
            SimpleDateFormat existingFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            existingFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = existingFormat.parse(orgZ);
            this.datetime = date;
            SimpleDateFormat newFormat = new SimpleDateFormat();

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Takes only the token before the first space of the locale's default short format,
            // i.e. its date part.
            String[] dt = newFormat.format(date).split(" ");
            // 12-hour clock shows 12 instead of 0
            int hour = cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR);
            String newFormatString = dt[0] + " " + String.format("%02d", hour) + ":" + String.format("%02d", cal.get(Calendar.MINUTE)) + ":"
                    + String.format("%02d", cal.get(Calendar.SECOND)) + (cal.get(Calendar.AM_PM) == Calendar.AM ? " AM" : " PM");

            return newFormatString;
        } catch (ParseException e) {
        }
        // Input that does not match the pattern is returned unchanged and stored as the display
        // text.
        return orgZ;
    }

	public String getSummaryText() {
        return summaryText;
    }

	public void setSummaryText(String summaryText) {
        this.summaryText = summaryText;
    }

}
