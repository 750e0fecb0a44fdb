/*
 * Loads the native FeatureLicLib library, plus three extra libraries on Windows, then passes a
 * feature name, packet file name bytes and MAC address bytes to its native Init routine.
 * CreateFeatureLicense is the static entry point, and load or call failures are logged and printed
 * rather than rethrown.
 */
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/*
* The Wrapper knows how to load the dll 
*/
public class FeatureLicense_Java_Wrapper
{
    
    /*Initialize logger*/
    private final static Logger log = LogManager.getLogger(FeatureLicense_Java_Wrapper.class);

    private native void Init(String featureName, byte[] featurePacketFileName, byte[] macAddress);


     public static void CreateFeatureLicense(String featureName, byte[] featurePacketFileName, byte[] macAddress)
    {

        System.out.println(System.getProperty("java.library.path"));

        try
        {
            if (isWindows())
            {
                System.loadLibrary("ucrtbased");
                System.loadLibrary("vcruntime140d");
                System.loadLibrary("msvcp140d");
            }
            // Init only links after this load succeeds; otherwise the call throws
            // UnsatisfiedLinkError, which the catch below logs.
            System.loadLibrary("FeatureLicLib");
            (new FeatureLicense_Java_Wrapper()).Init(featureName, featurePacketFileName, macAddress);
        }
        catch (SecurityException | UnsatisfiedLinkError | NullPointerException e) {
            log.error(e.getMessage());
            e.printStackTrace();
        }

    }

    public static String OS = System.getProperty("os.name").toLowerCase();

    private  static boolean isWindows() {
        // Substring match on the lowercased name, e.g. "Windows 11" becomes "windows 11", which
        // contains "win".
        return (OS.indexOf("win") >= 0);
    }
}
