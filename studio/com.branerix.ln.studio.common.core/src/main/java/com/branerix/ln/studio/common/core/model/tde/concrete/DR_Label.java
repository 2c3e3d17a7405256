/*
 * Models a label component: a named, versioned record that holds a list of label variants, each
 * with a language, context, length, height and description, plus attachments and localizations.
 * The constructors fill the common fields from project properties and seed one variant in the
 * primary language. The second constructor then rebuilds the name from a position number.
 * createVariant and addVariant create the variant list lazily and make this label each new
 * variant's parent. The query methods filter variants by language and context, and
 * checkAndUpdateLabelDescWhenNeeded derives the label description from the longest
 * primary-language variant.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums.LabelContextType;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DR_Label extends TDEProperties {

	public String				application		= null;
	/**
	 * Null until createVariant creates it (the constructors reach it through addVariant) or
	 * setLabelVariants assigns it.
	 */
	public List<LabelVariant>	LabelVariant	= null;
	public String				documentation	= null;
	public List<Attachment>		Attachment		= null;
	public List<Localization>		Localization		= null;

	public DR_Label() {
		super();
	}

	/**
	 * Create Label with a variant in the primary language
	 *
	 * @param componentName
	 * @param description
	 * @param labelContext
	 * @param projProp
	 */
	public DR_Label(final String componentName, final String description, final String labelContext, final ProjectProperties projProp) {

		final String baseVRC = projProp.getApplicationBaseVRC();
		final String application = projProp.getSoftwareApplicationName();

		// The name is lowercased and the type is fixed to "label". The version ID comes from the
		// project's base VRC. The seeded variant gets the description as its text and uses the
		// given context.
		name = componentName.toLowerCase();
		this.description = description;
		type = "label";
		versionID = baseVRC;
		Version = null;
		this.application = application;
		Localization = setDefaultLocalizations(projProp.getDefaultLocalization());
		final ERPLanguage primaryLanguage = projProp.getPrimaryLanguage();
		final LabelVariant variant = addVariant(primaryLanguage.getLanguageCode(), labelContext, description);
		// New variants are marked as active
		variant.setIsExpired(false);
	}

	/**
	 * Create Label whose name is made unique with the position number
	 *
	 * @param componentName
	 * @param positionNumber
	 * @param labelContext
	 * @param description
	 * @param projProp
	 */
	public DR_Label(final String componentName, final String positionNumber, final String labelContext, final String description,
			final ProjectProperties projProp) {

		// Delegating first means the primary-language variant already exists. The name computed
		// below replaces the lowercased one and is stored without lowercasing.
		this(componentName, description, labelContext, projProp);

		String uniqueLabelName = null;
		// Append the position number with the component name as per the label context
		// 1. For context enumerate & menus use -> three digits with leading zeros
		if (labelContext.equals(LabelContextType.enumerate.getIndex())
				|| labelContext.equals(LabelContextType.menus.getIndex())) {
			try {
				// Any parse or format failure, such as a non-numeric or null position, falls back
				// to plain concatenation in the catch block.
				final Integer pos = new Integer(positionNumber);
				final NumberFormat formatInstance = NumberFormat.getNumberInstance();
				formatInstance.setGroupingUsed(false);
				formatInstance.setMinimumIntegerDigits(3);
				// With enumerate or menus context, component "abc" and position "7" give "abc007".
				// Grouping is off, so positions of 1000 or more get no separator.
				uniqueLabelName = componentName + formatInstance.format(pos.longValue());
			} catch (Exception exept) {
				// ignore and default to use the position number
				uniqueLabelName = componentName + positionNumber;
			}
		}
		// 2. For all other contexts -> use position number as is
		else {
			// For example, component "abc" with position "7" under any other context gives "abc7".
			uniqueLabelName = componentName + positionNumber;
		}
		// Set the label name correctly
		setName(uniqueLabelName);
	}

	@Override
	public List<Localization> getLocalizations() {
		return Localization;
	}


	@Override
	public Source getSource() {
		return null;
	}
	@Override
	public boolean supportsModule() {
		return false;
	}

	@Override
	public boolean supportsSource() {
		return false;
	}

	@Override
	public void setCMSaveBatchNr(String newCMSaveBatchNr) {
	}

	public void setLocalizations(List<Localization> localization) {
		this.Localization = localization;
	}


	/**
	 * Adds a new variant to the end of the list of variants
	 */
	public LabelVariant addVariant(final String languageCode, final String contextIndex, final String description) {
		// createVariant makes sure the list exists before the add, so this works even on a label
		// whose variant list was null.
		final LabelVariant newVariant = createVariant(languageCode, contextIndex, description);
		LabelVariant.add(newVariant);
		return newVariant;
	}

	/**
	 * Creates a new variant without adding it to the list of variants
	 */
	public LabelVariant createVariant(final String languageCode, final String contextIndex, final String description) {
		LabelVariant newVariant = null;
		if (LabelVariant == null) {
			LabelVariant = new ArrayList<LabelVariant>();
		}
		try {
			newVariant = new LabelVariant();
			newVariant.setParent(this);
			if (languageCode != null) {
				newVariant.setLanguage(languageCode);
			}
			if (contextIndex != null) {
				newVariant.setContext(contextIndex);
			}
			if (description != null) {
				newVariant.setDescription(description);
			}

		} catch (final Exception e) {
			// If a setter throws, the error is logged and the variant is returned with only the
			// fields set before the failure. The result is null only if constructing the variant
			// itself threw.
			final IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0,
					"Cannot set variant content", e);
			LNStudioCommonCorePlugin.log(status);
		}
		return newVariant;
	}

	/**
	 * Removes every element equal to one in the given list. A null variant list is left untouched.
	 */
	public void removeVariants(final List variants) {
		if (LabelVariant != null) {
			LabelVariant.removeAll(variants);
		}
	}

	/**
	 * Matches on both context index and language code. Variants with a null context never match.
	 */
	public boolean hasVariantWithContext(final LabelContextType iContext, final String languageCode) {
		for (final LabelVariant variant : LabelVariant) {
			if ((variant.context != null) && variant.context.equals(iContext.getIndex())
					&& variant.language.equals(languageCode)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same test as the two-argument form, but across all languages.
	 */
	public boolean hasVariantWithContext(final LabelContextType iContext) {
		for (final LabelVariant variant : LabelVariant) {
			if ((variant.context != null) && variant.context.equals(iContext.getIndex())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the contexts a user may pick, as item descriptions in enum order. General, form_cmd
	 * and form_casc_menu are always offered, and so is contextAlwaysPresent. contextOnlyOneAllowed
	 * is offered only while no variant in languageCode already uses it. For example, with menus as
	 * the one-only context and an existing menus variant in that language, menus is left out.
	 */
	public ArrayList<String> getAllowedContextValues(final String contextAlwaysPresent,
			final String languageCode, final String contextOnlyOneAllowed) {

		final ArrayList<String> allowedContexts = new ArrayList<String>();
		for (final LabelContextType context : LabelContextType.values()) {
			if ((context == LabelContextType.general) || (context == LabelContextType.form_cmd) || (context == LabelContextType.form_casc_menu)) {
				allowedContexts.add(context.getItemDescription());
			} else if (context.getIndex().equals(contextAlwaysPresent)) {
				allowedContexts.add(context.getItemDescription());
			} else if (context.getIndex().equals(contextOnlyOneAllowed)) {
				if (!hasVariantWithContext(context, languageCode)) {
					allowedContexts.add(context.getItemDescription());
				}
			}
		}
		return allowedContexts;
	}


	/**
	 * Reports whether another variant in the same language shares aVariant's context, length and
	 * height. aVariant itself is skipped by reference comparison, and Objects.equals lets two null
	 * contexts count as equal.
	 */
	public boolean variantSameContextLengthHeightExists(final String languageCode,final LabelVariant aVariant, final String variantLength, final String variantHeight) {
		//get all variants in specified language
		List<LabelVariant> variantsInLanguage = getLabelVariants(languageCode);
		Iterator iter = variantsInLanguage.iterator();
		boolean result = false;
		while (iter.hasNext()) {
			final LabelVariant selectedVariant = (LabelVariant)iter.next();
			result = selectedVariant != aVariant && Objects.equals(selectedVariant.getContext(), aVariant.getContext()) && selectedVariant.getLength().equals(variantLength) && selectedVariant.getHeight().equals(variantHeight);
			if (result)
				break;
		}
		return result;
	}


	public void setName(final String name) {
		this.name = name;
	}


	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		// Only set the description when it has a new value
		final String oldDescription = this.description;
		if (!oldDescription.equals(description)) {
			this.description = description;
		}

	}

	public List<LabelVariant> getLabelVariants() {
		return LabelVariant;
	}

	/**
	 * Returns a new list, so changing it does not alter the label. Variants with a null language
	 * are skipped.
	 */
	public List<LabelVariant> getLabelVariants(String languageCode) {
		List<LabelVariant> variantsInLanguage = new ArrayList<LabelVariant>();
		Iterator iter = getLabelVariants().iterator();
		while (iter.hasNext()) {
			final LabelVariant variant = (LabelVariant)iter.next();
			if (variant.getLanguage() != null && variant.getLanguage().equals(languageCode)) {
				variantsInLanguage.add(variant);
			}
		}
		return variantsInLanguage;
	}


	public void setLabelVariants(final List<LabelVariant> labelVariant) {
		this.LabelVariant = labelVariant;
	}

	/**
	 * Runs only when the label is backed by a properties file with a file. Non-expired
	 * primary-language variants are tried first, by height 1, then 2, then 3, taking the longest
	 * description at the first height that yields one. Expired variants are searched the same way
	 * only if none qualify. Returns true when the description changed. For example, active
	 * height-1 variants "Qty" and "Quantity" give "Quantity", even when a height-2 variant is
	 * longer.
	 */
	public boolean checkAndUpdateLabelDescWhenNeeded() {
		if ((getTDEPropertiesFile() != null) && (getTDEPropertiesFile().getFile() != null)) {
			final ProjectProperties properties = ProjectProperties.instance(getTDEPropertiesFile().getProject());
			final ERPLanguage primaryLanguage = properties.getPrimaryLanguage();
			String longestVariantDesc = "";
			final List<LabelVariant> primaryVariants = getLabelVariants(primaryLanguage.getLanguageCode());
			// only consider non-expired variants
			longestVariantDesc = getLongestVariantForHeight(primaryVariants, "1", false);
			if (longestVariantDesc.equals("")) {
				longestVariantDesc = getLongestVariantForHeight(primaryVariants, "2", false);
				if (longestVariantDesc.equals("")) {
					longestVariantDesc = getLongestVariantForHeight(primaryVariants, "3", false);
				}
			}
			if (longestVariantDesc.equals("")) {
				// in case all variants have been marked as expired we
				// consider the expired variants
				longestVariantDesc = getLongestVariantForHeight(primaryVariants, "1", true);
				if (longestVariantDesc.equals("")) {
					longestVariantDesc = getLongestVariantForHeight(primaryVariants, "2", true);
					if (longestVariantDesc.equals("")) {
						longestVariantDesc = getLongestVariantForHeight(primaryVariants, "3", true);
					}
				}
			}
			// When no variant qualifies the result is "", so a non-empty description gets cleared
			// here.
			if (!description.equals(longestVariantDesc)) {
				setDescription(longestVariantDesc);
				return true;
			}
		}
		return false;
	}

	/**
	 * The comparison is strictly greater-than, so on equal lengths the first variant wins and an
	 * empty description is never picked. A result of "" therefore means no variant matched.
	 */
	private String getLongestVariantForHeight(final List<LabelVariant> primaryVariants, final String height, final boolean expired) {
		String longestVariantDesc = "";
		int maxLength = 0;
		final Iterator iter = primaryVariants.iterator();
		while (iter.hasNext()) {
			final LabelVariant variant = (LabelVariant)iter.next();
			if (variant.getHeight().equals(height)) {
				if (variant.getDescription().length() > maxLength) {
					if (variant.isExpired() == expired) {
						maxLength = variant.getDescription().length();
						longestVariantDesc = variant.getDescription();
					}
				}
			}
		}
		return longestVariantDesc;
	}

	/**
	 * The copy gets copies of this label's variants, with the copy as their parent, but shares
	 * this label's attachment list. Localizations are rebuilt from the project defaults. If
	 * anything fails, the error is logged and null is returned.
	 */
	public DR_Label duplicate(final String newName) {
		DR_Label newLabel = null;
		try {
			newLabel = new DR_Label();
			final ProjectProperties projProp = ProjectProperties.instance(getTDEPropertiesFile().getProject());
			newLabel.type = "label";
			newLabel.name = newName;
			newLabel.Version = null;
			newLabel.versionID = projProp.getApplicationBaseVRC();
			newLabel.application = this.application;
			newLabel.Attachment = this.Attachment;
			newLabel.description = this.description;
			newLabel.documentation = this.documentation;
			if (this.LabelVariant != null) {
				// A fresh list is assigned so that addVariant below appends to the copy's own
				// list.
				newLabel.LabelVariant = new ArrayList<LabelVariant>();
				for (final LabelVariant variant : this.LabelVariant) {
					// Passing nulls skips every setter in createVariant, so the fields are copied
					// directly afterwards. Only the parent link comes from addVariant.
					final LabelVariant newVariant = newLabel.addVariant(null, null, null);
					newVariant.language = variant.language;
					newVariant.context = variant.context;
					newVariant.length = variant.length;
					newVariant.height = variant.height;
					newVariant.description = variant.description;
					newVariant.isActive = variant.isActive;
					newVariant.keyword = variant.keyword;
				}
			}
			newLabel.Localization = setDefaultLocalizations(projProp.getDefaultLocalization());
		} catch(final Exception exception) {
			final Status errorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Duplicate Label: " + exception.getMessage(), exception);
			LNStudioCommonCorePlugin.log(errorStatus);
			newLabel = null;
		}
		return newLabel;
	}

	/**
	 * The returned index counts positions in the language-filtered list from
	 * getLabelVariants(language), not in the full variant list. A context match treats null as
	 * equal to null, and -1 means no variant matched.
	 */
	public int findLabelVariant(final String language, final String context, final String description) {

		int indexFound = -1;
		int i = 0;

		final Iterator iter = getLabelVariants(language).iterator();
		while (iter.hasNext()) {
			final LabelVariant variant = (LabelVariant)iter.next();
			if (Objects.equals(variant.context, context) && variant.getDescription().equals(description)) {
				indexFound = i;
				break;
			}
			i++;
		}
		return indexFound;
	}

	@Override
	public boolean allowDuplicate() {
		// Duplicating is allowed only when the primary language has a variant with context
		// general, external, form_cmd or form_casc_menu.
		final ProjectProperties projProps = ProjectProperties.instance(getTDEPropertiesFile().getProject());
		final String primaryLanguage = projProps.getPrimaryLanguage().getLanguageCode();
		if (!hasVariantWithContext(LabelContextType.general, primaryLanguage)
				&& !hasVariantWithContext(LabelContextType.external, primaryLanguage)
				&& !hasVariantWithContext(LabelContextType.form_cmd, primaryLanguage)
				&& !hasVariantWithContext(LabelContextType.form_casc_menu, primaryLanguage)) {
			return false;
		}
		return true;
	}

}
