package com.branerix.ln.studio.apps.proxy;

import java.io.File;

/**
 * This class provides functions for file io.
 *
 */
public class FourglFileIo
{
    /**
     * This method checks the existence of a file on a file system.
     * The result be of the specified file will be delivered for the following cases:
     * case a) file exists on file system wiht size > 0
     * case b) file does not exist
     * case c) file size is greater than 2GB (size > Integer.max)
     * @param p_fileName is the name of the file that has to be checked for existence
     * @return the following file status code:
     * 0: FILE_NOT_EXIST
     * 1: FILE_EXIST
     * 2: FILE_TOO_LARGE
     */
    public static int fileExistOnFileSystem(String p_fileName)
    {
        // FILE_NOT_EXIST is the result for a null or empty name, a missing file, and an existing
        // file of 0 bytes.
        int fileExist = IFourglstudioProxyConstants.FILE_NOT_EXIST;
        File file = null;
        // An empty name is never turned into a File, so it reports FILE_NOT_EXIST without touching
        // the file system.
        if(p_fileName != null && !p_fileName.equalsIgnoreCase(""))  
        { 
            file = new File (p_fileName);
        }
        if(file != null)
        {
            // File.length() returns 0 for a missing file. The size check must come before the > 0
            // test, because a file of 2147483648 bytes would also pass that test.
            if(file.length() > Integer.MAX_VALUE)  //file larger 2GB
            {
                fileExist = IFourglstudioProxyConstants.FILE_TOO_LARGE;
            }
            else if (file.length() > 0)  
            { 
                fileExist = IFourglstudioProxyConstants.FILE_EXIST;
            }
        }
        return fileExist;
    }
}
