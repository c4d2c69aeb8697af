/* Stand-in for the Vserv ad service's agent (not to be had here): it shows no ad. */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservAgent {
	public VservAgent(MIDlet midlet, Hashtable config) {
	}

	public void showAtEnd() {
	}
}
