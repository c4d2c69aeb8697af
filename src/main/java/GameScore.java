/*
 * Stores level unlock flags in the GameScore record store as one record; the constructor opens the
 * shared static store, so it must run before either static method.
 */
import javax.microedition.rms.RecordStore;

public class GameScore {

	static RecordStore rs;

	GameScore() throws Exception {
		rs = RecordStore.openRecordStore("GameScore", true);
	}

	// one record, a byte a level: 1 open
	static boolean getLevelLock(int level) throws Exception {
		return rs.getRecord(1)[level] == 1;
	}

	static void setlevelLock(int level, boolean open) {
		try {
			byte data[] = new byte[26];
			if (rs.getNumRecords() > 0) {
				data = rs.getRecord(1);
			}
			data[level] = (byte) (open ? 1 : 0);
			// The first save adds a new 26-byte record; later saves rewrite record 1.
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
