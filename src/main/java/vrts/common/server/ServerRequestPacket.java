package vrts.common.server;

import java.util.Locale;

import vrts.common.utilities.Debug;

/**
  * Holds the data that is send to and from the server.
  * Also holds the status of the data contained in the variables.
  */
public class ServerRequestPacket implements Cloneable {
    /** the status code.
     */
    public int statusCode;
    /** If there is an error, this holds the error text */
    public String errorMessage;
    /** The runtime locale of the application */
    public Locale appLocale;
    /** The runtime locale of the server */
    public Locale serverLocale;
    /** Holds the data received from the server.
     */
    public String dataFromServer[];
    /**
     * Holds the data sent to the server.
     */
    String dataToServer[];
    /** Hold large amounts of data to send to the server*/
    public Object auxData;
    /** holds the protocol code
     */
    public int pCode;

    /** Construct an empty packet.
     */
    public ServerRequestPacket() {
        // Every field starts non-null so toString and callers can read them without null checks;
        // arrays hold one empty string rather than being empty.
        statusCode = 0;
        errorMessage = new String("");
        dataToServer = new String[1];
        dataToServer[0] = new String("");
        dataFromServer  = new String[1];
        dataFromServer[0]  = new String("");
        // -99 marks a packet whose protocol code has not been set yet.
        pCode = -99;
        auxData = new String("");
        appLocale = Locale.getDefault();
        serverLocale = Locale.getDefault();
    }

    /**
     * Shallow copy: the clone shares the same arrays, locales and auxData objects with this
     * packet.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /* return a string representation of the object.
     */
    @Override
    public String toString() {
        return toString (true);
    }

    /**
     * Return a string representation of this object.
     * Print at most 5 parameters when normalPrint is true,
     * otherwise at most 500 when debug cmds is true.
     */
    public String toString(boolean normalPrint) {
        int tempMax = 0;
        StringBuffer buf;
        if (dataFromServer == null)
            tempMax = 0;
        else
            tempMax = dataFromServer.length;
        // Capacity is only a size hint: 200 for the header plus 400 per received entry, e.g. 3
        // entries gives 1400 chars.
        buf = new StringBuffer(200 + tempMax * 400);

        buf.append("\n").append("\tProtocol Code: ").append(pCode).append("\n").
            append("\tStatus: ").append(statusCode).append("\n").append("\tError Msg: ").
            append(errorMessage).append("\n").append("\tApp Locale: ").append(appLocale.toString()).append("\n").
            append("\tServer Locale: ").append(serverLocale.toString()).append("\n");

        if (dataToServer != null) {
            int toServer = dataToServer.length;
            // normalPrint caps output at 5 entries; otherwise Debug.printCmds caps it at 500;
            // otherwise every entry is printed.
            if (normalPrint && (toServer >= 5)) {
                tempMax = 5;
            }
            else if (Debug.printCmds && (toServer >= 500) )
                tempMax = 500;
            else
                tempMax = toServer;

            // For protocol codes 100 and 101, entry 3 is masked so the password never appears in
            // the text.
            for (int i=0; i < tempMax; i++)
                // hide the password sent with logon requests
                if  (i==3 &&  (pCode == Constants.LOGON_TO_MSERVER || pCode == Constants.LOGON ))
                    buf.append("\tTO[").append(i).append("]: XXXX\n");
                else
                    buf.append("\tTO[").append(i).append("]: ").append(dataToServer[i]).append("\n");
        }

        if (dataFromServer != null) {
            int fromServer = dataFromServer.length;
            if ( normalPrint &&  (fromServer >= 5) ) {
                tempMax = 5;
            }
            else if (Debug.printCmds && (fromServer >= 500) )
                tempMax = 500;
            else
                tempMax = fromServer;

            for (int i=0; i < tempMax; i++)
                buf.append("\tFROM[").append(i).append("]: ").append(dataFromServer[i]).append("\n");
        }
        // auxData is printed through its own toString, which can be large.
        buf.append("\tAux data: ").append(auxData).append("\n");
        return buf.toString();
    } // toString()

}
