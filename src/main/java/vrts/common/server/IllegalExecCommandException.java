/*
 * Holds an error message and a code that setErrorCode can change; getErrorMsg with a null locale
 * returns the message already resolved in LocalizedConstants, and with any other locale translates
 * the same key for that locale.
 */
package vrts.common.server;

import java.util.Locale;

import vrts.common.utilities.ResourceTranslator;

public class IllegalExecCommandException extends ServerException
{
    String errorMsg = LocalizedConstants.ERR_Exception_Occurred;
    int    errorCode = -33;
    
    protected void setErrorCode(int code)
    {
        errorCode = code;
    }

    public String getErrorMsg(Locale loc) 
    {
        // A null locale skips translation rather than failing.
        if (loc == null)
        {
            return errorMsg;
        }
        else
        {
            return 
                ResourceTranslator.translateDefaultBundle(
                    "JcMserXceptn",
                    "An Exception occurred. Please check the log file.",
                    loc);
        }
    }

    public String getErrorMsg()
    {
    	return errorMsg;
    }
    
    public int getErrorCode() 
    {
        return errorCode;
    }
    
}
