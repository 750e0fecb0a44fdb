/*
 * Loads the native Depackager library, then passes a search path and a store path to its native
 * Init.
 */
package liveupdate;

public class Depackager_Java_Wrapper
{
	private native void Init(String Path2Search, String Path2Store);

	static public void Depack(String Path2Search, String Path2Store) {
		System.out.println(System.getProperty("java.library.path"));
		// Must run before Init is called, or the native method has no implementation to link to.
		System.loadLibrary("Depackager");
		new Depackager_Java_Wrapper().Init(Path2Search, Path2Store);
	}
}
