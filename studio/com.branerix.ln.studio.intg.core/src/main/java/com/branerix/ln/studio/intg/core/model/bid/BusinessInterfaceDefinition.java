package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.model.types.StatusDT;

import java.util.List;

import org.eclipse.emf.common.util.EList;

/**
 * Business interface definition.
 */
public interface BusinessInterfaceDefinition extends Component {
  /**
   * Returns the value.
   */
  BusinessInterfaceDefinitionRefDT getBase ();

  /**
   * Returns the referred base
   */
  BusinessInterfaceDefinition getReferredBase ();

  /**
   * Sets the value.
   */
  void setBase (BusinessInterfaceDefinitionRefDT value);

  /**
   * Returns the value.
   */
  BusinessInterfaceDefinitionTypeDT getType ();

  /**
   * Sets the value.
   */
  void setType (BusinessInterfaceDefinitionTypeDT value);

  /**
   * Unsets the value.
   */
  void unsetType ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetType ();

  /**
   * Returns the value.
   */
  StatusDT getStatus ();

  /**
   * Sets the value.
   */
  void setStatus (StatusDT value);

  /**
   * Unsets the value.
   */
  void unsetStatus ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetStatus ();

  /**
   * Returns the value.
   */
  boolean isIsTransactional ();

  /**
   * Sets the value.
   */
  void setIsTransactional (boolean value);

  /**
   * Unsets the value.
   */
  void unsetIsTransactional ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetIsTransactional ();

  /**
   * Returns the value.
   */
  EList<Method> getMethod ();

  /**
   * Returns the value.
   */
  EList<Event> getEvent ();

  /**
   * Returns the value.
   */
  BusinessInterfaceDefinitionRefDT getParent ();

  /**
   * Sets the value.
   */
  void setParent (BusinessInterfaceDefinitionRefDT value);

  /**
   * Returns the referred parent
   */
  BusinessInterfaceDefinition getReferredParent ();

  /**
   * Returns the value.
   */
  String getBidSchemaVersion ();

  /**
   * Sets the value.
   */
  void setBidSchemaVersion (String value);

  /**
   * Returns the value.
   */
  String getSchemaVersion ();

  /**
   * Sets the value.
   */
  void setSchemaVersion (String value);

  /**
   * compatible is declared in EModelObject and reaches this type through Component; it is repeated
   * here so the contract is visible on the definition itself. The parameter is Object, so an
   * implementation has to cope with null and with objects of other model types without failing on
   * a cast.
   */
  @Override
  boolean compatible (Object obj);

  /**
   * @return all events which can be send
   */
  List<Event> getSendEvents ();

  /**
   * @return all events which can be received
   */
  List<Event> getReceiveEvents ();

  /**
   * @param eventName event name
   * @return true if the given event can be send
   */
  boolean canSendEvent (EventNameDT eventName);

  /**
   * @param eventName event name
   * @return true if the given event can be received
   */
  boolean canReceiveEvent (EventNameDT eventName);

  /**
   * @return true is a send request event is available
   */
  boolean canSendRequestEvent ();

  /**
   * @return true is a send reply event is available
   */
  boolean canSendReplyEvent ();

  /**
   * @return true is a receive request event is available
   */
  boolean canReceiveRequestEvent ();

  /**
   * @return true is a receive reply event is available
   */
  boolean canReceiveReplyEvent ();

} // BusinessInterfaceDefinition
