/*
 * A concrete, instantiable subclass of ServerRequestCallback that adds no methods of its own.
 */
package vrts.common.server;

public class ServerRequestInputCallback extends ServerRequestCallback {
	private ServerRequest serverRequest = null;
}
