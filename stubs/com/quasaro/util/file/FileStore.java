// Stand-in for the push-ad SDK's object store (com.quasaro.util.file.FileStore): each name is a
// private file holding one serialized object. read/write and readObject/writeObject are the same
// store under the SDK's two spellings.
package com.quasaro.util.file;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileStore {
	/** The object stored under the name, or null when there is none. */
	public static Object readObject(Context context, String name) {
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeObject(Context context, String name, Object value) {
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE))) {
			out.writeObject(value);
		} catch (Exception e) {
			context.deleteFile(name);
		}
	}

	public static Object read(Context context, String name) {
		return readObject(context, name);
	}

	public static void write(Context context, String name, Object value) {
		writeObject(context, name, value);
	}
}
