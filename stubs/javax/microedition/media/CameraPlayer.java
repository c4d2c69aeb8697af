/* Stand-in for a phone camera: once started, its snapshot is the bytes of the picture file it was given. */
package javax.microedition.media;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.microedition.media.control.VideoControl;

class CameraPlayer implements Player, VideoControl {
	String photo;
	int state = UNREALIZED;

	CameraPlayer(String photo) {
		this.photo = photo;
	}

	/**
	 * The stub ignores imageType and returns the file's bytes as they are, whatever format is
	 * asked.
	 */
	public byte[] getSnapshot(String imageType) throws MediaException {
		if (state != STARTED) {
			throw new MediaException("camera not started");
		}
		try {
			return Files.readAllBytes(new File(photo).toPath());
		} catch (IOException e) {
			throw new MediaException(e.getMessage());
		}
	}

	public Control getControl(String type) {
		return type.endsWith("VideoControl") ? this : null;
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	/**
	 * The stub always returns null, even for USE_GUI_PRIMITIVE, where a real VideoControl gives a
	 * displayable item.
	 */
	public Object initDisplayMode(int mode, Object arg) {
		return null;
	}

	public void setVisible(boolean visible) {
	}

	public void realize() {
		state = REALIZED;
	}

	public void prefetch() {
		state = PREFETCHED;
	}

	public void start() {
		state = STARTED;
	}

	public void stop() {
		state = PREFETCHED;
	}

	public void deallocate() {
		state = REALIZED;
	}

	public void close() {
		state = CLOSED;
	}

	public int getState() {
		return state;
	}

	public long setMediaTime(long time) {
		return 0;
	}

	public long getMediaTime() {
		return TIME_UNKNOWN;
	}

	public long getDuration() {
		return TIME_UNKNOWN;
	}

	public String getContentType() {
		return "video/camera";
	}

	public void setLoopCount(int count) {
	}

	public void addPlayerListener(PlayerListener listener) {
	}

	public void removePlayerListener(PlayerListener listener) {
	}
}
