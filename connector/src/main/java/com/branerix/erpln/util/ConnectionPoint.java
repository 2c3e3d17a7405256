package com.branerix.erpln.util;

/**
 * One entry of the connection points file: a connection point (host, port, pool settings and its
 * activation) or an alias that links to another connection point with its own company.
 * Numeric settings are given as text, as they stand in the file.
 */
public class ConnectionPoint {

   private String mName;
   private String mHostName;
   private int mPort;
   private int mTimerDelay;
   private int mMaxConnections;
   private int mMaxReferences;
   private int mMaxThreads;
   private boolean mForceCleanup = true;
   private String mLinkTo;
   private int mBdeManagerCompany = -1;
   private ConnectionPointActivation mActivation;

   public String getName() {
      return mName;
   }

   public void setName(String iName) {
      mName = iName;
   }

   public String getHostName() {
      return mHostName;
   }

   public void setHostName(String iHostName) {
      mHostName = iHostName;
   }

   public int getPort() {
      return mPort;
   }

   public void setPort(String iPort) {
      mPort = Integer.parseInt(iPort.trim());
   }

   public int getTimerDelay() {
      return mTimerDelay;
   }

   public void setTimerDelay(String iTimerDelay) {
      mTimerDelay = Integer.parseInt(iTimerDelay.trim());
   }

   public int getMaxConnections() {
      return mMaxConnections;
   }

   public void setMaxConnections(String iMaxConnections) {
      mMaxConnections = Integer.parseInt(iMaxConnections.trim());
   }

   public int getMaxReferences() {
      return mMaxReferences;
   }

   public void setMaxReferences(String iMaxReferences) {
      mMaxReferences = Integer.parseInt(iMaxReferences.trim());
   }

   public int getMaxThreads() {
      return mMaxThreads;
   }

   public void setMaxThreads(String iMaxThreads) {
      mMaxThreads = Integer.parseInt(iMaxThreads.trim());
   }

   public boolean getForceCleanup() {
      return mForceCleanup;
   }

   public void setForceCleanup(boolean iForceCleanup) {
      mForceCleanup = iForceCleanup;
   }

   /** @return true for an alias, which links to another connection point */
   public boolean isAlias() {
      return mLinkTo != null;
   }

   public String getLinkTo() {
      return mLinkTo;
   }

   public void setLinkTo(String iLinkTo) {
      mLinkTo = iLinkTo;
   }

   /** @return the company of an alias, -1 when not given */
   public int getBdeManagerCompany() {
      return mBdeManagerCompany;
   }

   public void setBdeManagerCompany(String iCompany) {
      mBdeManagerCompany = Integer.parseInt(iCompany.trim());
   }

   /** Creates the activation of this connection point, replacing an earlier one. */
   public ConnectionPointActivation createActivation() {
      mActivation = new ConnectionPointActivation();
      return mActivation;
   }

   /** @return the activation, or null when there is none */
   public ConnectionPointActivation getActivation() {
      return mActivation;
   }
}
