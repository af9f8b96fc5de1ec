/*
 * Stores and loads lists of serializable objects as Java-serialized files in the app's files
 * directory, and deletes cached files or whole directory trees there. saveObject and readObject
 * build the same path from the shared location field plus a file name, so a list saved under a
 * name is read back under that name. Failures come back as false or null instead of being thrown.
 */
package com.fenvatro.travel.network;

import com.fenvatro.travel.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class CacheData {
	 /**
	  * Resolved once when the class loads, so App.getInstance() must already return an instance
	  * before any method here is first used.
	  */
	 static File location = App.getInstance().getFilesDir();
	public static boolean saveObject(List<? extends Serializable> ser, String fileName) {  
		  
	        // fileName is appended as-is; a name with separators points into a subdirectory, which
	        // must already exist for the write to succeed.
	        String path = location + File.separator + fileName;  
	  
	        FileOutputStream fos = null;  
	        ObjectOutputStream oos = null;  
	        try {  
	            // Opening truncates any existing file of the same name, so a new save replaces the
	            // old list.
	            fos = new FileOutputStream(new File(path));  
	            oos = new ObjectOutputStream(fos);  
	            oos.writeObject(ser);  
	            oos.flush();  
	            return true;  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	            return false;  
	        } finally {  
	            // Either stream may still be null if opening failed; the resulting exception is
	            // swallowed like any close error.
	            try {  
	                oos.close();  
	            } catch (Exception e) {  
	  
	            }  
	            try {  
	                fos.close();  
	            } catch (Exception e) {  
	  
	            }  
	        }  
	    }  
	  
	    public static List<? extends Serializable> readObject(String fileName) {  
	        String path = location + File.separator + fileName;  
	  
	        // isExistDataCache takes a full path, not a name, so the path built above is passed.
	        if (!isExistDataCache(path))  
	            return null;  
	  
	        FileInputStream fis = null;  
	        ObjectInputStream ois = null;  
	        try {  
	            fis = new FileInputStream(new File(path));  
	            ois = new ObjectInputStream(fis);  
	            // A file holding something other than a List throws ClassCastException here, which
	            // the general catch below turns into a null result.
	            return (List<? extends Serializable>) ois.readObject();  
	        } catch (FileNotFoundException e) {  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	            // cached data from an incompatible class version is discarded
	            if (e instanceof InvalidClassException) {  
	                File data = new File(path);  
	                data.delete();  
	            }  
	        } finally {  
	            try {  
	                ois.close();  
	            } catch (Exception e) {  
	            }  
	            try {  
	                fis.close();  
	            } catch (Exception e) {  
	            }  
	        }  
	        // Reached after any caught exception, including a file that vanished after the
	        // existence check.
	        return null;  
	    }  
	  
	    /**
	     * Takes a full path, unlike the other methods, which take a name under location.
	     */
	    public static boolean isExistDataCache(final String str) {  
	        boolean exist = false;  
	        File data = new File(str);  
	        if (data.exists()) {  
	            exist = true;  
	        }  
	        return exist;  
	    }  
	  
	    /**
	     * Removes a file or a whole directory tree named relative to location; a missing path does
	     * nothing.
	     */
	    public static void deleteDataCache(String str) {  
	        String path = location + File.separator + str;  
	        File data = new File(path);  
	        delete(data);  
	    }  
	  
	    /**
	     * Recurses depth-first, deleting children before their directory, since File.delete only
	     * removes empty directories; delete results are ignored.
	     */
	    static void delete(File dir) {  
	        if (dir.isFile()) {  
	            dir.delete();  
	        } else if (dir.isDirectory()) {  
	            File[] files = dir.listFiles();  
	            // listFiles returns null on an I/O error; the directory is then still tried for
	            // deletion.
	            if (files == null || files.length == 0) {  
	                dir.delete();  
	                return;  
	            }  
	  
	            for (int i = 0; i < files.length; i++) {  
	                delete(files[i]);  
	            }  
	            dir.delete();  
	        }  
	    }  

}
