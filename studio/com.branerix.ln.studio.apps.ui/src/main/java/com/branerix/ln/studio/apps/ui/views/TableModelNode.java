package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.common.core.FourglstudioEnums;

import org.eclipse.core.resources.IFile;

import java.util.regex.Pattern;

/**
 * A table node whose display name is derived from the component name.
 */
public class TableModelNode extends InContextModelNode {
  
  // the sequence
  private int sequence;
  
  /**
   * @param name
   * @param componentFile
   */
  public TableModelNode(final String name, final IFile componentFile) {
    // The second name is the given name with the table file extension removed by a
    // regular-expression replace.
    super(name, name.replaceAll(Pattern.quote("." + FourglstudioEnums.InContextModelType.table.getFileExtension()) + "$", ""), componentFile);
  }
  
  /**
   * @return the sequence
   */
  public int getSequence() {
    return sequence;
  }
  
  /**
   * @param sequence
   *          the sequence to set
   */
  public void setSequence(int sequence) {
    this.sequence = sequence;
  }
}
