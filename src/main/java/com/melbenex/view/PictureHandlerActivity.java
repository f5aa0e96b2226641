/*
 * Turns a camera shot or an album choice into a JPEG file the app owns and hands its path to the
 * subclass. startCamera and startAlbum record the target view and launch another app;
 * onActivityResult wraps the follow-up in a Job that processInBackground runs on a new thread,
 * copying the picture into outputDir and cropping it when getCrop asks. The path, or a failure
 * toast, comes back on the main thread. The camera's output location lives in mCameraUri and
 * mCameraFile, which are saved with the instance state so a screen rebuilt while the camera was
 * open still finds the photo.
 */
package com.melbenex.view;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.melbenex.application.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the screens that take a picture with the camera or choose one from the album, optionally
 * crop it, and get back a local JPEG path through resultPhotoPath. Files go to the folder from
 * getCameraAbsolutePath (or the app's own storage when that cannot be written).
 * Cropping (getCrop) cuts the centre of the picture to the crop's aspect ratio (square when none
 * is set) and scales it to the output size when one is set; the picture is turned upright first.
 * The screens built on it set their own content view in onCreate and keep their own wait dialog,
 * so this base sits on AppCompatActivity (registered with AppManager like the other screens).
 */
public abstract class PictureHandlerActivity extends AppCompatActivity {
    /**
     * Request codes that tell camera results from album results in onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA = 0x7101;
    private static final int REQUEST_CODE_ALBUM = 0x7102;
    /**
     * Bundle keys under which the camera output location survives the activity being recreated
     * while the camera app is in front.
     */
    private static final String STATE_CAMERA_URI = "picture_handler_camera_uri";
    private static final String STATE_CAMERA_FILE = "picture_handler_camera_file";
    /** Longest side a picture is decoded at before cropping. */
    private static final int MAX_DECODE_SIDE = 2048;

    /**
     * The view passed to the latest startCamera or startAlbum; it is not saved with the instance
     * state, so after recreation it is null when the result arrives.
     */
    private ImageView mTargetImageView;
    /** Where the camera writes: a media-store entry on Android 7+, a plain file before. */
    private Uri mCameraUri;
    /**
     * The app-side file the photo ends up in; on Android 7+ it is filled by copying from
     * mCameraUri once the camera returns.
     */
    private File mCameraFile;

    /**
     * The folder for taken and cropped pictures.
     */
    protected abstract String getCameraAbsolutePath();

    /**
     * Receives the finished picture on the main thread.
     *
     * @param imageView the view given to startCamera/startAlbum (may be null)
     */
    protected abstract void resultPhotoPath(ImageView imageView, String photoPath);

    /**
     * How to crop; by default pictures are returned uncropped.
     */
    protected Crop getCrop() {
        // crop is false here, so processInBackground skips cropPicture and returns the copied
        // file.
        return new Crop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so AppManager holds this screen only while it
        // exists.
        AppManager.getInstance().addActivity(this);
        // Restores the camera target after recreation; without it an OK camera result would find
        // no file to read.
        if (savedInstanceState != null) {
            String uri = savedInstanceState.getString(STATE_CAMERA_URI);
            mCameraUri = uri == null ? null : Uri.parse(uri);
            String file = savedInstanceState.getString(STATE_CAMERA_FILE);
            mCameraFile = file == null ? null : new File(file);
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only values that are set get saved; a missing key restores as null in onCreate.
        if (mCameraUri != null) {
            outState.putString(STATE_CAMERA_URI, mCameraUri.toString());
        }
        if (mCameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, mCameraFile.getAbsolutePath());
        }
    }

    /**
     * Opens the camera app; the caller has checked the camera permission.
     */
    protected void startCamera(ImageView imageView) {
        mTargetImageView = imageView;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No app handles image capture: a toast is shown and nothing is launched.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // The name carries the current time in milliseconds, so photos taken at different moments
        // get different files.
        mCameraFile = new File(outputDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        // Cleared first so a failed insert below leaves no entry from an earlier shot behind.
        mCameraUri = null;
        Uri output;
        if (Build.VERSION.SDK_INT >= 24) {
            // File URIs may not leave the app from Android 7 on; the camera writes into a
            // media-store entry that is copied to mCameraFile afterwards.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, mCameraFile.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            try {
                // insert may return null or throw; both end the start with a toast and no camera
                // launch.
                mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (RuntimeException e) {
                mCameraUri = null;
            }
            if (mCameraUri == null) {
                Toast.makeText(this, "无法创建照片文件", Toast.LENGTH_SHORT).show();
                return;
            }
            output = mCameraUri;
        } else {
            // Before Android 7 the camera writes straight into mCameraFile.
            output = Uri.fromFile(mCameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Grants the receiving camera app read and write access to the output URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Opens the album to choose one picture; the caller has checked the storage permission.
     */
    protected void startAlbum(ImageView imageView) {
        mTargetImageView = imageView;
        // Picking from the media store is tried first; when no app handles it, a GET_CONTENT
        // request for openable images is used instead.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        try {
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
        } catch (android.content.ActivityNotFoundException e) {
            // Reached when even the fallback request finds no handler.
            Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == RESULT_OK) {
                // Copied into finals because the job reads them later on its own thread, after the
                // field has been cleared below.
                final Uri cameraUri = mCameraUri;
                final File cameraFile = mCameraFile;
                processInBackground(new Job() {
                    @Override
                    public File run() throws IOException {
                        if (cameraUri != null) {
                            // On Android 7+ the photo is copied out of the media-store entry,
                            // which is then deleted; a failed delete is ignored.
                            copy(cameraUri, cameraFile);
                            try {
                                getContentResolver().delete(cameraUri, null, null);
                            } catch (RuntimeException ignored) {
                            }
                        }
                        // Checked on both paths: a camera that returned OK but wrote nothing
                        // leaves a missing or empty file, which is reported as failure.
                        if (cameraFile == null || !cameraFile.isFile() || cameraFile.length() == 0) {
                            throw new IOException("no photo");
                        }
                        return cameraFile;
                    }
                });
            } else if (mCameraUri != null) {
                // Cancelled or failed shot: the empty media-store entry is removed.
                try {
                    getContentResolver().delete(mCameraUri, null, null);
                } catch (RuntimeException ignored) {
                }
            }
            // Cleared after every camera result, OK or not.
            mCameraUri = null;
        } else if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            final Uri picked = data.getData();
            processInBackground(new Job() {
                @Override
                public File run() throws IOException {
                    // The picked picture is copied into a new local file in this branch, so the
                    // subclass gets a file path even for a content URI.
                    File file = new File(outputDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                    copy(picked, file);
                    return file;
                }
            });
        }
    }

    /**
     * One piece of off-thread work that yields the uncropped file; an IOException means failure.
     */
    private interface Job {
        File run() throws IOException;
    }

    /**
     * Runs the copy and the crop off the main thread, then reports on it.
     */
    private void processInBackground(final Job job) {
        // The target view and crop settings are read on the main thread before the worker starts.
        final ImageView target = mTargetImageView;
        final Crop crop = getCrop();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                // An IOException or an OutOfMemoryError from decoding a large picture leaves path
                // null, which is reported as a failure.
                try {
                    File file = job.run();
                    // A null Crop or one with crop off returns the copied file as it is.
                    if (crop != null && crop.isCrop()) {
                        file = cropPicture(file, crop);
                    }
                    path = file.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                final String result = path;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen already finishing gets neither the callback nor the toast.
                        if (isFinishing()) {
                            return;
                        }
                        if (result == null) {
                            Toast.makeText(PictureHandlerActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
                        } else {
                            resultPhotoPath(target, result);
                        }
                    }
                });
            }
        }).start();
    }

    private File outputDir() {
        File dir = null;
        // The subclass folder is used when it exists or can be created and is writable; otherwise
        // a pictures folder under the app's external files dir, or its internal files dir when
        // there is no external one.
        String path = getCameraAbsolutePath();
        if (path != null) {
            dir = new File(path);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                dir = null;
            } else if (!dir.canWrite()) {
                dir = null;
            }
        }
        if (dir == null) {
            dir = getExternalFilesDir(null);
            if (dir == null) {
                dir = getFilesDir();
            }
            dir = new File(dir, "pictures");
            dir.mkdirs();
        }
        return dir;
    }

    private void copy(Uri from, File to) throws IOException {
        ContentResolver resolver = getContentResolver();
        InputStream in = resolver.openInputStream(from);
        // openInputStream can return null; that is treated as an I/O failure.
        if (in == null) {
            throw new IOException("cannot open " + from);
        }
        OutputStream out = new FileOutputStream(to);
        // Copies the bytes in 8 KB chunks; both streams are closed in the finally block.
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private File cropPicture(File source, Crop crop) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode reads the size without allocating pixels; a zero or negative size
        // means the file is not a readable image.
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + source);
        }
        int sample = 1;
        // Doubles the sample while the longest side divided by twice the sample is still at least
        // MAX_DECODE_SIDE. Example: 5000x3000 gives 2500 ≥ 2048, so sample 2, then 1250 stops,
        // decoding at 2500x1500; 4000x3000 gives 2000 < 2048, so it decodes at full size.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_DECODE_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        // Rotated before cropping so the crop is centred on the upright picture and the ratio
        // applies to its real width and height.
        bitmap = rotateUpright(bitmap, source);

        // Ratio parts that are unset or non-positive count as 1, giving a square.
        int aspectX = crop.getAspectX() > 0 ? crop.getAspectX() : 1;
        int aspectY = crop.getAspectY() > 0 ? crop.getAspectY() : 1;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = w;
        // Takes the full width and the matching height; if that is taller than the picture, takes
        // the full height instead. Example: 3000x2000 at 4:3 gives 3000*3/4=2250 > 2000, so
        // ch=2000, cw=2000*4/3=2666, starting at x=(3000-2666)/2=167.
        int ch = w * aspectY / aspectX;
        if (ch > h) {
            ch = h;
            cw = h * aspectX / aspectY;
        }
        // The crop is centred; the minimum of 1 keeps createBitmap from getting a zero size when
        // integer division rounds down.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        // createBitmap can hand back the source itself when the region is the whole picture, so
        // the source is recycled only when a new bitmap came back.
        if (cropped != bitmap) {
            bitmap.recycle();
        }
        // Scaled only when both output sizes are positive; otherwise the crop keeps its decoded
        // size.
        if (crop.getOutputX() > 0 && crop.getOutputY() > 0) {
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, crop.getOutputX(), crop.getOutputY(), true);
            if (scaled != cropped) {
                cropped.recycle();
            }
            cropped = scaled;
        }
        // Written beside the source under a new name; the source file stays in place.
        File out = new File(source.getParentFile(), "CROP_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } finally {
            fos.close();
            cropped.recycle();
        }
        return out;
    }

    private Bitmap rotateUpright(Bitmap bitmap, File source) {
        int degrees = 0;
        try {
            ExifInterface exif = new ExifInterface(source.getAbsolutePath());
            // Only the three plain rotations turn the picture; any other orientation value,
            // mirrored ones included, leaves it as decoded.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            // No EXIF: keep as decoded.
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the rotated pixels; the old bitmap is freed once a new one exists.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Crop settings: whether to crop, the aspect ratio and the output size in pixels.
     */
    public static class Crop {
        /**
         * When false, cropPicture is skipped whatever the other values are.
         */
        private boolean crop;
        /**
         * Aspect parts of zero or less count as 1 in cropPicture.
         */
        private int aspectX;
        private int aspectY;
        /**
         * Output sizes are used only when both are positive; otherwise no scaling happens.
         */
        private int outputX;
        private int outputY;

        public boolean isCrop() {
            return crop;
        }

        /**
         * Each setter returns this so settings can be chained.
         */
        public Crop setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public int getAspectX() {
            return aspectX;
        }

        public Crop setAspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public int getAspectY() {
            return aspectY;
        }

        public Crop setAspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public int getOutputX() {
            return outputX;
        }

        public Crop setOutputX(int outputX) {
            this.outputX = outputX;
            return this;
        }

        public int getOutputY() {
            return outputY;
        }

        public Crop setOutputY(int outputY) {
            this.outputY = outputY;
            return this;
        }
    }
}
