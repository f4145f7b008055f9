package vrts.common.swing;

//--------------------------------------------------------
// BusyWorker - interface for the work done behind a busy animation
//--------------------------------------------------------

public interface BusyWorker {
    /**
     * Runs on a background thread; its return value is handed to workFinished.
     */
    public Object startWork(Object objectToSendToBusyMethod);
    public void workInterrupted();
    public void workFinished(Object busyMethodReturnValue);
}
