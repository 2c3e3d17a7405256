package com.branerix.erpln.util;

import com.branerix.erpln.util.encryption.PasswordEncryption;

/**
 * How the backend of a connection point is activated: type, BSE, bshell, company, user and
 * password, tenant, environment and daemon options. The password is held in plain text; the
 * connection points file holds it encrypted.
 */
public class ConnectionPointActivation {

   private String mType;
   private String mBse;
   private String mBshell;
   private int mCompany = -1;
   private String mUser = "";
   private String mPassword = "";
   private String mTenant = "";
   private String mEnvironment;
   private String mDaemonOptions;

   public String getActivationType() {
      return mType;
   }

   public void setActivationType(String iType) {
      mType = iType;
   }

   public String getActivationBse() {
      return mBse;
   }

   public void setActivationBse(String iBse) {
      mBse = iBse;
   }

   public String getActivationBshell() {
      return mBshell;
   }

   public void setActivationBshell(String iBshell) {
      mBshell = iBshell;
   }

   /** @return the company, -1 when not given */
   public int getActivationCompany() {
      return mCompany;
   }

   public void setActivationCompany(String iCompany) {
      mCompany = Integer.parseInt(iCompany.trim());
   }

   public String getActivationUser() {
      return mUser;
   }

   public void setActivationUser(String iUser) {
      mUser = iUser;
   }

   /** @return the plain password */
   public String getActivationPassword() {
      return mPassword;
   }

   /**
    * @param iPassword the password as stored in the file: encrypted (or, written by hand, plain)
    */
   public void setActivationPassword(String iPassword) {
      mPassword = PasswordEncryption.getDecryptedPasswords(iPassword);
   }

   public String getActivationTenant() {
      return mTenant;
   }

   public void setActivationTenant(String iTenant) {
      mTenant = iTenant;
   }

   public String getActivationEnvironment() {
      return mEnvironment;
   }

   public void setActivationEnvironment(String iEnvironment) {
      mEnvironment = iEnvironment;
   }

   public String getActivationDaemonOptions() {
      return mDaemonOptions;
   }

   public void setActivationDaemonOptions(String iDaemonOptions) {
      mDaemonOptions = iDaemonOptions;
   }
}
