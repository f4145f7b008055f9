/*
 * Wraps a BusyWorker for BusyAnimation.start: construct runs startWork and disarms the interrupt
 * button, and finished passes the result to workFinished and hides the pane. interrupt sets a
 * flag, notifies the worker and hides the pane itself.
 */
package vrts.common.swing;

import vrts.common.utilities.Interruptible;
import vrts.common.utilities.SwingWorker;

class InnerWorker extends SwingWorker implements Interruptible {

    boolean interrupted;
    final private BusyWorker worker;
    final private Object workArgument;
    final private BusyAnimation animation;
    JVButton interruptButton;

    InnerWorker(BusyAnimation animation, BusyWorker worker, Object workArgument) {
	this.animation = animation;
	this.worker = worker;
	this.workArgument = workArgument;
	interrupted = false;
	interruptButton = null;
    }

    public void interrupt() {
	animation.disarmInterruptButton();
	interrupted = true;
	super.interrupt();
	worker.workInterrupted();
	animation.hidePane();
    }

    public Object construct() {
	Object retval = worker.startWork(workArgument);
	animation.disarmInterruptButton();
	return retval;
    }

    public void finished() {
	Object value = get();
	// The flag set by interrupt() keeps an interrupted run from also reaching workFinished.
	if (!interrupted) {
	    worker.workFinished(value);
	    animation.hidePane();
	}
    }

}
