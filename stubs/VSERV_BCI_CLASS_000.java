/* Stand-in for the Vserv ad service's exit ad (not to be had here): it shows no ad and, as the closed ad does, ends the MIDlet. */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VSERV_BCI_CLASS_000 {
	MIDlet midlet;

	public VSERV_BCI_CLASS_000(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
