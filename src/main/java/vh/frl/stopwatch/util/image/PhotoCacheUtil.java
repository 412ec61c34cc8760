package vh.frl.stopwatch.util.image;

import android.content.Context;

import java.io.File;
import java.util.Calendar;

import vh.frl.stopwatch.util.Mylog;
import vh.frl.stopwatch.util.Utils;

public class PhotoCacheUtil {
	private static final String TAG = "PhotoCacheUtil";
	/**
	 * 사진 임시 저장 디렉터리
	 */
	public final static String DIR_PHOTO_CACHE = "cache/myphoto/";
	/**
	 * 썸네일 파일 이름 접미사
	 */
	private static final String THUMB_NAIL = "_thumb";
	private static final String EXTENTION = ".jpg";
	/**
	 * 임시 사진 파일 경로를 반환한다. 디렉터리가 없으면 생성한다. <br>
	 * ex) "/mnt/sdcard/Android/data/패키지 명/data/cache/myphoto/";
	 */
	public static String returnPath(Context context) {
		String path = Utils.getExternalDataDirectory(context)
				+ DIR_PHOTO_CACHE;
		// mkdirs on this path also creates the cache directory it sits in, so the returned path's
		// folder exists.
		File nomedia=new File(path+"/"+".nomedia");
		if(!nomedia.exists()){
			nomedia.mkdirs();
		}
		// The file name is the current time in milliseconds, so two calls within the same
		// millisecond return the same path.
		return path+Calendar.getInstance().getTimeInMillis()+EXTENTION;
	}

	/**
	 * 썸네일용 경로 얻기
	 * 
	 * @param orgPath
	 * @return
	 */
	public static String returnThumbNailPath(String orgPath) {
		// The last ".jpg" is used, for example "a/123.jpg" becomes "a/123_thumb.jpg". A path
		// without ".jpg" gives index -1, and substring throws.
		int index = orgPath.lastIndexOf(EXTENTION);
		return orgPath.substring(0, index)
				+ THUMB_NAIL
				+ orgPath.substring(index, orgPath.length());
	}

	/**
	 * 사진 업로드용 이미지 저장위치 삭제
	 * 
	 * @param context
	 */
	public static void removeAllUploadImageFiles(Context context) {
		removeFile(Utils.getExternalDataDirectory(context)
				+ DIR_PHOTO_CACHE);
	}

	/**
	 * 경로의 파일 또는 디렉터리를 하위 항목까지 삭제한다.
	 * 
	 * @param path
	 */
	public static void removeFile(String path) {
		File f = new File(path);
		if (f.exists()) {
			// listFiles returns null for a plain file or an unlistable directory, so that path is
			// deleted directly.
			File subFile[] = f.listFiles();
			if (subFile == null) {
				f.delete();
				return;
			}
			for (File fItem : subFile) {
				if (fItem.isDirectory()) {
					removeFile(fItem.getAbsolutePath());
				} else {
					fItem.delete();
				}
			}// end of recursive structure
			// The directory is deleted last, because File.delete fails on a directory that still
			// has entries.
			f.delete();
			Mylog.e(TAG, "삭제할 됨:" + f.getAbsolutePath());
		}
	}

	/**
	 * 파일 리스트로 뽑기
	 * 
	 * @param path
	 */
	public static void printFileList(String path) {
		File f = new File(path);
		if (f.exists()) {
			File subFile[] = f.listFiles();
			if (subFile == null) {
				Mylog.e(TAG, "삭제할 파일:" + f.getAbsolutePath());
				return;
			}
			for (File fItem : subFile) {
				if (fItem.isDirectory()) {
					printFileList(fItem.getAbsolutePath());
				} else {
					Mylog.e(TAG, "삭제할 파일:" + fItem.getAbsolutePath());
				}
			}// end of recursive structure
		} else {
			Mylog.e(TAG, "없는파일");
		}
	}

	public static void printAllFiles(Context context) {
		printFileList(Utils.getExternalDataDirectory(context)
				+ DIR_PHOTO_CACHE);
	}

}
