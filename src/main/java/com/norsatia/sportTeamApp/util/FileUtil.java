package com.norsatia.sportTeamApp.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.exception.BaseException;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.concurrent.TimeUnit;

public class FileUtil {
	
	/**
	 * create a new folder under /data
	 * <br>Path: /data/{relativePath}
	 * 
	 * @param context
	 * @param relativePath
	 * @return
	 */
	public static String createFileOnDataFolder(Context context, String relativePath) {
		// A leading separator is added so "a/b" and "/a/b" give the same path.
		if (!relativePath.startsWith(File.separator)) {
			relativePath = File.separator + relativePath;
		}
		File file = new File(getDataFolderPath(context) + relativePath);
		//delete previous file if exist
		if (file.isFile() && file.exists()) {
			file.delete();
		}
		//create folder
		if (!file.exists()) {
			// mkdirs returning false is treated as failure and throws.
			boolean isSuccess = file.mkdirs();
			if (!isSuccess) {
				throw new BaseException("file/folder " + relativePath + " create fail");
			}
		}
		return getDataFolderPath(context) + relativePath;
	}
	
	/**
	 * create a new folder under SD card
	 * <br>Path: /XXXX/{relativePath}
	 * 
	 * @param relativePath
	 * @return
	 */
	public static String createFileOnSDCard(String relativePath) {
		// Throws instead of returning a path that cannot be written.
		if (!sdcardIsReadyForWrite()) {
			throw new BaseException("SD card not writable");
		}
		if (!relativePath.startsWith(File.separator)) {
			relativePath = File.separator + relativePath;
		}
		File file = new File(getSDCardPath() + relativePath);
		//delete previous file if exist
		if (file.isFile() && file.exists()) {
			file.delete();
		}
		//create folder
		if (!file.exists()) {
			boolean isSuccess = file.mkdirs();
			if (!isSuccess) {
				throw new BaseException("file/directory " + relativePath + " create fail");
			}
		}
		return getSDCardPath() + relativePath;
	}
	
	/**
	 * Deletes f and everything below it, depth first.
	 */
	public static void deleteAll(File f) { 
	    // list() returns null for an unreadable folder, which makes this line throw.
	    if (f.isFile() || f.list().length == 0) { 
	        f.delete(); 
	    } else { 
	        File delFile[]=f.listFiles(); 
	        int i = f.listFiles().length; 
	        for (int j=0; j<i; j++) { 
	            deleteAll(delFile[j]); 
	            // Each child is already deleted by the recursive call, so this second delete just
	            // returns false.
	            delFile[j].delete(); 
	        } 
	        f.delete(); 
	    } 
	}
	
	/**
	 * delete file under the SD card path
	 * <br><br>
	 * {SD card path}/{relativePath}
	 * 
	 * @param relativePath
	 */
	public static void deleteFileOnDataFolder(String relativePath) {
		if (!relativePath.startsWith(File.separator)) {
			relativePath = File.separator + relativePath;
		}
		// This resolves against the SD card path, not the data folder, and throws if the card is
		// not mounted.
		File file = new File(getSDCardPath() + relativePath);
		//delete file if exist
		if (file.isFile() && file.exists()) {
			boolean isSuccess = file.delete();
			if (!isSuccess) {
				throw new BaseException("delete file " + relativePath + " fail");
			}
		}
	}
	
	/**
	 * delete file under SD card
	 * <br><br>
	 * {SD card path}/{relativePath}
	 * 
	 * @param relativePath
	 */
	public static void deleteFileOnSDCard(String relativePath) {
		if (!sdcardIsReadyForWrite()) {
			throw new BaseException("SD card not writable");
		}
		if (!relativePath.startsWith(File.separator)) {
			relativePath = File.separator + relativePath;
		}
		File file = new File(getSDCardPath() + relativePath);
		//delete file if exist
		if (file.isFile() && file.exists()) {
			boolean isSuccess = file.delete();
			if (!isSuccess) {
				throw new BaseException("delete " + relativePath + " fail");
			}
		}
	}
	
	/**
	 * prepare directory for store live stream
	 * 
	 * @return
	 */
	public static boolean prepareLiveStreamDirectory() {
		// Returns true only when external storage is writable; a failed mkdirs still returns true.
		boolean mExternalStorageAvailable = false;

		//check external storage state
		if (Environment.getExternalStorageDirectory().canWrite()) {
			mExternalStorageAvailable = true;
			
			//get external directory
			String ExternalStorageDirectory = Environment
					.getExternalStorageDirectory().toString();
			
			//live stream folder name
			String liveStreamFolderName = AppVersionUtil.getApplicationName() + " Live/";
			
			//check folder exist
			File liveStreamFolder = new File(ExternalStorageDirectory + "/" + liveStreamFolderName);
			if (!liveStreamFolder.exists() || !liveStreamFolder.isDirectory()) {
				
				//create new folder
				liveStreamFolder.mkdirs();
			}
		} else {
			return false;
		}
		return mExternalStorageAvailable;
	}

	/**
	 * get SD card path can writable
	 * 
	 * @return
	 */
	public static String getSDCardPath() {
		if (!sdcardIsReadyForWrite()) {
			throw new BaseException("SDCard is not readable or writable");
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	/**
	 * get data folder path
	 * 
	 * @param context
	 * @return
	 */
	public static String getDataFolderPath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}
	
	/**
	 * get live stream directory
	 * 
	 * @return
	 */
	public static String getLiveStreamDirectory() {
		//get external directory
		String ExternalStorageDirectory = Environment
				.getExternalStorageDirectory().getPath();
		
		//live stream folder name
		String liveStreamFolderName = AppVersionUtil.getApplicationName() + " Live/";
		
		// Same folder that prepareLiveStreamDirectory creates, with a trailing slash.
		return ExternalStorageDirectory + "/" + liveStreamFolderName;
	}

	
	/**
	 * check sd card is ready for write
	 * @return
	 */
	public static boolean sdcardIsReadyForWrite() {
		// Determine if sd card is ready for write access
		String state = Environment.getExternalStorageState();
		// MEDIA_MOUNTED means read and write access.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}
	
	/**
	 * check sd card is ready for read
	 * 
	 * @return
	 */
	public static boolean sdcardIsReadyForRead() {
		// Determine if sd card is mounted for reading
		String state = Environment.getExternalStorageState();
		// True for a read-write or a read-only mount.
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}
	
	/**
	 * export file to directory
	 * 
	 * @param src
	 * 			src file
	 * @param dstFolder
	 * 			dst directory
	 * @param dstName
	 * 			dst name
	 * @return
	 * 			dst file
	 */
	public static File exportFile(File src, File dstFolder, String dstName) {
		File dst = new File(dstFolder.getPath() + File.separator + dstName);
		Log.i("expFile", dst.toString());
		return exportFile(src, dst);
	}
	
	/**
	 * export file to target path
	 * 
	 * @param src
	 * @param dst
	 * @return
	 * 			dst file
	 */
	public static File exportFile(File src, File dst) {
		Log.i("dst", dst.toString());
		// If opening either stream fails, a channel stays null and the copy below is skipped.
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		try {
			inChannel = new FileInputStream(src).getChannel();
			outChannel = new FileOutputStream(dst).getChannel();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e("save file error", e.toString());
		}
		try {
			// A single transferTo may copy fewer bytes than the size for large files.
			if (inChannel != null && outChannel != null) {
				inChannel.transferTo(0, inChannel.size(), outChannel);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("save file error ", e.toString());
		} finally {
			if (inChannel != null) {
				IOUtil.close(inChannel);
			}
			if (outChannel != null) {
				IOUtil.close(outChannel);
			}
		}
		// dst is returned even when the copy failed.
		return dst;
	}
	
	public static String getDiskCacheDir(Context context) {
	    String cachePath;
	    // A non-removable external store is used even when unmounted, where getExternalCacheDir
	    // can be null.
	    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
	        cachePath = context.getExternalCacheDir().getAbsolutePath();
	    } else {
	        cachePath = context.getCacheDir().getAbsolutePath();
	    }
	    return cachePath;
	}
	
	/**
	 * The image cached under key (DownloadImageManager's "key.png"), scaled to width x height; when
	 * none is cached, or it was made from another url (kept in the preferences under key), it is
	 * made from url and kept under key. Fetches, so not on the main thread; null when the image
	 * cannot be had.
	 */
	public static Bitmap getThunbnailLocal(int width, int height, String key, String url) {
		File f = new File(Global.getInstance().getCacheImagePath(), key + ".png");
		if (!f.exists() || !SharedPreferencesUtil.getInstance().getString(key).equals(url)) {
			try {
				DownloadImageManager.getInstance().saveImage(f, Picasso.get().load(url).resize(width, height).centerCrop().get());
				SharedPreferencesUtil.getInstance().putString(key, url);
			} catch (IOException e) {
				Log.e("thumbnail", e.toString());
			}
		}
		Bitmap image = f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
		return image == null ? null : Bitmap.createScaledBitmap(image, width, height, true);
	}

	public static String getApkFileUrl(String photoUrlString) {
		File f = new File(Global.getInstance().getApkPath(), photoUrlString);
		return f.getAbsolutePath();
	}
	
	public static String getHttpCache(String httpUrl) {
		// The URL must already be in the form saveHttpCache writes, prefix removed and ':' and '/'
		// turned into '-'.
		File f = new File(Global.getInstance().getHttpCachePath(), httpUrl+".txt");
		Log.i("file", f.getAbsolutePath());
		if (f.exists()) {
			f.lastModified();
			// The age and the 15-minute value are computed but never checked, so a cache of any
			// age is returned.
			Long diff = System.currentTimeMillis() - f.lastModified();
			long min = TimeUnit.MINUTES.toMinutes(15);//15 minutes
			
			Log.i("file", "exist");
			
			BufferedReader br;
			StringBuilder sb = new StringBuilder();
			try {
				br = new BufferedReader(new FileReader(f));
				String s;
				// readLine drops line breaks, so a multi-line response comes back joined.
				while ((s=br.readLine()) != null) {
					sb.append(s);
				}
				br.close();
				return sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("error", "read http response " + e.toString());
			}
		}
		return null;
	}
	
	/**
	 * save http response cache
	 * 
	 * @param url
	 * @param result
	 */
	public static void saveHttpCache(String url, String result) {
		// Example: server prefix removed, then "api/team:1" becomes "api-team-1.txt".
		url = url.replace(Conf.getServerProductionUrl(), "");
		url = url.replace(":", "-").replace("/", "-");
		File f = new File(Global.getInstance().getHttpCachePath(), url+".txt");
		Log.i("file", f.getAbsolutePath());
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream os = new FileOutputStream(f);
			os.write(result.getBytes());
			os.close();
			Log.i("save http response", "success");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("error", "save http response " + e.toString());
		}
	}

	public static String getRealPathFromURI(Uri contentUri) {
        String [] proj={"_data"};
        Cursor cursor = BaseApplication.applicationContext.getContentResolver().query(
                contentUri, proj, null, null, null);
		// Returns null when the query gives no row; a null cursor throws here.
		String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : null;
        cursor.close();
		return path;
	}
}
