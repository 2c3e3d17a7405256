package com.branerix.ln.rpt.wb.shared;

import com.google.gwt.core.shared.GwtIncompatible;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The LNFont contains the information of a single font as read from an XML
 * font list.
 */

@XmlRootElement(name = "font")
public class LNFont implements IsSerializable, Comparable<LNFont> {
		
    @XmlElement(name="fullName")
	private String mName;

    @XmlElement(name="family")
	private String mFamily;

    @XmlElement(name="subFamily")
	private String mSubfamily;

    @XmlElement(name="file")
	private String mPath;

    @XmlElement(name="monospace")
	private boolean mIsMonospace;

    @XmlElement(name="type")
	private String mType;

    @XmlElement(name="height")
	private double mHeight;

    @XmlElement(name="width")
	private double mWidth;	
	
	// Show the sub family in the display name.
	@XmlTransient
	private boolean mShowSubFamily;
	@XmlTransient
	private boolean mFakeFont;

    /**
     * Used by JAXB only.
     */
    @SuppressWarnings("unused") 
    private LNFont() {}

	/**
	 * Constructs an LNFont object
	 * 
	 * @param name
	 *            The full name of the font
	 * @param familyName
	 *            The font family name
	 * @param subFamily
	 *            The font sub family name
	 * @param path
	 *            The file path
	 * @param monospace
	 *            set to true if the font is a monospace font
	 * @param type
	 *            The font type
	 */
	public LNFont(String name, String familyName, String subFamily, String path, boolean monospace, String type){
		// Width and height default to 0.
		this(name,familyName,subFamily,path,monospace,type,0,0);
	};
	
	/**
	 * Constructs an LNFont object
	 * 
	 * @param name
	 *            The full name of the font
	 * @param familyName
	 *            The font family name
	 * @param subFamily
	 *            The font sub family name
	 * @param path
	 *            The file path
	 * @param monospace
	 *            set to true if the font is a monospace font
	 * @param type
	 *            The font type
	 * @param width
	 * 			  The width of the font
	 * @param height
	 * 			  The height of the font
	 */
	public LNFont(String name, String familyName, String subFamily, String path, boolean monospace, String type, double width, double height) {
		mName = name;
		mFamily = familyName;
		mSubfamily = subFamily;
		mPath = path;
		mIsMonospace = monospace;
		mType = type;
		mWidth = width;
		mHeight = height;
	}

	/**
	 * @param name
	 *            The full name of the font
	 * @param isFake
	 *            Set to true if this font does not actually exist
	 */
	public LNFont(String name, boolean isFake) {
		// A placeholder font: family and sub family both equal the name, path and type are empty,
		// and width and height stay 0.
		mFakeFont = isFake;
		mName = name;
		mFamily = name;
		mSubfamily = name;
		mPath = "";
		mIsMonospace = false;
		mType = "";
	}

	public String getName() {
		return mName;
	}

	public String getFamilyName() {
		return mFamily;
	}

	public String getSubFamilyName() {
		return mSubfamily;
	}

	public String getPath() {
		return mPath;
	}

	public boolean isMonospace() {
		return mIsMonospace;
	}

	public double getHeight(){
	    return mHeight;
	}
	
	public double getWidth(){
	    return mWidth;
	}
	
	/**
	 * The sub family is appended only after setShowSubFamily(true), e.g. "Family Bold" instead of
	 * "Family".
	 */
	public String getDisplayName() {
		return mShowSubFamily ? mFamily + " " + mSubfamily : mFamily;
	}

	public boolean exists() {
		return !mFakeFont;
	}


	/**
	 * Set by LNFontList after unmarshalling, for fonts that share a family.
	 */
	void setShowSubFamily(boolean showSubFamily) {
		mShowSubFamily = showSubFamily;
	}


	@Override
	public String toString() {
		return "LNFont(" + mName + ")";
	}

	
	@Override
	public int compareTo(LNFont o) {
		// Ordered by family, then sub family, case-sensitive. A null family or sub family throws
		// NullPointerException. Fonts that differ only in name, path or type compare as 0 while
		// not being equal.
		int ret = Integer.signum(mFamily.compareTo(o.mFamily));
		if (ret == 0){
			ret = Integer.signum(mSubfamily.compareTo(o.mSubfamily));
		}
		return ret;
	}
	
	
	/**
	 * Uses the same fields as equals. Display flag, fake flag, width and height are excluded, so
	 * fonts differing only there are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mFamily == null) ? 0 : mFamily.hashCode());
		result = prime * result + (mIsMonospace ? 1231 : 1237);
		result = prime * result + ((mName == null) ? 0 : mName.hashCode());
		result = prime * result + ((mPath == null) ? 0 : mPath.hashCode());
		result = prime * result + ((mSubfamily == null) ? 0 : mSubfamily.hashCode());
		result = prime * result + ((mType == null) ? 0 : mType.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof LNFont))
			return false;
		LNFont other = (LNFont) obj;
		// XOR: exactly one side null means unequal; both null counts as equal.
		if (mFamily == null ^ other.mFamily == null)
			return false;
		else if (mFamily != null && !mFamily.equals(other.mFamily))
			return false;
		if (mName == null ^ other.mName == null)
			return false;
		else if (mName != null && !mName.equals(other.mName))
			return false;
		if (mPath == null ^ other.mPath == null)
			return false;
		else if (mPath != null && !mPath.equals(other.mPath))
			return false;
		if (mSubfamily == null ^ other.mSubfamily == null)
			return false;
		else if (mSubfamily != null && !mSubfamily.equals(other.mSubfamily))
			return false;
		if (mType == null ^ other.mType == null)
			return false;
		else if (mType != null && !mType.equals(other.mType))
			return false;
		if (mIsMonospace != other.mIsMonospace)
			return false;
		return true;
	}
    
    /**
     * Class containing all LNFonts for the designer. A map by font name is kept for faster lookups.
     */
    @XmlRootElement(name = "fonts")
    public static class LNFontList implements IsSerializable {

        @XmlElement(name = "font")
        private List<LNFont> fonts = new LinkedList<>();

        /**
         * Not written to XML and filled only by afterUnmarshal, so until then get(String) returns
         * null for every name.
         */
        @XmlTransient
        private Map<String, LNFont> fontMap = new HashMap<>();

        public int size() {
            return fonts.size();
        }

        public LNFont get(int index) {
            return fonts.get(index);
        }

        public LNFont get(String fontName) {
            return fontMap.get(fontName);

        }

        /**
         * Matches the family ignoring case. The first match is kept unless a later one has sub
         * family "book" or "regular"; the last such font wins. Returns null when no family
         * matches.
         */
        public LNFont findByFamily(String fontFamily) {
            LNFont match = null;
            for (LNFont f : fonts) {
                if (f.getFamilyName().equalsIgnoreCase(fontFamily) 
                    && (match == null || "book".equalsIgnoreCase(f.getSubFamilyName()) || "regular".equalsIgnoreCase(f.getSubFamilyName()))) {
                    match = f;
                }
            }
            return match;
        }

        // Called by JAXB: sorts the fonts, fills the name map and shows the
        // sub family for fonts sharing a family.
        @SuppressWarnings("unused")
        @GwtIncompatible
        private void afterUnmarshal(Unmarshaller unmarshaller,
                Object parent) {
            // Sorting puts fonts of one family next to each other, so comparing each font with the
            // previous one finds every shared family.
            Collections.sort(fonts);
            String prevFamily = "";
            LNFont prevFont = null;
            for (LNFont font : fonts) {
                // A duplicate name keeps the font that comes later in sort order.
                fontMap.put(font.getName(), font);
                // The prevFont check covers the first font; the family comparison is
                // case-sensitive, as in compareTo.
                if (prevFamily.equals(font.getFamilyName()) && prevFont != null) {
                    prevFont.setShowSubFamily(true);
                    font.setShowSubFamily(true);
                }
                prevFont = font;
                prevFamily = font.getFamilyName();
            }
        }
        
    }
    
	/**
	 * Matches the given name against a fixed list, ignoring case; a null name throws
	 * NullPointerException.
	 */
	public static boolean isClassic(String font){
	    switch(font.toLowerCase()){
	    case "large (10 cpi)":
	    case "small (17.1 cpi)":
	    case "middle (12 cpi)":
	    case "double wide":
	    case "near letter quality":
	    case "italic":
	    case "superscript":
	    case "subscript":
	    case "user font 1":
	    case "user font 2":
	    case "user font 3":
	    case "user font 4":
	    case "user font 5":
	    case "user font 6":
	    case "user font 7":
	    case "user font 8":
	    case "user font 9":
	    case "user font 10":
	    case "user font 11":
	    case "user font 12":
	    case "user font 13":
	    case "user font 14":
	    case "user font 15":
	    case "user font 16":
	        return true;
   	    default:
   	        return false;
	    }
	}	
}
