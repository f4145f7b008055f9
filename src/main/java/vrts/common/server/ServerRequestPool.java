package vrts.common.server;

/**
 * Keeps up to 7 idle ServerRequest objects for reuse, all derived from one authenticated request.
 */
public class ServerRequestPool
{
	private java.lang.Object threadPoolObject = new java.lang.Object();
	private static final int THREAD_POOL_SIZE = 7;
	/**
	 * Index of the top idle request; -1 means the pool is empty.
	 */
	private int threadPoolIndex = -1;
	private ServerRequest[] threadPool = new ServerRequest[THREAD_POOL_SIZE];

	//
	// the server request that pooled requests are cloned from
	private static ServerRequest 	authenticatedServerRequest = null;

	private static ServerRequestPool thiz = null;

        private ServerRequestPool() { }

        public static void initialize( ServerRequest serverRequest )
        {
                // Locks on the pool's Class object, so concurrent initialize calls create only one
                // instance.
                synchronized ( ServerRequestPool.class ) {
                        if( null == thiz ) {
                                thiz = new ServerRequestPool();
                        }
                        // Only the first request passed in is kept; later calls cannot replace it.
                        if( null == authenticatedServerRequest ) {
                                authenticatedServerRequest = serverRequest;
                        }
                }
        }
        /**
         * Returns null until initialize has been called.
         */
        public static ServerRequestPool getInstance()
        {
                return thiz;
        }

	/**
	 * These static getters need initialize to have run first, or they throw NullPointerException.
	 */
	public static String getFileSeparator()
	{
		return authenticatedServerRequest.getFileSeparator();
	}

	public static String getNbBinPath()
	{
		return authenticatedServerRequest.getNBBinPath();	}

	public static String getNbAdminCmdPath()
	{
		return authenticatedServerRequest.getNBAdmincmdPath();
	}
	/**
	 * Return the volume manager bin path
	 */
	public static String getNbVmAdminCmdPath()
	{
		return authenticatedServerRequest.getVolmgrBinPath();
	}

	/**
	 * Return the Client RandomKey
	 */

	public static String getClientRandomKey()
	{

		return authenticatedServerRequest.getClientRandomKey();
	}

	/**
	 * Return the Server RandomKey
	 */

	public static String getServerRandomKey()
	{

		return authenticatedServerRequest.getServerRandomKey();
	}
	/**
	 * return true if the server is PC based, false otherwise
	 */
	public static boolean isPC()
	{
		return authenticatedServerRequest.getPC();
	}

	/**
	 * return a new serverRequest. if threadpool is empty, need to make a new one.
	 */
	public ServerRequest popServerRequest()
		throws ServerException
	{
		ServerRequest tmp = null;
		synchronized(threadPoolObject) {
			// An empty pool is not an error; a fresh clone of the authenticated request is
			// returned instead.
			if (threadPoolIndex < 0) {
				return authenticatedServerRequest.cloneMe();
			} else {
				tmp = threadPool[threadPoolIndex];
				// The slot is cleared so the pool holds no reference to a request that is in use.
				threadPool[threadPoolIndex] = null;
				threadPoolIndex--;
			}
		}
		return tmp;
	}

	/**
	 * push a ServerRequest on this.
	 * throws IllegalArgumentException if SR already on thiz
	 */
	public void pushServerRequest (ServerRequest sr)
	{
		if (sr == null)
			return;
		IllegalArgumentException e;
		// The authenticated request is the clone source and must never be handed out from the
		// pool.
		if (sr == authenticatedServerRequest) {
			e = new IllegalArgumentException("Attempting to add Original ServerRequest to pool");
			e.printStackTrace();
			throw e;
		}

		synchronized(threadPoolObject) {
			// Checks by identity so the same object is never pooled twice and handed to two
			// callers.
			for (int i = threadPoolIndex; i >= 0; i--) {
				if (sr == threadPool[i]) {
					e = new IllegalArgumentException("Attempt to push duplicate ServerRequest");
					e.printStackTrace();
					throw e;
				}
			}
			// When the pool is full, the extra request is stopped rather than kept.
			if ((threadPoolIndex + 1) < THREAD_POOL_SIZE) {
				threadPool[++threadPoolIndex] = sr;
			} else {
				sr.StopServerIntf();
			}
		}
	}
}
