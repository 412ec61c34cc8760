package vh.frl.stopwatch.util.image;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

import vh.frl.stopwatch.util.Utils;

/**
 * 채팅 방용 사진을 관리하는 클래스
 * */
public class ChatImageURL {
	//	저장소의 최소 사용 가능 용량
	private static final long MINIMUM_AVAILABLE_STORAGE_SIZE = 2 * 1024 * 1024;
	
	public final static String DIR_CHAT="chatPic";
	/**
	 * 채팅방 이미지 주소 반환
	 * @return 제대로 작동될 경우에는 사진 이미지 URL을 반환한다.
	 * 실패했을 경우에는 NULL을 반환한다.
	 * */
	public static String getFilePath(Context context,String origineIDX,String chatIDX) {
		File tempFile = getTempFile(context,origineIDX,chatIDX);
		return tempFile==null ? null : tempFile.getAbsolutePath();
	}
	/**
	 * 채팅방의 Temp파일 이미지 얻기
	 * @return 제대로 작동될 경우에는 사진 이미지 URL을 반환한다.
	 * 실패했을 경우에는 NULL을 반환한다.
	 * */
	public  static Uri getTempUri(Context context,String origineIDX,String chatIDX) {
		File tempFile = getTempFile(context,origineIDX,chatIDX);
		return tempFile==null ? null : Uri.fromFile(tempFile);
	}
	
	/**
	 * @return 채팅관련 데이터가 저장되는 경로를 반환한다.
	 * <br>ex) "/mnt/sdcard/Android/data/패키지 명/data/";	
	 * @param context
	 * */
	public static String getExternalDataDirectory(Context context){
		StringBuffer path=new StringBuffer();
		path.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		path.append("/Android/data/");
		path.append(context.getPackageName());
		path.append("/data/");
		return path.toString();
	}
	/**
	 * 채팅 이미지용 빈 임시 파일을 만들어 반환한다.
	 * @return 여유 용량이 부족하면 NULL을 반환한다.
	 * */
	public static File getTempFile(Context context,String origineIDX,String chatIDX) {
		File file;
		if (isSDCARDMounted()) {
			File externalPath = Environment.getExternalStorageDirectory();
			StatFs fs = new StatFs(externalPath.getPath());
			//			블록당 사이즈
			int bSize = fs.getBlockSize();
			//			SD카드의 여유 용량값이 저장된다.
			long availableMemory;
			// Four blocks are held back before comparing with the 2 MiB minimum (2,097,152 bytes).
			// With 4096-byte blocks, 516 free blocks give 4096 * 512 = 2,097,152, just enough; 515
			// returns null.
			while ((availableMemory = bSize * (fs.getAvailableBlocks() - 4L)) < MINIMUM_AVAILABLE_STORAGE_SIZE) {
				if (MINIMUM_AVAILABLE_STORAGE_SIZE - availableMemory > 0) {
					return null;
				}
				//통계 다시계산
				fs.restat(externalPath.getPath());
			}
			// The layout is <data dir>/chatPic/<origineIDX>/<chatIDX>, one directory per
			// origineIDX.
			File targetDir = new File(getExternalDataDirectory(context)
					+ "/" + DIR_CHAT + "/" + origineIDX);
			if (!targetDir.exists()) {
				targetDir.mkdirs();
			}
			file = new File(targetDir, chatIDX);
		} else {
			File internalPath = Environment.getDataDirectory();
			StatFs fs = new StatFs(internalPath.getPath());
			int bSize = fs.getBlockSize();
			long availableMemory;
			while ((availableMemory = bSize * (fs.getAvailableBlocks() - 4L)) < MINIMUM_AVAILABLE_STORAGE_SIZE) {
				if (MINIMUM_AVAILABLE_STORAGE_SIZE - availableMemory > 0) {
					return null;
				}
				 //통계 다시계산
				fs.restat(internalPath.getPath());
			}
			file = new File(context.getFilesDir(), DIR_CHAT + "/" + origineIDX + "/"+ chatIDX);
			file.getParentFile().mkdirs();
		}
		// An existing file with the same name is deleted and recreated, so the caller always gets
		// an empty file.
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
		}
		return file;
	}
	/**
	 * @return
	SD카드가 삽입된 상태를 반환한다.
	 * */
	public static boolean isSDCARDMounted() {
		// Only MEDIA_MOUNTED counts. Read-only or other states fall back to internal storage.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * "/mnt/sdcard/Android/data/패키지 명/data/"에 있는 모든 채팅이미지 삭제
	 * @param context 
	 * */
	public static void removeALLChatImages(Context context){
		PhotoCacheUtil.removeFile(Utils.getExternalDataDirectory(context)+DIR_CHAT);
	}
	/**
	 * "/mnt/sdcard/Android/data/패키지 명/data/"에 있는 해당 채팅방 채팅이미지 삭제
	 * @param context 
	 * @param chatRoomIDX
	 * 채팅방 명  
	 * */
	public static void removeChatRoomImages(Context context,String chatRoomIDX){
		PhotoCacheUtil.removeFile(Utils.getExternalDataDirectory(context)+DIR_CHAT+"/"+chatRoomIDX);
	}
	/**
	 * 한개의 채팅 이미지 삭제
	 * @param context 
	 * @param fileName
	 * */
	public static void removeOneChatImages(Context context,String fileName){
		PhotoCacheUtil.removeFile(fileName);
	}
}
