/*
 * Stand-in for the phone's MMAPI Manager, found ahead of MicroEmulator's (whose createPlayer
 * answers null): "capture://video" opens the camera stand-in, whose picture is the file named
 * by the system property camera.photo. Without it there is no camera, as on a phone without one.
 */
package javax.microedition.media;

public final class Manager {
	public static Player createPlayer(String locator) throws MediaException {
		String photo = System.getProperty("camera.photo");
		if (!"capture://video".equals(locator) || photo == null) {
			throw new MediaException("no player for " + locator);
		}
		return new CameraPlayer(photo);
	}
}
