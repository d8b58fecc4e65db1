// Stand-in for the kingwin toolkit: files under the app's folder on external storage.
package kingwin.tools.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import kingwin.tools.basicphone.KEncryption;

public class KFileTools {
	private static KFileTools m_oInstance = null;
	/** The app's folder under external storage, set by CreateFile. */
	private String m_sRoot = "";

	public static KFileTools GetInstance() {
		if (m_oInstance == null) {
			m_oInstance = new KFileTools();
		}
		return m_oInstance;
	}

	/** Makes root under external storage and each folder in it; later paths are under root. */
	public void CreateFile(Context c, String[] folders, String root) {
		m_sRoot = root;
		for (String folder : folders) {
			new File(GetZeroFile() + folder).mkdirs();
		}
	}

	/** The app's folder path, ending in a separator. */
	public String GetZeroFile() {
		return new File(Environment.getExternalStorageDirectory(), m_sRoot).getPath() + File.separator;
	}

	public String getStorageDirectory() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** The text of file name in folder (under the app's folder), or "" when there is none. */
	public String ReadTxtForFile(String folder, String name) {
		try {
			return new String(Files.readAllBytes(new File(GetZeroFile() + folder, name).toPath()), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	public void SaveTxtForFile(String folder, String name, String text) {
		File dir = new File(GetZeroFile() + folder);
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
		}
	}

	/** A file name that is always the same for the same url. */
	public String GetImgFileName(String prefix, String url) {
		return prefix + KEncryption.md5(url);
	}

	/** Bytes of the files directly in folder. */
	public long dirSize(File folder) {
		long size = 0;
		File[] files = folder.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					size += f.length();
				}
			}
		}
		return size;
	}

	/** Deletes the least recently modified file directly in folder. */
	public void deleteOldestFile(File folder) {
		File oldest = null;
		File[] files = folder.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile() && (oldest == null || f.lastModified() < oldest.lastModified())) {
					oldest = f;
				}
			}
		}
		if (oldest != null) {
			oldest.delete();
		}
	}
}
