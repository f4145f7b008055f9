/*
 * Declares two native routines that take two random keys and a password string, loaded from the
 * Vmangle library when the class initializes; main prints mangle's result for three command-line
 * arguments.
 */
package vrts.common.server;

public class VMangle
{
   static {
      System.loadLibrary ("Vmangle");
   }
   
   /**
    * The body is empty, so calling it only forces class initialization and thus the library load.
    */
   public static void init ()
   {
   }
   
   public static native String mangle (String clientRandomKey, 
				       String serverRandomKey, 
				       String plainTextPassword);

   public static native String unmangle (String clientRandomKey, 
					 String mangledTextPassword, 
				         String serverRandomKey);

   //Test driver 

   public static void main (String[] args)
   {  
      if (args.length != 3 )
      {
	 System.out.println ("Usage: java VMangle <rand #1> <rand #2> <plain text>");
	 return;
      }
      System.out.println(mangle(args[0] , args[1] ,args[2]));
   }
}
