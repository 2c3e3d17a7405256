package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

/**
 * Label text in one language and context. Length, height and keyword are derived from the
 * description.
 */
public class LabelVariant extends TDEParentNode {
	/**
	 * Label variant language. The value for this property is a numeric value. The value is case sensitive.
	 */
	public String		language			= "";

	public String		context				= "";
	public String		length				= "0";
	public String		height				= "0";
	public String		description			= "";
	public String		isActive			= "1";
	public String		keyword				= "";

	private Integer		descLength			= new Integer(0);
	private Integer		descHeight			= new Integer(0);

	/**
	 * If the description is null, the length and height from the previous calculation are written
	 * again.
	 */
	public void setLengthAndHeight() {
		if (description != null) {
			calculateLengthAndHeight(description);
		}
		length = descLength.toString();
		height = descHeight.toString();
	}

	private void calculateLengthAndHeight(String desc) {

		// Reset first so that values from an earlier description do not carry over.
		descLength = 0;
		descHeight = 0;
		ArrayList<String> descLines = new ArrayList<String>();
		String tempDesc = desc;

		// every % marks a line break; a double %% (now two line breaks) is turned back into a literal %
		tempDesc = tempDesc.replace('%', '\n');
		char[] chararray = { '\n', '\n' };
		tempDesc = tempDesc.replace(new String(chararray), "%");

		Scanner descScanner = new Scanner(tempDesc);
		// delimeter '\n'
		char[] delimeterArray = { '\n' };
		// lines will be the parts between the delimeters
		descScanner.useDelimiter(new String(delimeterArray));
		while (descScanner.hasNext()) {
			// Example: "a%b%c%de" splits into a, b, c and de. The fourth part is appended to the
			// third, so the lines are "a", "b" and "cde", giving length 3 and height 3.
			if (descLines.size() < 3) {
				descLines.add(descScanner.next());
			} else {
				// at most 3 lines: concatenate any further part to the last line
				String concat = descLines.get(descLines.size() - 1) + descScanner.next();
				descLines.remove(descLines.size() - 1);
				descLines.add(concat);
			}
		}

		// length is the longest line, height the number of lines
		Iterator<String> iter = descLines.iterator();
		while (iter.hasNext()) {
			String descLine = iter.next();
			if (descLine.length() > descLength) {
				descLength = descLine.length();
			}
		}
		descHeight = descLines.size();
	}

	/**
	 * The keyword is the first 10 characters in upper case, for example "Customer name" gives
	 * "CUSTOMER N".
	 */
	public void setKeyword() {
		if (description != null) {
			if (description.length() < 10) {
				keyword = description.toUpperCase();
			} else {
				keyword = description.substring(0, 10).toUpperCase();
			}
		} else {
			keyword = "";
		}
	}

	/**
	 * "2" means expired and "1" means active. The parent must be a DR_Label, otherwise the cast
	 * throws ClassCastException.
	 */
	public void setIsExpired(boolean isExpired) {

		if (isExpired) {
			isActive = "2";
		} else {
			isActive = "1";
		}

		DR_Label label = (DR_Label) this.getParent();

		// The flag is set before the loop, so this variant already counts as expired while its
		// siblings are checked.
		if (isExpired) {

			// get all its variants and check if all of them are expired
			boolean allVariantsExpired = true;
			Iterator iter = label.getLabelVariants().iterator();

			while (iter.hasNext()) {
				LabelVariant variant = (LabelVariant) iter.next();
				if (!variant.isExpired()) {
					allVariantsExpired = false;
					break;
				}
			}

			if (allVariantsExpired && label.getVersion() != null) {
				label.getVersion().isExpired = "1";
			}
			return;
		}

		// an active variant makes an expired label version active again
		if (label.getVersion() != null && label.getVersion().isExpired.equals("1")) {
			label.getVersion().isExpired = "2";
		}
	}

	public boolean isExpired() {
		if (isActive.equals("2")) {
			return true;
		} else {
			return false;
		}
	}

	public void setDefaults() {
		context = FourglstudioEnums.LabelContextType.general.getIndex();
		description = "New variant";
		isActive = "1";
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		String oldDescription = this.description;
		// The derived length, height and keyword are recomputed only when the text actually
		// changes.
		if (!oldDescription.equals(description)) {
			this.description = description;
			setLengthAndHeight();
			setKeyword();
		}
	}

	public String hasValidDescription() {
		return isValidDescription(description);
	}

	/**
	 * Returns an error message, or "" when the description is valid. The trailing-space check runs
	 * before the "%" check.
	 */
	public String isValidDescription(String description) {
		// empty description is not allowed
		if (description.trim().equals("")) {
			return "Empty description is not allowed";
		}
		// no trailing spaces
		if (description.endsWith(" ")) {
			return "Description should not end with a space";
		}
		// a description consisting of only % is not allowed
		if (description.trim().equals("%")) {
			return "Description not allowed";
		}

		// finally check for another variant with the same context, length and height
		if (this.getParent() instanceof DR_Label) {
			// This overwrites descLength and descHeight with the candidate's values but leaves the
			// length and height fields unchanged.
			calculateLengthAndHeight(description);
			if (((DR_Label) this.getParent()).variantSameContextLengthHeightExists(this.language, this, descLength
					.toString(), descHeight.toString())) {
				return "Only one variant of the same length and height may exist for a context";
			}
		}

		return "";
	}

	/**
	 * Get label variant context. The value for this property is a numeric value. The value is case sensitive.
	 * 
	 * @return context
	 */
	public String getContext() {
		return this.context;
	}

	/**
	 * Set label variant context. The value for this property is a numeric value. The value is case sensitive.
	 * 
	 * @param context
	 */
	public void setContext(String context) {
		String oldContext = this.context;
		if (!oldContext.equals(context)) {
			this.context = context;
		}
	}

	/**
	 * Get label variant height.
	 * 
	 * @return height
	 */
	public String getHeight() {
		return this.height;
	}

	/**
	 * Get label variant keyword.
	 * 
	 * @return keyword
	 */
	public String getKeyword() {
		return this.keyword;
	}

	/**
	 * Get label variant length.
	 * 
	 * @return length
	 */
	public String getLength() {
		return this.length;
	}

	/**
	 * Get label variant language. The value for this property is a numeric value. The value is case sensitive.
	 * 
	 * @return language
	 */
	public String getLanguage() {
		return this.language;
	}

	/**
	 * Set label variant language. The value for this property is a numeric value. The value is case sensitive.
	 * 
	 * @param language
	 */
	public void setLanguage(String language) {
		String oldLanguage = this.language;
		if (!oldLanguage.equals(language)) {
			this.language = language;
		}
	}

}
