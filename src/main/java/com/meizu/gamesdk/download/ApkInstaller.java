/*
 * Downloads an APK over HTTP into a given path and hands a saved APK to the system installer. A
 * caller builds an ApkInstaller with a URL and absolute path, may set a ProgressListener, and
 * calls download(), which blocks while copying the body to the file and can be stopped by cancel()
 * from another thread. The static install() then opens the file with an ACTION_VIEW intent; on O
 * and later it first asks for the install-unknown-apps permission through
 * InstallPermissionRequester, and InstallCallback opens the file once that is granted.
 */
package com.meizu.gamesdk.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import com.meizu.gamesdk.http.filetransfer.CancelException;
import com.meizu.gamesdk.http.filetransfer.LoadException;
import com.meizu.gamesdk.http.filetransfer.ProgressListener;
import com.meizu.gamesdk.update.InstallPermissionRequester;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public final class ApkInstaller {

    /**
     * Optional; when null, or when the server sends no length, no progress is reported.
     */
    private ProgressListener progressListener = null;
    private String filePath;
    private String url;
    /**
     * Written by cancel(), possibly from another thread, and read before every read in download().
     * Volatile makes that write visible to the downloading thread.
     */
    private volatile boolean cancelled;

    public static void install(Activity activity, String filePath) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0系统，需要可设备授权之后再安装应用
                // Without the permission the request is delegated, and install returns before the
                // user answers. InstallCallback then opens the file on grant or shows a toast on
                // denial.
                if (!activity.getPackageManager().canRequestPackageInstalls()) {
                    new InstallPermissionRequester().request(activity, new InstallCallback(activity, filePath));
                } else {
                    openApkFile(activity, filePath);
                }
            } else {
                openApkFile(activity, filePath);
            }

        } catch (Exception ex) {
            // Any failure, such as no activity handling the intent, ends in a long toast naming
            // the path so the user can install by hand.
            ex.printStackTrace();
            Toast.makeText(activity, "安装失败,请打开" + filePath + " 手动安装应用", Toast.LENGTH_LONG).show();
        }
    }

    public ApkInstaller(String url, String absPath) {
        this.url = url;
        this.filePath = absPath;

        cancelled = false;
    }

    public final void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public final void cancel() {
        cancelled = true;
    }

    /**
     * Returns true when the whole declared length was written, or everything up to end of stream
     * when no length was declared. Returns false on a short body or on any other caught error,
     * which is only logged. Cancellation and non-200 responses propagate as exceptions.
     */
    public final boolean download()
            throws CancelException, LoadException {

        File saveFile = new File(this.filePath);
        // Parent directories are created so that FileOutputStream can open the file below.
        if (!saveFile.exists()) {
            File parentFile = saveFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }

        HttpURLConnection httpConn = null;
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;

        try {
            //创建URL对象
            URL downloadUrl = new URL(this.url);
            //处理连接
            httpConn = (HttpURLConnection) downloadUrl.openConnection();

            //执行操作
            httpConn.setConnectTimeout(30000);
            httpConn.setReadTimeout(30000);
            httpConn.setRequestProperty("Charset", "UTF-8");
            httpConn.setRequestProperty("User-agent", "ACME");

            httpConn.connect();
            //检查响应头
            int responseCode = httpConn.getResponseCode();
            // Any status other than 200, including other 2xx codes, aborts with the server's
            // response message.
            if (responseCode != 200) {
                throw new LoadException(httpConn.getResponseMessage());
            }

            //获取网络输入流
            inputStream = httpConn.getInputStream();

            // getContentLength gives -1 when the length is unknown, which turns off both progress
            // reporting and the length-based stop.
            long totalLength = httpConn.getContentLength(); //获取下载内容总长度
            byte[] buffer = new byte[1024];
            long downloadLength = 0;
            fileOutputStream = new FileOutputStream(new File(this.filePath));

            while (true) {
                //如果取消下载，则抛出异常
                if (cancelled) {
                    // Checked before each read, so a cancel takes effect after at most one more
                    // blocking read.
                    throw new CancelException();
                }

                int count = inputStream.read(buffer);
                if (count > 0) {
                    fileOutputStream.write(buffer, 0, count);
                    fileOutputStream.flush();
                    downloadLength += count;
                    if (progressListener != null && totalLength > 0) {
                        // Example: 512000 of 1024000 bytes gives 100*512000/1024000 = 50. The
                        // product is computed as a long, so large files do not overflow before the
                        // division.
                        progressListener.onProgress((int) (100 * downloadLength / totalLength));
                    }
                }
                // A known length stops the loop without waiting for end of stream. An unknown
                // length stops only when read returns -1. A read of 0 just loops again.
                if (count == -1 || ((totalLength > 0) && (downloadLength >= totalLength))) {
                    break;
                }
            }

            // The stream ended early, for example after 800 of 1000 bytes, so the result is logged
            // and reported as false.
            if (totalLength > 0 && downloadLength < totalLength) {
                Log.w("Downloader", "download length = " + downloadLength + " , in stream length = " + totalLength);
                return false;
            }

            return true;
        } catch (CancelException e) {
            throw e;
        } catch (LoadException e) {
            throw e;
        } catch (FileNotFoundException e) {
            Log.w("Downloader", e);
        } catch (ProtocolException e) {
            Log.w("Downloader", e);
        } catch (MalformedURLException e) {
            Log.w("Downloader", e);
        } catch (UnsupportedEncodingException e) {
            Log.w("Downloader", e);
        } catch (IOException e) {
            Log.w("Downloader", e);
        } catch (Exception e) {
            Log.w("Downloader", e);
        } finally {
            // Streams and the connection are released on every outcome, including cancellation.
            try {
                if (inputStream != null)
                    inputStream.close();
                if (fileOutputStream != null)
                    fileOutputStream.close();
                if (httpConn != null)
                    httpConn.disconnect();
            } catch (Exception e) {
                Log.w("Downloader", e);
            }
        }
        return false;
    }

    /**
     * Package-private so InstallCallback can reuse it after the permission is granted; the file
     * Uri relies on the VM policy set in install.
     */
    static void openApkFile(Activity activity, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
