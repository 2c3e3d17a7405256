/*
 * Identifies a report by code and variant, plus a variant level and a variantFor value. It is GWT
 * RPC serializable, and equality and hashing use only code and variant.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.branerix.ln.rpt.wb.shared.Formatter;

import java.util.Objects;

public class ReportCode implements IsSerializable {

  private String        mCode;
  private String        mVariant;
  private Integer       mVariantLevel = 0;
  private String        mVariantFor;

  /**
   * GWT RPC needs a no-arg constructor; objects built this way keep level 0 and null strings.
   */
  @SuppressWarnings("unused")
  private ReportCode() {

  }

  public ReportCode(String code_, String variant_) {
    // For example, ("ab123", null) gives variant "", level 1 and variantFor "".
    this(code_, variant_ == null ? "" : variant_, 1, "");
  }

  public ReportCode(String code_, String variant_, int variantLevel_, String variantFor_) {
    mCode = code_;
    mVariant = variant_ == null ? "" : variant_;
    mVariantLevel = variantLevel_;
    mVariantFor = variantFor_;
  }

  public String getReport() {
    return mCode;
  }

  public String getPackage() {
    // The first two characters of the code; a shorter or null code throws.
    return mCode.substring(0, 2);
  }

  public String getVariant() {
    return mVariant;
  }

  public Integer getVariantLevel() {
    return mVariantLevel;
  }

  public String getVariantFor() {
    return mVariantFor;
  }

  @Override
  public String toString() {
    return Formatter.format("({}, {}, {}, {})", mCode, mVariant, mVariantLevel, mVariantFor);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Level and variantFor are skipped here and in equals, so codes that differ only there are
    // equal.
    result = prime * result + ( ( mCode == null ) ? 0 : mCode.hashCode() );
    result = prime * result + ( ( mVariant == null ) ? 0 : mVariant.hashCode() );
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if ( obj == null || ! ( obj instanceof ReportCode ) )
      return false;

    final ReportCode other = (ReportCode) obj;
    return
    Objects.equals( mCode, other.mCode ) &&
    Objects.equals( mVariant, other.mVariant );
  }
}
