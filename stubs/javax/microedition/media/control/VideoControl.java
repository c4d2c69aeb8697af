/* Stand-in for MMAPI's VideoControl, which MicroEmulator lacks: the members the game calls. */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {
	public static final int USE_DIRECT_VIDEO = 1;

	public Object initDisplayMode(int mode, Object arg);

	public void setVisible(boolean visible);

	public byte[] getSnapshot(String imageType) throws MediaException;
}
