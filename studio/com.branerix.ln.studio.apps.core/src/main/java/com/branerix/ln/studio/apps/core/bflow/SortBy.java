/*
 * Models a Sort By step identified by an Integer index that defaults to 1 and is written as a
 * required XML attribute. Its details text is the index alone, and validation reports an error
 * only when the index has been set to null.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class SortBy extends TestAction
{

  @XmlAttribute(required=true)
  private Integer index = Integer.valueOf(1);
  public static final SortBy PROTOTYPE;

  public Integer getIndex()
  {
    return this.index;
  }

  public void setIndex(Integer index)
  {
    this.index = index;
  }

  public String getActionName()
  {
    return "Sort By";
  }

  public String getActionDetailsText()
  {
    return "" + this.index;
  }

  public List<Problem> validate()
  {
    this.problems.clear();

    if (this.index == null) {
      createProblem(FourglstudioEnums.MessageType.error, "Index is not specified.", "Specify the index.");
    }
    return this.problems;
  }

  public SortBy()
  {
    super(true, false);
  }

  static
  {
    PROTOTYPE = new SortBy();
  }
}
