package com.branerix.erpln.jca.connectivity.preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * WindowsRegistry provides utility functions to read settings from the Windows Registry.
 */
public class WindowsRegistry {
	/** The query operation for the reg.exe executable. */
	private static final String QUERY = " query ";

	/** The start of the Registry entry in the reg.exe output. */
	private static final String REGSTR_TOKEN = "REG_SZ";

   /** The alternate start of the Registry entry in the reg.exe output. */
	private static final String ALTENATE_REGSTR_TOKEN = "\tREG";

   /** The pattern text used for searching the Baan applications in the Windows Registry. */
   private static final String BAAN_CLASSES = "ROOT\\\\Baan4?.Application";

   /** The key name in the Windows Registry that holds the command with the BWC configuration file. */
   private static final String BAAN_BWC = "LocalServer32";

   /** The subkey holding the class ID of a Baan application. */
   private static final String CLASS_ID = "CLSID";

   /** The fix part of the query for the end of a registry entry name. */
   private static final String END_INDEX = "HKEY";

   /** The fix part of the query for the HKEY_CLASSES_ROOT key. */
   private static final String SOFTWARE_CLASSES_CMD = "\"HKCR";

   /** The fix part of the query for the CLSID key under HKEY_CLASSES_ROOT. */
   private static final String CLASS_ID_CMD = "\"HKCR\\CLSID";

   /** The regular expression that is used for searching for Baan applications. */
   private static final Pattern pattern = Pattern.compile("ROOT\\\\Baan4?.Application");

   /** The name of the reg.exe executable. */
   private static String regExe = null;

   /** Logger for this class and subclasses. **/
   static Logger LOG = Logger.getLogger(JCAPreferencePage.class);

   /**
    * Looks for Baan.Applications in the Windows Registry
    * and returns the command stored under the 'LocalServer32' key.
    * 
    * @return A List of BaanWindowsConfiguration objects containing the ID, class and 'LocalServer32 key.
    */
   public static List<BaanWindowsConfiguration> getBaanApplicationCommands() {
   	LOG.info("Method getBaanApplicationCommands started.");
      String regClasses = readRegistry(SOFTWARE_CLASSES_CMD);
      List<BaanWindowsConfiguration> baanErpClasses = new ArrayList<BaanWindowsConfiguration>();
      int index = 0;
      int endIndex = 0;
      // This first find only decides whether to log a failure. find(endIndex) in the loop resets
      // the matcher, so with endIndex 0 the first match is found again.
      Matcher matcher = pattern.matcher(regClasses);
      if (!matcher.find()) {
      	LOG.error(String.format("No %1$s found in the result of query %2$s.", BAAN_CLASSES, SOFTWARE_CLASSES_CMD));
      	LOG.info(String.format("The query result was %1$s:", regClasses));
      }
      while (matcher.find(endIndex)) {
         index = matcher.start();
         // Each iteration resumes at the next key line, which moves the search forward past the
         // current match.
         endIndex = regClasses.indexOf(END_INDEX, index);
         // Skips the 5 characters "ROOT\", so "HKEY_CLASSES_ROOT\Baan.Application" yields
         // "Baan.Application". The name ends at the next "HKEY", the start of the next key in the
         // reg.exe output. A match with no later "HKEY" makes indexOf return -1 and substring
         // throw.
         String clsName = regClasses.substring(index + 5, endIndex).trim();
       	LOG.info(String.format("Baan.Application class %1$s found. Try to find ClassID.", clsName));
         String clsId = getClassID(clsName);
       	LOG.info(String.format("Found ClassID %1$s for class %2$s. Try to find LocalServer", clsId, clsName));
         String localServer = getLocalServer(clsId);
       	LOG.info(String.format("Found local server %1$s for class %2$s.", localServer, clsName));
         // Classes whose LocalServer32 command is missing or does not name a .bwc file and bw.exe
         // or becs.exe are skipped.
         if (localServer != null) {
            BaanWindowsConfiguration bwc = new BaanWindowsConfiguration(clsId, clsName, localServer);
            baanErpClasses.add(bwc);
         }
      }
   	LOG.info(String.format("Number of BWC files found: %d", baanErpClasses.size()));
   	LOG.info("Method getBaanApplicationCommands ended.");
      return baanErpClasses;
   }

   /**
    * Returns the Class ID of a ERP LN application from the class key for the Software classes.
    * This ClassID will be used as subkey (HKCR/CLSID) for the BWC configuration file name.
    * 
    */
   public static String getClassID(String aBaanApplication) {
      return readRegistry(SOFTWARE_CLASSES_CMD + "\\" + aBaanApplication + "\\" + CLASS_ID + "\\", REGSTR_TOKEN);
   }

   /**
    * Returns the LocalServer32 automation command for the ERP LN application with the given ClassID from the Software classes.
    * This command provides the BW bw.exe that can be used to find the BWC configuration file.
    * 
    * @return null if error occurred or automation command does not exists.
    */
   public static String getLocalServer(String aClassID) {
      String automationCommand = readRegistry(CLASS_ID_CMD + "\\" + aClassID + "\\" + BAAN_BWC + "\\", REGSTR_TOKEN);
      if (automationCommand == null) {
      	return null;
      }
      LOG.info(String.format("Search for \".bwc\" and \"bw.exe\"/\"becs.exe\" in automation command %1$s.", automationCommand));
      // check for the occurrence of ".bwc" and "bw.exe" or "becs.exe" in the given string
      String commandLower = automationCommand.toLowerCase();
      // All three checks run on the lower-cased command, so they match regardless of case. A .bwc
      // file plus either executable is required.
      int bwc = commandLower.indexOf(".bwc");
      int bw =	commandLower.indexOf("\\bw.exe");
      int becs = commandLower.indexOf("\\becs.exe");
      if ( (bwc != -1) && ( ( bw != -1 ) || ( becs != -1 ) ) ) {
      	return automationCommand;
      } else {
      	return null;
      }
   }

   /**
    * Returns the result of the reg.exe executable and cuts the prefix according to the token given.
    * 
    * @return the remaining text of the reg.exe output after the provided token, the whole output if the token is empty, or null if the token was not found.
    */
   public static String readRegistry(String aKey, String aToken) {
   	
   	String result = executeCommand(getRegExe() + QUERY + aKey);
   	// if "reg.exe" does not return anything the command has failed

      if ( null == result) {
      	result = "";
      	logRegistryReadError();
      }
      
      // without a token the whole output is returned
      if ( aToken.equals("")) {
      	return result;
      }
      int tokenIndex = result.indexOf(aToken);
    	if (tokenIndex == -1) {
    		LOG.info(String.format("Search for %1$s in result of query on %2$s failed.", aToken, aKey));
    		LOG.info(String.format("The result of this query was: %1$s", result));
    		// Only REG_SZ lookups retry with "\tREG". Any other missing token falls through with
    		// tokenIndex -1, and the substring then starts at aToken.length() - 1.
    		if (aToken.equals(REGSTR_TOKEN)) {
    			tokenIndex = result.indexOf(ALTENATE_REGSTR_TOKEN);
    			if (tokenIndex == -1) {
    				LOG.info(String.format("Alternate search on %1$s failed as well.", ALTENATE_REGSTR_TOKEN));
    				return null;
    			}
    			aToken = ALTENATE_REGSTR_TOKEN;
    		}
    	}
    	// Returns the text after the token, trimmed, e.g. "(Default)    REG_SZ    C:\x.exe" gives
    	// "C:\x.exe".
    	return result.substring(tokenIndex + aToken.length()).trim();
   }

	/**
	 * Returns the result of the reg.exe executable.
	 * 
	 * @param aKey registry key
	 * @return the content of the registry key, or an empty string if reg.exe command failed
	 */
	public static String readRegistry(String aKey) {
		return readRegistry(aKey, "");
	}
	
   /**
    * Helper method to execute a command and read the output.
    * 
    * @param aCommandKey the command line to execute
    * @return The result of the command or null if the command fails.
    */
   public static String executeCommand(String aCommandKey) {
      try {
         Process process = Runtime.getRuntime().exec(aCommandKey);
         // The output is drained on a separate thread started before waitFor; a process whose
         // output pipe fills would otherwise block, and waitFor would never return.
         StreamReader reader = new StreamReader(process.getInputStream());
         reader.start();
         process.waitFor();
         // Joining ensures the reader has consumed all output before the result is read.
         reader.join();
         return reader.getResult();
      } catch (Exception e) {
      	LOG.error(String.format("Execution of command %1$s failed. Error message was: %2$s.",  aCommandKey, e.getMessage()));
      	return null;
      }
   }

   /** Logs an error for a failed registry read. */
   private static void logRegistryReadError() {
   	LOG.error("Could not read the BWC configuration file from the Windows Registry.");
   }
   
   /**
    * Tries to return the 32-bit executable of reg.exe, falling back to "reg.exe".
    * 
    * @return The path of a 32-bit reg.exe
    */
   private static String getRegExe() {
   	// Resolved once and cached for all later queries. The SysWOW64 copy is preferred when the echo
   	// returns a path; empty or failed output keeps plain "reg.exe".
   	if ( regExe == null ) {
   		regExe = "reg.exe";
   		String path = executeCommand("cmd /c if exist %windir%\\SysWOW64\\reg.exe echo %windir%\\SysWOW64\\reg.exe");
   		if (path != null) {
   			path = path.trim();
   			if (path.length() > 0) {
   				regExe = path;
   			}
   		}
   	}
   	return regExe;
   }

}
