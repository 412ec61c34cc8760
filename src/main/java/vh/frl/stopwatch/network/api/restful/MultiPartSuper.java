/*
 * Builds an OkHttp multipart part that sends a file through a counting request body, and makes a
 * progress listener that logs each transferred count. Pass the result of getListener as the
 * listener to getMultipartBody so the logged sizes match the uploaded file.
 */
package vh.frl.stopwatch.network.api.restful;

import java.io.File;

import okhttp3.MultipartBody;

import vh.frl.stopwatch.network.api.restful.MultipartUtil.CountingFileRequestBody;
import vh.frl.stopwatch.network.FileFormat;
import vh.frl.stopwatch.network.api.result.NetResult;
import vh.frl.stopwatch.util.Mylog;

public class MultiPartSuper {

    static MultipartBody.Part getMultipartBody(String paramName, File imgFile,
                                               CountingFileRequestBody.ProgressListener listener) {
        CountingFileRequestBody requestBody = new CountingFileRequestBody(imgFile, "multipart/form-data",
                listener);

        // The part takes the file's own name as its filename, so the name on disk is what the
        // server receives.
        return MultipartBody.Part.createFormData(paramName,
                imgFile.getName(), requestBody);
    }


    static CountingFileRequestBody.ProgressListener getListener(final long fileSize) {
        return new CountingFileRequestBody.ProgressListener() {
            @Override
            public void transferred(long num) {
                // Progress is a percent: fileSize 2048 and num 512 give 25.0. A fileSize of 0
                // gives NaN or Infinity from float division instead of throwing.
                float progress = (num / (float) fileSize) * 100;
                String strFileSize = FileFormat.convert(fileSize);
                String strNum = FileFormat.convert(num);
                String log = "---fileSize:" + strFileSize + "---num:" + strNum + "---progress:" + progress;
                Mylog.e("", log);
            }
        };
    }

    static void dealWithError(NetResult result) {
    }
}
