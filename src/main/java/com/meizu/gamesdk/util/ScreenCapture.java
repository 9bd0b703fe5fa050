/*
 * Takes a screenshot of an activity and writes it as a JPEG in the app's files directory. It looks
 * for a SurfaceView down the view tree. If one is found, it draws that view into a new bitmap by
 * calling View.onDraw reflectively; otherwise it uses the decor view's drawing cache. The bitmap
 * is then turned 90 degrees per quarter of display rotation and saved, and the drawing cache is
 * released only in the branch that enabled it.
 */
package com.meizu.gamesdk.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenCapture {

    private static final String tag = ScreenCapture.class.getSimpleName();

    /**
     * 截屏，并将截屏结果保存到/data/data/包名/files/TempImage/目录下的jpg文件，文件名为包名+".jpg"。
     * 如果该目录下已经存在"包名+.jpg"文件，会自动覆盖该文件。所以最多只保存一张截屏。
     * 
     * @param activity 截屏界面
     * @return true：截屏成功；false：截屏失败。
     */
    public static boolean captureScreen(Activity activity) {
        boolean success = false;
        // Nothing is captured unless external storage is reported mounted.
        if (!DeviceUtils.isExternalStorageMounted()) {
            return false;
        }

        String tempImgFilePath = activity.getFilesDir() + File.separator + "TempImage" + File.separator;
        try {
            // 获取当前视图layout
            Bitmap bitmap = null;
            View decorView = activity.getWindow().getDecorView();
            // 查找有没有SurfaceView
            SurfaceView surfaceView = findSurfaceView((ViewGroup) decorView);
            if (surfaceView != null) {
                // 如果有SurfaceView，则通过反射和引用去获取图片
                Log.w("", "The game has SurfaceView");
                final int screenWidth = surfaceView.getWidth();
                final int screenHeight = surfaceView.getHeight();
                // Sized from the SurfaceView's current width and height. A zero size makes
                // createBitmap throw, which the outer catch logs before returning false.
                bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                try {
                    Canvas canvas = new Canvas(bitmap);
                    // Reflection errors are only logged, and the bitmap is still rotated and saved
                    // afterwards.
                    try {
                        Class<?> clazz = View.class;
                        Method m = clazz.getDeclaredMethod("onDraw", Canvas.class);
                        m.setAccessible(true);
                        m.invoke(surfaceView, canvas);
                    } catch (NoSuchMethodException e) {
                        Log.w(tag, e);
                    } catch (IllegalArgumentException e) {
                        Log.w(tag, e);
                    } catch (IllegalAccessException e) {
                        Log.w(tag, e);
                    } catch (InvocationTargetException e) {
                        Log.w(tag, e);
                    }
                } catch (Exception e) {
                    Log.w(tag, e);
                }
            } else {
                // 如果没有SurfaceView，用普通的方法截屏
                Log.d("", "The game has no SurfaceView");
                decorView.setDrawingCacheEnabled(true);
                decorView.buildDrawingCache();
                bitmap = decorView.getDrawingCache();
            }

            // Each loop pass rotates by 90 degrees, so 90, 180 and 270 give one, two and three
            // rotations, and 0 skips the loop.
            int orientation = getRotationDegrees(activity);
            // 如果当前界面是非默认方向，需要进行旋转
            while (orientation >= 90) {
                bitmap = rotate(bitmap, 90);
                orientation -= 90;
            }

            if (bitmap != null) {
                // 创建目录
                File tempImgFileFolder = new File(tempImgFilePath);
                if (!tempImgFileFolder.exists()) {
                    tempImgFileFolder.mkdirs();
                }

                // 创建文件
                File tempImgFile = new File(tempImgFilePath + activity.getPackageName() + ".jpg");

                // The file name is fixed per package, so each capture overwrites the previous one.
                // The finally block closes the stream even if compress or flush throws.
                BufferedOutputStream stream = new BufferedOutputStream(
                        new FileOutputStream(tempImgFile));
                try {
                    // Written as JPEG at quality 80.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    stream.flush();
                } finally {
                    stream.close();
                }
                bitmap.recycle();
                bitmap = null;
                success = true;
            }

            // Only the drawing-cache branch enabled the cache, so only that branch restores the
            // decor view.
            if (surfaceView == null) {
                // clear screenshot
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                decorView.destroyDrawingCache();
                decorView.setDrawingCacheEnabled(false);
            }
        } catch (Exception e) {
            Log.w(tag, e);
        }
        return success;
    }

    /**
     * ROTATION_0 and any unlisted value map to 0.
     */
    public static final int getRotationDegrees(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

    /**
     * At each level, the first ViewGroup child is descended into and its later siblings are never
     * examined. A SurfaceView is returned only if it comes before any ViewGroup sibling. The
     * search returns null once a level has no ViewGroup child.
     */
    private static SurfaceView findSurfaceView(ViewGroup rootView) {
        SurfaceView surfaceView = null;
        // 沿第一个子ViewGroup逐层向下查找surfaceView
        while (true) {
            boolean flag = false;
            for (int i = 0; i < rootView.getChildCount(); i++) {
                // 一直到ViewGroup
                if (rootView.getChildAt(i) instanceof ViewGroup) {
                    rootView = (ViewGroup) rootView.getChildAt(i);
                    flag = true;
                    break;
                }
                // 找到了第一个SurfaceView
                if (rootView.getChildAt(i) instanceof SurfaceView) {
                    return (SurfaceView) rootView.getChildAt(i);
                }
            }

            if (!flag) {
                break;
            }
        }
        return surfaceView;
    }

    /**
     * Returns a new bitmap with width and height swapped.
     */
    private static Bitmap rotate(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, bitmap.getWidth() / 2F, bitmap.getHeight() / 2F);

        // Shifts the pivot rotation so the result lands at the origin. Example: for a 100x200
        // bitmap rotated 90 degrees about (50,100), the translation is (150,50). Adding (200-150,
        // -50) makes it (200,0), so x'=200-y and y'=x fill the 200x100 target.
        float tx = bitmap.getHeight();
        float[] mv = new float[9];
        matrix.getValues(mv);
        tx -= mv[Matrix.MTRANS_X];
        float ty = 0;
        ty -= mv[Matrix.MTRANS_Y];
        matrix.postTranslate(tx, ty);

        Bitmap canvasBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(),
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas cacheCanvas = new Canvas(canvasBitmap);
        cacheCanvas.drawBitmap(bitmap,  matrix, paint);
        return canvasBitmap;
    }
}
