package com.branerix.ln.dbc.fw.log;

import com.branerix.ln.dbc.fw.ccf.dt.LogLevelEnum;
import com.branerix.ln.dbc.fw.log.control.LogController;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * Loads the logging level and the per-process flag into static fields from a properties file in
 * the user's roaming application-data folder. The first time, that file is seeded from a default
 * on the class path. load returns true and sets isLoaded only when the file is read and both keys
 * are parsed. Any exception makes it return false, keeping whatever fields were already assigned.
 */
public class LogConfig {
    public static final String PROP_FILE    = "lndbc-cfg.properties";

    private static final String PROP_LEVEL    = "Loglevel";
    private static final String PROP_PERPROCES = "Perprocess";

    /**
     * Defaults that stay in effect when load fails before assigning them.
     */
    public static LogLevelEnum logLevel = LogLevelEnum.ERROR;
    public static boolean perProcess    = false;
    private final static ILogger s_logger = LoggerFactory.createLogger(LogConfig.class);
    public static boolean isLoaded = false;

    public static boolean load() {
        try
        {
            // Construct path to config file.
            String userHome =System.getProperty("user.home");


            // make the AppData folder:
            String roamingPath = userHome + File.separator + "AppData" + File.separator + "Roaming";
            String infor_Path = roamingPath + File.separator + "Infor" ;
            String tmpPath = infor_Path + File.separator + "lndbc" ;

            String filePath = tmpPath + File.separator + PROP_FILE;

            // See if the file exists

            File tmp = new File(filePath);
            boolean fFileExists = tmp.exists();
            // if not, copy the default one there
            if (!fFileExists) {
                // Default cfg file from the class path
                URL url = LogController.class.getClassLoader().getResource(PROP_FILE);
                // When the default resource is missing, only an error is logged; the read that
                // follows then fails and load returns false.
                if (url == null) {
                    s_logger.errorMessage("Couldn't find " + PROP_FILE);
                } else {
                    Path to = Paths.get(filePath);

                    // create folders (recursively), if folders does not exist yet;
                    new File(tmpPath).mkdirs();

                    // The parent folders were created just above because Files.copy does not
                    // create them.
                    try (InputStream in = url.openStream()) {
                        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }

            // Read configuration from file
            Properties props = new Properties();

            try (InputStream is = new FileInputStream(filePath)) {
                props.load(is);
            }

            // Initialize members from it.
            switch (props.getProperty(PROP_LEVEL)) {
                // Loglevel values 0, 1 and 2 map to ERROR, INFO and FLOW, and any other value
                // leaves logLevel unchanged. A missing key makes the switch throw, so load returns
                // false.
                case "0":
                    logLevel = LogLevelEnum.ERROR;
                    break;
                case "1":
                    logLevel = LogLevelEnum.INFO;
                    break;
                case "2":
                    logLevel = LogLevelEnum.FLOW;
                    break;

            }
            // Only the exact text true enables per-process logging; a missing key throws and makes
            // load return false after logLevel has already been set.
            if (props.getProperty(PROP_PERPROCES).equals("true")) {
                perProcess = true;
            }
            else perProcess = false;

            isLoaded = true;
       } catch (Exception e)
        {
            return false;

        }
        return true;
    }


}
